package com.qualara.repository.client.application;

/**
 * A named user name and password kept on the repository server, at repository level or in a domain.
 */
public class CredentialDefinition implements java.io.Serializable {
    /**
     * Every field stays null until set; Repository hands instances to the server to create
     * definitions at repository or domain level.
     */
    private String definitionName;
    private String userName;
    private String password;

    public String getDefinitionName() {
        return definitionName;
    }

    public void setDefinitionName(String definitionName) {
        this.definitionName = definitionName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
