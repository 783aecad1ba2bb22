// Stand-in for the host application's Swing toolkit: the cards the host shows.
package com.ur.swing;

import javax.swing.JPanel;

/** The host calls enter when it shows the card and exit when it leaves it. */
public class CardPanel extends JPanel {

    public void enter(Object argument) {
    }

    public Object exit() {
        return null;
    }
}
