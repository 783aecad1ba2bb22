/*
 * Registers the services settings panel as an action panel, using the services tab title and the
 * "servicesSettings.action" key, and tags the panel with its help id.
 */
package com.ur.polyscope.security.impl.cybersecurity.ui;

import com.ur.polyscope.security.internal.TextResource;
import com.ur.swing.platform.ActionPanelDefinition;

import javax.inject.Inject;

public class ServicesSettingsActionDefinition extends ActionPanelDefinition {

    @Inject
    public ServicesSettingsActionDefinition(final TextResource textResource,
                                            final ServicesSettingsPanel panel) {
        super(textResource.servicesTab(), "servicesSettings.action", panel);
        panel.putClientProperty("helpId", "gui:security_services");

    }
}
