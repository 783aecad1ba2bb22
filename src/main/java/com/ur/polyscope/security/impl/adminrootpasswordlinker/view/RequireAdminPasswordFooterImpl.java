/*
 * Footer panel with a password field and Unlock and Lock buttons that drive the shared AdminLock.
 * Unlock first refuses if a password change is still required, then verifies the text against the
 * ADMIN lock and either unlocks or locks and shows an error. A listener on AdminLock switches the
 * controls between the locked and unlocked layouts. getFooterPanel looks up which class asked for
 * the panel from the stack trace and registers setVisible with PermissionsService under that
 * class's simple name, so permission changes can show or hide the controls.
 */
package com.ur.polyscope.security.impl.adminrootpasswordlinker.view;

import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.adminrootpasswordlinker.domain.AdminLock;
import com.ur.polyscope.security.adminrootpasswordlinker.domain.AdminLockListener;
import com.ur.polyscope.security.adminrootpasswordlinker.view.RequireAdminPasswordFooter;
import com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.PasswordChangedWatcher;
import com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.PermissionsService;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.swing.DisplayMessageFactory;
import com.ur.swing.DocumentUpdateListener;
import com.ur.swing.text.TextFieldUtils;
import com.ur.swing.text.TextHolder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class RequireAdminPasswordFooterImpl extends JPanel implements RequireAdminPasswordFooter {

    /**
     * Fixed component names applied with setName, so the controls can be found by name.
     */
    private static final String PASSWORD_FIELD_NAME = "AdminPasswordFooter.passwordField";
    private static final String UNLOCK_BUTTON_NAME = "AdminPasswordFooter.unlockButton";
    private static final String LOCK_BUTTON_NAME = "AdminPasswordFooter.lockButton";

    /**
     * Buttons get this as both minimum and maximum size; the password field uses
     * INPUT_FIELD_DIMENSIONS as its preferred size.
     */
    private static final Dimension BUTTON_DIMENSIONS = new Dimension(95, 26);
    private static final Dimension INPUT_FIELD_DIMENSIONS = new Dimension(165, 26);

    /**
     * Stack frames whose class name contains any of these substrings are skipped when finding the
     * caller; matching uses contains, so any class name holding one of them is skipped too.
     */
    private final List<String> classMatch = Arrays.asList("Thread", "RequireAdminPasswordFooterImpl", "AbstractSystemPanel");

    private final TextResource textResource;
    private final AdminLock adminLock;
    private final PermissionsService permissionsService;
    private final PasswordManager passwordManager;
    private final PasswordChangedWatcher passwordChangedWatcher;

    private JButton lockButton;
    private JButton unlockButton;
    private JPasswordField passwordField;
    private JLabel label;

    @Inject
    public RequireAdminPasswordFooterImpl(TextResource textResource,
                                          AdminLock adminLock,
                                          PermissionsService permissionsService,
                                          PasswordManager passwordManager,
                                          PasswordChangedWatcher passwordChangedWatcher) {
        this.textResource = textResource;
        this.adminLock = adminLock;
        this.permissionsService = permissionsService;
        this.passwordManager = passwordManager;
        this.passwordChangedWatcher = passwordChangedWatcher;
        // Builds all child components inside the constructor, so the fields read by setVisible and
        // resetPasswordField are never null afterwards.
        initComponents();
    }

    @Override
    public void resetPasswordField() {
        passwordField.setBackground(Color.white);
        // Clears any error message registered on the field by DisplayMessageFactory.error.
        DisplayMessageFactory.removeRegistration(passwordField);
    }

    @Override
    public JPanel getFooterPanel() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // For example, a call from com.ur.x.SystemPagesPermissionsView yields
        // "SystemPagesPermissionsView". If every frame is skipped, "" comes back, lastIndexOf
        // gives -1, and substring(0) leaves "".
        String fullNameForCallingClass = returnCallerToGetFooterPanel(stackTrace);
        String callingClass = fullNameForCallingClass.substring(fullNameForCallingClass.lastIndexOf('.') + 1);

        // Each call adds a registration, so later permission changes for that caller toggle this
        // footer's controls.
        permissionsService.addOnChange(callingClass, this::setVisible);

        return this;
    }

    private String returnCallerToGetFooterPanel(StackTraceElement[] stackTrace) {
        // Walks from the top of the stack; the Thread.getStackTrace frame and this class's own
        // frames are skipped, and the first other class is taken as the caller.
        for (StackTraceElement stackTraceElement : stackTrace) {
            String className = stackTraceElement.getClassName();
            if (!classMatch.stream().anyMatch(className::contains)) {
                return className;
            }
        }
        return "";
    }

    @Override
    public void setVisible(boolean aFlag) {
        lockButton.setVisible(aFlag);
        unlockButton.setVisible(aFlag);
        passwordField.setVisible(aFlag);
        label.setVisible(aFlag);
    }

    private void initComponents() {
        // A 5-pixel top border in the card background colour separates the footer from the content
        // above it.
        setBorder(BorderFactory.createMatteBorder(5, 0, 0, 0, UIManager.getColor("CardPanel.background")));

        label = new JLabel(textResource.adminPassword());

        // The unlock button must exist first, because the password field binds its Enter key and
        // text picker to it.
        createUnlockButton();
        createPasswordField(unlockButton);
        createLockButton();

        add(label);
        add(passwordField);
        add(unlockButton);
        add(lockButton);
        add(createSpacerLabel(label));
        // Keeps the controls in step with lock state changes made anywhere through AdminLock.
        adminLock.addListener(new AdminLockListener() {
            @Override
            public void doUnlock() {
                setUnlocked();
            }

            @Override
            public void doLock() {
                setLocked();
            }
        });
    }

    /**
     * Creates a spacer label whose text is shortened when the password label text is long.
     *
     * @param passwordLabel - current password label
     * @return spacer label
     */
    private JLabel createSpacerLabel(JLabel passwordLabel) {
        // The spacer starts at nine spaces. Worked values: a 20-character label gives
        // spaceCountToRemove 5, leaving 4 spaces. Labels of 24 characters or more leave an empty
        // spacer. Labels of 15 or fewer keep all nine.
        JLabel spacerLabel = new JLabel("         ");
        final int maxSpacingSize = 9;
        final int maxWordSizeAtMaxSpacingSize = 15;
        int spaceCountToRemove = passwordLabel.getText().length() - maxWordSizeAtMaxSpacingSize;

        if (spaceCountToRemove > 0) {
            // Clamping at zero keeps the substring end from going negative, which would throw.
            int spacerTextLength = (spaceCountToRemove > maxSpacingSize) ? 0 : maxSpacingSize - spaceCountToRemove;
            spacerLabel.setText(spacerLabel.getText().substring(0, spacerTextLength));
        }

        return spacerLabel;
    }

    private void createPasswordField(JButton unlockButton) {
        passwordField = new JPasswordField();
        passwordField.setName(PASSWORD_FIELD_NAME);
        passwordField.setPreferredSize(INPUT_FIELD_DIMENSIONS);
        passwordField.setFocusable(false);
        TextFieldUtils.bindEnterEventToButton(passwordField, unlockButton);
        // The picker always starts from an empty text. A picked value is written into the field on
        // the event thread and then submitted at once by clicking Unlock.
        TextFieldUtils.bindTextPicker(passwordField, new TextHolder() {

            @Override
            public String getText() {
                return "";
            }

            @Override
            public void setText(String text) {
                SwingUtilities.invokeLater(() -> {
                    passwordField.setText(text);
                    unlockButton.doClick();
                });
            }
        });

        passwordField.getDocument().addDocumentListener(new DocumentUpdateListener() {
            @Override
            public void update() {
                // Only non-empty contents clear the error, so the field being emptied by setLocked
                // leaves an error shown by unlockPanel in place until the user types again.
                if (!new String(passwordField.getPassword()).isEmpty()) {
                    resetPasswordField();
                }
            }
        });
    }

    private void createUnlockButton() {
        unlockButton = new JButton();
        unlockButton.setFocusable(false);
        unlockButton.setText(textResource.unlock());
        unlockButton.setMaximumSize(BUTTON_DIMENSIONS);
        unlockButton.setMinimumSize(BUTTON_DIMENSIONS);
        unlockButton.setName(UNLOCK_BUTTON_NAME);
        unlockButton.addActionListener(getUnlockButtonAction());
    }

    private ActionListener getUnlockButtonAction() {
        return (e) -> {
            // When a password change is still required, only the error is shown and no password
            // check takes place.
            if (showErrorIfPasswordNotChanged()) {
                return;
            }
            unlockPanel();
        };
    }

    private boolean showErrorIfPasswordNotChanged() {
        if (passwordChangedWatcher.requiresPasswordChange()) {
            DisplayMessageFactory.error(passwordField, textResource.adminPasswordNotChanged());
            return true;
        }
        return false;
    }

    private void unlockPanel() {
        // The field text is checked against the ADMIN lock; success unlocks, and any other result
        // explicitly locks before the error is shown.
        if (passwordManager.verifyPassword(PasswordManager.Lock.ADMIN, new String(passwordField.getPassword()))) {
            adminLock.unlock();
        } else {
            adminLock.lock();
            DisplayMessageFactory.error(passwordField, textResource.adminPasswordIncorrect());
        }
    }

    private void createLockButton() {
        lockButton = new JButton();
        lockButton.setFocusable(false);
        lockButton.setText(textResource.lock());
        lockButton.setMaximumSize(BUTTON_DIMENSIONS);
        lockButton.setMinimumSize(BUTTON_DIMENSIONS);
        // Starts disabled, matching the locked state the controls are built in.
        lockButton.setEnabled(false);
        lockButton.setName(LOCK_BUTTON_NAME);
        lockButton.addActionListener((e) -> adminLock.lock());
    }

    private void setLocked() {
        // The exact mirror of setUnlocked. Both clear the field, so a verified password never
        // stays in it.
        label.setEnabled(true);
        passwordField.setEnabled(true);
        passwordField.setText("");
        unlockButton.setEnabled(true);
        lockButton.setEnabled(false);
    }

    private void setUnlocked() {
        label.setEnabled(false);
        passwordField.setEnabled(false);
        passwordField.setText("");
        unlockButton.setEnabled(false);
        lockButton.setEnabled(true);
    }
}
