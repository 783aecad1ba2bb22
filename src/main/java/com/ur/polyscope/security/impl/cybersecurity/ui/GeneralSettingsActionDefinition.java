/*
 * Registers GeneralSettingsPanel as the action panel for the general security tab, using the
 * localized tab title and the help id for the general security page.
 */
package com.ur.polyscope.security.impl.cybersecurity.ui;

import com.ur.polyscope.security.internal.TextResource;
import com.ur.swing.platform.ActionPanelDefinition;

import javax.inject.Inject;

public class GeneralSettingsActionDefinition extends ActionPanelDefinition {

    @Inject
    public GeneralSettingsActionDefinition(TextResource textResource, GeneralSettingsPanel cardPanel) {
        super(textResource.generalTab(), "generalSettings.action", cardPanel);
        cardPanel.putClientProperty("helpId", "gui:security_general");
    }
}
