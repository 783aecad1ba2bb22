/*
 * Base for the security settings cards. The constructor builds the subclass's components and then
 * adds a shared admin-password footer at the bottom. It then registers the panel with the admin
 * lock, whose doLock and doUnlock calls enable or disable the components the subclass lists.
 * Entering the card refreshes it through update, leaving clears the footer's password field, and
 * subclasses report failures through handleError, which shows a dialog and logs.
 */
package com.ur.polyscope.security.impl.cybersecurity.ui;

import com.ur.polyscope.security.adminrootpasswordlinker.domain.AdminLock;
import com.ur.polyscope.security.adminrootpasswordlinker.domain.AdminLockListener;
import com.ur.polyscope.security.adminrootpasswordlinker.view.RequireAdminPasswordFooter;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.polyscope.settings.SettingsSectionName;
import com.ur.swing.CardPanel;
import com.ur.swing.ViewContext;
import com.ur.swing.dialog.ErrorDialogCreator;
import com.ur.swing.dialog.ErrorMessage;
import com.ur.swing.dialog.OkDialogListener;
import com.ur.swing.g5.CardBorder;
import com.ur.util.logging.Log;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

public abstract class AbstractSecurityPanel extends CardPanel implements AdminLockListener {

    /**
     * Log text shared by subclasses when reading the URAdmin state fails.
     */
    protected static final String URADMIN_READ_ERROR = "Error reading URAdmin state";
    protected static final Color BACKGROUND_COLOR = UIManager.getColor("CardPanel.background");

    private final RequireAdminPasswordFooter passwordFooter;
    private final ErrorDialogCreator errorDialogCreator;

    protected final TextResource textResource;
    protected final ViewContext viewContext;
    protected final AdminLock adminLock;

    protected AbstractSecurityPanel(
            RequireAdminPasswordFooter passwordFooter,
            ViewContext viewContext,
            AdminLock adminLock,
            ErrorDialogCreator errorDialogCreator) {
        this.passwordFooter = passwordFooter;
        this.viewContext = viewContext;
        this.textResource = viewContext.getTextResource(TextResource.class);
        this.adminLock = adminLock;
        this.errorDialogCreator = errorDialogCreator;

        putClientProperty("SettingsSectionName", SettingsSectionName.SECURITY);

        // This call runs during the base constructor, before the subclass's own constructor body
        // and field initializers, so initComponents cannot rely on fields the subclass sets
        // itself.
        initComponents();
        // Added after initComponents, so the footer goes into the south region after the subclass
        // content is in place.
        addPasswordFooter(passwordFooter);
        // The panel registers itself last, so any lock callback finds the components that
        // initComponents created.
        adminLock.addListener(this);
    }

    @Override
    public void enter(Object o) {
        super.enter(o);
        update();
    }

    @Override
    public Object exit() {
        // Clears the password field before leaving the card, so the entered password is not shown
        // when the card is entered again.
        cleanup();
        return super.exit();
    }

    @Override
    public void doUnlock() {
        // Enables exactly the components the subclass lists; components missing from
        // getLockableComponents keep their state when the lock changes.
        for (JComponent lockableComponent : getLockableComponents()) {
            lockableComponent.setEnabled(true);
        }
    }

    @Override
    public void doLock() {
        for (JComponent lockableComponent : getLockableComponents()) {
            lockableComponent.setEnabled(false);
        }
    }

    abstract void initComponents();

    abstract void update();

    abstract List<JComponent> getLockableComponents();

    void cleanup() {
        passwordFooter.resetPasswordField();
    }

    private void addPasswordFooter(RequireAdminPasswordFooter passwordFooter) {
        add(createCard(null, passwordFooter.getFooterPanel()), BorderLayout.SOUTH);
    }

    /**
     * A null title leaves the card without a border; the password footer uses this form.
     */
    protected JPanel createCard(String cardTitle, JComponent panel) {
        JPanel result = new JPanel(new BorderLayout());

        if (cardTitle != null) {
            result.setBorder(new CardBorder(cardTitle));
        }

        result.add(panel, BorderLayout.CENTER);

        return result;
    }

    /**
     * Shows the dialog first and then logs the throwable with a separate, usually more technical,
     * message.
     */
    protected void handleError(Throwable e, String dialogTitle, String dialogErrorMessage, String logErrorMessage) {
        showErrorDialog(dialogTitle, dialogErrorMessage);
        Log.error(logErrorMessage, e);
    }

    private void showErrorDialog(String title, String message) {
        errorDialogCreator.showErrorDialog(new ErrorMessage(title, message), new OkDialogListener());
    }
}
