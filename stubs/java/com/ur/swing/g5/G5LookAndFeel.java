// Stand-in for the host application's look and feel: its colour constants.
package com.ur.swing.g5;

import java.awt.Color;

public final class G5LookAndFeel {

    /** The colour of the gap between two cards. */
    public static final Color BETWEEN_CARD_COLOR = new Color(220, 220, 220);

    private G5LookAndFeel() {
    }
}
