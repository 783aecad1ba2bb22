// Stand-in for the host application's Swing toolkit: the labelled on/off switch.
package com.ur.swing;

import javax.swing.JCheckBox;

/** A toggle: clicking it fires an action event; setSelected does not. */
public class OnOffSwitch extends JCheckBox {

    public OnOffSwitch(String label) {
        super(label);
    }
}
