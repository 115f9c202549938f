package com.qualara.pes.ui.controls;

import com.qualara.pes.util.locale.UILocale;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class DateRadioButtonLabelAndPicker extends JPanel {
	/**
	 * SimpleDateFormat is not thread-safe; this shared static instance relies on being used only
	 * from the event thread. The "MMMMM" pattern prints the full month name, so 5 March 2024 shows
	 * as "March 5, 2024" in the default locale.
	 */
	static private final DateFormat DATE_FORMAT =
			new SimpleDateFormat("MMMMM d, yyyy");
	/**
	 * One chooser dialog with no owner frame is shared by every instance of this panel.
	 */
	static private final DateChooser DATE_CHOOSER =
			new DateChooser((JFrame)null, UILocale.getLabel("IDS_CALENDAR_SELECT_DATE"));

	private Date fDate = null;
	private JRadioButton fExpireNoneRB;
	private JRadioButton fExpireDateRB;
	private CalendarButton fCalendarButton;
	private JTextField fSelectedDate;


	/**
	 * A button painted as just its icon on a white background, sized exactly to the icon so the
	 * layout never stretches it past its minimum.
	 */
	class CalendarButton extends JButton {
		ImageIcon fIcon =
				new ImageIcon( UILocale.getImageURL("StorePanel.calendar") );
		Dimension fIconDimension =
				new Dimension(fIcon.getIconWidth(), fIcon.getIconHeight());

		/**
		 * Overrides the whole paint so no border or focus ring is drawn, which also means a
		 * disabled button looks the same as an enabled one.
		 */
		public void paint(Graphics g) {
			g.setColor(Color.white);
			g.fillRect(0, 0, getWidth(), getHeight());
			fIcon.paintIcon(this, g, 0 /*x*/, 0 /*y*/);
		}
		public Dimension getPreferredSize() {
			return fIconDimension;
		}
		public Dimension getMinimumSize() {
			return getPreferredSize();
		}
	}


	/**
	 * The date must not be null, because initGUI formats it straight into the text field.
	 */
	public DateRadioButtonLabelAndPicker(Date date) {
		fDate = date;

		initGUI();

		// Set the defaults.
		fExpireNoneRB.doClick(); // Set state to false and fire event.
		fSelectedDate.setEnabled(false);
		fCalendarButton.setEnabled(false);
	}

	private void initGUI() {
		GridBagLayout thisLayout = new GridBagLayout();
		this.setLayout(thisLayout);

		// The "None" radio button
		fExpireNoneRB = new JRadioButton();
		fExpireNoneRB.setText( UILocale.getLabel("StorePanel.expireNone") );
		fExpireNoneRB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				toggleCalendarControls(false);
			}
		});

		// The "Date" radio button
		fExpireDateRB = new JRadioButton();
		fExpireDateRB.setText( UILocale.getLabel("StorePanel.expireDate") );
   	fExpireDateRB.addActionListener(new ActionListener() {
   		public void actionPerformed(ActionEvent e) {
 				toggleCalendarControls(true);
   		}
   	});

		// Add RBs to a ButtonGroup to establish mutually exclusive behavior
		ButtonGroup bg = new ButtonGroup();
		bg.add(fExpireNoneRB);
		bg.add(fExpireDateRB);

		// The date text field
		fSelectedDate = new JTextField(DATE_FORMAT.format(fDate));
		fSelectedDate.setEditable(false);
		// ActionCommand on field opens calendar.
		fSelectedDate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The same guard appears in the mouse handler below, because a disabled field
				// still receives these events.
				if (fSelectedDate.isEnabled()) {
					calendarButtonAction();
					// Focus moves to the "Date" button so it does not remain on the read-only
					// field after the chooser closes.
					fExpireDateRB.requestFocus();
				}
			}
		});
		fSelectedDate.setFocusable(true);
		// Clicking on the field opens calendar.
		fSelectedDate.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) { doMouseAction(e); }
			public void mouseEntered(MouseEvent e) {}
			public void mouseExited(MouseEvent e) {}
			public void mousePressed(MouseEvent e) {}
			public void mouseReleased(MouseEvent e) {}

			private void doMouseAction(MouseEvent e) {
				if (fSelectedDate.isEnabled()) {
					calendarButtonAction();
					fExpireDateRB.requestFocus();
				}
			}
		});

		// The calendar button
		fCalendarButton = new CalendarButton();
		fCalendarButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				calendarButtonAction();
				fExpireDateRB.requestFocus();
			}
		});

		// Manifest components...
		this.add(fExpireNoneRB,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				                       new Insets(0, 5, 5, 35), 0, 0)); // top, left, bottom, right
		this.add(fExpireDateRB,
				new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
				                       new Insets(0, 0, 5, 5), // top, left, bottom, right
				                       0, 0));
		this.add(fCalendarButton,
				new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL,
				                       new Insets(4, 0, 5, 5), // top, left, bottom, right
				                       0, 0));
		this.add(fSelectedDate,
				new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				                       new Insets(3, 0, 5, 0), // top, left, bottom, right
				                       0, 0));
	}

/**
 * Enable or disable controls associated with Calendar.
 * @param value If true, enable controls.
 */
	protected void toggleCalendarControls(boolean value) {
		fSelectedDate.setEnabled(value);
		fCalendarButton.setEnabled(value);
	}

/**
 * Kick off the DateChooser dialog for the user to select a new date.
 */
	protected void calendarButtonAction() {
		// The chooser returns null when the user cancels, and the current date is kept in that
		// case.
		Date newDate = DATE_CHOOSER.select(fDate);
		if (newDate == null) return;
		setDate(newDate); // this method will fire a PropertyChange event
	}


/**
 * Returns JRadioButton for the "for date" choice.
 * @return JRadioButton
 */
	public JRadioButton getExpireDateRB() {
		return fExpireDateRB;
	}

/**
 * Returns JRadioButton for the "no expiration" choice.
 * @return JRadioButton
 */
	public JRadioButton getExpireNoneRB() {
		return fExpireNoneRB;
	}

/**
 * Gets the Date from this control.
 * @return Date
 */
	public Date getDate() {
		return fDate;
	}
 /**
 * Sets the Date in this control.
 * @param date the new Date
 */
	public void setDate(Date date) {
		final Date old = fDate;
		fDate = date;

		fSelectedDate.setText(DATE_FORMAT.format(date));
		firePropertyChange("date", old, date);
	}


}
