package com.qualara.pes.ui.component;

import com.qualara.repository.client.application.DefaultTopic;

/**
 * A topic as the topic screens show it: its own name in the topic tree, and its full path
 * ("/a/b") once chosen.
 */
public class TopicsUIHelper
{
	private final DefaultTopic topic;

	private final String tableDisplayName;

	private String syntaxDisplayName;

	/**
	 * @param topic the topic, null for the tree's root
	 * @param tableDisplayName the name shown in the tree
	 * @param level the depth of the topic (not used for display)
	 */
	public TopicsUIHelper(DefaultTopic topic, String tableDisplayName, int level)
	{
		this.topic = topic;
		this.tableDisplayName = tableDisplayName;
		// The root, with a null topic, has no full path.
		this.syntaxDisplayName = topic == null ? null : topic.getFullPathName();
	}

	public String getTableDisplayName()
	{
		return tableDisplayName;
	}

	public void setSyntaxDisplayName(String syntaxDisplayName)
	{
		this.syntaxDisplayName = syntaxDisplayName;
	}

	/** The chosen topic: the one of its full path. */
	public DefaultTopic getTopic()
	{
		// Once a path is set, each call builds a new DefaultTopic from it. With no path this
		// returns the held topic, which is null for the root.
		return syntaxDisplayName == null ? topic : new DefaultTopic(syntaxDisplayName);
	}

	public String toString()
	{
		// Lists and trees show the tree name, not the full path.
		return tableDisplayName;
	}
}
