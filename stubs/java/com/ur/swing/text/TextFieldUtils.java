// Stand-in for the host application's text picker: binds text fields to an input dialog.
package com.ur.swing.text;

import com.ur.swing.BindingRegistration;
import com.ur.swing.CompletedListener;
import com.ur.swing.validation.ValidationStrategy;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public final class TextFieldUtils {

    private TextFieldUtils() {
    }

    /** Enter in the field clicks the button. */
    public static void bindEnterEventToButton(JTextField field, JButton button) {
        field.addActionListener(e -> button.doClick());
    }

    public static BindingRegistration bindTextPicker(JTextField field, TextHolder holder) {
        return bindTextPicker(field, holder, null, ValidationStrategy.ALWAYS_VALID);
    }

    /**
     * A click on the enabled field opens an input dialog that starts from holder.getText(). OK with
     * valid text hands it to holder.setText and tells the listener requestApply; invalid text asks
     * again; Cancel tells the listener requestCancel. The field itself is not written.
     */
    public static BindingRegistration bindTextPicker(JTextField field, TextHolder holder,
            CompletedListener listener, ValidationStrategy validation) {
        MouseAdapter picker = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (!field.isEnabled()) {
                    return;
                }
                String text = holder.getText();
                do {
                    text = pickText(field, text);
                } while (text != null && !validation.isValid(text));
                if (text == null) {
                    if (listener != null) {
                        listener.requestCancel();
                    }
                } else {
                    holder.setText(text);
                    if (listener != null) {
                        listener.requestApply();
                    }
                }
            }
        };
        field.addMouseListener(picker);
        return () -> field.removeMouseListener(picker);
    }

    /** The entered text, or null when cancelled. Password fields get a masked input. */
    private static String pickText(JTextField field, String initial) {
        JTextField input = field instanceof JPasswordField ? new JPasswordField(initial, 20) : new JTextField(initial, 20);
        input.addAncestorListener(new AncestorListener() {
            @Override
            public void ancestorAdded(AncestorEvent event) {
                input.requestFocusInWindow();
            }

            @Override
            public void ancestorRemoved(AncestorEvent event) {
            }

            @Override
            public void ancestorMoved(AncestorEvent event) {
            }
        });
        int answer = JOptionPane.showConfirmDialog(field, input, "", JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE);
        return answer == JOptionPane.OK_OPTION ? input.getText() : null;
    }
}
