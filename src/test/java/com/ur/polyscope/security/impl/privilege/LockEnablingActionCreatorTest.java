/*
 * Checks that actions wrapped by the lock action creator follow the GENERAL password. A privilege
 * tagged with the GENERAL lock is passed through every registered privilege strategy, and two test
 * actions are wrapped with it. Setting and then clearing the password flips their enabled state.
 * While the privilege is locked, the wrapper ignores setEnabled(true). After unlocking, an action
 * switched off by hand stays off, while one that asks for immediate denial comes back on its own.
 * A handler on the Log logger collects messages so the run-screen request can be counted.
 */
package com.ur.polyscope.security.impl.privilege;

import com.ur.polyscope.security.BundleHarness;
import com.ur.polyscope.security.LockActionCreator;
import com.ur.polyscope.security.LockablePrivilegeLevel;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.PasswordManager.Lock;
import com.ur.polyscope.security.PrivilegeStrategy;
import com.ur.security.Privilege;
import com.ur.swing.InterceptableAction;
import com.ur.util.logging.Log;
import org.junit.jupiter.api.Test;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import static com.ur.polyscope.security.BundleHarness.onEdt;
import static org.assertj.core.api.Assertions.assertThat;

class LockEnablingActionCreatorTest {

    @Test
    void lockedActionFollowsTheGeneralPasswordAndKicksWhenItMustDenyAtOnce() throws Exception {
        var bundle = BundleHarness.start();
        List<String> logged = new ArrayList<>();
        // Captures every record published under the Log logger's name, so the run-screen message
        // can be counted below.
        Logger.getLogger(Log.class.getName()).addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        // The host's part: every strategy gets each privilege it creates.
        var privilege = new Privilege<>(LockablePrivilegeLevel.class);
        // The Lock attribute tells the strategies which password governs this privilege.
        privilege.setAttribute(Lock.class, Lock.GENERAL);
        bundle.extensionPoint(PrivilegeStrategy.class).forEach(strategy -> strategy.apply(privilege));
        var creator = bundle.get(LockActionCreator.class);
        var action = creator.lockWithPrivilege(new TestAction(false), privilege);
        // The second action returns true from requiresImmediateDenial, the case the test name ties
        // to the run-screen request.
        var denying = creator.lockWithPrivilege(new TestAction(true), privilege);
        assertThat(action.isEnabled()).isTrue();

        var passwordManager = bundle.get(PasswordManager.class);
        passwordManager.setNewPassword(Lock.GENERAL, "secret");
        // Running an empty task on the event dispatch thread lets work already queued there finish
        // before the asserts.
        onEdt(() -> { });
        assertThat(privilege.getLevel()).isEqualTo(LockablePrivilegeLevel.LOCKED);
        assertThat(action.isEnabled()).isFalse();
        assertThat(denying.isEnabled()).isFalse();
        // Exactly one run-screen message is logged, even though two actions were locked at once.
        assertThat(logged).containsOnlyOnce("Host: go to the run screen");
        action.setEnabled(true);
        // While the privilege is LOCKED, setEnabled(true) has no effect and the action stays
        // disabled.
        assertThat(action.isEnabled()).isFalse();

        // Switching the action off before unlocking records that the caller wants it disabled, so
        // unlocking must not restore it.
        action.setEnabled(false);
        passwordManager.clearPassword(Lock.GENERAL);
        onEdt(() -> { });
        assertThat(action.isEnabled()).isFalse();
        // The denying action was never switched off by hand, so unlocking re-enables it.
        assertThat(denying.isEnabled()).isTrue();
        action.setEnabled(true);
        assertThat(action.isEnabled()).isTrue();
    }

    /**
     * Minimal action whose only behaviour is the requiresImmediateDenial flag chosen at
     * construction; actionPerformed does nothing.
     */
    private static class TestAction extends InterceptableAction {
        private final boolean requiresImmediateDenial;

        TestAction(boolean requiresImmediateDenial) {
            this.requiresImmediateDenial = requiresImmediateDenial;
        }

        @Override
        public boolean requiresImmediateDenial() {
            return requiresImmediateDenial;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
        }
    }
}
