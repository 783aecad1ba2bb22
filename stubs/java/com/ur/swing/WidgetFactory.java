// Stand-in for the host application's Swing toolkit: factory of plain Swing widgets.
package com.ur.swing;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;

public class WidgetFactory {

    public JCheckBox createCheckBox(String text) {
        return new JCheckBox(text);
    }

    public JLabel createLabel(String text) {
        return new JLabel(text);
    }

    /** A password field with the given component name; the listener hears every change of its text. */
    public JPasswordField createPasswordField(String name, DocumentUpdateListener listener) {
        JPasswordField field = new JPasswordField();
        field.setName(name);
        field.getDocument().addDocumentListener(listener);
        return field;
    }

    /** A button for the action, named by the action's "InternalName" value. */
    public JButton createButton(AbstractActionDefinition action) {
        JButton button = new JButton(action);
        button.setName((String) action.getValue("InternalName"));
        return button;
    }
}
