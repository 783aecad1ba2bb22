// Stand-in for the host application's Swing toolkit: balloon messages on components.
package com.ur.swing;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

import net.java.balloontip.BalloonTip;
import net.java.balloontip.styles.EdgedBalloonStyle;
import net.java.balloontip.utils.TimingUtils;

/**
 * Shows messages as balloons attached to a component, at most one per component. Errors also
 * mark a text field with a red background, which stays until the caller resets it.
 */
public final class DisplayMessageFactory {

    /** The normal background of text fields. */
    public static final Color OK_COLOR = Color.WHITE;

    private static final Color ERROR_COLOR = new Color(255, 200, 200);
    private static final int BRIEF_MILLIS = 4000;
    /** Client-property key of the balloon shown on a component. */
    private static final Object BALLOON = new Object();

    private DisplayMessageFactory() {
    }

    public static void error(JComponent component, String message) {
        if (component instanceof JTextField) {
            component.setBackground(ERROR_COLOR);
        }
        BalloonTip balloon = show(component, new JLabel(message), BalloonTip.AttachLocation.EAST,
                new EdgedBalloonStyle(new Color(255, 235, 235), Color.RED));
        TimingUtils.showTimedBalloon(balloon, BRIEF_MILLIS);
    }

    public static void messageWithTitle(JComponent component, String title, String text,
            BalloonTip.AttachLocation attachLocation) {
        BalloonTip balloon = show(component, titled(title, text), attachLocation, messageStyle());
        TimingUtils.showTimedBalloon(balloon, BRIEF_MILLIS);
    }

    public static void messageWithTitleCloseOnlyOnClick(JComponent component, String title, String message,
            BalloonTip.AttachLocation attachLocation) {
        BalloonTip balloon = show(component, titled(title, message), attachLocation, messageStyle());
        balloon.addDefaultMouseListener(true);
    }

    /** Closes the balloon shown on the component, if any. */
    public static void removeRegistration(JComponent component) {
        BalloonTip balloon = (BalloonTip) component.getClientProperty(BALLOON);
        if (balloon != null) {
            component.putClientProperty(BALLOON, null);
            balloon.closeBalloon();
        }
    }

    private static BalloonTip show(JComponent component, JComponent contents,
            BalloonTip.AttachLocation attachLocation, EdgedBalloonStyle style) {
        removeRegistration(component);
        BalloonTip balloon = new BalloonTip(component, contents, style, BalloonTip.Orientation.LEFT_ABOVE,
                attachLocation, 15, 10, false);
        component.putClientProperty(BALLOON, balloon);
        return balloon;
    }

    /** The title in bold, with the text below it unless the text is empty. */
    private static JComponent titled(String title, String text) {
        Box box = Box.createVerticalBox();
        JLabel titleLabel = new JLabel(title);
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
        box.add(titleLabel);
        if (text != null && !text.isEmpty()) {
            box.add(new JLabel(text));
        }
        return box;
    }

    private static EdgedBalloonStyle messageStyle() {
        return new EdgedBalloonStyle(new Color(255, 255, 225), Color.GRAY);
    }
}
