/*
 * Password entry panel that uses the GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL lock. Unlike the
 * admin, general and hardcoded panels, it has no NoControlButtonVisibilityChange annotation.
 */
package com.ur.polyscope.security.impl.useraccess;

import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.PasswordChangedWatcher;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.swing.ViewContext;
import com.ur.swing.extensible.ExtensionPoint;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
@ExtensionPoint("EnterPassword")
public class EnterGeneralWhenEnteringPasswordPanel extends EnterPasswordPanel {
    @Inject
    public EnterGeneralWhenEnteringPasswordPanel(PasswordManager passwordManager, ViewContext viewContext, PasswordChangedWatcher passwordChangedWatcher) {
        super(passwordManager, viewContext, new EnterPasswordPanelOptions(viewContext.getTextResource(TextResource.class).enterPassword()), passwordChangedWatcher);
    }
    @Override
    public void enter(Object ignored) {
        // The caller's argument is ignored. This lock is the verification lock that
        // OperationalModePasswordPanel configures.
        super.enter(PasswordManager.Lock.GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL);
    }
}
