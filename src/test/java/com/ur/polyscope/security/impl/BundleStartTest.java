/*
 * Checks what a fresh bundle start registers with the host. It expects exactly seven setup
 * actions, each with a card panel and a non-blank title without "!". It also expects exactly the
 * five enter-password cards and exactly the five dashboard actions.
 */
package com.ur.polyscope.security.impl;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.polyscope.security.BundleHarness;
import com.ur.polyscope.security.impl.accessmode.impl.SyncAccessModeDashboardAction;
import com.ur.polyscope.security.impl.roles.AccessModeStatusDashboardAction;
import com.ur.polyscope.security.impl.roles.OperationalModeClearDashboardAction;
import com.ur.polyscope.security.impl.roles.OperationalModeDashboardAction;
import com.ur.polyscope.security.impl.roles.OperationalModeStatusDashboardAction;
import com.ur.polyscope.security.impl.useraccess.EnterAdminPasswordPanel;
import com.ur.polyscope.security.impl.useraccess.EnterGeneralPasswordPanel;
import com.ur.polyscope.security.impl.useraccess.EnterGeneralWhenEnteringPasswordPanel;
import com.ur.polyscope.security.impl.useraccess.EnterHardcodedPasswordPanel;
import com.ur.polyscope.security.impl.useraccess.EnterSafetyPasswordPanel;
import com.ur.polyscope.settings.SetupPanel;
import com.ur.swing.CardPanel;
import com.ur.swing.platform.ActionPanelDefinition;
import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

class BundleStartTest {

    @Test
    void startRegistersTheSetupActionsCardsAndDashboardActions() throws Exception {
        // start clears the saved state files and uses a new temporary home, so no settings from an
        // earlier test carry over.
        var bundle = BundleHarness.start();

        // containsExactlyInAnyOrder fails on a missing, extra or duplicated name, so adding an
        // action means updating this list.
        assertThat(bundle.window.getActions()).extracting(ActionPanelDefinition::getActionName)
                .containsExactlyInAnyOrder(SetupPanel.SET_OPERATIONAL_MODE_PASSWORD, SetupPanel.SET_SAFETY_PASSWORD,
                        "AdminButton.SetupPanel", "generalSettings.action", "servicesSettings.action",
                        "secureShellSettings.action", "systemPagesPermissions.action");
        assertThat(bundle.window.getActions()).allSatisfy(action -> {
            assertThat(action.getTitle()).isNotBlank().doesNotContain("!");
            assertThat(action.getCardPanel()).isNotNull();
        });
        // hasExactlyElementsOfTypes checks order as well as count, so these lists follow the order
        // the extension points return. The five cards are the ones GoToEnterPasswordImpl maps, one
        // per lock.
        assertThat(bundle.extensionPoint(CardPanel.class)).hasExactlyElementsOfTypes(EnterSafetyPasswordPanel.class,
                EnterGeneralPasswordPanel.class, EnterAdminPasswordPanel.class,
                EnterGeneralWhenEnteringPasswordPanel.class, EnterHardcodedPasswordPanel.class);
        assertThat(bundle.extensionPoint(DashBoardAction.class)).hasExactlyElementsOfTypes(
                OperationalModeDashboardAction.class, OperationalModeClearDashboardAction.class,
                AccessModeStatusDashboardAction.class, OperationalModeStatusDashboardAction.class,
                SyncAccessModeDashboardAction.class);
    }
}
