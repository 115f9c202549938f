package com.qualara.vis.graphboard;

import com.qualara.help.HelpSystem;
import com.qualara.pes.help.Helper;

/**
 * The designer's help: one instance starts the help system and shows the topics asked for.
 */
public class DesignerHelper implements Helper {
    /**
     * Made on first use by getHelper, under the class lock, so callers on several threads share
     * one instance.
     */
    private static DesignerHelper helper;

    private final HelpSystem helpSystem = new HelpSystem();
    private String helpFile;
    private String startTopic;

    private DesignerHelper() {
    }

    public static synchronized DesignerHelper getHelper() {
        if (helper == null) {
            helper = new DesignerHelper();
        }
        return helper;
    }

    /**
     * Starts the help system, once.
     */
    public void startEclipseHelp() {
        // Called before every topic is shown, so help starts on first use.
        if (!helpSystem.isStarted()) {
            helpSystem.start();
        }
    }

    public void setHelpFile(String fileName, String topic) {
        helpFile = fileName;
        startTopic = topic;
    }

    /**
     * Shows the topic, or the help file's start topic when no topic is given.
     */
    public void handleHelp(String helpID) {
        startEclipseHelp();
        // Uses the file and start topic last given to setHelpFile. Both are null until then.
        helpSystem.showTopic(helpFile, helpID == null ? startTopic : helpID);
    }
}
