/* Stand-in for the content repository web service schema bean of the same name (the server is outside). */
package com.qualara.repository.schema;

public class SelectedMetadata implements java.io.Serializable {

}
