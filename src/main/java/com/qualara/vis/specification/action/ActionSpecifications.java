/*
 * Turns an action name read from XML into a new, empty specification object by reflection.
 * ActionSpecification.makeFromXml passes the shared instance here as its factory, and make builds
 * a fully qualified class name from the name and instantiates that class. The Element argument is
 * not read by make. Any failure becomes UnknownTypeException: a bad name, a missing class, a class
 * without a public no-argument constructor, or a class that is not an AbstractSpecification.
 */
package com.qualara.vis.specification.action;

import com.qualara.vis.exception.UnknownTypeException;
import com.qualara.vis.exception.VisualizationSpecificationException;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.SpecificationFactory;

import java.util.Locale;

import org.w3c.dom.Element;

public class ActionSpecifications implements SpecificationFactory {
    private static final String ACTION_PACKAGE = "com.qualara.vis.specification.action.";

    /**
     * The single shared factory; the private constructor stops any other instance from being
     * created.
     */
    private static final ActionSpecifications instance = new ActionSpecifications();

    private ActionSpecifications() {
        super();
    }

    public static ActionSpecifications getInstance() {
        return instance;
    }

    public AbstractSpecification make(String n, Element element) throws VisualizationSpecificationException {
        String className = determineClassName(n);

        try {
            // The cast sits inside the try, so a class that is not an AbstractSpecification is
            // reported as UnknownTypeException too. The bare name "Action" passes the suffix check
            // but maps to the abstract ActionSpecification, so newInstance fails here.
            return (AbstractSpecification) Class.forName(className).newInstance();
        } catch (Exception e) {
            throw new UnknownTypeException(className, e);
        }
    }

    private static String determineClassName(String n) throws UnknownTypeException {
        StringBuilder builder = new StringBuilder(60);

        // Only names ending in "Action" are accepted, e.g. "addElementAction" becomes
        // com.qualara.vis.specification.action.AddElementActionSpecification.
        if (n.endsWith("Action")) {
            builder.append(ACTION_PACKAGE);
            // Locale.US keeps the upper-casing independent of the default locale, so a name
            // starting with "i" always gives "I".
            builder.append(n.substring(0, 1).toUpperCase(Locale.US));
            builder.append(n.substring(1));
            builder.append("Specification");
        }
        else {
            // An empty or null-free name without the suffix, such as "addElement", is rejected
            // before any class lookup.
            throw new UnknownTypeException(n);
        }

        return builder.toString();
    }

}
