package com.qualara.vis.specification.data;

/**
 * DataSource for use with SPSS report specifications.
 */
public class ReportSourceSpecification extends DataSpecification 
{
	/**
	 * These constants are the attribute keys used for the URL, dataset name and version label.
	 */
	private static final String URL = "url";
	private static final String DATASET_NAME = "datasetName";
	private static final String VERSION_LABEL = "versionLabel";

	/**
     * Default constructor.
     */
    public ReportSourceSpecification() {
    }
    
    /**
     * Create an instance
     * @param url the reference for how to get the sav dataset
     * @param datasetName the name of the dataset to make available
     * @param versionLabel the version label if a sav dataset has versions
     */
    public ReportSourceSpecification(String url, String datasetName, String versionLabel) {
    	setUrl( url );
    	setDataSetName( datasetName );
        setVersionLabel( versionLabel );
    }

    /**
     * Create an instance without supplying a version label
     * @param url the reference for how to get the sav dataset
     * @param datasetName the name of the dataset to make available
     */
    public ReportSourceSpecification(String url, String datasetName) {
        // Leaves the version label null.
        this( url, datasetName, null );
    }

	
    /**
     * Add the prompt information
     */
	public void addReportPromptChild(ReportVariableSpecification child) {
		// Prompt information is stored as ReportVariableSpecification children.
		add(child);
	}
    public ReportVariableSpecification[] getReportPromptChild() {
    	// Returns every ReportVariableSpecification child, not just one.
    	return (ReportVariableSpecification[]) getChildrenAsArray(ReportVariableSpecification.class);
    }

    /**
     * Set the reference to the sav file that contains the dataset
     * @param ref
     */
    public void setUrl(String ref) {
    	setAttribute(URL, ref);
    }
    public String getUrl() {
    	return getAttributeAsString(URL);
    }
    
    /**
     * Set the dataset label that should be used
     * @param dataSetName
     */
    public void setDataSetName(String dataSetName) {
		setAttribute(DATASET_NAME, dataSetName );
	}
    public String getDataSetName() {
    	return getAttributeAsString(DATASET_NAME);
    }
    
    /**
     * Set the version label to use.
     * @param versionLabel
     */
    public void setVersionLabel(String versionLabel) {
		setAttribute(VERSION_LABEL, versionLabel );
	}    
    public String getVersionLabel() {
    	return getAttributeAsString(VERSION_LABEL);
    }
}
