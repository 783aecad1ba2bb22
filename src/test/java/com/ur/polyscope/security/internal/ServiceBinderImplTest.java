/*
 * Checks two set-ups of the security services. First a bundle started through BundleHarness must
 * answer each of the four service interfaces with its full implementation. Then ServiceBinderImpl
 * is bound alone into a fresh Binder, and the services from that injector must act as if there
 * were no security: nothing is stored, verified or locked, operational mode requests are dropped,
 * and the lock action creator leaves an action as it was. The second injector shares no state with
 * the bundle, since it is built without the bundle's binders.
 */
package com.ur.polyscope.security.internal;

import com.ur.injection.Binder;
import com.ur.polyscope.security.BundleHarness;
import com.ur.polyscope.security.GoToEnterPassword;
import com.ur.polyscope.security.LockActionCreator;
import com.ur.polyscope.security.LockablePrivilegeLevel;
import com.ur.polyscope.security.OperationalModeSource;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.PasswordManager.Lock;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.polyscope.security.UserAccessState;
import com.ur.polyscope.security.impl.privilege.LockEnablingActionCreator;
import com.ur.polyscope.security.impl.roles.UserAccessControlImpl;
import com.ur.polyscope.security.impl.useraccess.GoToEnterPasswordImpl;
import com.ur.polyscope.security.impl.useraccess.PasswordManagerImpl;
import com.ur.security.Privilege;
import com.ur.swing.InterceptableAction;
import com.ur.view.constants.dev.OperationalMode;
import org.junit.jupiter.api.Test;

import java.awt.event.ActionEvent;

import static org.assertj.core.api.Assertions.assertThat;

class ServiceBinderImplTest {

    @Test
    void fallbacksGiveWayToTheBundlesServicesAndAnswerAsNoSecurityWhenAlone() throws Exception {
        var bundle = BundleHarness.start();
        assertThat(bundle.get(PasswordManager.class)).isInstanceOf(PasswordManagerImpl.class);
        assertThat(bundle.get(UserAccessControl.class)).isInstanceOf(UserAccessControlImpl.class);
        assertThat(bundle.get(GoToEnterPassword.class)).isInstanceOf(GoToEnterPasswordImpl.class);
        assertThat(bundle.get(LockActionCreator.class)).isInstanceOf(LockEnablingActionCreator.class);

        // Only ServiceBinderImpl contributes bindings here, so every service asked for below comes
        // from its bindings alone.
        var binder = new Binder();
        new ServiceBinderImpl().bind(binder);
        var injector = binder.createInjector();

        var passwordManager = injector.getInstance(PasswordManager.class);
        // Storing reports false, and the next checks show that nothing was kept: the password
        // stays undefined and "secret" does not verify.
        assertThat(passwordManager.setNewPassword(Lock.GENERAL, "secret")).isFalse();
        assertThat(passwordManager.isPasswordDefined(Lock.GENERAL)).isFalse();
        assertThat(passwordManager.isLocked(Lock.ADMIN)).isFalse();
        assertThat(passwordManager.verifyPassword(Lock.GENERAL, "secret")).isFalse();
        // Even for the SAFETY lock the request must return false; the empty callback only fills
        // the parameter.
        assertThat(injector.getInstance(GoToEnterPassword.class).requestPassword(Lock.SAFETY, lock -> { })).isFalse();

        var userAccessControl = injector.getInstance(UserAccessControl.class);
        // The UI asks for AUTOMATIC, yet the mode must stay MANUAL with source NONE, so the
        // request is dropped rather than stored.
        userAccessControl.setOperationalMode(OperationalModeSource.UI, OperationalMode.AUTOMATIC);
        assertThat(userAccessControl.getCurrentOperationalMode()).isEqualTo(OperationalMode.MANUAL);
        assertThat(userAccessControl.getCurrentOperationalModeSource()).isEqualTo(OperationalModeSource.NONE);
        assertThat(userAccessControl.getCurrentState()).isEqualTo(UserAccessState.DEFAULT);
        assertThat(userAccessControl.canSetOperationalMode(OperationalModeSource.UI)).isFalse();

        var action = new InterceptableAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        };
        // A privilege capped at LOCKED for the GENERAL lock is the case where locking would
        // matter, yet the creator must hand back the very same action object.
        var privilege = new Privilege<>(LockablePrivilegeLevel.class);
        privilege.addMaximumRestriction(Lock.GENERAL, LockablePrivilegeLevel.LOCKED);
        assertThat(injector.getInstance(LockActionCreator.class).lockWithPrivilege(action, privilege)).isSameAs(action);
        // Enabling afterwards must hold, so the returned action carries no lock that keeps it
        // disabled.
        action.setEnabled(true);
        assertThat(action.isEnabled()).isTrue();
    }
}
