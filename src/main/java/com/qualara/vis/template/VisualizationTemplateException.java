package com.qualara.vis.template;

import com.qualara.vis.exception.VisualizationException;

/**
 * A template could not be read, listed or turned into a specification.
 */
public class VisualizationTemplateException extends VisualizationException {
    /**
     * @param template the template's name, or null when no one template is at fault
     * @param message what is wrong
     */
    public VisualizationTemplateException(String template, String message) {
        super(prefix(template) + message);
    }

    /**
     * @param template the template's name, or null when no one template is at fault
     * @param cause the failure
     */
    public VisualizationTemplateException(String template, Throwable cause) {
        // A cause with a null message gives, for example, "Template 'Bar': null".
        super(prefix(template) + cause.getMessage());
        // Chains the failure so its stack trace is kept, while the message already carries its
        // text.
        initCause(cause);
    }

    private static String prefix(String template) {
        // For example, this gives "Template 'Bar': no template matches".
        return template == null ? "" : "Template '" + template + "': "; //$NON-NLS-1$ //$NON-NLS-2$
    }
}
