/*
 * Registers the admin password panel as a setup action titled with the admin text, and tags that
 * panel with the PASSWORD settings section, the PASSWORD security point and an admin help id
 * through client properties.
 */
package com.ur.polyscope.security.impl.adminrootpasswordlinker.view;

import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.polyscope.settings.SettingsSectionName;
import com.ur.swing.platform.ActionPanelDefinition;

import javax.inject.Inject;

public class SetAdminActionPanelDefinition extends ActionPanelDefinition {

    @Inject
    public SetAdminActionPanelDefinition(TextResource textResource,
                                         SetAdminPasswordPanel setAdminPanel) {
        // The panel is handed to the superclass before its client properties are set.
        super(textResource.admin(), "AdminButton.SetupPanel", setAdminPanel);

        setAdminPanel.putClientProperty("SettingsSectionName", SettingsSectionName.PASSWORD);
        setAdminPanel.putClientProperty("securityId", LockableRestrictedPoint.PASSWORD);
        setAdminPanel.putClientProperty("helpId", "gui:admin_password");
    }
}
