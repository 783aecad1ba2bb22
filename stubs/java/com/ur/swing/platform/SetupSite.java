// Stand-in for the host application's setup site: the window that holds the setup actions.
package com.ur.swing.platform;

/** Implemented by the host launcher. */
public interface SetupSite {

    void addActionForPanel(ActionPanelDefinition definition);
}
