/*
 * Provides the single injected safety password panel, set up as a PasswordPanel on the SAFETY
 * lock. The same lock is used for changing and for verifying. CanClear.NO keeps the clear button
 * off the form. The feedback messages get the text resource and three safety texts, and the last
 * three arguments are null.
 */
package com.ur.polyscope.security.impl.useraccess;

import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.swing.ViewContext;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SafetyPasswordPanel extends PasswordPanel {


    /**
     * Public, so other code can find the panel's widgets by the "safety.password" name prefix.
     */
    public static final PasswordPanelNames SAFETY_PASSWORD_NAMES = new PasswordPanelNames("safety.password");


    @Inject
    public SafetyPasswordPanel(
            final PasswordManager passwordManager,
            final ViewContext viewContext
    ) {
        super(passwordManager, viewContext,
                new PasswordPanelOptions(
                        SAFETY_PASSWORD_NAMES,
                        PasswordManager.Lock.SAFETY,
                        PasswordManager.Lock.SAFETY,
                        CanClear.NO,
                        new UserFeedbackMessages(viewContext.getTextResource(TextResource.class),
                        viewContext.getTextResource(TextResource.class).safetyPwSetSafetyPassword(),
                        viewContext.getTextResource(TextResource.class).safetyPasswordDescription(),
                        viewContext.getTextResource(TextResource.class).safetyPasswordSet(),

                        null,
                        null,
                        null)
        ));

        
    }
}
