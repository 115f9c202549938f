package com.qualara.pes.util.jni;

/**
 * NativeHelper is helper class in accessing native method.  The use of
 * System.loadLibrary will cause a JNI exception to be thrown if
 * pesutil.dll is not found. It is assumed that pesutil.dll is not
 * available when this exception is thrown.
 */
public final class NativeHelper 
{
	/** Unused Constructor. */
	private NativeHelper() 
	{
		super();
	}
	
    public static native boolean launchWebHelp(
        long hInstance, int windowMode);
    
    
	static 
	{
        // Runs once when the class is first used, so a missing pesutil library shows up as an
        // error at that moment rather than at the first native call.
        System.loadLibrary("pesutil");
	} 

}
