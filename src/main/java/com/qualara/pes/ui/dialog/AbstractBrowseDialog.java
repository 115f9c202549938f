/*
 * Builds a modal dialog around a repository browse panel that a subclass creates, and passes
 * folder, file type, name and selection calls through to that panel. Both constructors follow the
 * same order: superclass setup with an empty title, an optional paste button, the title from
 * getBrowseTitle, the repository, the panel from createBrowsePanel, adding and packing it, then
 * setOthersAtEnd. Subclass implementations of getBrowseTitle and createBrowsePanel run inside this
 * constructor, before the subclass's own field initializers. Because the panel is created once
 * here, every delegating method depends on construction having finished.
 */
package com.qualara.pes.ui.dialog;

import com.qualara.pes.ui.component.BrowsePanel;
import com.qualara.pes.util.RepositoryFileType;
import com.qualara.pes.util.SPSSRepositoryFileType;
import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryControlledResource;
import com.qualara.repository.client.application.RepositoryFileObject;
import com.qualara.repository.client.application.RepositoryFileVersion;
import com.qualara.repository.client.application.RepositoryFolder;
import com.qualara.repository.client.application.RepositoryServerException;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.net.URI;

import javax.swing.JComponent;

/**
 * Abstract base class for the Repository Browse Dialog class, this class
 * contains the common properties/methods used by top-level browse dialog.
 *
 */
abstract public class AbstractBrowseDialog extends BaseOptionDialog
{
  public static final String DESCRIPTION_PREFIX = "d.";
  public static final String KEYWORD_PREFIX = "k.";

  /**
   * Assigned exactly once in each constructor; every delegating method below reads this field,
   * except getNamedResource, which goes through getBrowsePanel.
   */
  private final BrowsePanel browsePanel;
  private Repository repository;

  public AbstractBrowseDialog(Frame frame, int initialDirection,
                              int helpNavigation, Repository repository,
                              RepositoryFileType selectedType,
                              RepositoryFileType[] fileTypes,
                              ActionListener helpListener, boolean isAddPaste)
    throws RepositoryServerException
  {
    super(frame, "", true, initialDirection, helpNavigation,
          null, helpListener);
    if (isAddPaste) {
      setPasteVisible(true);
    }

    // The title is asked for before the repository field is set, so getBrowseTitle can only use
    // its argument and not getRepository.
    setTitle(getBrowseTitle(selectedType));
    this.repository = repository;
    // The repository is passed in as an argument and has also just been stored, so the subclass
    // can use either one while building the panel.
    browsePanel = createBrowsePanel(repository, selectedType, fileTypes);
    setPanel(browsePanel);
    setOthersAtEnd();
  }

  /**
   * Same steps in the same order as the Frame constructor; only the owner type differs.
   */
  public AbstractBrowseDialog(Dialog dialog, int initialDirection,
                              int helpNavigation, Repository repository,
                              RepositoryFileType selectedType,
                              RepositoryFileType[] fileTypes,
                              ActionListener helpListener,
                              boolean isAddPaste)
    throws RepositoryServerException
  {
    super(dialog, "", true, initialDirection, helpNavigation,
          null, helpListener);
    if (isAddPaste) {
      setPasteVisible(true);
    }

    setTitle(getBrowseTitle(selectedType));
    this.repository = repository;
    browsePanel = createBrowsePanel(repository, selectedType, fileTypes);
    setPanel(browsePanel);
    setOthersAtEnd();
  }

  protected abstract BrowsePanel createBrowsePanel(Repository repository,
                                                   RepositoryFileType selectedType,
                                                   RepositoryFileType[] fileTypes)
    throws RepositoryServerException;

  protected abstract String getBrowseTitle(RepositoryFileType fileType);

  protected BrowsePanel getBrowsePanel()
  {
    return browsePanel;
  }

  /**
   * Reads the panel through getBrowsePanel, so a subclass override of that getter applies here,
   * while the other delegates use the field directly.
   */
  public RepositoryControlledResource getNamedResource()
  {
    return getBrowsePanel().getNamedResource();
  }

  public void selectFocusComponent()
  {
    // Give the focus to the browse panel.
    browsePanel.requestFocus();
  }

  /**
   * Switches the panel to the object's folder first and then selects the object in it; fileObject
   * must not be null, because getFolder is called on it.
   */
  public void setCurrentFileObject(RepositoryFileObject fileObject)
    throws RepositoryServerException
  {
    browsePanel.setCurrentFolder(fileObject.getFolder());
    browsePanel.setSelectedResource(fileObject);
  }

  public abstract void setCurrentVersion(RepositoryFileVersion fileVersion)
    throws RepositoryServerException;

  public void setCurrentFolder(RepositoryFolder folder)
    throws RepositoryServerException
  {
    browsePanel.setCurrentFolder(folder);
  }

  public RepositoryFolder getCurrentFolder()
  {
    return browsePanel.getCurrentFolder();
  }

  public void setFileType(RepositoryFileType fileType)
  {
    browsePanel.setFileType(fileType);
  }

  public RepositoryFileType getFileType()
  {
    return browsePanel.getFileType();
  }

  public void setResourceName(String name)
  {
    browsePanel.setObjectName(name);
  }

  public String getResourceName()
  {
    return browsePanel.getObjectName();
  }

  public void setOriginalResourceName(String originalName)
  {
    browsePanel.setOriginalObjectName(originalName);
  }

  public String getOriginalResourceName()
  {
    return browsePanel.getOriginalObjectName();
  }

  public Repository getRepository()
  {
    return repository;
  }

  public URI getCurrentURI()
  {
    return browsePanel.getCurrentURI();
  }

  /**
   * Add a panel to the content pane.
   * @param panel The panel.
   * @param fAdd true=add, false=do nothing
   */
  private void setPanel(JComponent panel, boolean fAdd)
  {
    // With fAdd false nothing happens, not even a pack; with fAdd true and a null panel the dialog
    // is still packed.
    if (fAdd)
    {
      // Add the panel.
      if (panel != null)
      {
        getContentPane().add(panel, BorderLayout.CENTER);
      }

      // Initiate a re-layout.
      pack();
    }
  }

  /**
   * Add a panel to the content pane.
   * @param panel The panel to add.
   */
  public void setPanel(JComponent panel) {
    setPanel(panel, true);
  }

  /**
   * Remove a panel from the content pane.
   * @param panel The panel to remove.
   */
  public void removePanel(JComponent panel) {
    // A null panel is skipped, but pack still runs, so calling this always re-lays out the dialog.
    if (panel != null) {
      getContentPane().remove(panel);
    }

    // Initiate a re-layout.
    pack();
  }

  /**
   * True only when the panel's type is an SPSSRepositoryFileType other than SPSS_SGT and SPSS_XML;
   * a null type fails instanceof and gives false, and SPSS_XML also gives false.
   */
  public boolean isPasteForStoreRetrieve()
  {
    final RepositoryFileType fileType = browsePanel.getFileType();

    return fileType instanceof SPSSRepositoryFileType &&
          fileType != SPSSRepositoryFileType.SPSS_SGT &&
          fileType != SPSSRepositoryFileType.SPSS_XML;
  }
}
