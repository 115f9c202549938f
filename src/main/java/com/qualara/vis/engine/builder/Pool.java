/*
 * Keeps the engine's shared objects in seven insertion-ordered maps, one per PoolType, each keyed
 * by a string id. Builders put and get objects by type and id. Callers can walk one map filtered
 * by class through a lazy iterator. The clearing methods drop chosen kinds of entries and keep the
 * rest, such as sources in GENERAL. All clearing methods lock on this pool, and a font render
 * context is held alongside for whoever reads it.
 */
package com.qualara.vis.engine.builder;

import com.qualara.vis.Source;
import com.qualara.vis.model.data.column.Column;
import com.qualara.vis.model.data.column.Variable;
import com.qualara.vis.model.data.domain.DataDomain;
import com.qualara.vis.model.graphics.geometry.ElementGraphic;
import com.qualara.vis.util.Log;
import com.qualara.vis.view.styles.Style;

import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public class Pool {

    /**
     * One map per PoolType; the array length must match the number of PoolType constants, since
     * each constant's index selects a slot here.
     */
    private Map[] pool = new Map[7];
    /**
     * Render context.
     */
    private FontRenderContext frc;

    /**
     * Only these seven instances exist, because the PoolType constructor is private; their indexes
     * 0 to 6 cover every slot of the pool array.
     */
    public static final PoolType GENERAL = new PoolType(0);
    public static final PoolType COLUMN = new PoolType(1);
    public static final PoolType EXPRESSION = new PoolType(2);
    public static final PoolType SGRAPH = new PoolType(3);
    public static final PoolType LABELS = new PoolType(4);
    public static final PoolType FRAMEINFO = new PoolType(5);
    public static final PoolType REFERENCES = new PoolType(6);


    public Pool() {
        for (int i = 0; i < pool.length; i++) {
            // LinkedHashMap keeps insertion order, so values, copies and class iterators return
            // entries in the order their keys were first put.
            pool[i] = new LinkedHashMap();
        }
        // need some render context to work with
        frc = new FontRenderContext(AffineTransform.getTranslateInstance(0, 0), true, false);
    }
    
    /**
     * Returns null when the key is absent from that type's map; the same key may hold different
     * objects under different types.
     */
    public Object get(PoolType poolType, String key) {
        return pool[poolType.getIndex()].get(key);
    }
    
    /**
     * A later put with the same type and key replaces the earlier object.
     */
    public void put(PoolType poolType, String key, Object object) {
        pool[poolType.getIndex()].put(key, object);
    }
    
    public void clear() {
        // Locks on this pool, as clearAllButSources and clearData also do, so no two clearings
        // overlap.
        synchronized (this) {
            for (int i = 0; i < pool.length; i++) {
                pool[i].clear();
            }
        }
    }

    /**
     * Walks the live map of that type, so the map must not be changed while the iterator is in
     * use, or the LinkedHashMap iterator fails.
     */
    public <C> Iterator<C> classIterator(final PoolType poolType, Class<C> clazz) {
        final Map map = pool[poolType.getIndex()];
        return new PoolClassIterator<C>(clazz, map);
    }

    /**
     * Note: Use with caution!
     * 
     * @param poolType the relevant pool type.
     * @param newPool entries to add to the existing pool.
     */
    public void putAll(PoolType poolType, Map newPool) {
        // Keys already present have their objects overwritten by the new entries.
        pool[poolType.getIndex()].putAll(newPool);
    }
    /**
     * This is used primarily for clearing the values form a pool. Other methods should be used
     * to change values in a pool.
     * 
     * @param poolType the type of pool.
     * @return the live values of this pool
     */
    private Collection getValuesForClearing(PoolType poolType) {
        // Removing a value through this view or its iterator removes the whole key and value entry
        // from the pool map.
        return pool[poolType.getIndex()].values();
    }
    /**
     * Returns a copy of the actual data.
     * @param poolType
     * @return
     */
    public Collection getValues(PoolType poolType) {
        // The LinkedList copy means later pool changes do not show in the result, and changes to
        // the result do not reach the pool.
        return new LinkedList(pool[poolType.getIndex()].values());
    }

    /**
     * Returns specific values
     * @param poolType
     * @return
     */
    public Collection<Object> getValues(PoolType poolType, Class<ElementGraphic> clazz) {
        Collection c = new LinkedList();
        // Keeps only values that are instances of clazz; null values never qualify, since
        // isInstance is false for null.
        for (Object o : pool[poolType.getIndex()].values()) {
            if (clazz.isInstance(o)) {
                c.add(o);
            }
        }
        return c;
    }
    
    public Style getStyle(String key, Style aDefault) {
        Style style;
        // A null key falls back to the default without a lookup, and so does a key with no entry;
        // an entry of another class under the key fails the cast. Example: getStyle(null, d) and
        // getStyle("missing", d) both return d.
        if (key == null) {
            style = aDefault;
        } else {
            style = (Style) get(Pool.SGRAPH, key);
            if (style == null) {
                style = aDefault;
            }
        }
        return style;
    }

    public static class PoolType {
        private final int index;

        private PoolType(int i) {
            index = i;
        }

        private int getIndex() {
            return index;
        }

    }


    /**
     * Lookahead iterator: obj always holds the next matching value, fetched in the constructor and
     * again after each next, so hasNext is only a null check.
     */
    private static class PoolClassIterator<C> implements Iterator<C> {

        private final Class<C> clazz;
        private Iterator it;
        private C obj = null;

        private PoolClassIterator(final Class<C> clazz, final Map map) {
            this.clazz = clazz;
            it = map.values().iterator();
            // Primes obj before the first hasNext; without it an iterator over a non-empty map
            // would report no elements.
            setNextObject();
        }

        public boolean hasNext() {
            return obj != null;
        }

        private void setNextObject() {
            // Reset first so that running off the end leaves obj null, which ends the iteration;
            // null values and values not of clazz are skipped.
            obj = null;
            while (it.hasNext() && obj == null) {
                Object x = it.next();
                if (clazz.isInstance(x)) {
                    obj = clazz.cast(x);
                }
            }
        }

        /**
         * Returns the prefetched value and advances; once exhausted, next returns null rather than
         * throwing.
         */
        public C next() {
            C x = obj;
            setNextObject();
            return x;
        }

        public void remove() {
            throw new UnsupportedOperationException("Cannot remove from pool");
        }
    }

    public <C> int getCount(final PoolType poolType, final Class<C> clazz) {
        // Counts by walking the filtered iterator, so the cost grows with the whole map of that
        // type. Example: a map holding two Styles and one String gives 2 for Style.class.
        Iterator<C> it = classIterator(poolType, clazz);
        int count = 0;
        while(it.hasNext()) {
            count++;
            it.next();
        }
        return count;
    }
    /**
     * Clear SGRAPH, COLUMN, EXPRESSION, FRAMEINFO and LABELS completely
     * and remove everything except sources from GENERAL
     */
    public void clearAllButSources() {
        synchronized (this) {
            Log.fine( "Start");
            // REFERENCES is not in this list, so its entries survive along with the sources kept
            // in GENERAL.
            final PoolType[] poolsToClear = new PoolType[]{COLUMN, EXPRESSION, FRAMEINFO, LABELS, SGRAPH};
            for (int i = 0; i < poolsToClear.length; i++) {
                getValuesForClearing(poolsToClear[i]).clear();
            }
            Iterator it = getValuesForClearing(GENERAL).iterator();
            while(it.hasNext()) {
                // Removal goes through the values iterator, which drops entries from the
                // LinkedHashMap while walking it without a concurrent modification failure.
                if (!(it.next() instanceof Source)) {
                    it.remove();
                }
            }
            Log.fine( "End");
        }
    }

    public void setFontRenderContext(FontRenderContext frc) {
        this.frc = frc;
    }

    public FontRenderContext getFontRenderContext() {
        return frc;
    }

    /**
     * Clear all data from the pool but keep layout info.
     */
    public void clearData() {
        synchronized (this) {
            Log.fine("Start");
            Iterator it = getValuesForClearing(GENERAL).iterator();
            while (it.hasNext()) {
                Object value = it.next();
                // Only these three kinds leave GENERAL; apart from COLUMN, no other pool type is
                // touched.
                if (value instanceof Variable || value instanceof Column || value instanceof DataDomain) {
                    it.remove();
                }
            }
            // COLUMN is emptied whole, unlike GENERAL, where other entries are kept.
            getValuesForClearing(COLUMN).clear();
            Log.fine("End");
        }
    }
}
