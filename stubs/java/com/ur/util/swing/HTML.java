// Stand-in for the host application's HTML helpers for Swing texts.
package com.ur.util.swing;

public final class HTML {

    private HTML() {
    }

    public static String html(String content) {
        return "<html>" + content + "</html>";
    }

    public static String p(String content) {
        return "<p>" + content + "</p>";
    }

    public static String br() {
        return "<br>";
    }

    public static String fontBold(String content) {
        return "<b>" + content + "</b>";
    }

    /** Wraps the content in a block the given number of pixels wide, so that its text wraps. */
    public static String maxWidth(int width, String content) {
        return "<div style='width: " + width + "px'>" + content + "</div>";
    }
}
