package com.qualara.pes.ui.dialog;

import com.qualara.pes.UICommandFactory;
import com.qualara.pes.ui.component.BrowsePanel;
import com.qualara.pes.ui.component.StorePanel;
import com.qualara.pes.util.RepositoryFileType;
import com.qualara.pes.util.ResourceAttributes;
import com.qualara.pes.util.StringUtil;
import com.qualara.pes.util.UIInternationalization;
import com.qualara.pes.util.UITask;
import com.qualara.pes.util.io.LocalFileUtil;
import com.qualara.pes.util.locale.UILocale;
import com.qualara.repository.client.application.DefaultTopic;
import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryFileVersion;
import com.qualara.repository.client.application.RepositoryObjectPermissions;
import com.qualara.repository.client.application.RepositoryServerException;
import com.qualara.repository.schema.IdentificationSpecifier;
import com.qualara.repository.schema.ResourceSpecifier;

import java.awt.Frame;
import java.awt.event.ActionListener;
import java.net.URI;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.apache.commons.lang.time.DateUtils;

/**
 * Store (and Export) dialog: validates the resource name, runs the store on a background task, and
 * builds the store syntax shown in the Preview panel from the StorePanel fields.
 */
public class StoreDialog extends AbstractBrowseDialog
{
	/**
	 * Run on the UI side once a background store has finished and reported success.
	 */
	private interface PostStoreAction
	{
		public void stored();
	}

	private boolean onlyDefaultType = false;
	/**
	 * Non-null only while a store is running; tryStore ignores new requests until storeCompleted
	 * clears it.
	 */
	private UITask storeTask = null;

	/**
	 *  Constructor for StoreDialog.
	 * @param frame The parent frame
	 * @param repository a repository server connection. Must not be null.
	 * @param defaultFileType the initial file type to use. Must be one of the fileTypes.
	 * Can be null.
	 * @param fileTypes it is up to the caller to ensure that the defaultFileType is one
	 * of these items. These determine the list of file types shown in the drop-down on the
	 * Browse panel. Must not be null.
	 * @param outHelpListener an action listener, called with the dialog's help ID.
	 * Can be null.
	 *
	 */
	public StoreDialog(
		Frame frame,
		Repository repository,
		RepositoryFileType defaultFileType,
		RepositoryFileType[] fileTypes,
		ActionListener outHelpListener,
                boolean displayPaste,
                int helpButtonLocation) throws RepositoryServerException
	{
		// The second argument is passed as 1 here and in the export constructor.
		super(frame, 1, helpButtonLocation, repository, defaultFileType, fileTypes,
                        outHelpListener, displayPaste);
		initialise();
	}

	/**
	 *  Constructor for StoreDialog (used when this is the Export dialog).
	 * @param frame The parent frame
	 * @param repository a repository server connection. Must not be null.
	 * @param defaultFileType the initial file type to use. Must be one of the fileTypes.
	 * Can be null.
	 * @param fileTypes it is up to the caller to ensure that the defaultFileType is one
	 * of these items. These determine the list of file types shown in the drop-down on the
	 * Browse panel. Must not be null.
	 * @param outHelpListener an action listener, called with the dialog's help ID.
	 * Can be null.
	 * @param onlyDefaultType true to restrict the dialog to the default file type.
	 *
	 */
	public StoreDialog(
		Frame frame,
		Repository repository,
		RepositoryFileType defaultFileType,
		RepositoryFileType[] fileTypes,
		ActionListener outHelpListener,
                boolean displayPaste,
		boolean onlyDefaultType,
                int helpButtonLocation) throws RepositoryServerException
	{
		super(frame, 1, helpButtonLocation, repository, defaultFileType, fileTypes,
                outHelpListener, displayPaste);
		// Must be set before initialise(), which reads it to lock the file type for export.
		this.onlyDefaultType = onlyDefaultType;
		initialise();
	}

    @Override
    protected String getBrowseTitle(RepositoryFileType fileType)
    {
       return UILocale.getMessage(UIInternationalization.STOREDIALOG_TITLE,
               new Object[]{fileType.getTitleDescription()});
    }

	private void initialise()
	{
		if (onlyDefaultType)
		{
			// for export, we can only export the type specified by the caller :
			getBrowsePanel().setFileTypeEnabled(false);
			// and we don't want the resource name cleared if current folder
			// is the contents pane :
			getBrowsePanel().setNameClearedOnNoSelection(false);
		}
	}

	/**
	 * Safe cast only because createBrowsePanel always builds a StorePanel.
	 */
	protected StorePanel getStorePanel()
	{
		return (StorePanel)getBrowsePanel();
	}
        
