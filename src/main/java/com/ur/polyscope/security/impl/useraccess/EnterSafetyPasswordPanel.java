/*
 * Password entry panel that prompts with the safety password text and always unlocks with the
 * SAFETY lock.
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
public class EnterSafetyPasswordPanel extends EnterPasswordPanel {
    @Inject
    public EnterSafetyPasswordPanel(PasswordManager passwordManager, ViewContext viewContext, PasswordChangedWatcher passwordChangedWatcher) {
        // Like EnterGeneralWhenEnteringPasswordPanel, this panel has no
        // NoControlButtonVisibilityChange annotation, unlike the admin, general and hardcoded
        // panels.
        super(passwordManager, viewContext, new EnterPasswordPanelOptions(viewContext.getTextResource(TextResource.class).enterSafetyPassword()), passwordChangedWatcher);
    }
    @Override
    public void enter(Object ignored) {
        // The caller's argument is ignored in favour of the SAFETY lock.
        super.enter(PasswordManager.Lock.SAFETY);
    }

}
