/*
 * Password entry panel that shows the general password prompt and always unlocks with the
 * HARDCODED lock.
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
public class EnterHardcodedPasswordPanel extends EnterPasswordPanel {
    @Inject
    public EnterHardcodedPasswordPanel(PasswordManager passwordManager, ViewContext viewContext, PasswordChangedWatcher passwordChangedWatcher) {
        // The prompt text is the same as the general panel's, so users see no difference between
        // the two. Only the lock differs.
        super(passwordManager, viewContext, new EnterPasswordPanelOptions(viewContext.getTextResource(TextResource.class).enterPassword()), passwordChangedWatcher);
    }
    @Override
    public void enter(Object ignored) {
        // The caller's argument is discarded and the HARDCODED lock is passed to
        // EnterPasswordPanel.
        super.enter(PasswordManager.Lock.HARDCODED);
    }

}