	@Override
	protected BrowsePanel createBrowsePanel(
		Repository repository,
		RepositoryFileType defaultFileType,
		RepositoryFileType[] fileTypes) throws RepositoryServerException
	{
		StorePanel storePanel = null;
		// Building the StorePanel can talk to the repository, so the wait cursor covers it and is
		// always ended in the finally block, even if construction throws.
		waitHandler.startWaitCursor();
		try
		{
			storePanel = new StorePanel(repository, this.getButtonPanel(), defaultFileType, fileTypes,
					waitHandler);
		} finally
		{
			waitHandler.endWaitCursor();
		}
		return storePanel;
	}

	public void setCurrentVersion(RepositoryFileVersion currentVersion)
			throws RepositoryServerException
	{
		getStorePanel().setCurrentVersion(currentVersion);
	}

	public String[] getCurrentVersionLabels()
	{
		return (getStorePanel().getCurrentVersionLabels());
	}

	/**
	 * Starts the store on a UITask; a second call while one is running is dropped rather than
	 * queued, so the store cannot run twice.
	 */
	private void tryStore(final PostStoreAction storeAction)
	{
                if(storeTask != null)
                {
                    return;
                }

		// Ended in storeCompleted, so the wait cursor stays up for the whole background store.
		waitHandler.startWaitCursor();

		// keep a reference to the store task to prevent duplicate stores
		// while the store is in progress
		storeTask = new UITask()
		{
			public Object work()
			{
				// A non-null result marks success; storeCompleted runs the post-store action only
				// then.
				if (UICommandFactory.getInstance().doStoring(StoreDialog.this))
				{
					return StoreDialog.this;
				} else
				{
					return null;
				}
			}

			public void finish()
			{
				StoreDialog.this.storeCompleted(storeAction);
			}

		};
		storeTask.spawn();
	}

	/**
	 * Clears the running-task marker before running the post-store action, so a later store
	 * request is accepted again.
	 */
	private void storeCompleted(PostStoreAction storeAction)
	{
		// copy the task to be local var in case another store has been
		// requested while we are still running
		UITask completedTask = storeTask;
		storeTask = null;

		// this also checks that store succeeded :
		if (completedTask != null && completedTask.getResult() != null)
		{
			storeAction.stored();
		}

		waitHandler.endWaitCursor();
	}

	public boolean isDialogValid(boolean selectedFromPaste)
	{
		// check that we have the correct pre-requistes to perform a store

		// check that we have been provided with a name to match the data
		// to be stored.
		String objectName = getResourceName();
		// An empty name is rejected before any store is attempted.
		if (objectName.length() < 1)
		{
			UICommandFactory.getInstance().showRepositoryErrorDialog(this,
					UILocale.getLabel("Repository.StoreRequiresFileOrName"));
			return false;
		}

		// A name that changes when cleaned holds characters a local file name cannot have, so it
		// is refused rather than silently altered.
		if (!objectName.equals(LocalFileUtil.cleanFileName(objectName)))
		{
			UICommandFactory.getInstance().showRepositoryErrorDialog(this,
					UILocale.getLabel("Repository.IllegalObjectName"));
			return false;
		}

                // Stores now unless this came from a visible Paste action; that path returns true
                // and skips the store here.
                if((!selectedFromPaste) || (!getPasteVisible()))
                {
                    tryStore(new PostStoreAction()
                    {
                            public void stored()
                            {
                                    // closes the dialog and sets the OK Value for the doOption()
                                    // method as a service to the object that started the dialog -
                                    // ie, the commands class.
                                    setValue(JOptionPane.OK_OPTION);

                                    setVisible(false);
                            }
                    });

                    // the dialog is closed by the store action once the store has completed
                    return false;
                }

                return true;
	}

	/**
	 *  retrieve the description text entered  by the user.
	 */
	public String getDescription()
	{
		return getStorePanel().getDescription();
	}

	/**
	 *  retrieve the author text entered by the user.
	 */
	public String getAuthor()
	{
		return getStorePanel().getAuthor();
	}

	/**
	 *  retrive the expiration value specified by the user
	 *  @return the expiration date, or null if no date specified.
	 */
	public Date getExpirationDate()
	{
		return (this.isExpirationDateSet()) ? getStorePanel().getExpirationDate() : null;
	}

