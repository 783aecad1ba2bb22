/*
 * Declares a typed catalog of localized texts in which each accessor is bound by its @Key
 * annotation to one entry name. Callers can therefore ask for a message by method instead of by
 * string. get, contains and getKeys give untyped access to the same entries by name, for lookups
 * whose key is only known at run time. Accessors with parameters take the values that belong in
 * that entry's text, such as rejected user input or operational modes. The entries cover password
 * dialogs, SSH settings, network and USB restrictions, services, permissions and operational mode.
 */
package com.ur.polyscope.security.internal;

import com.ur.lang.resources.Key;
import com.ur.swing.i18n.LocalizationResource;
import com.ur.view.constants.dev.OperationalMode;

import org.osgi.annotation.versioning.ProviderType;

/**
 * OSGi's ProviderType marks this as an interface implemented by the providing side rather than by
 * its callers. Adding a method is therefore a minor change for callers but a breaking one for any
 * implementation.
 */
@ProviderType
public interface TextResource extends LocalizationResource
{
    public String get(String key);
    /**
     * Lets a caller check that an entry name exists before passing it to get.
     */
    public boolean contains(String key);
    public Iterable<String> getKeys();
    
    @Key("misc_port_access")
    public String miscPortAccess();
    
    @Key("safetyPasswordSet")
    public String safetyPasswordSet();
    
    @Key("description")
    public String description();
    
    @Key("admin_password_incorrect")
    public String adminPasswordIncorrect();
    
    @Key("uradmin_read_title")
    public String uradminReadTitle();
    
    @Key("incorrectPassword")
    public String incorrectPassword();
    
    @Key("ssh_key_files")
    public String sshKeyFiles();
    
    @Key("passwordCannotBeEmpty")
    public String passwordCannotBeEmpty();
    
    @Key("servicesTab")
    public String servicesTab();
    
    @Key("setPassword")
    public String setPassword();

    @Key("ssh_auth_password_based")
    public String sshAuthPasswordBased();
    
    @Key("ssh_unable_to_read_file")
    public String sshUnableToReadFile();

    /**
     * For dotted keys, the dot is dropped from the method name and the segment after it is
     * capitalized and lowercased. For example, "permissions.constrainedFreedrive" becomes
     * permissionsConstrainedfreedrive.
     */
    @Key("permissions.constrainedFreedrive")
    public String permissionsConstrainedfreedrive();
    
    @Key("ssh_manage_keys")
    public String sshManageKeys();
    
    /**
     * Takes the text the user typed so the message can show it. The other misc_invalid_* entries
     * share this one-String shape.
     */
    @Key("misc_invalid_port")
    public String miscInvalidPort(String input);
    
    @Key("permissions.update")
    public String permissionsUpdate();
    
    @Key("confirmNewPassword")
    public String confirmNewPassword();

    @Key("misc_restrict_network_access")
    public String miscRestrictNetworkAccess();
    
    @Key("services_table_description")
    public String servicesTableDescription();

    @Key("enterAdminPassword")
    public String enterAdminPassword();
    
    @Key("label")
    public String label();

    @Key("permissions.systemBackup")
    public String permissionsSystembackup();
    
    @Key("SAFETY_PW_Set_safety_password")
    public String safetyPwSetSafetyPassword();
    
    /**
     * MANUAL, AUTOMATIC and OK keep their keys' exact uppercase spelling as method names.
     */
    @Key("MANUAL")
    public String MANUAL();

    @Key("setSafetyPassword")
    public String setSafetyPassword();
    
    @Key("ssh_auth_key_based")
    public String sshAuthKeyBased();

    /**
     * Keys here mix styles, such as "Enter_old_password" beside "enterNewPassword", so each key
     * must be copied character for character from its entry.
     */
    @Key("Enter_old_password")
    public String enterOldPassword();
    
    @Key("changePasswordTitle")
    public String changePasswordTitle();

    @Key("add")
    public String add();
    
    @Key("useDefaultAdminPasswordTitle")
    public String useDefaultAdminPasswordTitle();
    
    /**
     * Takes the previous mode and then the new one, as the parameter names give. Typing them as
     * Enum<OperationalMode> accepts any OperationalMode constant, such as the MANUAL that the
     * fallback access control reports.
     */
    @Key("Operational_mode_changed_log_message")
    public String operationalModeChangedLogMessage(Enum<OperationalMode> modeFrom, Enum<OperationalMode> modeTo);
    
    @Key("clearPassword")
    public String clearPassword();
    
    @Key("unlock")
    public String unlock();
    
    @Key("admin_password")
    public String adminPassword();
    
    @Key("permissions.urcaps")
    public String permissionsUrcaps();
    
    @Key("permissionsTab")
    public String permissionsTab();
    
    @Key("services_status_enabled")
    public String servicesStatusEnabled();
    
    @Key("admin")
    public String admin();
    
    @Key("disable")
    public String disable();
    
    @Key("permissions.licenses")
    public String permissionsLicenses();
    
    @Key("ssh_settings")
    public String sshSettings();
    
    @Key("uradmin_write_title")
    public String uradminWriteTitle();

    @Key("remote_control")
    public String remoteControl();

    @Key("permissions.remoteControl")
    public String permissionsRemotecontrol();

