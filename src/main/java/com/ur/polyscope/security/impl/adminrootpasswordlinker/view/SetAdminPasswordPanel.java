/*
 * Singleton admin password page built on the shared PasswordPanel. The constructor configures it
 * for the ADMIN lock as both locks, turns clearing off, supplies the admin feedback texts and
 * plugs in ApplyAdminPasswordStrategy to add the default-password and strength warnings. It then
 * assigns the admin password help id to the panel.
 */
package com.ur.polyscope.security.impl.adminrootpasswordlinker.view;

import com.ur.lang.featuretoggle.FeatureToggle;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.impl.useraccess.CanClear;
import com.ur.polyscope.security.impl.useraccess.PasswordPanel;
import com.ur.polyscope.security.impl.useraccess.PasswordPanelNames;
import com.ur.polyscope.security.impl.useraccess.PasswordPanelOptions;
import com.ur.polyscope.security.impl.useraccess.UserFeedbackMessages;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.swing.ViewContext;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SetAdminPasswordPanel extends PasswordPanel {

    /**
     * Name prefix passed to PasswordPanelNames for this panel's components.
     */
    private static final PasswordPanelNames ADMIN_PASSWORD_NAMES = new PasswordPanelNames("admin.password");

    @Inject
    public SetAdminPasswordPanel(PasswordManager passwordManager, ViewContext viewContext) {
        // ADMIN is passed for both lock arguments and CanClear.NO, so this panel works only on the
        // admin password and offers no clearing.
        super(passwordManager, viewContext, new PasswordPanelOptions(
                ADMIN_PASSWORD_NAMES,
                PasswordManager.Lock.ADMIN,
                PasswordManager.Lock.ADMIN,
                CanClear.NO,
                new UserFeedbackMessages(viewContext.getTextResource(TextResource.class),
                        textResource(viewContext).adminPassword(),
                        textResource(viewContext).adminPasswordUsage(),
                        textResource(viewContext).adminPasswordSet(),
                        textResource(viewContext).adminPasswordWarning(),
                        getAdminPasswordStrengthWarning(viewContext),
                        textResource(viewContext).changePermissionsPage()
                ),
                new ApplyAdminPasswordStrategy(viewContext.getTextResource(TextResource.class))
                ));
        assignHelpIDs(viewContext);
    }

    private static String getAdminPasswordStrengthWarning(ViewContext viewContext) {
        // While the "systemPassword" toggle is inactive, the strength warning passed to
        // UserFeedbackMessages is null.
        if (FeatureToggle.isInactive("systemPassword")) {
            return null;
        }
        return textResource(viewContext).adminPasswordStrengthWarning();
    }

    private static TextResource textResource(ViewContext viewContext) {
        // Shared lookup for the many text calls that must be made inside the super call, before
        // any instance field exists.
        return viewContext.getTextResource(TextResource.class);
    }

    private void assignHelpIDs(ViewContext viewContext) {
        viewContext.getHelpIdAssigner().assignHelpId(this, "gui:admin_password");
    }
}
