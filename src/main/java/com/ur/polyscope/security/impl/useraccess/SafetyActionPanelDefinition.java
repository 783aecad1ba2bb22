/*
 * Registers the safety password panel as a settings action panel, with a localized title and the
 * SET_SAFETY_PASSWORD setup entry. It then tags the injected panel with three string-keyed client
 * properties: its settings section, its restricted security point, and its help id.
 */
package com.ur.polyscope.security.impl.useraccess;

import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.polyscope.settings.SettingsSectionName;
import com.ur.polyscope.settings.SetupPanel;
import com.ur.swing.platform.ActionPanelDefinition;

import javax.inject.Inject;

public class SafetyActionPanelDefinition extends ActionPanelDefinition {
    
    @Inject    
    public SafetyActionPanelDefinition(final TextResource textResource, final SafetyPasswordPanel safetyPasswordPanel) {
            super(textResource.setSafetyPassword(), SetupPanel.SET_SAFETY_PASSWORD, safetyPasswordPanel);
            
        safetyPasswordPanel.putClientProperty("SettingsSectionName", SettingsSectionName.PASSWORD);
        safetyPasswordPanel.putClientProperty("securityId", LockableRestrictedPoint.PASSWORD);
        safetyPasswordPanel.putClientProperty("helpId", "gui:safety_password_settings");
    }
}
