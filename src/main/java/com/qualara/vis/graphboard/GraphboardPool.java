package com.qualara.vis.graphboard;

import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

/**
 * A pool of Graphboards, created ahead of time so that they need not be
 * created from scratch every time they are needed.  Users get graphboards
 * from the pool instance; released graphboards are destroyed.
 */
public class GraphboardPool {
    /**
     * Lazily created, and getInstance is not synchronized.
     */
    private static GraphboardPool instance;


    /**
     * A list of unused instances.
     */
    private final Stack<Graphboard> unused;
    
    /**
     * A set of instances allocated from here.
     */
    private final Set<Graphboard> used = new HashSet<Graphboard>();
    
    
    /**
     * get the singleton pool reference.
     */
    public static GraphboardPool getInstance(int desiredMinimumSize) {
        // Two threads calling at the same time could each create a pool.
        if (instance == null) {
            instance = new GraphboardPool();
        }

        // Every call can only raise the minimum, never lower it.
        instance.setPoolMinimumSize(desiredMinimumSize);
        
        return instance;
    }


    /**
     * the least number of instances in this pool.
     */
    private int minimumSize;
    
    
    /**
     * Create an empty pool.
     */
    private GraphboardPool() {
        unused = new Stack<Graphboard>();        
    }
    
    private synchronized void setPoolMinimumSize(int newPoolMinimumSize) {
        // Keeps the largest minimum that has been requested.
        minimumSize = Math.max(minimumSize, newPoolMinimumSize);
        
        // Used instances count toward the minimum, so borrowing one does not set off a rebuild.
        if (countUnused() + countUsed() >= minimumSize) {
            // nothing to do.
            return;
        }
        
        // Graphboards are built on a background thread, so the caller returns at once.
        Thread builder = new Thread(new Runnable() {
            /** create graphboards until the pool is the minimum size */
            public void run() {
                // The count is rechecked on each pass, so graphboards handed out by get() still
                // count and the loop stops at the minimum.
                while (countUnused() + countUsed() < minimumSize) {
                    synchronized (GraphboardPool.this) {
                        unused.add(new Graphboard());
                    }
                }
            }
        }, "GraphboardPoolBuilder");        //$NON-NLS-1$
        // Low priority, so prebuilding competes less with the UI.
        builder.setPriority(Thread.NORM_PRIORITY - 2);
        builder.start();
    }
    
    /**
     * get a Graphboard instance from the pool
     */
    public synchronized Graphboard get() {
        if (!unused.empty()) {
            // A pooled instance is reset before reuse, since it may carry state from when it was
            // built.
            Graphboard borrowed = (Graphboard) unused.pop();
            
            borrowed.resetToDefaultStatus();
            
            used.add(borrowed);
            
            return borrowed;
        } else {
            // When the pool is empty, the caller builds a graphboard on its own thread instead of
            // waiting.
            Graphboard newGraphboard = new Graphboard();
            
            used.add(newGraphboard);
            
            return newGraphboard;
        }
    }

    /**
     * Release a graphboard instance, if it was previously acquired
     * with {@link #get()}, and destroy it.
     */
    public synchronized void release(Graphboard newUnused) {
        // Instances not in the used set are ignored, which also covers a second release.
        if (!used.remove(newUnused)) {
            // not acquired from this pool
            return;
        }


        
        // Released instances are destroyed, not put back in the unused stack.
        newUnused.destroy();
    }
    
    /**
     * Count the number of unused instances.
     * 
     * @return Returns the size.
     */
    synchronized int countUnused() {
        return unused.size();
    }
    
    
    /**
     * get the number of instances which have been allocated.
     */
    synchronized int countUsed() {
        return used.size();
    }
}
