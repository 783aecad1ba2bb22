// Stand-in for the host application's setup site: one setup action and the card it shows.
package com.ur.swing.platform;

import com.ur.swing.CardPanel;

/** The host labels the action's button with the title and shows the card panel when it is pressed. */
public class ActionPanelDefinition {

    private final String title;
    private final String actionName;
    private final CardPanel cardPanel;

    public ActionPanelDefinition(String title, String actionName, CardPanel cardPanel) {
        this.title = title;
        this.actionName = actionName;
        this.cardPanel = cardPanel;
    }

    public String getTitle() {
        return title;
    }

    public String getActionName() {
        return actionName;
    }

    public CardPanel getCardPanel() {
        return cardPanel;
    }
}
