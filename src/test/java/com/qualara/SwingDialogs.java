package com.qualara;

import static org.junit.Assert.assertNotNull;

import com.qualara.configbrowsers.utils.ConfigBrowserUtils;
import com.qualara.pes.PESBrowser;
import com.qualara.pes.ResultObjectInfo;
import com.qualara.pes.ui.dialog.CredentialDialog;
import com.qualara.pes.ui.dialog.ServerConnectionDialog;
import com.qualara.repository.client.application.Repository;
import com.qualara.repository.standin.RepositoryServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.rules.ExternalResource;

/**
 * Drives modal dialogs from a test: opens them on the event thread, finds them and their parts,
 * and reads the messages they show.
 */
public final class SwingDialogs {

    private SwingDialogs() {
    }

    /**
     * An empty repository stand-in for a test class (a class rule). The configuration browsers
     * keep their repository for the whole run, so every stand-in after the first takes the port of
     * the first.
     */
    public static class StandIn extends ExternalResource {
        private RepositoryServer server;

        @Override
        protected void before() throws IOException {
            server = new RepositoryServer(Integer.getInteger(ConfigBrowserUtils.PORT_PROPERTY, 0));
            System.setProperty(ConfigBrowserUtils.PORT_PROPERTY, Integer.toString(server.getPort()));
        }

        @Override
        protected void after() {
            try {
                server.close();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        public int getPort() {
            return server.getPort();
        }
    }

    /**
     * Connects through the repository dialogs as the user (password "secret") unless a connection
     * was made before, and returns the repository.
     */
    public static Repository connect(int port, String user) throws Exception {
        if (!PESBrowser.isLoginNeeded()) {
            return PESBrowser.getRepository();
        }
        AtomicReference<ResultObjectInfo> connected = open(() -> PESBrowser.connectSPSSToRepository(false));
        ServerConnectionDialog server = waitFor(ServerConnectionDialog.class);
        type(labelled(server, "Server:"), "localhost");
        type(labelled(server, "Port:"), Integer.toString(port));
        SwingUtilities.invokeAndWait(() -> server.getButtonPanel().getOkButton().doClick());
        CredentialDialog credentials = waitFor(CredentialDialog.class);
        type(labelled(credentials, "User name:"), user);
        type(labelled(credentials, "Password:"), "secret");
        SwingUtilities.invokeAndWait(() -> credentials.getButtonPanel().getOkButton().doClick());
        return waitClosed(connected).getRepository();
    }

    /** Sets the field's text, then releases a key in it as typing does. */
    public static void type(Component field, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            ((JTextComponent) field).setText(text);
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED));
        });
    }

    /** Opens a modal dialog on the event thread; the reference is set once it is closed. */
    public static <T> AtomicReference<T> open(Callable<T> dialog) {
        AtomicReference<T> closed = new AtomicReference<T>();
        SwingUtilities.invokeLater(() -> {
            try {
                closed.set(dialog.call());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return closed;
    }

    /** Runs the call on the event thread and returns its result. */
    public static <T> T onEdt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<T>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return result.get();
    }

    public static void click(AbstractButton b) throws Exception {
        SwingUtilities.invokeAndWait(() -> b.doClick());
    }

    /** Clicks a button that opens a modal dialog, and returns that dialog once shown. */
    public static <T extends Window> T clickFor(AbstractButton b, Class<T> dialog) throws Exception {
        SwingUtilities.invokeLater(() -> b.doClick());
        return waitFor(dialog);
    }

    /** Waits until the condition holds on the event thread. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (onEdt(condition)) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("condition not met");
    }

    public static <T extends Window> T waitFor(Class<T> type) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    public static <T> T waitClosed(AtomicReference<T> closed) throws Exception {
        for (int i = 0; i < 200 && closed.get() == null; i++) {
            Thread.sleep(25);
        }
        assertNotNull("dialog still open", closed.get());
        return closed.get();
    }

    /** All components of the given type inside a container, in layout order. */
    public static <T extends Component> List<T> all(Container c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(all((Container) child, type));
            }
        }
        return found;
    }

    /** The component that the label with this text is for. */
    public static Component labelled(Container c, String text) {
        for (JLabel label : all(c, JLabel.class)) {
            if (text.equals(label.getText())) {
                return label.getLabelFor();
            }
        }
        throw new AssertionError("no label " + text);
    }

    /** Selects the combo box item that shows this text. */
    public static void select(JComboBox combo, String shown) {
        for (int i = 0; i < combo.getItemCount(); i++) {
            if (shown.equals(combo.getItemAt(i).toString())) {
                combo.setSelectedIndex(i);
            }
        }
    }

    public static AbstractButton button(Container c, String text) {
        for (AbstractButton b : all(c, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Clicks the button and returns the message that it shows over the window, closing it. */
    public static String clickForMessage(Window owner, AbstractButton button) throws Exception {
        SwingUtilities.invokeLater(() -> button.doClick());
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                List<JOptionPane> panes = w.isShowing() && w.getOwner() == owner
                        ? all((Container) w, JOptionPane.class) : new ArrayList<JOptionPane>();
                if (!panes.isEmpty()) {
                    String message = (String) panes.get(0).getMessage();
                    SwingUtilities.invokeAndWait(() -> w.dispose());
                    return message;
                }
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no message shown");
    }
}
