package com.qualara.vis.graphboard.jdbc;

import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.specification.data.DatabaseSourceSpecification;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The dialog that makes a database source: the database URL, the driver class, the user, the
 * password and the SQL query; OK (in the {@link ButtonPanel}) keeps the specification when the
 * query runs.
 */
public class DatabaseSourceBuilder extends JDialog {
    private final Graphboard graphboard;
    final JTextField urlField = new JTextField(40);
    final JTextField driverField = new JTextField(40);
    final JTextField userField = new JTextField(20);
    final JPasswordField pwdField = new JPasswordField(20);
    final JTextArea sqlArea = new JTextArea(6, 40);
    final ButtonPanel buttonPanel;
    private DatabaseSourceSpecification dbSpec;

    public DatabaseSourceBuilder(Graphboard graphboard) {
        // The dialog is modal, so setVisible(true) in showDialog blocks until OK or Cancel hides
        // it.
        super(JOptionPane.getFrameForComponent(graphboard), JDBCInternationalization.UiBundle.getString("title"), true); //$NON-NLS-1$
        this.graphboard = graphboard;
        JPanel fields = new JPanel(new GridBagLayout());
        addRow(fields, 0, "urlLabel", urlField); //$NON-NLS-1$
        addRow(fields, 1, "driver", driverField); //$NON-NLS-1$
        addRow(fields, 2, "user", userField); //$NON-NLS-1$
        addRow(fields, 3, "password", pwdField); //$NON-NLS-1$
        addRow(fields, 4, "sqlLabel", new JScrollPane(sqlArea)); //$NON-NLS-1$
        buttonPanel = new ButtonPanel(this, graphboard.getHelpHander(), "databaseSource"); //$NON-NLS-1$
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        // Enter presses the button panel's OK button.
        getRootPane().setDefaultButton(buttonPanel.getOKButton());
        pack();
        setLocationRelativeTo(getOwner());
    }

    private static void addRow(JPanel panel, int row, String label, JComponent field) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.insets = new Insets(4, 6, 4, 6);
        // NORTHWEST keeps each label at the top of its row, which matters for the tall SQL area.
        c.anchor = GridBagConstraints.NORTHWEST;
        panel.add(new JLabel(JDBCInternationalization.UiBundle.getString(label)), c);
        c.gridx = 1;
        // Only the field column takes extra width when the dialog grows.
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(field, c);
    }

    /**
     * Shows the dialog until OK or Cancel closes it.
     * @return the specification kept, null when cancelled
     */
    public DatabaseSourceSpecification showDialog() {
        setVisible(true);
        // This is null unless setDbSpec was called while the dialog was shown. dbSpec is never
        // reset, so a later call returns the earlier specification if none is set again.
        return dbSpec;
    }

    /**
     * Keeps the user and password shown for the URL in the designer's credentials, and closes the
     * dialog.
     */
    public void finish() {
        // The login is stored only when a URL is given. A blank user is stored as null, and the
        // password is stored untrimmed.
        if (getUrl() != null)
            graphboard.getCredentials().setLogin(getUrl(), getUser(), getPwd());
        setVisible(false);
    }

    public void setDbSpec(DatabaseSourceSpecification dbSpec) {
        this.dbSpec = dbSpec;
    }

    /**
     * Keeps the specification, and the user and password for its URL in the designer's
     * credentials.
     */
    public void setDbSpec(DatabaseSourceSpecification dbSpec, String user, String pwd) {
        this.dbSpec = dbSpec;
        // The login is stored under the specification's URL, not under the text in the URL field.
        graphboard.getCredentials().setLogin(dbSpec.getUrl(), user, pwd);
    }

    private static String text(String value) {
        // Blank or whitespace-only text gives null; other text is trimmed, e.g. "  sa " gives
        // "sa".
        return value.trim().length() == 0 ? null : value.trim();
    }

    public String getUrl() {
        return text(urlField.getText());
    }

    public String getDriver() {
        return text(driverField.getText());
    }

    public String getSql() {
        return text(sqlArea.getText());
    }

    public String getUser() {
        return text(userField.getText());
    }

    public String getPwd() {
        // This is never null: an empty field gives "", and spaces are kept.
        return new String(pwdField.getPassword());
    }

    public Graphboard getGraphboard() {
        return graphboard;
    }
}
