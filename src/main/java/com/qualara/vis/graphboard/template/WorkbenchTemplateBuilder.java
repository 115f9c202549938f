/*
 * Wraps a TemplateBuilder, made from the Graphboard's template directory, credentials and locale,
 * in a modal dialog with basic, detailed and title tabs and an OK/cancel/location panel.
 * showSource resets the builder and builds the dialog on first use. It then points the builder at
 * a local or repository template factory, loads the data and shows the dialog. As a
 * repository-path listener it refreshes the path label, and while the dialog is visible it also
 * refreshes the factory. OK is enabled only while the template model can make a specification.
 * Pressing it pushes the specification's XML into the Graphboard model and copies changed variable
 * types onto the Graphboard's available variables.
 */
package com.qualara.vis.graphboard.template;

import com.qualara.pes.PESBrowser;
import com.qualara.pes.help.HelpUtil;
import com.qualara.pes.ui.dialog.RepositoryPathInfo;
import com.qualara.pes.ui.dialog.RepositoryPathInfoListener;
import com.qualara.pes.util.VizUtils;
import com.qualara.uitools.dialogs.ResizeConstrainer;
import com.qualara.vis.Source;
import com.qualara.vis.exception.CredentialException;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.graphboard.GraphboardInternationalization;
import com.qualara.vis.graphboard.template.templateExtractor.TemplateExtractorPreferences;
import com.qualara.vis.graphboard.vismodel.NviznModelException;
import com.qualara.vis.graphboard.zone.model.ZoneVariable;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.data.DatabaseSourceSpecification;
import com.qualara.vis.specification.data.DelimitedFileSourceSpecification;
import com.qualara.vis.specification.data.ReportSourceSpecification;
import com.qualara.vis.specification.data.ReshapeSourceSpecification;
import com.qualara.vis.specification.data.SavFileSourceSpecification;
import com.qualara.vis.template.TemplateFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Build a template specification in the context of the Graphboard. 
 */
