/*
 * Swing card that wraps one PasswordPanelProvider built from the given options. It resets the
 * provider's fields and enablement each time the card is entered, and exposes the provider's
 * fields and apply button.
 */
package com.ur.polyscope.security.impl.useraccess;

import com.ur.polyscope.security.PasswordManager;
import com.ur.swing.CardPanel;
import com.ur.swing.ViewContext;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPasswordField;

public class PasswordPanel extends CardPanel {

    /**
     * Protected, so subclasses can reach the password manager directly.
     */
    protected final PasswordManager passwordManager;
    private final PasswordPanelProvider panel;


    public PasswordPanel(PasswordManager passwordManager, ViewContext viewContext, PasswordPanelOptions options){
        this.passwordManager = passwordManager;
        this.panel = new PasswordPanelProvider(options, viewContext, passwordManager);
        initComponents();
    }

    /**
     * Each time the card is shown, typed passwords are wiped and enablement is recomputed, so
     * nothing typed before carries over.
     */
    @Override public void enter(Object o) {
        super.enter(o);
        panel.resetPasswordFields();
        setComponentEnablement();
    }

    /**
     * Lays the provider's panel out on a single horizontal axis, left aligned, and runs the same
     * reset as enter so the first display is consistent.
     */
    private void initComponents() {
        this.setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        this.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        add(panel.getJPanel());
        panel.resetPasswordFields();
        setComponentEnablement();
    }

    private void setComponentEnablement() {
        panel.setComponentEnablement();
    }

    /**
     * This accessor and the three after it hand out the provider's own components rather than
     * copies.
     */
    public JPasswordField currentPasswordField(){
        return panel.currentPasswordField();
    }

    public JPasswordField newPasswordField() {
        return panel.newPasswordField();
    }

    public JPasswordField confirmPasswordField() {
        return panel.confirmPasswordField();
    }

    public JButton applyNewPassword() {
        return panel.applyNewPassword();
    }
}
