/*
 * Wires the security module into the injection framework in two phases. bind maps interfaces to
 * implementations, adds contributions to extension points (privilege strategies, card panels,
 * dashboard actions and a settings listener) and registers a provider for the user access state
 * recipe. load fetches objects of types bound in bind, starts the state monitor and adds six
 * setup-site action panels. The mockCybersecurityBackend system property picks the bound
 * SecurityService in bind and also decides in load whether the monitor starts, so both phases
 * agree only while that property keeps the same value.
 */
package com.ur.polyscope.security.impl;

import com.google.inject.TypeLiteral;
import com.ur.dashboardserver.DashBoardAction;
import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.lang.react.Recipe;
import com.ur.polyscope.security.GoToEnterPassword;
import com.ur.polyscope.security.LockActionCreator;
import com.ur.polyscope.security.PasswordManager;
import com.ur.polyscope.security.PrivilegeRestrictionStrategy;
import com.ur.polyscope.security.PrivilegeStrategy;
import com.ur.polyscope.security.Privileges;
import com.ur.polyscope.security.UserAccessControl;
import com.ur.polyscope.security.UserAccessState;
import com.ur.polyscope.security.accessmode.AccessModeService;
import com.ur.polyscope.security.adminrootpasswordlinker.domain.AdminLock;
import com.ur.polyscope.security.adminrootpasswordlinker.view.RequireAdminPasswordFooter;
import com.ur.polyscope.security.impl.accessmode.AccessModeManager;
import com.ur.polyscope.security.impl.accessmode.AccessModeSettings;
import com.ur.polyscope.security.impl.accessmode.SyncAccessModeService;
import com.ur.polyscope.security.impl.accessmode.impl.AccessModeServiceImpl;
import com.ur.polyscope.security.impl.accessmode.impl.AccessModeSettingsImpl;
import com.ur.polyscope.security.impl.accessmode.impl.MonitorURAdminStateChanged;
import com.ur.polyscope.security.impl.accessmode.impl.SyncAccessModeDashboardAction;
import com.ur.polyscope.security.impl.accessmode.impl.WatcherPath;
import com.ur.polyscope.security.impl.adminrootpasswordlinker.SecuritySettingsListener;
import com.ur.polyscope.security.impl.adminrootpasswordlinker.domain.AdminLockImpl;
import com.ur.polyscope.security.impl.adminrootpasswordlinker.view.RequireAdminPasswordFooterImpl;
import com.ur.polyscope.security.impl.adminrootpasswordlinker.view.SetAdminActionPanelDefinition;
import com.ur.polyscope.security.impl.cybersecurity.data.AccessModeRepositoryImpl;
import com.ur.polyscope.security.impl.cybersecurity.data.GeneralSecurityRepositoryImpl;
import com.ur.polyscope.security.impl.cybersecurity.data.SecureShellRepositoryImpl;
import com.ur.polyscope.security.impl.cybersecurity.data.ServicesRepositoryImpl;
import com.ur.polyscope.security.impl.cybersecurity.data.SimulatedSecurityService;
import com.ur.polyscope.security.impl.cybersecurity.data.URAdminSecurityService;
import com.ur.polyscope.security.impl.cybersecurity.service.GeneralSecurityRepository;
import com.ur.polyscope.security.impl.cybersecurity.service.SecureShellRepository;
import com.ur.polyscope.security.impl.cybersecurity.service.SecurityService;
import com.ur.polyscope.security.impl.cybersecurity.service.ServicesRepository;
import com.ur.polyscope.security.impl.cybersecurity.ui.GeneralSettingsActionDefinition;
import com.ur.polyscope.security.impl.cybersecurity.ui.SecureShellActionDefinition;
import com.ur.polyscope.security.impl.cybersecurity.ui.ServicesSettingsActionDefinition;
import com.ur.polyscope.security.impl.privilege.LockEnablingActionCreator;
import com.ur.polyscope.security.impl.roles.AccessControlPasswordUpdateListener;
import com.ur.polyscope.security.impl.roles.AccessModeStatusDashboardAction;
import com.ur.polyscope.security.impl.roles.OperationalModeClearDashboardAction;
import com.ur.polyscope.security.impl.roles.OperationalModeDashboardAction;
import com.ur.polyscope.security.impl.roles.OperationalModeStatusDashboardAction;
import com.ur.polyscope.security.impl.roles.Settings;
import com.ur.polyscope.security.impl.roles.UserAccessControlImpl;
import com.ur.polyscope.security.impl.roles.UserProfileSettings;
import com.ur.polyscope.security.impl.useraccess.EnterAdminPasswordPanel;
import com.ur.polyscope.security.impl.useraccess.EnterGeneralPasswordPanel;
import com.ur.polyscope.security.impl.useraccess.EnterGeneralWhenEnteringPasswordPanel;
import com.ur.polyscope.security.impl.useraccess.EnterHardcodedPasswordPanel;
import com.ur.polyscope.security.impl.useraccess.EnterSafetyPasswordPanel;
import com.ur.polyscope.security.impl.useraccess.GoToEnterPasswordImpl;
import com.ur.polyscope.security.impl.useraccess.OperationalModeActionPanelDefinition;
import com.ur.polyscope.security.impl.useraccess.PasswordFactory;
import com.ur.polyscope.security.impl.useraccess.PasswordManagerImpl;
import com.ur.polyscope.security.impl.useraccess.PasswordObjectFactory;
import com.ur.polyscope.security.impl.useraccess.SafetyActionPanelDefinition;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.polyscope.security.internal.impl.TextResourceImpl;
import com.ur.polyscope.settings.SettingsListener;
import com.ur.swing.CardPanel;
import com.ur.swing.CardPanelMappedContribution;
import com.ur.swing.platform.SetupSite;

