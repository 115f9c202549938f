package com.qualara.vis.exception;

/**
 * A feature is present in the XML specification provided, but that feature have
 * not been installed.
 * 
 */
public class VisualizationUninstalledFeatureException extends VisualizationConnectionException {

    /**
     * A general case we can use to supply the name of unimplemented or
     * uninstalled features that are driving a visualization viewer writer
     * subclass to fail
     */
    private final String feature;

    public VisualizationUninstalledFeatureException(String feature) {
        super();
        // The feature name is the only detail shown in the message.
        this.feature = feature;
    }

    public String getFeature() {
        return feature;
    }

    @Override
    public String getMessage() {
        return "The following feature has not been installed and cannot be used: " + feature;
    }
}
