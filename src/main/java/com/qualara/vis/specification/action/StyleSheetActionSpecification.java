/*
 * Carries one stylesheet string under the "styleSheet" attribute. It has no graph index, since it
 * extends ActionSpecification directly.
 */
package com.qualara.vis.specification.action;

public class StyleSheetActionSpecification extends ActionSpecification {
    private static String STYLESHEET = "styleSheet";

    public void setStyleSheet(String styleSheet) {
        setAttribute(STYLESHEET, styleSheet);
    }

    public String getStyleSheet() {
        return getAttributeAsString(STYLESHEET);
    }

}
