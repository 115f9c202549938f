/*
 * Lets the user pick the delimiters of a delimited file while a table previews the split, and
 * returns a new specification built from those choices. The dialog is used by calling showSource,
 * which reads the whole file into text, sets the check boxes and the other field from the given
 * specification, and then blocks while the modal dialog is open. Each click on a box, toggle of
 * the first-row box or edit of the other field calls makeSpec and splits the stored text again for
 * the preview. OK stores makeSpec's result for getDelimitedSpec to return, and Cancel stores null.
 */
package com.qualara.vis.graphboard.delimited;

import com.qualara.vis.exception.BadParameterException;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.GraphboardInternationalization;
import com.qualara.vis.model.data.source.Sources;
import com.qualara.vis.specification.data.DelimitedFileSourceSpecification;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

/**
 * The dialog that shows the first rows of a delimited file and lets the user choose its
 * delimiters and whether its first row holds the variable names; the text qualifier is the double
 * quote. It gives the matching specification, or null when cancelled.
 */
public class DelimiterBuilder extends JDialog {
    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.qualara.vis.graphboard.delimited.resource.DelimiterUiBundle"); //$NON-NLS-1$
    private static final int PREVIEW_ROWS = 20;
    /**
     * Indexes line up with delimiterBoxes, so a delimiter's position here is the index of its
     * check box.
     */
    private static final char[] CHOICES = {'\t', ',', ';', ' '};

    final JCheckBox[] delimiterBoxes = {new JCheckBox(BUNDLE.getString("tab")), new JCheckBox(BUNDLE.getString("comma")), //$NON-NLS-1$ //$NON-NLS-2$
            new JCheckBox(BUNDLE.getString("semicolon")), new JCheckBox(BUNDLE.getString("space"))}; //$NON-NLS-1$ //$NON-NLS-2$
    final JTextField otherField = new JTextField(2);
    final JCheckBox firstRowBox = new JCheckBox(BUNDLE.getString("firstRowNames")); //$NON-NLS-1$
    final DefaultTableModel preview = new DefaultTableModel();
    final JButton okButton = new JButton(GraphboardInternationalization.getLocalizedMessage(GraphboardInternationalization.OK));
    final JButton cancelButton = new JButton(GraphboardInternationalization.getLocalizedMessage(GraphboardInternationalization.CANCEL));
    /**
     * The specification passed to showSource; makeSpec copies its path, encoding and generic
     * variable name.
     */
    private DelimitedFileSourceSpecification source;
    /**
     * The result: null until OK is pressed, and reset to null by each showSource.
     */
    private DelimitedFileSourceSpecification delimitedSpec;
    /**
     * The file text, null until showSource has read it; showPreview does nothing while it is null.
     */
    private String text;

