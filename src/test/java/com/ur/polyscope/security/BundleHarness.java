package com.ur.polyscope.security;

import com.google.inject.Injector;
import com.ur.host.HostRuntime;
import com.ur.host.HostServicesBinder;
import com.ur.host.SetupWindow;
import com.ur.swing.platform.ActionPanelDefinition;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/** Starts the bundle the way the host launcher does (without showing the window), with its own home folder. */
public final class BundleHarness {

    public final Path home;
    public final SetupWindow window;
    public final Injector injector;

    private BundleHarness(Path home, SetupWindow window, Injector injector) {
        this.home = home;
        this.window = window;
        this.injector = injector;
    }

    /** A new home folder and the uradmin stand-in's default state. */
    public static BundleHarness start() throws Exception {
        var stateDir = Path.of(System.getenv("URADMIN_STATE_DIR"));
        Files.deleteIfExists(stateDir.resolve("state.json"));
        Files.deleteIfExists(stateDir.resolve("root-password"));
        return restart(Files.createTempDirectory("home"));
    }

    /** Starts again on the given home folder, as after a restart of the robot. */
    public static BundleHarness restart(Path home) throws Exception {
        System.setProperty("user.home", home.toString());
        UIManager.put("CardPanel.background", Color.WHITE);
        // MouseEvent's class initialisation takes the toolkit lock: done here, before any window is
        // shown, it cannot deadlock with the toolkit thread when a test makes a click event.
        Class.forName(MouseEvent.class.getName());
        var window = new SetupWindow();
        var injector = HostRuntime.start(new HostServicesBinder(window));
        window.takeContributions(injector);
        return new BundleHarness(home, window, injector);
    }

    public <T> T get(Class<T> type) {
        return injector.getInstance(type);
    }

    public <T> Set<T> extensionPoint(Class<T> point) {
        return HostRuntime.extensionPoint(injector, point);
    }

    public ActionPanelDefinition action(String actionName) {
        return window.getActions().stream()
                .filter(action -> action.getActionName().equals(actionName))
                .findFirst().orElseThrow();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Component> T find(Container root, String name) {
        return (T) all(root, component -> name.equals(component.getName())).stream().findFirst()
                .orElseThrow(() -> new AssertionError("no component named " + name));
    }

    public static List<Component> all(Container root, Predicate<Component> filter) {
        var found = new ArrayList<Component>();
        for (Component child : root.getComponents()) {
            if (filter.test(child)) {
                found.add(child);
            }
            if (child instanceof Container container) {
                found.addAll(all(container, filter));
            }
        }
        return found;
    }

    public static void onEdt(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }

    /** Does the action on the event thread without waiting, for actions that open a modal dialog. */
    public static void later(Runnable action) {
        SwingUtilities.invokeLater(action);
    }

    /** Waits for a shown dialog (a JOptionPane, such as an error dialog or a text picker). */
    public static JDialog awaitDialog() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog dialog && dialog.isVisible()) {
                    return dialog;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog shown");
    }

    /** All the texts of a dialog's labels and message. */
    public static String texts(JDialog dialog) {
        var texts = new StringBuilder();
        all(dialog, component -> component instanceof JLabel).forEach(label -> texts.append(((JLabel) label).getText()).append('\n'));
        all(dialog, component -> component instanceof JOptionPane)
                .forEach(pane -> texts.append(((JOptionPane) pane).getMessage()).append('\n'));
        return texts.toString();
    }

    /** Types the text into the shown dialog's field and presses its first button (OK). */
    public static void answer(JDialog dialog, String text) throws Exception {
        onEdt(() -> {
            all(dialog, component -> component instanceof JTextField).forEach(field -> ((JTextField) field).setText(text));
            ((AbstractButton) all(dialog, component -> component instanceof AbstractButton).get(0)).doClick();
        });
    }

    /** Closes the shown dialog with its first button (OK). */
    public static String close(JDialog dialog) throws Exception {
        var texts = texts(dialog);
        onEdt(() -> ((AbstractButton) all(dialog, component -> component instanceof AbstractButton).get(0)).doClick());
        return texts;
    }
}
