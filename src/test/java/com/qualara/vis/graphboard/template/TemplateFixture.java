package com.qualara.vis.graphboard.template;

import static com.qualara.SwingDialogs.all;
import static com.qualara.vis.graphboard.DesignerFixture.dialog;
import static com.qualara.vis.graphboard.DesignerFixture.onEdt;

import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.VizDesignerFrame;
import com.qualara.vis.graphboard.util.GraphboardPreferences;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.SwingUtilities;

/**
 * What the template tests share: a template folder holding the built-in bar template, the File
 * menu's template items, the file chooser and the template chooser.
 */
final class TemplateFixture {
    private TemplateFixture() {
    }

    /**
     * Makes the folder the designer's template folder, holding the bar template as "bar.viztemplate".
     */
    static void templateFolder(File folder) throws Exception {
        // The preference is set before writing, and before any designer is shown. The file's name
        // is "bar.viztemplate" whatever name the template holds.
        GraphboardPreferences.putFile("templateDirectory", folder);
        Files.write(new File(folder, "bar.viztemplate").toPath(), barTemplate().getBytes(StandardCharsets.UTF_8));
    }

    static String barTemplate() throws Exception {
        // Read from the designer's classpath resource. Tests edit the text, for example replacing
        // name="Bar" or version="2.2", so those strings must stay in it.
        try (InputStream in = Graphboard.class.getResourceAsStream("/templates/bar.viztemplate")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Starts the File menu item of that position (it shows modal dialogs) on the event thread.
     */
    static void startMenuItem(final Graphboard graphboard, final int index) {
        // invokeLater, not onEdt: the action opens a modal dialog, and waiting for it to return
        // would block until that dialog closes.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                VizDesignerFrame frame = (VizDesignerFrame) SwingUtilities.getWindowAncestor(graphboard);
                // Menu 0 is File; index picks the item within it.
                Action action = frame.getJMenuBar().getMenu(0).getItem(index).getAction();
                action.actionPerformed(null);
            }
        });
    }

    /**
     * Chooses the file in the file chooser that shows.
     */
    static void chooseFile(final File file) throws Exception {
        // Waits for a dialog holding a file chooser. approveSelection closes it as if the user had
        // chosen the file.
        final JFileChooser chooser = all(dialog("file chooser", d -> !all(d, JFileChooser.class).isEmpty()), JFileChooser.class).get(0);
        onEdt(new Callable<Void>() {
            public Void call() {
                chooser.setSelectedFile(file);
                chooser.approveSelection();
                return null;
            }
        });
    }

    /**
     * Waits for the template chooser.
     */
    static JDialog templateChooser() throws Exception {
        // Matched by prefix, since the title goes on with the data file's name.
        return dialog("template chooser", d -> d.getTitle().startsWith("Template Chooser"));
    }

    static JList templateList(JDialog chooser) {
        for (JList list : all(chooser, JList.class)) {
            // The template list is told from other lists in the dialog by its renderer.
            if (list.getCellRenderer() instanceof TooNewListCellRenderer)
                return list;
        }
        throw new AssertionError("no template list");
    }

    /**
     * @return the names of the templates listed
     */
    static List<String> templateNames(final JDialog chooser) throws Exception {
        return onEdt(new Callable<List<String>>() {
            public List<String> call() {
                JList list = templateList(chooser);
                List<String> names = new ArrayList<String>();
                for (int i = 0; i < list.getModel().getSize(); i++)
                    names.add(list.getModel().getElementAt(i).toString());
                return names;
            }
        });
    }

    static void selectTemplate(final JDialog chooser, final String name) throws Exception {
        onEdt(new Callable<Void>() {
            public Void call() {
                JList list = templateList(chooser);
                for (int i = 0; i < list.getModel().getSize(); i++) {
                    // Matched by displayed name. With no match the selection stays as it was; with
                    // several, the last one is selected.
                    if (list.getModel().getElementAt(i).toString().equals(name))
                        list.setSelectedIndex(i);
                }
                return null;
            }
        });
    }

    /**
     * Puts the variable of that name into the slot (the combo box named by the slot's name).
     */
    static void fillSlot(final JDialog chooser, final String slot, final String variable) throws Exception {
        onEdt(new Callable<Void>() {
            public Void call() {
                for (JComboBox combo : all(chooser, JComboBox.class)) {
                    if (slot.equals(combo.getName())) {
                        for (int i = 0; i < combo.getItemCount(); i++) {
                            // Null items are skipped. A variable not offered leaves the slot
                            // unchanged, which a later check of OK shows.
                            if (combo.getItemAt(i) != null && variable.equals(combo.getItemAt(i).toString()))
                                combo.setSelectedIndex(i);
                        }
                    }
                }
                return null;
            }
        });
    }
}
