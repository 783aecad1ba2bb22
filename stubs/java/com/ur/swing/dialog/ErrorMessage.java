// Stand-in for the host application's error dialogs: the title and text of one error.
package com.ur.swing.dialog;

public class ErrorMessage {

    private final String title;
    private final String message;

    public ErrorMessage(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