public class WorkbenchTemplateBuilder
implements RepositoryPathInfoListener
{
  
  private final Graphboard  graphboard;
  /**
   * Shared path info taken from the Graphboard; this object registers as its listener in the
   * constructor.
   */
  private RepositoryPathInfo rpi;
  /**
   * Created by makeDialog on the first showSource and then reused for every later showing.
   */
  private JDialog dialog;
  private JTabbedPane tabbedPane1;
  private TemplateBuilder builder;
  private ManagementPanel okAndManagementButtonPanel;
  private Action okAction;
  private Action cancelAction;
  private JComponent basicPane;
  private TemplateModel templateModel;
  private static final String HELP_ID = "graphboard_creating_templatechooser";
  /**
   * Created on the first pack through getSizeConstraints with a zero minimum, then raised to the
   * packed size.
   */
  private ResizeConstrainer resizeConstrainer = null;
  
  /**
   * Store the Graphboard for future reference 
   * 
   * @param graphboard Current Graphboard.
   */
  public WorkbenchTemplateBuilder(Graphboard graphboard)
  throws  VisualizationException
  {
    this.graphboard = graphboard;
    builder = new TemplateBuilder(graphboard.getTemplateDirectory(),
        graphboard.getCredentials(),
        graphboard.getCredentialHelper(),
        graphboard.getLocale());
    rpi = this.graphboard.getRepositoryPathInfo();
    // Registering here means repositoryInfoChanged can fire before any dialog exists, hence its
    // null check.
    rpi.addListener(this);
    graphboard.setTemplateBuilder(builder);
    // Must be set before makeDialog, because makeManagementPanel attaches the OK-state listener to
    // this model.
    templateModel=builder.getTemplateModel();
  }
  
  private void makeDialog(Frame parent)
  {
      dialog = new JDialog(parent, true)
      {
          // Detaches the constrainer around super.pack() and reattaches it afterwards. The new
          // constraints take the larger of each dimension from the old constraints and the packed
          // size; e.g. constraints 400x300 and a packed size of 350x500 give 400x500. On the first
          // pack the constrainer is still null, Swing ignores removing a null listener, and
          // getSizeConstraints then creates it.
          public void pack()
          {
              removeComponentListener(resizeConstrainer);
              super.pack();
              
              Dimension sizeConstraints = getSizeConstraints();
              Dimension size = getSize();
              size.width = (size.width > sizeConstraints.width) ? size.width : sizeConstraints.width;
              size.height = (size.height > sizeConstraints.height) ? size.height : sizeConstraints.height;
              setSizeConstraints(size);
              addComponentListener(resizeConstrainer);
          }
      };
      dialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
      tabbedPane1 = new JTabbedPane(JTabbedPane.BOTTOM);
      String basicTitle=TemplateInternationalization.getLocalizedString("basic");
      String detailedTitle=TemplateInternationalization.getLocalizedString("detailed");
      String detailedTitle2=TemplateInternationalization.getLocalizedString("titlePane");
      // Kept so handleDialogFields can bring the basic tab to the front on every showing.
      basicPane=builder.getTemplateComponent();
      tabbedPane1.addTab(basicTitle, basicPane);
      tabbedPane1.addTab(detailedTitle, builder.getDetailTemplateComponent());
      tabbedPane1.addTab(detailedTitle2, builder.getTitleComponent());
      
      JPanel borderWrapperPanel = new JPanel();
      borderWrapperPanel.setLayout(new BorderLayout());
      borderWrapperPanel.add(tabbedPane1, BorderLayout.CENTER);
      
      JPanel okMgrContainer = new JPanel();
      okMgrContainer.setLayout(new BoxLayout(okMgrContainer, BoxLayout.Y_AXIS));            
      // Must run before the escape and default-button setup below, since it creates cancelAction
      // and the OK button they use.
      okAndManagementButtonPanel = makeManagementPanel();
      okMgrContainer.add(okAndManagementButtonPanel);
      borderWrapperPanel.add(okMgrContainer, BorderLayout.SOUTH); 
            
      dialog.setContentPane(borderWrapperPanel);
      dialog.pack();

    VizUtils.registerEscapeStroke(dialog, (AbstractAction)cancelAction);
    dialog.getRootPane().setDefaultButton(okAndManagementButtonPanel.getOKButton());


    HelpUtil.addHelpKeyStroke(dialog.getRootPane(),
         new AbstractAction()
         {
            public void actionPerformed(ActionEvent a) {
               graphboard.getHelpHander().handleHelp(HELP_ID);
            }
        });
  }
  
  private ManagementPanel makeManagementPanel()
  {
    Locale locale = (graphboard == null) ? 
                      Locale.getDefault() :
                      graphboard.getLocale();
    
    JButton setTemplatesButton = new JButton(GraphboardInternationalization.getLocalizedMessage("location", 
        new Object[]{"..."}));    
    
    okAction = new SetVisualizationAction();
    setTemplatesButton.addActionListener(graphboard.getSwingActions().RETRIEVE_TEMPLATE);
    // The listener registers itself with the model in its constructor, so no reference is kept;
    // from then on it switches okAction on and off.
    new StateListener(okAction,templateModel);
    cancelAction=new CloseTemplateDialogAction();
    
    return new ManagementPanel(graphboard.getSwingActions(),okAction,
                                                                     cancelAction,setTemplatesButton,graphboard);
  }
  
  /**
   * Show the dialog, really.
   * 
   * @param dataSpec The starting specification.
   */
  public void showSource(DataSpecification dataSpec)
  {
    try  {
        Frame parent = JOptionPane.getFrameForComponent(graphboard);
        // Resets the builder before every showing, including the first, ahead of loading the new
        // source.
        builder.reset(true);
        if (null==dialog){
            makeDialog(parent); 
         }           
        updateUserTemplateFactory();
        builder.showSource(dataSpec);
        // Null for specification types getName does not recognise, which gives a title without a
        // suffix.
        String name=getName(dataSpec);
        handleDialogFields(parent,name);
    } catch (CredentialException cx) {
      //User cancelled authentication. Do nothing.
    } catch (Exception x)  {
      graphboard.getErrorHandler().handleThrowable(x);
    }
  }
  
  public void showSource(Source source)
  {
    try  {
      Frame parent = JOptionPane.getFrameForComponent(graphboard);
      builder.reset(true);
      if (null==dialog){
          makeDialog(parent); 
       }           
      updateUserTemplateFactory();
      builder.showSource(source);
      // Uses a fixed title suffix. Unlike the DataSpecification overload, a CredentialException
      // here also goes to the error handler.
      handleDialogFields(parent,"Default Data");
      
    } catch (Exception x)  {
      graphboard.getErrorHandler().handleThrowable(x);
    }
  }
  /**
   * Blocks until the dialog is hidden, because the dialog is modal and setVisible(true) is the
   * last step.
   */
  private void handleDialogFields(Frame parent,String name) throws VisualizationException, NviznModelException{
    if(name==null){
        dialog.setTitle(TemplateInternationalization.getLocalizedString("templateChooser"));
    }else{
        dialog.setTitle(TemplateInternationalization.getLocalizedMessage("templateChooser",new Object[] {":",name}));
    }

    
    tabbedPane1.setSelectedComponent(basicPane);
    
    setPathLabel();
    
    // Packs again because loading a source can change the preferred size; the pack override only
    // ever grows the size constraints.
    dialog.pack();           

    dialog.setLocationRelativeTo(parent);
    dialog.setVisible(true);
  }
  
  
  /**
   * Updates the label even while hidden so it is current on the next showing. The factory is
   * reloaded only while visible, because showSource reloads it anyway.
   */
  public void repositoryInfoChanged()
  {   
    if (dialog == null) return;
    setPathLabel();
    
    if (!dialog.isVisible()) return;
    
    updateUserTemplateFactory();
  }
  
  
  /**
   * Chooses a local-directory or repository factory from the path info. Any failure is reported to
   * the error handler instead of thrown, so showSource carries on loading the source.
   */
  private void updateUserTemplateFactory()
  {
    try  {
      TemplateFactory factory;
      if (isLocalStore())  {
        factory = TemplateFactory.getLocalDirectoryInstance(graphboard.getTemplateDirectory());
      }  else  {
        // Always get the user selected file name.
        String remoteTemplatesFolder = rpi.getRemoteFolder().getFullPathName();
        String templateFile =rpi.getSelectedFileName();
        factory = TemplateFactory.getRepositoryInstance(PESBrowser.getRepository(), remoteTemplatesFolder, rpi.getSpecifiedLabel(),templateFile);
      }
      builder.setUserFactory(factory);
      //if the user has selected a particular template that should also be selected from the components
      if(null != factory.getSelectedTemplateName()){
          builder.setSelectedTemplate(factory.getSelectedTemplateName());
          tabbedPane1.setSelectedComponent(builder.getDetailTemplateComponent());
          rpi.setSelectedFileName(null);
      }
    } catch (Exception x)  {
      graphboard.getErrorHandler().handleThrowable(x);
    } 
  }
  
    /**
     * Reshape specifications recurse into their base; e.g. a reshape over a delimited file
     * /data/sales.csv gives sales.csv. File sources give only the last path element, databases
     * give the URL, reports give the data set name, and other types give null.
     */
    private String getName(DataSpecification dataSpec){
        if(dataSpec instanceof DatabaseSourceSpecification){
            return ((DatabaseSourceSpecification)dataSpec).getUrl();
        }else if(dataSpec instanceof DelimitedFileSourceSpecification){
            return (new File(((DelimitedFileSourceSpecification)dataSpec).getFilePath())).getName();
        }else if(dataSpec instanceof ReportSourceSpecification){
            return ((ReportSourceSpecification)dataSpec).getDataSetName();
        }else if(dataSpec instanceof ReshapeSourceSpecification){
            return getName(((ReshapeSourceSpecification)dataSpec).getBase());
        }else if (dataSpec instanceof SavFileSourceSpecification){
            return (new File(((SavFileSourceSpecification)dataSpec).getFilePath())).getName();
        }
        else{
            return null;
        }
    }
  
  /** Set the current templates text */
  private void setPathLabel()  {
    if(isLocalStore())
    {
      okAndManagementButtonPanel.setPathLabelText(GraphboardInternationalization.getLocalizedMessage("localRepository"));
    }
    else
    {
      okAndManagementButtonPanel.setPathLabelText(rpi.getSelectFolderPath());
    }
  }
  
  /**
   * @return true if the contained template store is local, false if it is a reponsitory.
   */
  private boolean isLocalStore()
  {
    return rpi.isLocal();
  }
  
  /**
   * Creates the constrainer with a 0x0 minimum on first use, so the first pack takes the packed
   * size as its constraints.
   */
  private Dimension getSizeConstraints()
  {
      if (resizeConstrainer == null)
          resizeConstrainer = new ResizeConstrainer(dialog, new Dimension(0,0));
      return resizeConstrainer.getSizeConstraints(); 
  }
  
  private void setSizeConstraints(Dimension constraints)
  {
      if (resizeConstrainer == null)
          resizeConstrainer = new ResizeConstrainer(dialog,constraints);
      else
          resizeConstrainer.setSizeConstraints(constraints);
  }

  /**
   * Starts disabled; StateListener enables it once the template model can make a specification.
   */
  private class SetVisualizationAction extends AbstractAction {
      
      public SetVisualizationAction()
      {
        super(GraphboardInternationalization.getLocalizedMessage("ok"));
        setEnabled(false);
      }
      
      public void selectedTemplateChanged()
      {
        
      }
      
      public void actionPerformed(ActionEvent a)
      {
        try  {
          // Any exception from here on empties the Graphboard model's base and is reported with
          // the false flag.
          VisualizationSpecification spec = builder.getSpecification();
          graphboard.setEditEnabled(true);
          graphboard.getModel().setBase(spec.toXml(),Boolean.valueOf(true));
          TemplateExtractorPreferences.resetPreferences();
          // Hidden before the type copy below, so a failure in that loop still empties the base
          // after the dialog has closed.
          dialog.setVisible(false);
          // For each variable whose type changed in the template model, every available variable
          // with the same name takes that type. The available list is fetched again for each
          // changed variable.
          for(ZoneVariable var:templateModel.getTypeChangedVariables()){
              ZoneVariable [] va = graphboard.getAvailableVariables().getValues();
              if(va != null){
                 for(ZoneVariable v: va ){
                     if(v.getName().equals(var.getName())){
                         v.setVariableType(var.getVariableType());
                     }
                 }
              }
          }
        } catch (Exception x)  {
          graphboard.getModel().setEmptyBase();
          graphboard.getErrorHandler().handleThrowable(x,false);
        }
      } 
    }
  
  /**
   * Only hides the dialog; the builder keeps its state until the next showSource resets it.
   */
  private class  CloseTemplateDialogAction extends AbstractAction  {
      
      public CloseTemplateDialogAction()
      {
          super(GraphboardInternationalization.getLocalizedMessage("cancel"));
      }

      public void actionPerformed(ActionEvent a)
      {
          dialog.setVisible(false);
      }
  }
  
  /**
   * Re-evaluates the action on every event, whatever its type flags.
   */
  private class StateListener implements TemplateModelListener
  {
    Action action;
    TemplateModel model;
    
    StateListener(Action action, TemplateModel m)
    {
      this.action = action;
      this.model = m;
      model.addTemplateModelListener(this);
    }

    public void templateModelChanged(TemplateModelEvent event)
    {
      
      action.setEnabled(model.isAbleToMakeSpecification());
    }
  }
}
