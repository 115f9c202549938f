/*
 * Holds named report prompt values in a map; adding an existing name replaces its value, and
 * absent names read as null.
 */
package com.qualara.pes.util;

import java.util.HashMap;
import java.util.Map;

public class ReportPromptParameters 
{
	private Map<String,String> prompts;
	
	public ReportPromptParameters()
	{
		prompts = new HashMap<String,String>();	
	}
	
	public void addPrompt(String name, String value)
	{
	    prompts.put(name,value);
	}
	
	public Map<String,String> getAllPrompts()
	{
		// Returns the backing map itself, so changes the caller makes alter these prompts.
		return prompts;
	}
	
	public String getValueForName(String name)
	{
	    return prompts.get(name);
	}
	
	public void remove(String name)
	{
	    prompts.remove(name);		
	}
	
	public boolean contains(String name)
	{	    
	    return prompts.containsKey(name);
	}
	
}
