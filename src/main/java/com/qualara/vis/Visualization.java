package com.qualara.vis;

import com.qualara.vis.component.Controller;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.processors.GraphicsProcessor;
import com.qualara.vis.specification.VisualizationSpecification;

import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.util.Map;

/**
 * A chart made from a specification: it reads the specification's data, lays the chart out at
 * its output size and draws it into a processor.
 */
public interface Visualization {
    VisualizationSpecification getSpecification();

    /**
     * Sets the size the chart is laid out at; -1 for either lets the chart choose its own size.
     */
    void setOutputSize(int width, int height);

    /**
     * Takes a render context because text is measured in it, which can change the size the chart
     * chooses.
     */
    int getOutputWidth(FontRenderContext context);

    /**
     * Measured like the width, in the given context.
     */
    int getOutputHeight(FontRenderContext context);

    /**
     * Draws the chart into the processor, in output coordinates.
     */
    void runProcessor(GraphicsProcessor processor) throws VisualizationException;

    /**
     * @return the chart drawn at its output size on a white background
     */
    BufferedImage makeImage() throws VisualizationException;

    Progress getProgress();

    void setProgress(Progress progress);

    /**
     * Sets the credentials used to reach data sources that need them.
     */
    void setCredentials(Credentials credentials);

    /**
     * Adds a data source that the specification's data specification of the same id reads from.
     */
    void addUserSource(Source source);

    /**
     * @return the user sources by id
     */
    Map<String, Source> getUserSources();

    /**
     * Stays with the chart until removeInternalController is called with it.
     */
    void addInternalController(Controller controller);

    void removeInternalController(Controller controller);
}