        /**
         * Returns -2 when no date is entered at all; otherwise the day count until expiry,
         * counting the expiry day itself.
         */
        public long getExpirationDateAsLong()
        {
            long diff = -2;
            Date value = this.getStorePanel().getExpirationDate();
            if(value != null)
            {
                /*
                 * Calculate the number of days until expiration, including the expiration day,
                 * using local times
                 */
                Calendar today = new GregorianCalendar();
                today.setTime(DateUtils.truncate(new Date(System.currentTimeMillis()), Calendar.DATE));

                Calendar expireDate = new GregorianCalendar();
                expireDate.setTime(DateUtils.truncate(value, Calendar.DATE));

                // Adds the zone offset so whole-day division follows local midnights rather than
                // UTC ones.
                long expireDateTime = expireDate.getTimeInMillis() + expireDate.getTimeZone().getOffset(expireDate.getTimeInMillis());

                long currentDateTime = today.getTimeInMillis() + today.getTimeZone().getOffset(today.getTimeInMillis());

                // Example: expiring tomorrow gives 1 day between local midnights, plus 1 = 2 days. A
                // past date gives zero or less, which generateSecondarySyntax leaves out.
                diff = (expireDateTime - currentDateTime)/(24*60*60*1000) + 1;
            }
            return (diff);
        }
	
	/**
	 *  retrieve the keyword text entered by the user and return it in a vector
	 */
	public Vector getKeywords()
	{
		String keywords = getStorePanel().getKeywords();
		return StringUtil.getKeywordsAsVector(keywords);
	}

	/**
	 *  retrieve the topics selected by the user.
	 */
	public String[] getTopics()
	{
		return getStorePanel().getTopicsAsStringArray();
	}
	
	/**
	 *  retrieve the topics selected by the user.
	 */
        public List<String> getTopicsAsStringList()
	{
		return getStorePanel().getTopicsAsStringList();
	}

        public List<DefaultTopic> getTopicsAsDefaultTopicsList()
	{
            return getStorePanel().getTopicsAsDefaultTopicsList();
	}
        
	/**
	 *  Has the user chosen the add keyword option
	 */
	public boolean isKeywordFieldEditable()
	{
		return (this.getStorePanel().isKeywordFieldEditable());
	}

	public boolean isDescriptionFieldEditable()
	{
		return (this.getStorePanel().isDescriptionFieldEditable());
	}

	/**
	 * Is the expiration date field set to non blank by the user.
	 */
	public boolean isExpirationDateSet()
	{
		return (this.getStorePanel().isExpirationDateSet());
	}

	/**
	 * Is the topics list empty in the end
	 */
	public boolean isTopicsListEmpty()
	{
		return (this.getStorePanel().isTopicsListEmpty());
	}

	/**
	 * Retrive the security settings of the object being stored
	 *
	 */
	public String getSecuritySettings()
	{
		return (getStorePanel().getSecuritySettingsAsSyntax());
	}

	public RepositoryObjectPermissions getSecuritySettingsAsPermissions()
	{
		return (getStorePanel().getSecuritySettingsAsPermissions());
	}

	/**
	 *  Returns the Help ID of this dialog
	 *
	 *@return    int help id of dialog
	 */
	@Override
	public int getHelpID()
	{
		return 9241;
	}

        /**
         * Refuses the store when another user holds the lock on a resource of that name; if the
         * lookup fails for any reason, the store goes ahead.
         */
        @Override
        public void onStore()
        {
        	boolean isLocked = false;

        	// Check whether the resource is locked by another user
        	try
		{
			String currentPath = getCurrentFolder().getFullPathName();
			// True when the path does not already end in '/', so exactly one separator is put
			// before the name; "/a" gives "/a/name", "/a/" gives "/a/name".
			boolean endsWithSlash = currentPath.lastIndexOf('/') < currentPath.length() - 1;
			URI uri = new URI("spsscr", currentPath + (endsWithSlash ? "/" : "") + this.getResourceName(), null);
			IdentificationSpecifier identSpec = Repository.getIdentificationSpecifier(uri);

			ResourceSpecifier resSpec = getRepository().getContentRepository().getResource(identSpec);
			// A lock held by the current user does not block the store.
			if (resSpec.getResource().getIsLocked() && !resSpec.getResource().getIsLockOwner())
			{
				isLocked = true;
			}
		}
		catch (Exception ex) {}

                if (isLocked)
                {                
                        JOptionPane.showMessageDialog(this, 
							UILocale.getMessage("Repository.StoreFileIsLockedMsg", getResourceName()), 
							UILocale.getLabel("Repository.StoreFileIsLocked"),
							JOptionPane.ERROR_MESSAGE);
                }
                else
                {
                    super.onStore();
                }                
        }

