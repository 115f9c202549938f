package com.qualara.vis.specification.data;

/**
 * SavFileSourceSpecification
 *
 */
public class SavFileSourceSpecification extends DataSpecification
{
    private static final String FILENAME = "fileName";
    /**
     * Default constructor.
     */
    public SavFileSourceSpecification()
    {
        // Delegates with a null file name.
        this(null);
    }
    /**
     * Create an instance.
     */
    public SavFileSourceSpecification(String fileName)
    {
        setFilePath(fileName);
    }

    /** Set the name of the file.
     * @param fileName the desired sav file name, or null.
     */
    public void setFilePath(String fileName) {
        setAttribute(FILENAME, fileName);
    }

    /** Get the sav file name associated with this instance.
     * @return the sav file name associated with this instance, or null.
     */
    public String getFilePath() {
        return getAttributeAsString(FILENAME);
    }

    public String getUrl() {
        // "url" is a separate attribute from fileName, so both can be set at once.
        return getAttributeAsString("url");
    }
    
    public void setUrl(String url) {
        setAttribute("url",url);
    }

}
