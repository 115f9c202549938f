/*
 * A plain serializable bean holding one server's name, host, port and output path. Setters store
 * values as given, and unset fields read back as null, or 0 for the port.
 */
package com.qualara.repository.client.application;

/**
 * A named server (host, port and output path) kept on the repository server.
 */
public class ServerDefinition implements java.io.Serializable {
    /**
     * Shown as the list label through RepositoryServerDefinition.toString.
     */
    private String definitionName;
    private String hostName;
    /**
     * Any int is kept; no range is applied here.
     */
    private int portNumber;
    private String outputPath;

    public String getDefinitionName() {
        return definitionName;
    }

    public void setDefinitionName(String definitionName) {
        this.definitionName = definitionName;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public int getPortNumber() {
        return portNumber;
    }

    public void setPortNumber(int portNumber) {
        this.portNumber = portNumber;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }
}
