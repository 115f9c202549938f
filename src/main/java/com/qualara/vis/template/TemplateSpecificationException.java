package com.qualara.vis.template;

/**
 * A template's specification does not fit the variables or actions given to it.
 */
public class TemplateSpecificationException extends VisualizationTemplateException {
    public TemplateSpecificationException(String template, String message) {
        super(template, message);
    }
}
