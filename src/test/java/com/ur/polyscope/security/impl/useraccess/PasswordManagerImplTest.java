/*
 * Tests the password manager directly through the started bundle, recording the lock named in each
 * PasswordUpdateListener event. A GENERAL password can be set, verified, shared with the other
 * general lock and cleared, each change firing one update. The HARDCODED lock counts as defined,
 * yet it refuses the entries tried and every change without firing events. The SAFETY password
 * locks only its own lock, while the ADMIN lock is opened through the AdminLock and closed again
 * with lock.
 */
package com.ur.polyscope.security.impl.useraccess;

import com.ur.polyscope.security.BundleHarness;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.PasswordManager.Lock;
import com.ur.polyscope.security.PasswordUpdateListener;
import com.ur.polyscope.security.adminrootpasswordlinker.domain.AdminLock;
import com.ur.util.event.EventManager;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.assertj.core.api.Assertions.assertThat;

class PasswordManagerImplTest {

    @Test
    void settingAndClearingAGeneralPasswordFiresUpdatesAndVerifies() throws Exception {
        var bundle = BundleHarness.start();
        var passwordManager = bundle.get(PasswordManager.class);
        List<Lock> updates = new ArrayList<>();
        // Each update event adds its lock to the list, so the list shows both the count and the
        // order of changes.
        bundle.get(EventManager.class).addStrongListener(PasswordUpdateListener.class, updates::add);

        assertThat(passwordManager.isPasswordDefined(Lock.GENERAL)).isFalse();
        assertThat(passwordManager.setNewPassword(Lock.GENERAL, "secret")).isTrue();

        // One event, naming the lock whose password changed.
        assertThat(updates).containsExactly(Lock.GENERAL);
        assertThat(passwordManager.verifyPassword(Lock.GENERAL, "secret")).isTrue();
        assertThat(passwordManager.verifyPassword(Lock.GENERAL, "other")).isFalse();
        // Setting the password also closes the GENERAL lock.
        assertThat(passwordManager.isLocked(Lock.GENERAL)).isTrue();
        // The general locks share one password.
        assertThat(passwordManager.verifyPassword(Lock.GENERAL_WHEN_ENTERING_SET_PASSWORD_PANEL, "secret")).isTrue();
        // Setting GENERAL does not define SAFETY; the two are separate passwords.
        assertThat(passwordManager.isPasswordDefined(Lock.SAFETY)).isFalse();

        assertThat(passwordManager.clearPassword(Lock.GENERAL)).isTrue();
        // Clearing fires a second event for the same lock.
        assertThat(updates).containsExactly(Lock.GENERAL, Lock.GENERAL);
        assertThat(passwordManager.isPasswordDefined(Lock.GENERAL)).isFalse();
        // After clearing, the old password no longer verifies.
        assertThat(passwordManager.verifyPassword(Lock.GENERAL, "secret")).isFalse();
    }

    @Test
    void hardcodedLockRefusesEveryEntryAndCannotBeChanged() throws Exception {
        var bundle = BundleHarness.start();
        var passwordManager = bundle.get(PasswordManager.class);
        List<Lock> updates = new ArrayList<>();
        bundle.get(EventManager.class).addStrongListener(PasswordUpdateListener.class, updates::add);

        // Both changes are refused and report false.
        assertThat(passwordManager.setNewPassword(Lock.HARDCODED, "secret")).isFalse();
        assertThat(passwordManager.clearPassword(Lock.HARDCODED)).isFalse();
        assertThat(passwordManager.verifyPassword(Lock.HARDCODED, "secret")).isFalse();
        // The empty entry is refused as well.
        assertThat(passwordManager.verifyPassword(Lock.HARDCODED, "")).isFalse();
        // HARDCODED reports a password as defined even though setting one was refused.
        assertThat(passwordManager.isPasswordDefined(Lock.HARDCODED)).isTrue();
        // Refused changes fire no update events.
        assertThat(updates).isEmpty();
    }

    @Test
    void safetyPasswordLocksOnItsOwnAndAdminLocksThroughTheAdminLock() throws Exception {
        var bundle = BundleHarness.start();
        var passwordManager = bundle.get(PasswordManager.class);
        List<Lock> updates = new ArrayList<>();
        bundle.get(EventManager.class).addStrongListener(PasswordUpdateListener.class, updates::add);

        assertThat(passwordManager.isLocked(Lock.SAFETY)).isFalse();
        assertThat(passwordManager.setNewPassword(Lock.SAFETY, "safe")).isTrue();
        // Setting SAFETY closes the SAFETY lock but not the GENERAL one.
        assertThat(passwordManager.isLocked(Lock.SAFETY)).isTrue();
        assertThat(passwordManager.verifyPassword(Lock.SAFETY, "safe")).isTrue();
        assertThat(passwordManager.isLocked(Lock.GENERAL)).isFalse();
        assertThat(passwordManager.clearPassword(Lock.SAFETY)).isTrue();
        assertThat(passwordManager.isLocked(Lock.SAFETY)).isFalse();
        // One event for setting and one for clearing.
        assertThat(updates).containsExactly(Lock.SAFETY, Lock.SAFETY);

        // ADMIN state follows the AdminLock: unlocking it opens the ADMIN lock, and lock closes it
        // again, returning true.
        bundle.get(AdminLock.class).unlock();
        assertThat(passwordManager.isLocked(Lock.ADMIN)).isFalse();
        assertThat(passwordManager.lock(Lock.ADMIN)).isTrue();
        assertThat(passwordManager.isLocked(Lock.ADMIN)).isTrue();
    }
}
