/*
 * Stores, per view name, whether a password is required, in a properties-backed module settings
 * file. The constructor seeds a version and a timestamp when the file has no version key, and
 * writes them. Each setPermissions call updates one key and writes at once. Reads default to false
 * for views never set, and any I/O failure surfaces as the unchecked RepositoryException.
 */
package com.ur.polyscope.security.impl.adminrootpasswordlinker.data;

import com.ur.lang.persist.WriteableModuleSettings;
import com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.PermissionsService;
import com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.RepositoryException;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PermissionsRepository implements PermissionsService.Repository {
    private static final String PERMISSIONS_SETTINGS = ".permissions.properties";
    private final WriteableModuleSettings settings = new WriteableModuleSettings(PERMISSIONS_SETTINGS);

    @Inject
    public PermissionsRepository() {
        // Keying the seeding on the version entry makes it happen once, so later starts keep the
        // first timestamp.
        if (!settings.properties().containsKey("version")) {
            settings.properties().setProperty("version", "5.17.1");
            settings.properties().setProperty("timestamp",
                    String.valueOf(System.currentTimeMillis()));
            try {
                settings.write();
            } catch (IOException e) {
                throw new RepositoryException(e);
            }
        }
    }

    @Override
    public void setPermissions(String viewName, boolean requiresPassword) {
        try {
            settings.properties().setProperty(viewName, Boolean.toString(requiresPassword));
            settings.write();
        } catch (IOException e) {
            throw new RepositoryException(e);
        }
    }

    @Override
    public boolean isPasswordRequired(String viewName) {
        return settings.properties().getBoolean(viewName, false);
    }
}
