package com.qualara.pes.ui.controls;

import com.qualara.pes.util.VizUtils;
import com.qualara.pes.util.locale.UILocale;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Modal dialog in which the user picks a day from a month calendar. The month is chosen in a list
 * and the year in a spinner; a click on a day picks it and closes the dialog, Cancel, Escape or
 * closing the window picks nothing. Month and day names come from the labels bundle.
 */
public class DateChooser extends JDialog {
	private static final String[] MONTH_KEYS = { "IDS_CALENDAR_JANUARY", "IDS_CALENDAR_FEBRUARY",
			"IDS_CALENDAR_MARCH", "IDS_CALENDAR_APRIL", "IDS_CALENDAR_MAY", "IDS_CALENDAR_JUNE",
			"IDS_CALENDAR_JULY", "IDS_CALENDAR_AUGUST", "IDS_CALENDAR_SEPTEMBER", "IDS_CALENDAR_OCTOBER",
			"IDS_CALENDAR_NOVEMBER", "IDS_CALENDAR_DECEMBER" };

	/** indexed by Calendar.SUNDAY (1) to Calendar.SATURDAY (7), less one */
	private static final String[] DAY_KEYS = { "IDS_CALENDAR_SUNDAY", "IDS_CALENDAR_MONDAY",
			"IDS_CALENDAR_TUESDAY", "IDS_CALENDAR_WEDNESDAY", "IDS_CALENDAR_THURSDAY",
			"IDS_CALENDAR_FRIDAY", "IDS_CALENDAR_SATURDAY" };

	/** the month shown, and the time of day kept for the picked date */
	private final Calendar shown = Calendar.getInstance();
	private final JComboBox monthBox = new JComboBox();
	/**
	 * Years run from 1 to 9999. The 2000 is replaced by select before the dialog shows.
	 */
	private final JSpinner yearSpinner = new JSpinner(new SpinnerNumberModel(2000, 1, 9999, 1));
	private final JPanel dayPanel = new JPanel(new GridLayout(0, 7, 2, 2));
	private Date picked;
	private boolean updating;

	public DateChooser(JFrame owner, String title) {
		super(owner, title, true);
		for (String key : MONTH_KEYS) {
			monthBox.addItem(UILocale.getLabel(key));
		}
		// The "#" pattern shows no grouping separator, so a year reads 1999, not 1,999.
		yearSpinner.setEditor(new JSpinner.NumberEditor(yearSpinner, "#"));
		monthBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showMonth();
			}
		});
		yearSpinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				showMonth();
			}
		});

		JPanel top = new JPanel(new FlowLayout(FlowLayout.CENTER));
		top.add(monthBox);
		top.add(yearSpinner);

		AbstractAction cancel = new AbstractAction(UILocale.getLabel("ButtonPanel.cancel")) {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		};
		JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		bottom.add(new JButton(cancel));
		VizUtils.registerEscapeStroke(this, cancel);

		getContentPane().setLayout(new BorderLayout(5, 5));
		getContentPane().add(top, BorderLayout.NORTH);
		getContentPane().add(dayPanel, BorderLayout.CENTER);
		getContentPane().add(bottom, BorderLayout.SOUTH);
		// The dialog is hidden, not disposed, so select can show it again. Closing the window
		// leaves picked null.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}

	/**
	 * Shows the dialog at the month of the date and waits until the user has picked a day or
	 * cancelled.
	 *
	 * @param date the date to start from; today when null
	 * @return the picked day, with the time of day of the given date, or null when cancelled
	 */
	public Date select(Date date) {
		shown.setTime(date != null ? date : new Date());
		picked = null;
		// This keeps showMonth from running between the two settings below. Otherwise the month
		// change would write the spinner's old year into shown before the new year is set.
		updating = true;
		monthBox.setSelectedIndex(shown.get(Calendar.MONTH));
		yearSpinner.setValue(Integer.valueOf(shown.get(Calendar.YEAR)));
		updating = false;
		showMonth();
		pack();
		setLocationRelativeTo(getOwner());
		// The dialog is modal, so this blocks until a day click, Cancel, Escape or closing hides
		// it.
		setVisible(true);
		return picked;
	}

	/* fills the day grid for the month and year chosen in the controls */
	private void showMonth() {
		if (updating) {
			return;
		}
		int chosenDay = shown.get(Calendar.DAY_OF_MONTH);
		// Day 1 is set before the year and month change, so 31 January moved to February does not
		// roll into March. The old day is then clamped: 31 in a 28-day February becomes 28.
		shown.set(Calendar.DAY_OF_MONTH, 1);
		shown.set(Calendar.YEAR, ((Number) yearSpinner.getValue()).intValue());
		shown.set(Calendar.MONTH, monthBox.getSelectedIndex());
		int lastDay = shown.getActualMaximum(Calendar.DAY_OF_MONTH);
		shown.set(Calendar.DAY_OF_MONTH, Math.min(chosenDay, lastDay));

		dayPanel.removeAll();
		int firstDayOfWeek = shown.getFirstDayOfWeek();
		for (int i = 0; i < 7; i++) {
			// This rotates the weekday names to the locale's first day. With Monday first (2), i=0
			// gives index 1 (Monday) and i=6 gives (2-1+6)%7=0 (Sunday).
			dayPanel.add(new JLabel(UILocale.getLabel(DAY_KEYS[(firstDayOfWeek - 1 + i) % 7]),
					SwingConstants.CENTER));
		}
		Calendar first = (Calendar) shown.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// These are empty cells before day 1. A month starting on Wednesday (4) with Monday first
		// (2) gives (4-2+7)%7=2; starting on Sunday (1) gives 6.
		int blanks = (first.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
		for (int i = 0; i < blanks; i++) {
			dayPanel.add(new JLabel());
		}
		for (int day = 1; day <= lastDay; day++) {
			final int thisDay = day;
			JButton button = new JButton(Integer.toString(day));
			button.setMargin(new Insets(2, 2, 2, 2));
			// Only the chosen day becomes the default button.
			if (day == shown.get(Calendar.DAY_OF_MONTH)) {
				// Enter picks the day shown as chosen
				getRootPane().setDefaultButton(button);
			}
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Only the day changes here, so the picked date keeps shown's time of day.
					shown.set(Calendar.DAY_OF_MONTH, thisDay);
					picked = shown.getTime();
					setVisible(false);
				}
			});
			dayPanel.add(button);
		}
		dayPanel.revalidate();
		dayPanel.repaint();
		// The grid can gain or lose a week row between months, so the dialog is sized again.
		pack();
	}
}
