/*
 * Registers the operational mode password card as a setup action panel under its title and
 * SET_OPERATIONAL_MODE_PASSWORD.
 */
package com.ur.polyscope.security.impl.useraccess;

import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.polyscope.settings.SettingsSectionName;
import com.ur.polyscope.settings.SetupPanel;
import com.ur.swing.platform.ActionPanelDefinition;

import javax.inject.Inject;

public class OperationalModeActionPanelDefinition extends ActionPanelDefinition {
    @Inject
    public OperationalModeActionPanelDefinition(TextResource textResource, OperationalModePasswordPanel cardPanel){
        super(textResource.setOperationalModePassword(), SetupPanel.SET_OPERATIONAL_MODE_PASSWORD,cardPanel);
        // Client properties on the card carry the settings section, the security point and the
        // help entry that other components read from it.
        cardPanel.putClientProperty("SettingsSectionName", SettingsSectionName.PASSWORD);
        cardPanel.putClientProperty("securityId", LockableRestrictedPoint.PASSWORD);
        cardPanel.putClientProperty("helpId", "gui:initialization_password");
    }
}
