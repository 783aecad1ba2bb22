// Stand-in for the host application's text picker: decides whether entered text is accepted.
package com.ur.swing.validation;

public interface ValidationStrategy {

    ValidationStrategy ALWAYS_VALID = text -> true;

    boolean isValid(String text);
}
