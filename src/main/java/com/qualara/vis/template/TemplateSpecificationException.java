package com.qualara.vis.template;

/**
 * A template's own description is wrong, e.g. it names an action that cannot be made.
 */
public class TemplateSpecificationException extends VisualizationTemplateException {
    public TemplateSpecificationException(String template, Throwable cause) {
        // The message is the cause's message behind the template prefix.
        super(template, cause);
    }
}
