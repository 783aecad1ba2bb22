/*
 * Password entry panel that prompts with the admin password text and always unlocks with the ADMIN
 * lock.
 */
package com.ur.polyscope.security.impl.useraccess;

import com.ur.polyscope.core.api.annotation.NoControlButtonVisibilityChange;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.PasswordChangedWatcher;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.swing.ViewContext;
import com.ur.swing.extensible.ExtensionPoint;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
@ExtensionPoint("EnterPassword")
@NoControlButtonVisibilityChange
public class EnterAdminPasswordPanel extends EnterPasswordPanel {
    @Inject
    public EnterAdminPasswordPanel(PasswordManager passwordManager, ViewContext viewContext, PasswordChangedWatcher passwordChangedWatcher) {
        // The prompt text is read from TextResource at construction. The remaining behaviour comes
        // from EnterPasswordPanel.
        super(passwordManager, viewContext, new EnterPasswordPanelOptions(viewContext.getTextResource(TextResource.class).enterAdminPassword()), passwordChangedWatcher);
    }
    @Override
    public void enter(Object ignored) {
        // Whatever argument the caller passes is replaced by the ADMIN lock before
        // EnterPasswordPanel handles entry.
        super.enter(PasswordManager.Lock.ADMIN);
    }

}
