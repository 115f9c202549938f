// Stand-in for the help launcher of the maker's shared UI library: the help viewer is an outside program, so this shows nothing.
package com.qualara.uitools.help;

/**
 * Opens a topic of the online help.
 */
public class HelpLauncher
{
	/**
	 * @param helpSet which help set the topic belongs to (0 for the repository dialogs)
	 * @param topicId the help topic
	 */
	public static void showHelp(int helpSet, String topicId)
	{
	}
}
