// Stand-in for the host application's text picker: where a picker reads and writes its text.
package com.ur.swing.text;

public interface TextHolder {

    String getText();

    void setText(String text);
}
