package com.qualara.vis.model.data.source;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

/**
 * A source that carries, for each row of the source it wraps as first read, how much the row is
 * brushed (augmentation, 0 to 1, none at first) and how much it is shown by an animation
 * (animation augmentation, 0 to 1, all at first).
 */
public class BrushingSource extends WrappedSource {
    /**
     * The arrays keep the row count found at construction, one entry per row in the wrapped
     * source's order.
     */
    private double[] augmentation;
    private double[] animationAugmentation;

    public BrushingSource(Source wrapped) throws VisualizationException {
        super(wrapped);
        int rows = 0;
        // Counts the rows by reading them with no columns requested.
        for (Iterator<?> it = wrapped.iterator(Collections.<String>emptyList()); it.hasNext(); it.next()) {
            rows++;
        }
        augmentation = new double[rows];
        animationAugmentation = new double[rows];
        // Every row starts out fully shown by the animation and not brushed at all.
        Arrays.fill(animationAugmentation, 1);
    }

    /**
     * Arrays are copied both on the way out and on the way in, so only the setters change what is
     * held.
     */
    public synchronized double[] getAugmentation() {
        return augmentation.clone();
    }

    public synchronized void setAugmentation(double[] augmentation) {
        this.augmentation = augmentation.clone();
    }

    public synchronized double[] getAnimationAugmentation() {
        return animationAugmentation.clone();
    }

    public synchronized void setAnimationAugmentation(double[] animationAugmentation) {
        this.animationAugmentation = animationAugmentation.clone();
    }
}
