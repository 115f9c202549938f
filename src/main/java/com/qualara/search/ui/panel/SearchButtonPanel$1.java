/*
 * Declares an empty package-private class with no fields, methods or behavior.
 */
package com.qualara.search.ui.panel;

class SearchButtonPanel$1 {
}
