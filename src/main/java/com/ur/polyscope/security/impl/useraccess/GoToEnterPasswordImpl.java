package com.ur.polyscope.security.impl.useraccess;

import com.ur.polyscope.security.GoToEnterPassword;
import com.ur.polyscope.security.PasswordLoginListener;
import com.ur.polyscope.security.PasswordManager;
import com.ur.swing.CardPanel;
import com.ur.swing.platform.CardNavigator;

import java.util.EnumMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Shows the enter-password card of a lock and tells the waiting listener when the right password
 * was entered there.
 */
@Singleton
public class GoToEnterPasswordImpl implements GoToEnterPassword {

    private static final Map<PasswordManager.Lock, Class<? extends CardPanel>> PANELS = new EnumMap<>(PasswordManager.Lock.class);

    static {
        PANELS.put(PasswordManager.Lock.ADMIN, EnterAdminPasswordPanel.class);
        PANELS.put(PasswordManager.Lock.GENERAL, EnterGeneralPasswordPanel.class);
        PANELS.put(PasswordManager.Lock.GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL, EnterGeneralWhenEnteringPasswordPanel.class);
        PANELS.put(PasswordManager.Lock.HARDCODED, EnterHardcodedPasswordPanel.class);
        PANELS.put(PasswordManager.Lock.SAFETY, EnterSafetyPasswordPanel.class);
    }

    private final PasswordManager passwordManager;
    private final CardNavigator cardNavigator;
    private PasswordLoginListener listener;

    @Inject
    public GoToEnterPasswordImpl(PasswordManager passwordManager, CardNavigator cardNavigator) {
        this.passwordManager = passwordManager;
        this.cardNavigator = cardNavigator;
    }

    @Override
    public boolean requestPassword(PasswordManager.Lock forLock, PasswordLoginListener listener) {
        // With no password there is nothing to enter, so nothing is shown.
        if (!passwordManager.isPasswordDefined(forLock)) {
            return false;
        }

        this.listener = listener;
        cardNavigator.show(PANELS.get(forLock), forLock);
        return true;
    }

    /**
     * Called by the enter panel after the right password was entered. The host goes back before
     * the listener is told, so the listener may show another card.
     */
    void passwordAccepted(PasswordManager.Lock lock) {
        PasswordLoginListener acceptedListener = listener;
        listener = null;
        cardNavigator.back();
        if (acceptedListener != null) {
            acceptedListener.passwordAccepted(lock);
        }
    }

    /** Called by the enter panel when the user cancels; the listener is not told. */
    void cancelled() {
        listener = null;
        cardNavigator.back();
    }
}
