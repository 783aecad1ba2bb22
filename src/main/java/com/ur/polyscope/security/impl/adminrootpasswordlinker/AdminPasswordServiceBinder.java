package com.ur.polyscope.security.impl.adminrootpasswordlinker;

import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.polyscope.security.adminrootpasswordlinker.domain.AdminLock;
import com.ur.polyscope.security.impl.adminrootpasswordlinker.data.PermissionsRepository;
import com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.PasswordChangedWatcher;
import com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.PermissionsService;
import com.ur.polyscope.security.impl.adminrootpasswordlinker.view.SystemPagesPermissionsActionPanelDefinition;
import com.ur.polyscope.security.impl.roles.Settings;
import com.ur.polyscope.settings.SettingsListener;

/**
 * Bind all the injectable classes for the AdminPasswordService.
 */
public class AdminPasswordServiceBinder implements ServicesBinder {

    /**
     * Only registers bindings; the panel definition and lock are fetched in load.
     */
    public void bind(Binder binder) {

        binder.bindClass(PasswordChangedWatcher.AdminSetProperty.class, Settings.class);

        // Allows the class to listen for settings close.
        binder.bindToExtensionPoint(SettingsListener.class, SecuritySettingsListener.class);

        binder.bindClass(PermissionsService.Repository.class, PermissionsRepository.class);
    }

    public void load(Builder builder) {
        // Start the listener to add @sysPage Permission for password protected system pages.
        builder.get(SystemPagesPermissionsActionPanelDefinition.class);
        // Fetched and locked during load, before the settings dialog can report being opened.
        builder.get(AdminLock.class).lock();
    }
}
