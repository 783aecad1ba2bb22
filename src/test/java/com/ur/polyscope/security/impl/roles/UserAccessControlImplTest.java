/*
 * Checks how user access control picks the operational mode among sources. The active source with
 * the highest priority decides, and lower sources are refused while it holds control. Every change
 * is announced through event listeners, a Recipe of UserAccessState and the log. Modes set per
 * source are written to the security properties file, so a restart from the same home restores the
 * same state. Deactivating the safety UI then hands control back to the UI, which keeps the MANUAL
 * mode it finds.
 */
package com.ur.polyscope.security.impl.roles;

import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.ur.lang.react.Recipe;
import com.ur.polyscope.security.AccessControlStateListener;
import com.ur.polyscope.security.BundleHarness;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.PrivilegeChangeListener;
import com.ur.polyscope.security.SafetyType;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.polyscope.security.UserAccessState;
import com.ur.util.event.EventManager;
import com.ur.util.logging.Log;
import com.ur.view.constants.dev.OperationalMode;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import static com.ur.polyscope.security.OperationalModeSource.SAFETY_UI;
import static com.ur.polyscope.security.OperationalModeSource.UI;
import static org.assertj.core.api.Assertions.assertThat;

class UserAccessControlImplTest {

    @Test
    void highestSourceDecidesNotifiesAndUiModesSurviveARestart() throws Exception {
        var bundle = BundleHarness.start();
        var control = bundle.get(UserAccessControl.class);
        List<String> events = new ArrayList<>();
        var eventManager = bundle.get(EventManager.class);
        // Each state or privilege notification adds one entry, giving the count checked below.
        eventManager.addStrongListener(AccessControlStateListener.class, (oldState, newState) -> events.add("state"));
        eventManager.addStrongListener(PrivilegeChangeListener.class, state -> events.add("privilege"));
        List<UserAccessState> emitted = new ArrayList<>();
        // The Recipe is fetched by its generic key through a TypeLiteral; every emitted state is
        // recorded in order.
        bundle.injector.getInstance(Key.get(new TypeLiteral<Recipe<UserAccessState>>() {
        })).subscribe(emitted::add);
        List<String> messages = new ArrayList<>();
        Logger.getLogger(Log.class.getName()).addHandler(new Handler() {
            public void publish(LogRecord record) {
                messages.add(record.getMessage());
            }
            public void flush() {
            }
            public void close() {
            }
        });

        // A GENERAL password makes the UI a source; it takes over the mode it finds.
        bundle.get(PasswordManager.class).setNewPassword(PasswordManager.Lock.GENERAL, "secret");
        // Setting AUTOMATIC on the UI source logs the change from the Manual mode found at start.
        control.setOperationalMode(UI, OperationalMode.AUTOMATIC);
        assertThat(messages).contains("Operational mode changed from Manual to Automatic");

        control.setActive(SAFETY_UI);
        control.setOperationalMode(UI, OperationalMode.MANUAL);
        // With SAFETY_UI active, the UI source may no longer set the mode.
        assertThat(control.canSetOperationalMode(UI)).isFalse();
        control.setOperationalMode(SAFETY_UI, OperationalMode.MANUAL);
        // Control by the safety UI comes with SafetyType.STRICT.
        var expected = new UserAccessState.Template(SAFETY_UI, OperationalMode.MANUAL, SafetyType.STRICT);
        assertThat(control.getCurrentState()).isEqualTo(expected);
        assertThat(emitted).last().isEqualTo(expected);
        // These counts pin how many notifications the steps since the password cause; a change in
        // them means extra or missing updates.
        assertThat(emitted).hasSize(4);
        assertThat(events).hasSize(8).containsOnly("state", "privilege");
        // Each source keeps its own key, so the UI's AUTOMATIC stays stored even though the safety
        // UI now decides.
        assertThat(Files.readString(bundle.home.resolve(".polyscope/security.properties")))
                .contains("uiUserProfile=AUTOMATIC", "safetyUiUserProfile=MANUAL");

        var restarted = BundleHarness.restart(bundle.home).get(UserAccessControl.class);
        assertThat(restarted.getCurrentState()).isEqualTo(expected);
        // The UI source comes back active after the restart, along with the restored state.
        assertThat(restarted.isActive(UI)).isTrue();
        restarted.setInactive(SAFETY_UI);
        // With the safety UI gone the UI decides, in the MANUAL mode that was current, and the
        // safety type drops to NORMAL.
        assertThat(restarted.getCurrentState()).isEqualTo(new UserAccessState.Template(UI, OperationalMode.MANUAL, SafetyType.NORMAL));
    }
}
