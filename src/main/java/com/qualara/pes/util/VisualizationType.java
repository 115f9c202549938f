package com.qualara.pes.util;

/**
 * Repository file types of the chart designer: chart specifications (.viz files) and chart
 * templates (.viztemplate files).
 */
public class VisualizationType extends RepositoryFileType
{
	/**
	 * Each constant pairs a type name, a MIME type and a file extension, with the extension
	 * including its dot.
	 */
	public static final VisualizationType SPECIFICATION = new VisualizationType("vizSpecification",
		"application/x-vnd.qualara-viz", ".viz");

	public static final VisualizationType TEMPLATE = new VisualizationType("vizTemplate",
		"application/x-vnd.qualara-viztemplate", ".viztemplate");

	public VisualizationType(String name, String mimeType, String extension)
	{
		super(name, mimeType, extension);
	}
}
