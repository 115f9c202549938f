package com.qualara.vis.model.data.column;

import com.qualara.vis.Row;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.algebra.dataArray.DataArray;
import com.qualara.vis.model.algebra.dataArray.DataArrays;
import com.qualara.vis.model.algebra.domain.Domain;
import com.qualara.vis.model.algebra.domain.Domains;
import com.qualara.vis.util.StringComparator;
import com.qualara.vis.util.TwoWayMap;
import com.qualara.vis.util.format.Format;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Data column implementation for String data.
 * Maintains a 2-way mapping between unique strings and numeric values used
 * as category identifiers.
 */
class StringColumn extends Column {
    /**
     * Strings map to codes 1..n in first-seen order, so a code minus one is always that string's
     * index in the labels array.
     */
    private final TwoWayMap strings = new TwoWayMap();
    
    StringColumn(String columnId, Format format, Column parentColumn, String inputDateTimeFormatPattern) {
        super(columnId, format, parentColumn, inputDateTimeFormatPattern);
    }
    
    public double getValue(Row row, String variableId) throws VisualizationException {
        String v = row.getString(variableId);
        if(v == null) {
            return Double.NaN;
        } else {
            return storeStringValue(normalize(v));
        }
    }

    /**
     * The same string always gets the same code. A new string gets size+1, so codes stay dense and
     * start at 1, e.g. "a","b","a" gives 1,2,1.
     */
    Double storeStringValue(String name) {
        Double d = (Double) strings.inverseGet(name);
        if(d == null) {
            d = new Double(strings.size() + 1);
            strings.put(d, name);
        }
        return d;
    }
    
    String normalize(String v) throws VisualizationException {
        return v;
    }
    
    /**
     * Labels are rebuilt from the map here, so labels[k] holds the string coded k+1. Values read
     * after this call must come from this column's own storeStringValue.
     */
    public void setValues(double[] values) {
        super.setValues(values);
        String[] labels = new String[strings.size()];
        
        for(int i = 0; i < labels.length; i++) {
            labels[i] = (String) strings.get(new Double(i + 1));
        }
        
        setLabels(labels);
    }
    
    public boolean isCategorical() {
        return true;
    }
    
    /**
     * NaN values stay null in the result. Any other value must be a code from 1 to the labels
     * length, or the lookup goes out of bounds.
     */
    public String[] getValuesAsStrings() {
        String[] ret = new String[values.length];
        
        for(int i = 0; i < ret.length; i++) {
            if(!Double.isNaN(values[i])) {
                ret[i] = labels[((int)values[i]) - 1];
            }
        }
        return ret;
    }
    
    public Domain createDefaultDomain(Set<Integer> visibleIndices) {
      final Domain effectiveDomain;
      effectiveDomain = Domains.categorical(getExistingCategories(visibleIndices));
      return effectiveDomain;
    }
    
    /**
     * Returns all the categories present in this column.
     */
    private TreeSet<String> getExistingCategories(Set<Integer> visibleIndices) {
        TreeSet<String> cats = new TreeSet<String>(StringComparator.ASCENDING);
      //if filtered fill only with non-filtered entities
        if(visibleIndices==null || visibleIndices.isEmpty())
          cats.addAll(Arrays.asList(labels));
        else{
          for(int i=0;i<values.length;i++){
            // Indices not found in visibleIndices are skipped, so only rows inside that set add
            // categories. NaN rows have no label and are always skipped.
            if(!visibleIndices.contains(i) || Double.isNaN(values[i]))continue;
            double value = values[i];
            cats.add(labels[(int)(value -1)]);
          }
        }
        return cats;
    }
    
    public DataArray makeDataArray(Collection<String> preferredCategories) {
        // Preferred categories take the first indices in their given order. Labels not among them
        // follow in column order.
        Map<String, Integer> valueMap = makeMap(preferredCategories, labels);
        int[] oldValueIndices = makeValueMap(labels, valueMap);
        double[] newValues = new double[values.length];

        for(int i = 0; i < values.length; i++) {
            if (Double.isNaN(values[i])) {
                newValues[i] = Double.NaN;
            } else {
                // A code below 1 is clamped to the first label slot instead of giving a negative
                // index.
                int index = (int) values[i] - 1;
                // Labels keep their new position plus one, so codes stay 1-based. A label missing
                // from the map would give -1+1 = 0.
                newValues[i] = oldValueIndices[index < 0 ? 0 : index] + 1;
            }
        }
        
        return DataArrays.createStringArray(newValues, 
                valueMap.keySet().toArray(new String[valueMap.keySet().size()]), 
                getFormat());
    }
    
    /**
     * Returns a map of old category indexes to new category indexes.
     */
    private int[] makeValueMap(String[] labels, Map<String, Integer> valueMap) {
        // The result is indexed by old label position. Each entry is the new 0-based index, or -1
        // when the label is not in the map.
        int[] map = new int[labels.length];
        for(int i = 0; i < map.length; i++) {
            Integer newIndex = (Integer) valueMap.get(labels[i]);
            map[i] = (newIndex == null ? -1 : newIndex);
        }
        return map;
    }
    
    /**
     * Returns a map of category names to indexes.
     */
    private LinkedHashMap<String, Integer> makeMap(Collection<String> preference, String[] labels) {
        LinkedHashMap<String, Integer> ret = new LinkedHashMap<String, Integer>();

        int i = 0;
        // A duplicate preferred entry keeps its first index and position, so the index sequence
        // has no gap.
        for (String pp : preference) {
            if (!ret.containsKey(pp)) {
                ret.put(pp, i++);
            }
        }

        for (String label : labels) {
            if (!ret.containsKey(label)) {
                ret.put(label, i++);
            }
        }
        
        return ret;
    }
    
    /**
     * Restricts the given domain to the categories occurring in this column.
     * 
     * @return the given domain with any non-occurring category elements removed
     */
    public Domain getCompleteDomain(Domain domain, Set<Integer> visibleIndices) {
      final Domain effectiveDomain;
      if(visibleIndices==null || visibleIndices.isEmpty())
      	effectiveDomain = domain;
      else{
      List<String> domainCat = domain.getDimensionDomain(0).getCategories();
      // This edits the category list returned by the domain itself. The list must allow removal,
      // and any change shows wherever that list is shared.
      domainCat.retainAll(getExistingCategories(visibleIndices));
      effectiveDomain =  Domains.categorical(domainCat);
      }
      return effectiveDomain;
    }
}
