/*
 * Wraps a password string that can be read only once: get swaps the held value for null and throws
 * IllegalStateException on any later call. A flag fixed by the factory method records whether the
 * value is for checking or for setting. Only new passwords go through the strength check, and only
 * while the systemPassword feature toggle is active.
 */
package com.ur.polyscope.security.impl.adminrootpasswordlinker.domain;

import com.ur.lang.Defense;
import com.ur.lang.featuretoggle.FeatureToggle;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

final class AdminPassword {
    private final static String SPECIAL_CASE_PASSWORD = "easybot";
    private static final int MINIMUM_PASSWORD_LENGTH = 8;
    private final AtomicReference<String> passwordAsString;
    private final boolean forVerification;

    private AdminPassword(String passwordAsString, boolean forVerification) {
        this.passwordAsString = new AtomicReference<>(passwordAsString);
        this.forVerification = forVerification;
    }

    public static AdminPassword createForSetNewPassword(String passwordAsString) {
        if (FeatureToggle.isActive("systemPassword"))
            validatePasswordStrength(passwordAsString);

        return new AdminPassword(passwordAsString, false);
    }

    public static AdminPassword createForVerifyPassword(String passwordAsString) {
        return new AdminPassword(passwordAsString, true);
    }

    /**
     * The special-case literal skips the length rule; otherwise the length must be at least 8, so
     * a 7-character value throws InvalidPasswordStrength and an 8-character one passes.
     */
    private static void validatePasswordStrength(String passwordAsString) {
        Defense.notNull(passwordAsString, "Password cannot be null");
        if (SPECIAL_CASE_PASSWORD.equals(passwordAsString)) {
            return;
        }
        if (passwordAsString.length() < MINIMUM_PASSWORD_LENGTH) {
            throw  new InvalidPasswordStrength("Password must be at least " + MINIMUM_PASSWORD_LENGTH + " characters long");
        }
    }

    public String get() {
        return passwordOrThrow(passwordAsString.getAndSet(null));
    }

    public boolean isForVerification() {
        return forVerification;
    }

    private String passwordOrThrow(String password) {
        if (password == null) {
            throw new IllegalStateException("Sensitive seed has already been consumed");
        }

        return password;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        AdminPassword that = (AdminPassword) obj;
        // Reads the held values with get rather than getAndSet, so comparing and hashing do not
        // spend the single read.
        return that.passwordAsString.get().equals(this.passwordAsString.get());
    }

    @Override
    public int hashCode() {
        return Objects.hash(passwordAsString.get());
    }
}