	/**
	 * Generates the primary syntax of the store syntax to be shown in the Preview panel
	 * @return primary syntax
	 */
	public String generatePrimarySyntax()
	{
		StringBuffer primarySyntax = new StringBuffer();
		try
		{
			String currentPath = getCurrentFolder().getFullPathName();
			currentPath = StringUtil.processEndUserStrToValidURIStr(currentPath);
			boolean endsWithSlash = currentPath.lastIndexOf('/') < currentPath.length() - 1;

			String name = this.getResourceName();
                        setOriginalResourceName(name);
			if(name!=null && !name.endsWith(getFileType().getExtension()))
			{
				// Extension present in a different case: it is replaced by the expected case
				// instead of being added again, e.g. "x.SAV" becomes "x.sav" when the extension is
				// ".sav".
				if(name.toLowerCase().endsWith(getFileType().getExtension()))
				{
					int index = name.toLowerCase().lastIndexOf(getFileType().getExtension());
					name = name.substring(0, index) + getFileType().getExtension();
				}
				else
					name = name + getFileType().getExtension();

				this.setResourceName(name);
			}
			String path = "spsscr:" + currentPath + (endsWithSlash ? "/" : "") + name;

			path = StringUtil.processURIStrToEndUserStr(path);

			primarySyntax.append(path);
		}
		catch (Exception ex)
	        {
			ex.printStackTrace();
	        }
	        return primarySyntax.toString();
	}

	/**
	 * Generates the secondary part of the store syntax to be shown in the Preview panel
	 * @return secondary part of the store syntax
	 */
	public String generateSecondarySyntax()
	{
		String exportAuthor = this.getAuthor();
		String exportDescription = this.isDescriptionFieldEditable() ? this.getDescription() : null;
		String exportKeywords = this.isKeywordFieldEditable() ? StringUtil.formatKeywords(this.getKeywords(), ";") : null;
		String[] currentVersionLabels = this.getCurrentVersionLabels();
		// -1 marks "no expiration"; only positive day counts reach the syntax.
		long exportExpiration = this.isExpirationDateSet() ? this.getExpirationDateAsLong() : -1;
                String exportTopics = this.isTopicsListEmpty() ? null : StringUtil.formatTopics(this.getTopics(), ";");
                String securitySettings = this.getSecuritySettings();

		StringBuffer secondarySyntax = new StringBuffer(200);
		if (exportDescription != null && exportDescription.length() > 0)
		{
			// escape any single quotes inside the string using another single quote
			// escape any new-lines inside the string using backslash n (as a string, not new-line)
			exportDescription = exportDescription.replaceAll("\n", "\\\\n");
			exportDescription = exportDescription.replaceAll("'", "''");
			secondarySyntax.append("\n  DESCRIPTION='").append(exportDescription).append("'");
		}
		if (exportKeywords != null && exportKeywords.length() > 0)
		{
			exportKeywords = exportKeywords.replaceAll("'", "''");
			secondarySyntax.append("\n  KEYWORDS='").append(exportKeywords).append("'");
		}
		if (exportAuthor != null && exportAuthor.length() > 0)
		{
			exportAuthor = exportAuthor.replaceAll("'", "''");
			secondarySyntax.append("\n  AUTHOR='").append(exportAuthor).append("'");
		}
                // Labels are double-quoted and separated by single spaces, e.g. VERSIONLABEL="a"
                // "b".
                if (currentVersionLabels != null && currentVersionLabels.length > 0)
		{
			secondarySyntax.append("\n  VERSIONLABEL=");
			for (int i = 0; i < currentVersionLabels.length; i++)
			{
				if (i != 0)
				{
					secondarySyntax.append(" ");
				}
				secondarySyntax.append("\"").append(currentVersionLabels[i]).append("\"");
			}
		}
		if (exportExpiration > 0)
		{
			secondarySyntax.append("\n  EXPIRATION=").append(exportExpiration);
		}
		if (exportTopics != null && exportTopics.length() > 0)
		{
			exportTopics = exportTopics.replaceAll("'", "''");
			secondarySyntax.append("\n  TOPICS='").append(exportTopics).append("'");
		}
		if (securitySettings != null && securitySettings.length() > 0)
		{
			// Appended as given, with no leading newline or key added here.
			secondarySyntax.append(securitySettings);
		}
                return (secondarySyntax.toString());
	}

        public ResourceAttributes getResourceAttributes()
        {
            ResourceAttributes resourceAttributes = new ResourceAttributes(this.getCurrentURI(), this.getResourceName(), this.getCurrentFolder(),
                    this.getAuthor(), this.getCurrentVersionLabels(), this.getDescription(), this.getKeywords(), this.getExpirationDate(),
                    this.getTopicsAsDefaultTopicsList(), this.getSecuritySettingsAsPermissions());
            return resourceAttributes;
        }
        
        @Override
	public String getDialogHelpID()
	{
		return "idh_webhelp_pes_store";
	}

	/**
	 * Returns if user has choosen to use embedded data
	 */
        public boolean usingEmbededData()
        {
            return(this.getStorePanel().usingEmbededData());
        }
        
        public String getCurrentVersionLabel()
        {
            return(this.getStorePanel().getCurrentVersionLabel());
        }
}
