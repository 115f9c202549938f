/*
 * Checked exception pairing a message with an integer vendor code, which stays 0 unless the
 * two-argument constructor sets it.
 */
package com.qualara.statistics.datafile.openaccess;

public class SLException extends Exception {
	private int vendorCode;
	
	
	public SLException(){
		super();
	}
	
	
	public SLException(String aMessage){
		super(aMessage);
		vendorCode=0;
	}
	
	
	public SLException (String aMessage, int aVendorCode){
		super(aMessage);
		vendorCode = aVendorCode;
	}
	
	
	public int getVendorCode(){
		return vendorCode;
	}
}
