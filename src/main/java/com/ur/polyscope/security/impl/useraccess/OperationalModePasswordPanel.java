/*
 * Card panel for setting the operational mode password: it sets the GENERAL lock and checks it
 * through the GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL lock.
 */
package com.ur.polyscope.security.impl.useraccess;

import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.swing.ViewContext;

import javax.inject.Inject;

public class OperationalModePasswordPanel extends PasswordPanel {

    /**
     * The component names built from this are current.programmer.password, new.programmer.password
     * and so on.
     */
    public static final PasswordPanelNames OPERATIONAL_MODE_PASSWORD_NAMES = new PasswordPanelNames("programmer.password");

    @Inject
    public OperationalModePasswordPanel(PasswordManager passwordManager, ViewContext viewContext){
        // Clearing is allowed. The short PasswordPanelOptions constructor supplies a
        // DefaultApplyPasswordStrategy bound to GENERAL.
        super(passwordManager,viewContext,new PasswordPanelOptions(OPERATIONAL_MODE_PASSWORD_NAMES, PasswordManager.Lock.GENERAL, PasswordManager.Lock.GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL, CanClear.YES,
            new UserFeedbackMessages(
                viewContext.getTextResource(TextResource.class),
                viewContext.getTextResource(TextResource.class).operationalModePasswordTitle(),
                viewContext.getTextResource(TextResource.class).operationalModePasswordDescription(),
                null, null, null, null)
            ));
    }
}
