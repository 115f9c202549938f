/*
 * Declares a server connection panel: createServerPanel builds it from server, port, SSL and
 * show-credentials values, which the getters read back.
 */
package com.qualara.pes.ui.dialog;

import javax.swing.JPanel;

/**
 * Interface for server connection panel.
 */
public interface IServerConnection 
{
	JPanel createServerPanel(String serverID, int portNumber, boolean useSSL, boolean showCredentials);

	String getServerID();
	
	int getPortNumber();
	
	boolean getUseSSL();
	
	boolean getShowCredentials();
	
	public boolean isDialogInputValid();
	
	public void setDefaultFocus();
}
