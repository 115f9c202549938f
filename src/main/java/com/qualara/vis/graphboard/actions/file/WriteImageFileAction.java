/*
 * Exports the rendered visualization as a raster image whose format name and file extension both
 * come from type. The constructor registers the action as a model listener and disables it, and
 * modelChanged enables it once the specification changes. actionPerformed shows a chooser filtered
 * to the type and passes the choice to writeImageFile. writeImageFile normalises the extension,
 * records the folder and confirms any overwrite. It then paints the visualization through a
 * Graphics2DProcessor into a BufferedImage and encodes it with ImageIO.
 */
package com.qualara.vis.graphboard.actions.file;

import com.qualara.vis.Visualization;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.actions.ActionInternationalization;
import com.qualara.vis.graphboard.util.GraphboardPreferences;
import com.qualara.vis.graphboard.util.VisFileChooser;
import com.qualara.vis.graphboard.vismodel.NviznModelEvent;
import com.qualara.vis.graphboard.vismodel.NviznModelEventListener;
import com.qualara.vis.processors.Graphics2DProcessor;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Writes the current visualization out to an image file of the given type.
 * The action is enabled once the model has a specification.
 */
public class WriteImageFileAction extends AbstractAction implements NviznModelEventListener
{

    protected Graphboard graphboard;
    private ImageFileType type;
    /**
     * The value is unboxed in writeImageFile to choose between normal size and five-times scale.
     */
    private Boolean highRes;
    private String preference;

    public WriteImageFileAction(String title, Graphboard graphboard, ImageFileType type, Boolean highRes, String preference)
    {
        super(title);

        this.graphboard = graphboard;
        this.type = type;
        this.highRes = highRes;
        this.preference = preference;
        // The listener registration lets modelChanged turn the action on; until then it stays
        // disabled.
        graphboard.getModel().addListener(this);
        setEnabled(false);
    }

    public void modelChanged(NviznModelEvent ev)
    {
        // Other event types leave the enabled state unchanged, and the shown code never disables
        // the action again.
        if (ev.getType().equals(NviznModelEvent.SPECIFICATION_CHANGED))
        {
            setEnabled(true);
        }
    }

    public void actionPerformed(ActionEvent ev)
    {
        try
        {
            // The localized description receives "(*.", the type and ")" as message arguments, and
            // the filter accepts only the type's extension.
            writeImageFile(new VisFileChooser(graphboard, GraphboardPreferences.getFile("export"), new String[]{"." + type}, ActionInternationalization.getLocalizedMessage("imageFiles", new Object[]{"(*.", type, ")"}), true).chooseFile());
        }
        catch (Throwable t)
        {
            // Chooser, rendering and I/O failures all go to the graphboard's error handler.
            graphboard.getErrorHandler().handleThrowable(t);
        }
    }

    /*
     * Renders the visualization on a white background, five times larger
     * when high resolution is requested, and writes it to the given file.
     */
    public void writeImageFile(File f) throws IOException, VisualizationException, ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException
    {
        if (f == null)
        {
            return;
        }

        if (!f.getName().endsWith("." + type))
        { f = new File(f.getParent(), f.getName() + "." + type); }

        // Unlike the XML export, this stores the parent folder, not the file.
        GraphboardPreferences.putFile("export", f.getParentFile());

        // Only an explicit OK proceeds; Cancel or closing the dialog (CLOSED_OPTION) leaves the
        // existing file untouched.
        if (f.exists() && JOptionPane.showConfirmDialog(graphboard, ActionInternationalization.getLocalizedMessage("overwrite", new Object[]{f.getName()}), ActionInternationalization.getLocalizedMessage("confirm"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.OK_OPTION)
        {
            return;
        }

        Visualization v = graphboard.getVisualizationComponent().getVisualization();

        // The context uses the identity transform, antialiasing on and fractional metrics off. The
        // output width and height are measured under it.
        FontRenderContext frc = new FontRenderContext(null, true, false);
        int w = v.getOutputWidth(frc);
        int h = v.getOutputHeight(frc);
        // The stream is opened only after the overwrite check, since opening it truncates the
        // file. The buffer is 1 << 20 = 1,048,576 bytes.
        FileOutputStream out = new FileOutputStream(f);
        BufferedOutputStream bufOut = new BufferedOutputStream(out, 1 << 20);

        BufferedImage bufIm;
        Graphics2D g;
        if (highRes)
        {
            // For a 400×300 output the image is 2000×1500 pixels. The scale is applied after the
            // fill, so drawing in output units covers the whole image. TYPE_3BYTE_BGR has no
            // alpha, and unpainted pixels would stay black.
            bufIm = new BufferedImage(w * 5, h * 5, BufferedImage.TYPE_3BYTE_BGR);
            g = bufIm.createGraphics();
            g.setColor(Color.white);
            g.fillRect(0, 0, bufIm.getWidth(), bufIm.getHeight());
            g.scale(5, 5);
            v.runProcessor(new Graphics2DProcessor(g));
        }
        else
        {
            bufIm = new BufferedImage(w, h, BufferedImage.TYPE_3BYTE_BGR);
            g = bufIm.createGraphics();
            g.setColor(Color.white);
            g.fillRect(0, 0, bufIm.getWidth(), bufIm.getHeight());
            v.runProcessor(new Graphics2DProcessor(g));
        }

        // The format name is the same type text used for the extension. Closing bufOut flushes the
        // buffer and closes the file stream.
        ImageIO.write(bufIm, type.toString(), bufOut);
        bufOut.close();
    }
}
