package com.qualara.vis.implementation.swingControllers;

import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.interaction.AnimationTickMethod;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.text.DateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.SortedSet;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * The controls of a played animation: the range sliders and buttons to step back, play or
 * pause, and step forward (named "stepBackward", "play" and "stepForward").
 */
public class FullAnimationPanel extends ManipulationAnimationPanel {
    private final JButton play;
    private final JButton[] buttons;
    private final Timer timer;

    /**
     * @param timer the timer that plays the animation; it is stopped when the panel is unwired
     */
    public FullAnimationPanel(Action playPause, Action stepForward, Action stepBackward, DataValue start,
            DataValue end, DateFormat dateFormat, SortedSet categories, Locale locale, AnimationTickMethod tickMethod,
            Map<String, String> relabels, Timer timer) {
        super(start, end, dateFormat, categories, locale, tickMethod, relabels);
        this.timer = timer;
        play = new JButton(playPause);
        // Order in the bar: back, play, forward; names and texts below go by the same index.
        buttons = new JButton[] {new JButton(stepBackward), play, new JButton(stepForward)};
        String[] names = {"stepBackward", "play", "stepForward"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        String[] texts = {"<", "Play", ">"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setName(names[i]);
            // Overrides the text the button took from its action.
            buttons[i].setText(texts[i]);
            bar.add(buttons[i]);
        }
        add(bar, BorderLayout.WEST);
    }

    @Override
    public void setPlaying(boolean playing) {
        // Only the label changes; the same action serves both states.
        play.setText(playing ? "Pause" : "Play"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The superclass enables the sliders; the buttons follow the same state.
        super.setEnabled(enabled);
        for (JButton button : buttons) {
            button.setEnabled(enabled);
        }
    }

    @Override
    public void unwire() {
        // The timer stops first, so no tick moves sliders while their listeners are removed.
        timer.stop();
        super.unwire();
    }
}
