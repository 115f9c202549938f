package com.qualara.pes.ui.component;

import com.qualara.pes.util.locale.UILocale;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Icons of repository items in the browse views.
 */
public class ResourceView
{
	/** Icon of a file whose type has no icon of its own. */
	public static Icon defaultFileTypeIcon = new ImageIcon(UILocale.getImageURL("ResourceView.object"));
}
