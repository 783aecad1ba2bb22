/*
 * Checks the access mode service end to end in a started bundle. Switching to REMOTE must reach
 * the uradmin state file, the dashboard answer and the event manager. A MANUAL operational mode
 * held by the UI source must refuse REMOTE but still let LOCAL through. Events from both listeners
 * are collected into one list so their order can be asserted. The remote control feature flag is
 * checked by reading the properties file under the bundle home.
 */
package com.ur.polyscope.security.impl.accessmode.impl;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.host.DashboardServer;
import com.ur.polyscope.security.BundleHarness;
import com.ur.polyscope.security.OperationalModeSource;
import com.ur.polyscope.security.PrivilegeChangeListener;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.polyscope.security.accessmode.AccessMode;
import com.ur.polyscope.security.accessmode.AccessModeChangedListener;
import com.ur.util.event.EventManager;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static org.assertj.core.api.Assertions.assertThat;

class AccessModeServiceImplTest {

    /**
     * Reads the whole uradmin state file from the directory named by URADMIN_STATE_DIR. The
     * assertions search this raw text for the control-mode entry rather than parsing the JSON, so
     * they depend on its exact spacing.
     */
    private static String controlMode() throws Exception {
        return Files.readString(Path.of(System.getenv("URADMIN_STATE_DIR"), "state.json"));
    }

    @Test
    void remoteGoesThroughUradminAndIsRefusedWhileManualIsHeld() throws Exception {
        var bundle = BundleHarness.start();
        var service = bundle.get(AccessModeServiceImpl.class);
        var dashboard = new DashboardServer(bundle.extensionPoint(DashBoardAction.class));
        List<String> events = new ArrayList<>();
        var eventManager = bundle.get(EventManager.class);
        // Both listeners append to the same list, so containsExactly checks which events fired and
        // also that the mode change comes before the privilege change.
        eventManager.addStrongListener(AccessModeChangedListener.class, mode -> events.add(mode.name()));
        eventManager.addStrongListener(PrivilegeChangeListener.class, state -> events.add("privilege"));

        service.setAccessMode(AccessMode.REMOTE);
        assertThat(controlMode()).contains("\"control-mode\": \"remote\"");
        assertThat(dashboard.answer("is in remote control")).isEqualTo("true");
        assertThat(events).containsExactly("REMOTE", "privilege");

        // A source holding MANUAL: LOCAL is still allowed, REMOTE is refused without a change.
        bundle.get(UserAccessControl.class).setActive(OperationalModeSource.UI);
        // Cleared so the next assertion only sees events from the LOCAL call and the refused
        // REMOTE call.
        events.clear();
        service.setAccessMode(AccessMode.LOCAL);
        // Refused. The expected list has no entries after LOCAL and privilege, so a refusal must
        // fire neither listener.
        service.setAccessMode(AccessMode.REMOTE);
        assertThat(service.getAccessMode()).isEqualTo(AccessMode.LOCAL);
        assertThat(controlMode()).contains("\"control-mode\": \"local\"");
        assertThat(events).containsExactly("LOCAL", "privilege");

        service.setRemoteControlFeatureEnabled(true);
        assertThat(Files.readString(bundle.home.resolve(".polyscope/remotecontrol.properties")))
                .contains("RemoteControlEnabled=true");
        assertThat(service.isRemoteControlFeatureEnabled()).isTrue();
    }
}
