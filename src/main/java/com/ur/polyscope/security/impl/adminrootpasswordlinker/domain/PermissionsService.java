/*
 * Links settings views to the panel classes they guard and tells registered listeners when a
 * view's password requirement changes. The constructor makes one Broadcaster per view name.
 * addOnChange resolves a source class name to its view, registers the listener and immediately
 * pushes the stored flag. updatePermission notifies that view's listeners before persisting the
 * new flag, and reads go straight to the injected Repository.
 */
package com.ur.polyscope.security.impl.adminrootpasswordlinker.domain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PermissionsService {

    /**
     * Each constant pairs a stored view name with the simple class names that belong to it;
     * LICENSES covers four classes.
     */
    public enum Views {
        SYSTEM_BACKUP("systemBackup", "BackupRestorePanel"),
        LICENSES("licenses", "AbstractLicensePanel",
                "RobotRegistrationSettingsCompletedViewV1",
                "LegacyRobotRegistrationSettingsCompletedView",
                "RobotRegistrationSettingsOfflineView"),
        URCAPS("urcaps", "ManageURCapsViewImpl"),
        REMOTE_CONTROL("remoteControl", "SetupRemoteControlPanel"),
        CONSTRAINED_DRIVE("constrainedFreedrive", "LAFSettingsView"),
        NETWORKING("network", "NetworkingPanel"),
        SOFTWARE_UPDATE("update", "SoftwareUpdatePanel");


        private final String viewName;
        private final List<String> classNames;


        Views(String viewName, String ...classNames) {
            this.viewName = viewName;
            this.classNames = Arrays.asList(classNames);

        }

        public String getViewName() {
            return viewName;
        }

        public static Stream<String> viewNames() {
            return Arrays.stream(Views.values()).map(Views::getViewName);
        }

        private boolean containsClassName(String className) {
            return this.classNames.contains(className);
        }
        /**
         * Returns the first constant, in declaration order, that lists the class name, or null
         * when none does; matching is exact and case-sensitive.
         */
        public static Views findByClassName(String className) {
            return Arrays.stream(Views.values())
                    .filter(value -> value.containsClassName(className))
                    .findFirst()
                    .orElse(null);
        }
    }

    /**
     * Filled once in the constructor, so its keys are exactly the view names and no others.
     */
    private final Map<String, Broadcaster> onChangeMap;
    private final Repository repository;


    @Inject
    public PermissionsService(Repository repository) {
        this.repository = repository;
        onChangeMap = new HashMap<>();
        Views.viewNames().forEach(viewName -> onChangeMap.put(viewName, new Broadcaster()));
    }

    public List<Permission> availablePermissions() {
        return Views.viewNames().map(viewName ->
           new Permission(viewName, repository.isPasswordRequired(viewName))
        ).collect(Collectors.toList());
    }

    public void updatePermission(String viewName, boolean requiresPassword) {
        // viewName must be one of the view names, for example network; any other name finds no
        // broadcaster and fails here before anything is saved.
        onChangeMap.get(viewName).permissionsUpdated(requiresPassword);
        repository.setPermissions(viewName, requiresPassword);
    }

    public void addOnChange(String source, OnChange onChange) {
        Views view =  Views.findByClassName(source);

        // A source that matches no view is ignored and gets no initial callback.
        if (view == null) {
            return;
        }

        onChangeMap.get(view.getViewName()).addListener(onChange);
        onChange.permissionsUpdated(repository.isPasswordRequired(view.getViewName()));
    }

    public boolean requiresPermission(String viewName) {
        return repository.isPasswordRequired(viewName);
    }

    /**
     * Forwards one update to every listener in registration order; a listener added twice is
     * called once per registration.
     */
    private static class Broadcaster implements OnChange {
        private final List<OnChange> listeners = new ArrayList<>();

        void addListener(OnChange listener) {
            listeners.add(listener);
        }

        @Override
        public void permissionsUpdated(boolean isRequired) {
            listeners.forEach(l -> l.permissionsUpdated(isRequired));
        }
    }

    public static class Permission {
        public final String viewName;
        public final boolean requiresPassword;

        Permission(String viewName, boolean requiresPassword) {
            this.viewName = viewName;
            this.requiresPassword = requiresPassword;
        }
    }

    public interface OnChange {
        void permissionsUpdated(boolean requiresPassword);
    }

    public interface Repository {
        void setPermissions(String viewName, boolean requiresPassword);
        boolean isPasswordRequired(String viewName);
    }
}
