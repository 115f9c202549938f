package com.qualara.vis.implementation.swingControllers;

import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.DataValueType;
import com.qualara.vis.specification.interaction.AnimationTickMethod;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedSet;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The controls of an animation worked by hand: two sliders (named "low" and "high") that pick
 * the range shown, from start to end, and a label that shows it. A range over categories moves
 * by whole categories; one over numbers or dates in thousandths of its span. Listeners hear of a
 * change once a slider is let go; while one is dragged the panel only notes that it changed.
 */
public class ManipulationAnimationPanel extends JPanel {
    private static final int STEPS = 1000;

    private final DataValue start;
    private final DataValue end;
    private final DateFormat dateFormat;
    private final List<Object> categories;
    private final Locale locale;
    private final Map<String, String> relabels;
    private final JSlider low;
    private final JSlider high;
    private final JLabel range = new JLabel("", SwingConstants.CENTER); //$NON-NLS-1$
    private final List<ChangeListener> listeners = new CopyOnWriteArrayList<ChangeListener>();
    private final ChangeListener sliderListener;
    private boolean changed;

    /**
     * @param dateFormat the format of the dates, or null to show them in the locale's form
     * @param categories the categories in order, or null when the range is of numbers or dates
     * @param relabels the label of each category, or null
     */
    public ManipulationAnimationPanel(DataValue start, DataValue end, DateFormat dateFormat, SortedSet categories,
            Locale locale, AnimationTickMethod tickMethod, Map<String, String> relabels) {
        super(new BorderLayout());
        this.start = start;
        this.end = end;
        this.dateFormat = dateFormat;
        // Copied into a list for indexed access, in the set's order.
        this.categories = categories == null ? null : new ArrayList<Object>(categories);
        this.locale = locale;
        this.relabels = relabels;
        // Categories get one step each, 0 to size-1 (0 when there are none or one); numbers and
        // dates get 0 to 1000.
        int max = this.categories == null ? STEPS : Math.max(0, this.categories.size() - 1);
        low = new JSlider(0, max, 0);
        low.setName("low"); //$NON-NLS-1$
        high = new JSlider(0, max, max);
        high.setName("high"); //$NON-NLS-1$
        JPanel sliders = new JPanel(new GridLayout(2, 1));
        for (JSlider slider : new JSlider[] {low, high}) {
            slider.setPaintTicks(tickMethod != AnimationTickMethod.NONE);
            // Major ticks every 100 of the 1000 steps, or at every category.
            slider.setMajorTickSpacing(this.categories == null ? STEPS / 10 : 1);
            sliders.add(slider);
        }
        sliderListener = new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                // Keeps low no higher than high: the moved slider pushes the other. That push
                // fires this listener again, which then finds them in order.
                if (e.getSource() == low && low.getValue() > high.getValue())
                    high.setValue(low.getValue());
                else if (e.getSource() == high && high.getValue() < low.getValue())
                    low.setValue(high.getValue());
                showRange();
                // While a thumb is dragged only the label updates; listeners hear once it is
                // released.
                if (low.getValueIsAdjusting() || high.getValueIsAdjusting()) {
                    changed = true;
                }
                else {
                    changed = false;
                    for (ChangeListener listener : listeners) {
                        listener.stateChanged(new ChangeEvent(ManipulationAnimationPanel.this));
                    }
                }
            }
        };
        low.addChangeListener(sliderListener);
        high.addChangeListener(sliderListener);
        add(range, BorderLayout.NORTH);
        add(sliders, BorderLayout.CENTER);
        showRange();
    }

    public void addListener(ChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Shows whether the animation plays; the hand-worked panel has nothing to show.
     */
    public void setPlaying(boolean playing) {
    }

    public int getDefaultHeight() {
        return getPreferredSize().height;
    }

    /**
     * Drops the listeners and takes the panel off the component it is on.
     */
    public void unwire() {
        // Listeners go before the sliders' listener, so nothing fires to them during the removal.
        listeners.clear();
        low.removeChangeListener(sliderListener);
        high.removeChangeListener(sliderListener);
        Container parent = getParent();
        if (parent != null) {
            parent.remove(this);
            parent.repaint();
        }
    }

    /**
     * Moves the sliders to the range, without telling the listeners more than a slider does.
     */
    public void setThumb(DataValue from, DataValue to) {
        // A null end leaves its slider where it is. Each setValue fires the slider listener, so
        // listeners may hear of the move.
        if (from != null)
            low.setValue(position(from));
        if (to != null)
            high.setValue(position(to));
    }

    public DataValue getLow() {
        return value(low.getValue());
    }

    public DataValue getHigh() {
        return value(high.getValue());
    }

    /**
     * @return true when a slider was moved since the listeners last heard of it
     */
    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        low.setEnabled(enabled);
        high.setEnabled(enabled);
    }

    private int position(DataValue value) {
        // Categories are matched by their string form; an unknown one goes to position 0.
        if (categories != null)
            return Math.max(0, categories.indexOf(value.toString()));
        double from = number(start);
        double span = number(end) - from;
        // Fraction of the span, held to 0..1: start 0, end 200, value 50 gives 0.25, position 250.
        // A zero span puts every value at 0.
        double at = span == 0 ? 0 : (number(value) - from) / span;
        return (int) Math.round(Math.max(0, Math.min(1, at)) * STEPS);
    }

    private DataValue value(int position) {
        // No categories gives null, which shows as an empty label.
        if (categories != null)
            return categories.isEmpty() ? null : new DataValue(String.valueOf(categories.get(position)), DataValueType.STRING);
        // The inverse of position: start 0, end 200, position 250 gives 50. The span is a double,
        // so there is no integer division.
        double value = number(start) + (number(end) - number(start)) * position / STEPS;
        // The type follows start; dates round to whole milliseconds.
        if (start.getType() == DataValueType.DATE)
            return new DataValue(new Date(Math.round(value)));
        return new DataValue(value);
    }

    private static double number(DataValue value) {
        // Dates are measured in epoch milliseconds.
        return value.getType() == DataValueType.DATE ? value.toDate().getTime() : value.toDouble();
    }

    private void showRange() {
        range.setText(text(getLow()) + " \u2013 " + text(getHigh())); //$NON-NLS-1$
    }

    private String text(DataValue value) {
        if (value == null)
            return ""; //$NON-NLS-1$
        if (value.getType() == DataValueType.DATE)
            return (dateFormat != null ? dateFormat : DateFormat.getDateInstance(DateFormat.MEDIUM, locale))
                    .format(value.toDate());
        if (value.getType() == DataValueType.STRING)
            return relabels != null && relabels.containsKey(value.toString()) ? relabels.get(value.toString())
                    : value.toString();
        return NumberFormat.getInstance(locale).format(value.toDouble());
    }
}