import java.util.HashMap;

public class ServiceBinderImpl implements ServicesBinder {

    /**
     * Read by useMockCyberSecurityToURAdmin, which both bind and load call afresh each time
     * instead of caching the result.
     */
    private static final String MOCK_CYBERSECURITY_BACKEND_PROPERTY = "mockCybersecurityBackend";

    @Override
    public void bind(Binder binder) {
        binder.bindClass(PasswordManager.class, PasswordManagerImpl.class);
        binder.bindClass(RequireAdminPasswordFooter.class, RequireAdminPasswordFooterImpl.class);
        binder.bindClass(AdminLock.class, AdminLockImpl.class);

        // PrivilegeStrategy gets two contributions in this method: this placeholder strategy and,
        // further down, the lockable privilege level strategy.
        binder.bindToExtensionPoint(PrivilegeStrategy.class, Privileges.PlaceHolderStrategy.class);
        binder.bindClass(PasswordObjectFactory.class, PasswordFactory.class);

        binder.bindClass(TextResource.class, TextResourceImpl.class);
        binder.bindClass(UserAccessControl.class, UserAccessControlImpl.class);
        binder.bindClass(GoToEnterPassword.class, GoToEnterPasswordImpl.class);

        // A method reference is passed rather than a map, so no map is built on this line;
        // getCardPanelContributionMap runs only when the reference is called.
        binder.bindToExtensionPoint(CardPanelMappedContribution.class, this::getCardPanelContributionMap);
        // These five panels are the same five keyed in the contribution map, though the map lists
        // the hardcoded and general-when-entering panels in swapped order.
        binder.bindToExtensionPoint(CardPanel.class, EnterSafetyPasswordPanel.class);
        binder.bindToExtensionPoint(CardPanel.class, EnterGeneralPasswordPanel.class);
        binder.bindToExtensionPoint(CardPanel.class, EnterAdminPasswordPanel.class);
        binder.bindToExtensionPoint(CardPanel.class, EnterGeneralWhenEnteringPasswordPanel.class);
        binder.bindToExtensionPoint(CardPanel.class, EnterHardcodedPasswordPanel.class);

        binder.bindClass(UserProfileSettings.class, Settings.class);

        binder.bindToExtensionPoint(PrivilegeStrategy.class,
                PrivilegeRestrictionStrategy.LockablePrivilegeLevelStrategy.class);
        binder.bindClass(LockActionCreator.class, LockEnablingActionCreator.class);

        // DashBoardAction receives five contributions in this method: these four and the sync
        // access-mode action at the end.
        binder.bindToExtensionPoint(DashBoardAction.class, OperationalModeDashboardAction.class);
        binder.bindToExtensionPoint(DashBoardAction.class, OperationalModeClearDashboardAction.class);

        binder.bindToExtensionPoint(DashBoardAction.class, AccessModeStatusDashboardAction.class);
        binder.bindToExtensionPoint(DashBoardAction.class, OperationalModeStatusDashboardAction.class);


        binder.bindClass(ServicesRepository.class, ServicesRepositoryImpl.class);
        binder.bindClass(GeneralSecurityRepository.class, GeneralSecurityRepositoryImpl.class);
        binder.bindClass(SecureShellRepository.class, SecureShellRepositoryImpl.class);
        // AccessModeManager is served by the access-mode repository class, alongside the three
        // cybersecurity repositories above.
        binder.bindClass(AccessModeManager.class, AccessModeRepositoryImpl.class);

        // Example: starting the JVM with -DmockCybersecurityBackend=true binds
        // SimulatedSecurityService; leaving it unset or giving any other value binds
        // URAdminSecurityService.
        if (useMockCyberSecurityToURAdmin()) {
            binder.bindClass(SecurityService.class, SimulatedSecurityService.class);
        } else {
            binder.bindClass(SecurityService.class, URAdminSecurityService.class);
        }

        // An already constructed URToolsPath object is bound here, unlike the class bindings
        // around it.
        binder.bindInstance(WatcherPath.class, new WatcherPath.URToolsPath());
        binder.bindToExtensionPoint(SettingsListener.class, SecuritySettingsListener.class);

        // The anonymous TypeLiteral subclass keeps the generic argument at runtime, so the
        // provider is bound for Recipe<UserAccessState> rather than raw Recipe; the providing
        // class is UserAccessControlImpl, the same class bound to UserAccessControl above.
        binder.bindProvider(new TypeLiteral<Recipe<UserAccessState>>() {
        }, UserAccessControlImpl.class);

        binder.bindClass(AccessModeSettings.class, AccessModeSettingsImpl.class);
        // AccessModeServiceImpl is named as the implementation of both AccessModeService and
        // SyncAccessModeService.
        binder.bindClass(AccessModeService.class, AccessModeServiceImpl.class);
        binder.bindClass(SyncAccessModeService.class, AccessModeServiceImpl.class);

        binder.bindToExtensionPoint(DashBoardAction.class, SyncAccessModeDashboardAction.class);
    }

