/*
 * Registers the secure shell panel as an action panel under the secure shell tab title and sets
 * the panel's help id as a client property.
 */
package com.ur.polyscope.security.impl.cybersecurity.ui;

import com.ur.polyscope.security.internal.TextResource;
import com.ur.swing.platform.ActionPanelDefinition;

import javax.inject.Inject;

/**
 * SecureShellActionDefinition.
 *
 * Helper class to define the action for the SecureShellPanel.
 */
public class SecureShellActionDefinition extends ActionPanelDefinition {

    @Inject
    public SecureShellActionDefinition(TextResource textResource, SecureShellPanel cardPanel) {
        super(textResource.secureShellTab(), "secureShellSettings.action", cardPanel);
        cardPanel.putClientProperty("helpId", "gui:security_shell");
    }
}
