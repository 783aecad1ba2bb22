/*
 * Immutable bundle of settings for a password panel: component names, the lock to set, the lock
 * used for verification, whether clearing is allowed, feedback texts and the apply strategy.
 */
package com.ur.polyscope.security.impl.useraccess;

import com.ur.polyscope.security.PasswordManager;

public class PasswordPanelOptions {
    public final PasswordPanelNames names;
    public final PasswordManager.Lock lock;
    public final PasswordManager.Lock lockForVerification;
    public final CanClear canClear;
    public final UserFeedbackMessages text;
    public final ApplyPasswordStrategy applyPasswordStrategy;


    /**
     * Defaults the strategy to a DefaultApplyPasswordStrategy bound to the same lock as the one
     * being set.
     */
    public PasswordPanelOptions(PasswordPanelNames names,
                                PasswordManager.Lock lock,
                                PasswordManager.Lock lockForVerification,
                                CanClear canClear,
                                UserFeedbackMessages text) {
        this(names, lock, lockForVerification, canClear, text,
            new DefaultApplyPasswordStrategy(lock));
    }

    public PasswordPanelOptions(PasswordPanelNames names,
                                PasswordManager.Lock lock,
                                PasswordManager.Lock lockForVerification,
                                CanClear canClear,
                                UserFeedbackMessages text,
                                ApplyPasswordStrategy applyPasswordStrategy) {
        this.names = names;
        this.lock = lock;
        this.lockForVerification = lockForVerification;
        this.canClear = canClear;
        this.text = text;
        this.applyPasswordStrategy = applyPasswordStrategy;
        // Hands the feedback texts to the strategy here so it can report results. If one strategy
        // instance is shared by several options objects, the last constructor call decides its
        // feedback.
        applyPasswordStrategy.setUserFeedback(text);
    }
}