    public DelimiterBuilder(Graphboard graphboard) {
        super(JOptionPane.getFrameForComponent(graphboard), BUNDLE.getString("title"), true); //$NON-NLS-1$
        ActionListener resplit = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showPreview();
            }
        };
        JPanel choices = new JPanel(new FlowLayout(FlowLayout.LEFT));
        choices.setBorder(BorderFactory.createTitledBorder(BUNDLE.getString("delimiters"))); //$NON-NLS-1$
        for (JCheckBox box : delimiterBoxes) {
            box.addActionListener(resplit);
            choices.add(box);
        }
        choices.add(new JLabel(BUNDLE.getString("other"))); //$NON-NLS-1$
        choices.add(otherField);
        // All three document events re-split, so typing, deleting and attribute changes each
        // refresh the preview.
        otherField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                showPreview();
            }

            public void removeUpdate(DocumentEvent e) {
                showPreview();
            }

            public void changedUpdate(DocumentEvent e) {
                showPreview();
            }
        });
        firstRowBox.addActionListener(resplit);
        Box settings = Box.createVerticalBox();
        settings.add(choices);
        settings.add(firstRowBox);
        settings.add(new JLabel(BUNDLE.getString("textQualifier"))); //$NON-NLS-1$
        JTable table = new JTable(preview);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        JScrollPane previewPane = new JScrollPane(table);
        previewPane.setBorder(BorderFactory.createTitledBorder(BUNDLE.getString("preview"))); //$NON-NLS-1$
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                delimitedSpec = makeSpec();
                setVisible(false);
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                delimitedSpec = null;
                setVisible(false);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        // Enter accepts the dialog as if OK were pressed.
        getRootPane().setDefaultButton(okButton);
        getContentPane().add(settings, BorderLayout.NORTH);
        getContentPane().add(previewPane, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(600, 450);
        setLocationRelativeTo(getOwner());
    }

    /**
     * Reads the file of the specification, sets the choices from it and shows the dialog until
     * the user closes it.
     * @throws VisualizationException when the file cannot be read or its delimiter is none
     */
    public void showSource(DelimitedFileSourceSpecification spec) throws VisualizationException {
        source = spec;
        // Clearing the result here keeps an earlier OK from being returned after this showing.
        delimitedSpec = null;
        try (InputStream in = new FileInputStream(spec.getFilePath())) {
            text = Sources.readText(in, spec.getEncoding());
        }
        catch (IOException e) {
            throw Sources.fileException(spec.getFilePath(), e);
        }
        // Known delimiters tick their boxes and any others go, in order, into the other field; for
        // example ',' and '|' tick comma and put "|" in the field.
        char[] chars = Sources.delimiters(spec);
        String other = ""; //$NON-NLS-1$
        for (char c : chars) {
            int choice = new String(CHOICES).indexOf(c);
            if (choice >= 0)
                delimiterBoxes[choice].setSelected(true);
            else
                other += c;
        }
        // Setting the text fires the document listener, which runs a preview now that text is set.
        otherField.setText(other);
        // Only an explicit FALSE unticks the box, so a null first-row choice counts as true.
        firstRowBox.setSelected(!Boolean.FALSE.equals(spec.getFirstRowHasVars()));
        showPreview();
        // The dialog is modal, so this call returns only after OK or Cancel hides it.
        setVisible(true);
    }

    /**
     * @return the specification chosen, or null when the dialog was cancelled
     */
    public DelimitedFileSourceSpecification getDelimitedSpec() {
        return delimitedSpec;
    }

    /**
     * The specification of the file with the delimiters and first-row choice shown.
     */
    private DelimitedFileSourceSpecification makeSpec() {
        String delimiter = null;
        String chosen = otherField.getText();
        // The loop runs backwards and prepends, so the box characters end up in CHOICES order
        // ahead of the typed ones; with comma and space ticked and "|" typed, chosen becomes ",
        // |".
        for (int i = CHOICES.length - 1; i >= 0; i--) {
            if (delimiterBoxes[i].isSelected())
                chosen = CHOICES[i] + chosen;
        }
        // Each character is converted on its own and the results are joined with commas; if none
        // converts, delimiter stays null.
        for (char c : chosen.toCharArray()) {
            try {
                String one = DelimitedFileSourceSpecification.getDelimiterString(c);
                delimiter = delimiter == null ? one : delimiter + "," + one; //$NON-NLS-1$
            }
            catch (BadParameterException e) {
                // the qualifier cannot delimit; it is left out
            }
        }
        // A new specification is built each time, so the one passed in is left unchanged.
        DelimitedFileSourceSpecification spec = new DelimitedFileSourceSpecification(source.getFilePath(), delimiter,
                firstRowBox.isSelected(), source.getEncoding());
        spec.setGenericVariableName(source.getGenericVariableName());
        return spec;
    }

    /**
     * Splits the first rows of the file as the choices shown say.
     */
    private void showPreview() {
        if (text == null)
            return;
        DelimitedFileSourceSpecification spec = makeSpec();
        try {
            // One record more than PREVIEW_ROWS is read so that 20 data rows remain once a header
            // row is taken off.
            List<String[]> records = Sources.split(text, Sources.delimiters(spec), PREVIEW_ROWS + 1);
            // There is no header when there are no records, so records.get(0) is never called on
            // an empty list.
            boolean header = firstRowBox.isSelected() && !records.isEmpty();
            Object[] names = Sources.names(spec, header ? records.get(0) : new String[0], records);
            // With a header, 21 records show rows 1 to 20; without a header, the list is cut to
            // 20, so rows 0 to 19 show.
            List<String[]> rows = records.subList(header ? 1 : 0, header ? records.size() : Math.min(records.size(), PREVIEW_ROWS));
            preview.setDataVector(rows.toArray(new Object[rows.size()][]), names);
        }
        catch (VisualizationException e) {
            // A failed split shows its message in a single cell under an empty heading, and the
            // dialog stays open.
            preview.setDataVector(new Object[][] {{e.getMessage()}}, new Object[] {""}); //$NON-NLS-1$
        }
    }
}