    /**
     * Maps each of the five password entry panel classes to itself. A new HashMap is built on
     * every call, so a caller that changes the result does not affect later calls.
     */
    private HashMap<Class<? extends CardPanel>, Class<? extends CardPanel>> getCardPanelContributionMap() {
        final var cardPanelContributionMap = new HashMap<Class<? extends CardPanel>, Class<? extends CardPanel>>();
        cardPanelContributionMap.put(EnterSafetyPasswordPanel.class, EnterSafetyPasswordPanel.class);
        cardPanelContributionMap.put(EnterGeneralPasswordPanel.class, EnterGeneralPasswordPanel.class);
        cardPanelContributionMap.put(EnterAdminPasswordPanel.class, EnterAdminPasswordPanel.class);
        cardPanelContributionMap.put(EnterHardcodedPasswordPanel.class, EnterHardcodedPasswordPanel.class);
        cardPanelContributionMap.put(EnterGeneralWhenEnteringPasswordPanel.class, EnterGeneralWhenEnteringPasswordPanel.class);
        return cardPanelContributionMap;
    }

    @Override
    public void load(Builder builder) {
        // The returned objects are discarded, so these two calls matter only for getting the
        // objects built during load.
        builder.get(AccessModeService.class);
        builder.get(AccessControlPasswordUpdateListener.class);

        // Skipped when the property selects the simulated service, so with an unchanged property
        // value the monitor starts only alongside URAdminSecurityService as chosen in bind.
        if (!useMockCyberSecurityToURAdmin()) {
            builder.get(MonitorURAdminStateChanged.class).startMonitor();
        }

        // Each line fetches SetupSite again before adding the definition.
        builder.get(SetupSite.class).addActionForPanel(builder.get(OperationalModeActionPanelDefinition.class));
        // After the operational mode panel above, definitions are added in this order: safety, set
        // admin, then the cybersecurity general settings, services and secure shell definitions.
        builder.get(SetupSite.class).addActionForPanel(builder.get(SafetyActionPanelDefinition.class));
        builder.get(SetupSite.class).addActionForPanel(builder.get(SetAdminActionPanelDefinition.class));
        builder.get(SetupSite.class).addActionForPanel(builder.get(GeneralSettingsActionDefinition.class));
        builder.get(SetupSite.class).addActionForPanel(builder.get(ServicesSettingsActionDefinition.class));
        builder.get(SetupSite.class).addActionForPanel(builder.get(SecureShellActionDefinition.class));
    }

    /**
     * Boolean.parseBoolean returns true only for the text true in any letter case, so a missing
     * property (default false) or a misspelt value selects the URAdminSecurityService path.
     */
    private static boolean useMockCyberSecurityToURAdmin() {
        return Boolean.parseBoolean(System.getProperty(MOCK_CYBERSECURITY_BACKEND_PROPERTY, "false"));
    }
}
