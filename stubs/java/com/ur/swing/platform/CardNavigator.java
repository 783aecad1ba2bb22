// Stand-in for the host application's card navigation: the host shows one of its CardPanel
// contributions on request and goes back to the card that was shown before.
package com.ur.swing.platform;

import com.ur.swing.CardPanel;

public interface CardNavigator {

    void show(Class<? extends CardPanel> card, Object argument);

    void back();
}
