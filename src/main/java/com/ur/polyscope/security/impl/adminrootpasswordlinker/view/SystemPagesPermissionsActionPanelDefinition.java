/*
 * Singleton setup action for the permissions tab that tags its card panel with the SECURITY
 * settings section and registers itself with the SetupSite in its constructor.
 */
package com.ur.polyscope.security.impl.adminrootpasswordlinker.view;

import com.ur.polyscope.security.internal.TextResource;
import com.ur.polyscope.settings.SettingsSectionName;
import com.ur.swing.platform.ActionPanelDefinition;
import com.ur.swing.platform.SetupSite;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SystemPagesPermissionsActionPanelDefinition extends ActionPanelDefinition {

    @Inject
    public SystemPagesPermissionsActionPanelDefinition(SetupSite setupSite,
                                                       TextResource textResource,
                                                       SystemPagesPermissionsView cardPanel) {
        super(textResource.permissionsTab(), "systemPagesPermissions.action", cardPanel);
        cardPanel.putClientProperty("SettingsSectionName", SettingsSectionName.SECURITY);
        // Registration runs as soon as the constructor runs, after the title, action id and card
        // panel are set by super.
        setupSite.addActionForPanel(this);
    }
}
