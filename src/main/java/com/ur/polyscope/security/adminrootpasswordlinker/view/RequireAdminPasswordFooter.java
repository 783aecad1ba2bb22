/*
 * Footer view that gives its Swing panel and can clear its password field.
 */
package com.ur.polyscope.security.adminrootpasswordlinker.view;

import javax.swing.JPanel;

public interface RequireAdminPasswordFooter {
    void resetPasswordField();

    JPanel getFooterPanel();
}