    @Key("services_advisory")
    public String servicesAdvisory();
    
    @Key("services_interface")
    public String servicesInterface();

    @Key("misc_settings")
    public String miscSettings();

    @Key("misc_invalid_number")
    public String miscInvalidNumber(String input);
    
    @Key("key_type")
    public String keyType();
    
    @Key("passwordHasBeenChanged")
    public String passwordHasBeenChanged();

    @Key("enable")
    public String enable();

    @Key("secureShellTab")
    public String secureShellTab();

    @Key("ssh_key_files_title")
    public String sshKeyFilesTitle();

    @Key("remove")
    public String remove();

    /**
     * Takes a single mode, unlike the change log message that takes two.
     */
    @Key("operationalMode")
    public String operationalMode(Enum<OperationalMode> mode);

    @Key("services_status_disabled")
    public String servicesStatusDisabled();

    @Key("misc_invalid_subnet")
    public String miscInvalidSubnet(String input);

    /**
     * Message2 is declared before Message1, but declaration order has no effect because each
     * accessor reads its own key independently.
     */
    @Key("useDefaultAdminPasswordMessage2")
    public String useDefaultAdminPasswordMessage2();

    @Key("useDefaultAdminPasswordMessage1")
    public String useDefaultAdminPasswordMessage1();

    @Key("services_status")
    public String servicesStatus();
    
    @Key("ssh_authentication")
    public String sshAuthentication();

    @Key("generalTab")
    public String generalTab();

    @Key("misc_usb_ports")
    public String miscUsbPorts();
    
    @Key("ssh_allow_forwarding")
    public String sshAllowForwarding();
    
    @Key("enterPassword")
    public String enterPassword();

    @Key("misc_invalid_port_range")
    public String miscInvalidPortRange(String input);
    
    @Key("changePermissionsPage")
    public String changePermissionsPage();

    @Key("Enter_current_password")
    public String enterCurrentPassword();

    @Key("key")
    public String key();
        
    @Key("uradmin_read_problem")
    public String uradminReadProblem();
    
    @Key("enterSafetyPassword")
    public String enterSafetyPassword();

    @Key("wrongPassword")
    public String wrongPassword();
    
    @Key("admin_password_warning")
    public String adminPasswordWarning();

    @Key("failedToSetPassword")
    public String failedToSetPassword();

    @Key("misc_invalid_ipaddress")
    public String miscInvalidIpaddress(String input);

    /**
     * Unlike the matching read entry, the write problem takes the name of the property involved.
     */
    @Key("uradmin_write_problem")
    public String uradminWriteProblem(String property);
    
    @Key("settingsPermissionsTitle")
    public String settingsPermissionsTitle();
    
    @Key("admin_password_usage")
    public String adminPasswordUsage();
    
    @Key("safetyPasswordDescription")
    public String safetyPasswordDescription();
    
    @Key("lock")
    public String lock();
    
    @Key("ssh_unable_to_read_file_title")
    public String sshUnableToReadFileTitle();

    @Key("permissions.network")
    public String permissionsNetwork();

    @Key("ssh_auth_both")
    public String sshAuthBoth();

    @Key("misc_run_magic_files")
    public String miscRunMagicFiles();

    @Key("ssh_port_forward")
    public String sshPortForward();
    
    @Key("incorrectSafetyPassword")
    public String incorrectSafetyPassword();
    
    @Key("misc_invalid_ip_subnet")
    public String miscInvalidIpSubnet(String input);

    @Key("ssh_enable_access")
    public String sshEnableAccess();

    @Key("OK")
    public String OK();
    
    @Key("AUTOMATIC")
    public String AUTOMATIC();

    @Key("services_settings")
    public String servicesSettings();

    @Key("admin_password_not_changed")
    public String adminPasswordNotChanged();

    @Key("setOperationalModePassword")
    public String setOperationalModePassword();
    
    @Key("enterNewPassword")
    public String enterNewPassword();
    
    @Key("misc_disable_network_access")
    public String miscDisableNetworkAccess();

    @Key("admin_password_set")
    public String adminPasswordSet();
    
    @Key("ssh_keys")
    public String sshKeys();

    @Key("admin_password_strength_warning")
    public String adminPasswordStrengthWarning();

    @Key("services")
    public String services();

    @Key("operationalModePasswordTitle")
    public String operationalModePasswordTitle();

    /**
     * Unlike the mode-change and mode-name entries, this description takes no mode argument.
     */
    @Key("operationalModePasswordDescription")
    public String operationalModePasswordDescription(); 

    @Key("applyPassword")
    public String applyPassword();

    @Key("passwordsDoNotMatch")
    public String passwordsDoNotMatch();

    @Key("misc_invalid_port_or_range")
    public String miscInvalidPortOrRange(String input);

    @Key("misc_inbound")
    public String miscInbound();

    @Key("misc_autorun")
    public String miscAutorun();

    /**
     * These last four methods omit public, but interface methods are public regardless, so they
     * behave like the rest.
     */
    @Key("settingsPermissionsDescription")
    String settingsPermissionsDescription();
        
    @Key("ssh_access")
    String sshAccess();
    
    @Key("cancel")
    String cancel();

    @Key("apply_settings")
    String applySettings();
}
