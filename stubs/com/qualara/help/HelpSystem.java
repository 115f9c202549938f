package com.qualara.help;

import javax.swing.JOptionPane;

/**
 * Stand-in for the outside help program that the designer starts. It runs no help server:
 * start() only marks it started, and a topic is shown as its name in a message box.
 */
public class HelpSystem {
    private boolean started;

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    public void showTopic(String helpFile, String topic) {
        JOptionPane.showMessageDialog(JOptionPane.getRootFrame(),
                "No help is installed. Topic: " + (helpFile == null ? "" : helpFile + "#") + topic,
                "Help", JOptionPane.INFORMATION_MESSAGE);
    }
}
