/*
 * Supplies the localized text for the security settings screens by looking up fixed keys in one
 * resource bundle, read through UTF8Control. The constructors load that bundle twice: once for the
 * requested locale and once for the root locale. Every text getter reads only the locale bundle,
 * while the root copy is reached only through getDefaultLocale. Each getter wraps its lookup in
 * try/catch and, on any exception, returns its key framed in exclamation marks, so a missing or
 * malformed entry shows up as visible text instead of throwing. Getters that take arguments fetch
 * a template and replace named placeholders written as {name:Type} using String.replaceAll.
 */
package com.ur.polyscope.security.internal.impl;

import com.ur.lang.resources.LocaleProvider;
import com.ur.lang.resources.UTF8Control;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.util.IterableEnumerationWrapper;
import com.ur.view.constants.dev.OperationalMode;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;

import javax.inject.Inject;

public class TextResourceImpl implements TextResource {

    // Bundle base name: the translation file path relative to the resources directory
    private final String fileName = "i18n/polyscope-security-impl_translation";
    /**
     * Bundle for the requested locale, read by every text getter and by get, contains and getKeys.
     * It is assigned only in constructors, so an instance keeps the locale it was built with for
     * its whole life.
     */
    private ResourceBundle resource;
    /**
     * Root-locale bundle, read only by getDefaultLocale, which wraps it in a new instance. In an
     * instance made by the private constructor, it is the same object as resource.
     */
    private ResourceBundle defaultResource;

    /**
     * Injection entry point. The locale is read from the provider once, here, and never again, so
     * text in a different locale after a locale change needs a new instance.
     */
    @Inject
    public TextResourceImpl(LocaleProvider localeProvider) {
        this(localeProvider.getLocale());
    }

    /**
     * A null locale makes getBundle throw NullPointerException, which nothing in this constructor
     * catches, so the object is not built.
     */
    public TextResourceImpl(Locale locale) {
        super();
        // Both getBundle calls throw MissingResourceException if no bundle can be found, so a
        // missing translation file fails the constructor, not the getters.
        this.defaultResource = ResourceBundle.getBundle(fileName, Locale.ROOT, new UTF8Control());
        // Loaded after the root bundle, so if the root lookup throws, this lookup never runs. Each
        // call gets its own UTF8Control instance.
        this.resource = ResourceBundle.getBundle(fileName, locale, new UTF8Control());
    }

    /**
     * Used only by getDefaultLocale. It takes a bundle that is already loaded, so it does no
     * lookup and cannot throw MissingResourceException, and it points both fields at that one
     * bundle.
     */
    private TextResourceImpl(ResourceBundle defaultResource) {
        this.defaultResource = defaultResource;
        this.resource = defaultResource;
    }

    @Override
    public String miscPortAccess() {
        // The catch covers MissingResourceException when the key is absent and ClassCastException
        // when the bundle holds a non-String object under the key. Either way the caller gets
        // "!misc_port_access!" instead of an exception.
        try {
            return resource.getString("misc_port_access");
        } catch (Exception e) {
            return "!misc_port_access!";
        }
    }

    @Override
    public String safetyPasswordSet() {
        // This key is camelCase while the previous one is snake_case. Keys are matched exactly and
        // case-sensitively, so the Java method name does not determine the key; only the literal
        // here does.
        try {
            return resource.getString("safetyPasswordSet");
        } catch (Exception e) {
            return "!safetyPasswordSet!";
        }
    }

    @Override
    public String description() {
        try {
            return resource.getString("description");
        } catch (Exception e) {
            return "!description!";
        }
    }

    @Override
    public String adminPasswordIncorrect() {
        try {
            return resource.getString("admin_password_incorrect");
        } catch (Exception e) {
            return "!admin_password_incorrect!";
        }
    }

    @Override
    public String uradminReadTitle() {
        try {
            return resource.getString("uradmin_read_title");
        } catch (Exception e) {
            return "!uradmin_read_title!";
        }
    }

    @Override
    public String incorrectPassword() {
        try {
            // Separate key from incorrectSafetyPassword and wrongPassword. Each is looked up on
            // its own, and a missing one yields only its own marker.
            return resource.getString("incorrectPassword");
        } catch (Exception e) {
            return "!incorrectPassword!";
        }
    }

    @Override
    public String sshKeyFiles() {
        try {
            return resource.getString("ssh_key_files");
        } catch (Exception e) {
            return "!ssh_key_files!";
        }
    }

    @Override
    public String passwordCannotBeEmpty() {
        try {
            // Looked up fresh on every call. Nothing is cached in this class beyond the bundle
            // object itself.
            return resource.getString("passwordCannotBeEmpty");
        } catch (Exception e) {
            return "!passwordCannotBeEmpty!";
        }
    }

    @Override
    public String servicesTab() {
        try {
            return resource.getString("servicesTab");
        } catch (Exception e) {
            return "!servicesTab!";
        }
    }

    @Override
    public String setPassword() {
        try {
            return resource.getString("setPassword");
        } catch (Exception e) {
            return "!setPassword!";
        }
    }

    @Override
    public String sshAuthPasswordBased() {
        try {
            return resource.getString("ssh_auth_password_based");
        } catch (Exception e) {
            return "!ssh_auth_password_based!";
        }
    }

    @Override
    public String sshUnableToReadFile() {
        try {
            return resource.getString("ssh_unable_to_read_file");
        } catch (Exception e) {
            return "!ssh_unable_to_read_file!";
        }
    }

    @Override
    public String permissionsConstrainedfreedrive() {
        try {
            // The key contains a dot, which ResourceBundle treats as an ordinary character.
            // "permissions.constrainedFreedrive" is therefore one flat key, not a nested path.
            return resource.getString("permissions.constrainedFreedrive");
        } catch (Exception e) {
            // The marker keeps the key's exact spelling, dot and capital F included, so text
            // showing "!permissions.constrainedFreedrive!" names the bundle entry to add.
            return "!permissions.constrainedFreedrive!";
        }
    }

    @Override
    public String sshManageKeys() {
        try {
            return resource.getString("ssh_manage_keys");
        } catch (Exception e) {
            return "!ssh_manage_keys!";
        }
    }

    @Override
    public String miscInvalidPort(String input) {
        try {
            // getString runs first, so when the template key is absent the catch fires before any
            // substitution, and the input never appears in the result.
            String text = resource.getString("misc_invalid_port");
            // The placeholder is written literally in the bundle text as {input:String}. For
            // example "Port {input:String} is invalid" with input "99999" becomes "Port 99999 is
            // invalid". The "" + input turns a null input into the text "null", and '$' or '\'
            // in it are taken literally.
            text = text.replaceAll("\\{input\\:String\\}", Matcher.quoteReplacement("" + input));
            // If the template has no {input:String}, replaceAll leaves it unchanged and the input
            // does not appear. If the placeholder occurs twice, both occurrences are replaced.
            return text;
        } catch (Exception e) {
            return "!misc_invalid_port!";
        }
    }

    @Override
    public String permissionsUpdate() {
        try {
            return resource.getString("permissions.update");
        } catch (Exception e) {
            return "!permissions.update!";
        }
    }

    @Override
    public String confirmNewPassword() {
        try {
            return resource.getString("confirmNewPassword");
        } catch (Exception e) {
            return "!confirmNewPassword!";
        }
    }

    @Override
    public String miscRestrictNetworkAccess() {
        try {
            return resource.getString("misc_restrict_network_access");
        } catch (Exception e) {
            return "!misc_restrict_network_access!";
        }
    }

    @Override
    public String servicesTableDescription() {
        try {
            return resource.getString("services_table_description");
        } catch (Exception e) {
            return "!services_table_description!";
        }
    }

    @Override
    public String enterAdminPassword() {
        try {
            return resource.getString("enterAdminPassword");
        } catch (Exception e) {
            return "!enterAdminPassword!";
        }
    }

    @Override
    public String label() {
        try {
            // Generic one-word key. Its marker "!label!" lets a missing entry be told apart from
            // translated text.
            return resource.getString("label");
        } catch (Exception e) {
            return "!label!";
        }
    }

    @Override
    public String permissionsSystembackup() {
        try {
            return resource.getString("permissions.systemBackup");
        } catch (Exception e) {
            return "!permissions.systemBackup!";
        }
    }

    @Override
    public String safetyPwSetSafetyPassword() {
        try {
            // Mixed-case key. An entry spelled "safety_pw_set_safety_password" would not match,
            // and this getter would return the marker.
            return resource.getString("SAFETY_PW_Set_safety_password");
        } catch (Exception e) {
            return "!SAFETY_PW_Set_safety_password!";
        }
    }

    @Override
    public String MANUAL() {
        try {
            // Upper-case key, matched exactly. An entry named "manual" would not satisfy it.
            return resource.getString("MANUAL");
        } catch (Exception e) {
            return "!MANUAL!";
        }
    }

    @Override
    public String setSafetyPassword() {
        try {
            return resource.getString("setSafetyPassword");
        } catch (Exception e) {
            return "!setSafetyPassword!";
        }
    }

    @Override
    public String sshAuthKeyBased() {
        try {
            return resource.getString("ssh_auth_key_based");
        } catch (Exception e) {
            return "!ssh_auth_key_based!";
        }
    }

    @Override
    public String enterOldPassword() {
        try {
            // This key starts with a capital E, like Enter_current_password and unlike the
            // camelCase key of enterNewPassword, so translation files must keep that spelling.
            return resource.getString("Enter_old_password");
        } catch (Exception e) {
            return "!Enter_old_password!";
        }
    }

    @Override
    public String changePasswordTitle() {
        try {
            return resource.getString("changePasswordTitle");
        } catch (Exception e) {
            return "!changePasswordTitle!";
        }
    }

    @Override
    public String add() {
        try {
            return resource.getString("add");
        } catch (Exception e) {
            return "!add!";
        }
    }

    @Override
    public String useDefaultAdminPasswordTitle() {
        try {
            return resource.getString("useDefaultAdminPasswordTitle");
        } catch (Exception e) {
            return "!useDefaultAdminPasswordTitle!";
        }
    }

    @Override
    public String operationalModeChangedLogMessage(Enum<OperationalMode> oldProfile, Enum<OperationalMode> newProfile) {
        try {
            // The template is fetched first. Then each profile's enum constant name is itself used
            // as a key in this same bundle to get its display text. For example, a constant named
            // X needs an entry X; otherwise getString throws and the whole message falls back to
            // the marker.
            String text = resource.getString("Operational_mode_changed_log_message");
            // A null oldProfile throws NullPointerException at name(), which is caught below. One
            // null argument therefore turns the whole result into the marker rather than a partly
            // filled text.
            text = text.replaceAll("\\{oldProfile\\:Enum<com.ur.view.constants.dev.OperationalMode>\\}", resource.getString(oldProfile.name()));
            // Runs on the text already changed by the previous step. If the inserted old-profile
            // text itself contains the newProfile placeholder, that copy is replaced here as well.
            text = text.replaceAll("\\{newProfile\\:Enum<com.ur.view.constants.dev.OperationalMode>\\}", resource.getString(newProfile.name()));
            return text;
        } catch (Exception e) {
            // The marker names only the template key, even when the failure came from a missing
            // profile-name key.
            return "!Operational_mode_changed_log_message!";
        }
    }

    @Override
    public String clearPassword() {
        try {
            return resource.getString("clearPassword");
        } catch (Exception e) {
            return "!clearPassword!";
        }
    }

    @Override
    public String unlock() {
        try {
            return resource.getString("unlock");
        } catch (Exception e) {
            return "!unlock!";
        }
    }

    @Override
    public String adminPassword() {
        try {
            return resource.getString("admin_password");
        } catch (Exception e) {
            return "!admin_password!";
        }
    }

    @Override
    public String permissionsUrcaps() {
        try {
            return resource.getString("permissions.urcaps");
        } catch (Exception e) {
            return "!permissions.urcaps!";
        }
    }

    @Override
    public String permissionsTab() {
        try {
            return resource.getString("permissionsTab");
        } catch (Exception e) {
            return "!permissionsTab!";
        }
    }

    @Override
    public String servicesStatusEnabled() {
        try {
            // Paired with services_status_disabled. The two state labels are independent keys, so
            // a translation can lack one while still having the other.
            return resource.getString("services_status_enabled");
        } catch (Exception e) {
            return "!services_status_enabled!";
        }
    }

    @Override
    public String admin() {
        try {
            return resource.getString("admin");
        } catch (Exception e) {
            return "!admin!";
        }
    }

    @Override
    public String disable() {
        try {
            return resource.getString("disable");
        } catch (Exception e) {
            return "!disable!";
        }
    }

    @Override
    public String permissionsLicenses() {
        try {
            return resource.getString("permissions.licenses");
        } catch (Exception e) {
            return "!permissions.licenses!";
        }
    }

    @Override
    public String sshSettings() {
        try {
            // Snake_case key under the ssh_ prefix shared by the SSH-related getters in this
            // class. Only the literal key matters to the lookup.
            return resource.getString("ssh_settings");
        } catch (Exception e) {
            return "!ssh_settings!";
        }
    }

    @Override
    public String uradminWriteTitle() {
        try {
            return resource.getString("uradmin_write_title");
        } catch (Exception e) {
            return "!uradmin_write_title!";
        }
    }

    @Override
    public String remoteControl() {
        try {
            return resource.getString("remote_control");
        } catch (Exception e) {
            return "!remote_control!";
        }
    }

    @Override
    public String permissionsRemotecontrol() {
        try {
            return resource.getString("permissions.remoteControl");
        } catch (Exception e) {
            return "!permissions.remoteControl!";
        }
    }

    @Override
    public String servicesAdvisory() {
        try {
            return resource.getString("services_advisory");
        } catch (Exception e) {
            return "!services_advisory!";
        }
    }

    @Override
    public String servicesInterface() {
        try {
            return resource.getString("services_interface");
        } catch (Exception e) {
            return "!services_interface!";
        }
    }

    @Override
    public String miscSettings() {
        try {
            return resource.getString("misc_settings");
        } catch (Exception e) {
            return "!misc_settings!";
        }
    }

    @Override
    public String miscInvalidNumber(String input) {
        try {
            String text = resource.getString("misc_invalid_number");
            // Uses the same {input:String} placeholder as all seven input-taking misc getters, so
            // a single translation convention covers every one of these validation messages.
            text = text.replaceAll("\\{input\\:String\\}", Matcher.quoteReplacement("" + input));
            return text;
        } catch (Exception e) {
            return "!misc_invalid_number!";
        }
    }

    @Override
    public String keyType() {
        try {
            return resource.getString("key_type");
        } catch (Exception e) {
            return "!key_type!";
        }
    }

    @Override
    public String passwordHasBeenChanged() {
        try {
            return resource.getString("passwordHasBeenChanged");
        } catch (Exception e) {
            return "!passwordHasBeenChanged!";
        }
    }

    @Override
    public String enable() {
        try {
            return resource.getString("enable");
        } catch (Exception e) {
            return "!enable!";
        }
    }

    @Override
    public String secureShellTab() {
        try {
            return resource.getString("secureShellTab");
        } catch (Exception e) {
            return "!secureShellTab!";
        }
    }

    @Override
    public String sshKeyFilesTitle() {
        try {
            return resource.getString("ssh_key_files_title");
        } catch (Exception e) {
            return "!ssh_key_files_title!";
        }
    }

    @Override
    public String remove() {
        try {
            return resource.getString("remove");
        } catch (Exception e) {
            return "!remove!";
        }
    }

    @Override
    public String operationalMode(Enum<OperationalMode> profile) {
        try {
            String text = resource.getString("operationalMode");
            // Single-placeholder form of operationalModeChangedLogMessage. The profile's constant
            // name is looked up as a key, and both that lookup and the template lookup must
            // succeed for a non-marker result.
            text = text.replaceAll("\\{profile\\:Enum<com.ur.view.constants.dev.OperationalMode>\\}", resource.getString(profile.name()));
            return text;
        } catch (Exception e) {
            return "!operationalMode!";
        }
    }

    @Override
    public String servicesStatusDisabled() {
        try {
            return resource.getString("services_status_disabled");
        } catch (Exception e) {
            return "!services_status_disabled!";
        }
    }

    @Override
    public String miscInvalidSubnet(String input) {
        try {
            String text = resource.getString("misc_invalid_subnet");
            text = text.replaceAll("\\{input\\:String\\}", Matcher.quoteReplacement("" + input));
            return text;
        } catch (Exception e) {
            return "!misc_invalid_subnet!";
        }
    }

    @Override
    public String useDefaultAdminPasswordMessage2() {
        try {
            // Declared before message 1. Declaration order has no effect, because each is an
            // independent key lookup.
            return resource.getString("useDefaultAdminPasswordMessage2");
        } catch (Exception e) {
            return "!useDefaultAdminPasswordMessage2!";
        }
    }

    @Override
    public String useDefaultAdminPasswordMessage1() {
        try {
            return resource.getString("useDefaultAdminPasswordMessage1");
        } catch (Exception e) {
            return "!useDefaultAdminPasswordMessage1!";
        }
    }

    @Override
    public String servicesStatus() {
        try {
            // Plain lookup with no placeholders. Any braces in the translated text are returned
            // untouched, because only the parameterised getters call replaceAll.
            return resource.getString("services_status");
        } catch (Exception e) {
            return "!services_status!";
        }
    }

    @Override
    public String sshAuthentication() {
        try {
            return resource.getString("ssh_authentication");
        } catch (Exception e) {
            return "!ssh_authentication!";
        }
    }

    @Override
    public String generalTab() {
        try {
            return resource.getString("generalTab");
        } catch (Exception e) {
            return "!generalTab!";
        }
    }

    @Override
    public String miscUsbPorts() {
        try {
            return resource.getString("misc_usb_ports");
        } catch (Exception e) {
            return "!misc_usb_ports!";
        }
    }

    @Override
    public String sshAllowForwarding() {
        try {
            return resource.getString("ssh_allow_forwarding");
        } catch (Exception e) {
            return "!ssh_allow_forwarding!";
        }
    }

    @Override
    public String enterPassword() {
        try {
            return resource.getString("enterPassword");
        } catch (Exception e) {
            return "!enterPassword!";
        }
    }

    @Override
    public String miscInvalidPortRange(String input) {
        try {
            String text = resource.getString("misc_invalid_port_range");
            // Example: template "Bad range {input:String}" with input "9000-80" gives "Bad range
            // 9000-80". The class does no range checking; it only formats the text.
            text = text.replaceAll("\\{input\\:String\\}", Matcher.quoteReplacement("" + input));
            return text;
        } catch (Exception e) {
            return "!misc_invalid_port_range!";
        }
    }

    @Override
    public String changePermissionsPage() {
        try {
            return resource.getString("changePermissionsPage");
        } catch (Exception e) {
            return "!changePermissionsPage!";
        }
    }

    @Override
    public String enterCurrentPassword() {
        try {
            return resource.getString("Enter_current_password");
        } catch (Exception e) {
            return "!Enter_current_password!";
        }
    }

    @Override
    public String key() {
        try {
            return resource.getString("key");
        } catch (Exception e) {
            return "!key!";
        }
    }

    @Override
    public String uradminReadProblem() {
        try {
            return resource.getString("uradmin_read_problem");
        } catch (Exception e) {
            return "!uradmin_read_problem!";
        }
    }

    @Override
    public String enterSafetyPassword() {
        try {
            return resource.getString("enterSafetyPassword");
        } catch (Exception e) {
            return "!enterSafetyPassword!";
        }
    }

    @Override
    public String wrongPassword() {
        try {
            // One of several password-error keys. Each getter returns only its own entry, with no
            // fallback to a related key.
            return resource.getString("wrongPassword");
        } catch (Exception e) {
            return "!wrongPassword!";
        }
    }

    @Override
    public String adminPasswordWarning() {
        try {
            return resource.getString("admin_password_warning");
        } catch (Exception e) {
            return "!admin_password_warning!";
        }
    }

    @Override
    public String failedToSetPassword() {
        try {
            return resource.getString("failedToSetPassword");
        } catch (Exception e) {
            return "!failedToSetPassword!";
        }
    }

    @Override
    public String miscInvalidIpaddress(String input) {
        try {
            String text = resource.getString("misc_invalid_ipaddress");
            // An empty input removes the placeholder entirely, leaving only the template text on
            // either side of where it stood.
            text = text.replaceAll("\\{input\\:String\\}", Matcher.quoteReplacement("" + input));
            return text;
        } catch (Exception e) {
            return "!misc_invalid_ipaddress!";
        }
    }

    @Override
    public String uradminWriteProblem(String property) {
        try {
            String text = resource.getString("uradmin_write_problem");
            // This template uses a different placeholder name, {property:String}, so translations
            // of it must use that name. For example, "Cannot write {property:String}" with
            // property "ssh" gives "Cannot write ssh".
            text = text.replaceAll("\\{property\\:String\\}", "" + property);
            return text;
        } catch (Exception e) {
            return "!uradmin_write_problem!";
        }
    }

    @Override
    public String settingsPermissionsTitle() {
        try {
            return resource.getString("settingsPermissionsTitle");
        } catch (Exception e) {
            return "!settingsPermissionsTitle!";
        }
    }

    @Override
    public String adminPasswordUsage() {
        try {
            return resource.getString("admin_password_usage");
        } catch (Exception e) {
            return "!admin_password_usage!";
        }
    }

    @Override
    public String safetyPasswordDescription() {
        try {
            return resource.getString("safetyPasswordDescription");
        } catch (Exception e) {
            return "!safetyPasswordDescription!";
        }
    }

    @Override
    public String lock() {
        try {
            // Paired with unlock. The two are separate keys with separate markers.
            return resource.getString("lock");
        } catch (Exception e) {
            return "!lock!";
        }
    }

    @Override
    public String sshUnableToReadFileTitle() {
        try {
            return resource.getString("ssh_unable_to_read_file_title");
        } catch (Exception e) {
            return "!ssh_unable_to_read_file_title!";
        }
    }

    @Override
    public String permissionsNetwork() {
        try {
            return resource.getString("permissions.network");
        } catch (Exception e) {
            return "!permissions.network!";
        }
    }

    @Override
    public String sshAuthBoth() {
        try {
            // Third SSH authentication label, alongside the password-based and key-based keys,
            // each looked up independently.
            return resource.getString("ssh_auth_both");
        } catch (Exception e) {
            return "!ssh_auth_both!";
        }
    }

    @Override
    public String miscRunMagicFiles() {
        try {
            return resource.getString("misc_run_magic_files");
        } catch (Exception e) {
            return "!misc_run_magic_files!";
        }
    }

    @Override
    public String sshPortForward() {
        try {
            return resource.getString("ssh_port_forward");
        } catch (Exception e) {
            return "!ssh_port_forward!";
        }
    }

    @Override
    public String incorrectSafetyPassword() {
        try {
            return resource.getString("incorrectSafetyPassword");
        } catch (Exception e) {
            return "!incorrectSafetyPassword!";
        }
    }

    @Override
    public String miscInvalidIpSubnet(String input) {
        try {
            String text = resource.getString("misc_invalid_ip_subnet");
            // Same formatting path as miscInvalidSubnet but a different template key, so the two
            // messages can be translated differently.
            text = text.replaceAll("\\{input\\:String\\}", Matcher.quoteReplacement("" + input));
            return text;
        } catch (Exception e) {
            return "!misc_invalid_ip_subnet!";
        }
    }

    @Override
    public String sshEnableAccess() {
        try {
            return resource.getString("ssh_enable_access");
        } catch (Exception e) {
            return "!ssh_enable_access!";
        }
    }

    @Override
    public String OK() {
        try {
            // Upper-case key, like MANUAL and AUTOMATIC. The lookup is case-sensitive, so an entry
            // "ok" would not satisfy it.
            return resource.getString("OK");
        } catch (Exception e) {
            return "!OK!";
        }
    }

    @Override
    public String AUTOMATIC() {
        try {
            return resource.getString("AUTOMATIC");
        } catch (Exception e) {
            return "!AUTOMATIC!";
        }
    }

    @Override
    public String servicesSettings() {
        try {
            return resource.getString("services_settings");
        } catch (Exception e) {
            return "!services_settings!";
        }
    }

    @Override
    public String adminPasswordNotChanged() {
        try {
            return resource.getString("admin_password_not_changed");
        } catch (Exception e) {
            return "!admin_password_not_changed!";
        }
    }

    @Override
    public String setOperationalModePassword() {
        try {
            return resource.getString("setOperationalModePassword");
        } catch (Exception e) {
            return "!setOperationalModePassword!";
        }
    }

    @Override
    public String enterNewPassword() {
        try {
            return resource.getString("enterNewPassword");
        } catch (Exception e) {
            return "!enterNewPassword!";
        }
    }

    @Override
    public String miscDisableNetworkAccess() {
        try {
            return resource.getString("misc_disable_network_access");
        } catch (Exception e) {
            return "!misc_disable_network_access!";
        }
    }

    @Override
    public String adminPasswordSet() {
        try {
            return resource.getString("admin_password_set");
        } catch (Exception e) {
            return "!admin_password_set!";
        }
    }

    @Override
    public String sshKeys() {
        try {
            // Distinct from ssh_keys_files and ssh_manage_keys. Near-identical names map to
            // separate entries.
            return resource.getString("ssh_keys");
        } catch (Exception e) {
            return "!ssh_keys!";
        }
    }

    @Override
    public String adminPasswordStrengthWarning() {
        try {
            return resource.getString("admin_password_strength_warning");
        } catch (Exception e) {
            return "!admin_password_strength_warning!";
        }
    }

    @Override
    public String services() {
        try {
            return resource.getString("services");
        } catch (Exception e) {
            return "!services!";
        }
    }

    @Override
    public String operationalModePasswordTitle() {
        try {
            return resource.getString("operationalModePasswordTitle");
        } catch (Exception e) {
            return "!operationalModePasswordTitle!";
        }
    }

    @Override
    public String operationalModePasswordDescription() {
        try {
            return resource.getString("operationalModePasswordDescription");
        } catch (Exception e) {
            return "!operationalModePasswordDescription!";
        }
    }

    @Override
    public String applyPassword() {
        try {
            // Distinct from apply_settings, which uses snake_case. Both spellings must exist in
            // the bundle for both getters to return real text.
            return resource.getString("applyPassword");
        } catch (Exception e) {
            return "!applyPassword!";
        }
    }

    @Override
    public String passwordsDoNotMatch() {
        try {
            return resource.getString("passwordsDoNotMatch");
        } catch (Exception e) {
            return "!passwordsDoNotMatch!";
        }
    }

    @Override
    public String miscInvalidPortOrRange(String input) {
        try {
            String text = resource.getString("misc_invalid_port_or_range");
            // The pattern is a fixed valid regex and the replacement is quoted, so replaceAll
            // itself does not throw. The catch handles the template lookup failing.
            text = text.replaceAll("\\{input\\:String\\}", Matcher.quoteReplacement("" + input));
            return text;
        } catch (Exception e) {
            return "!misc_invalid_port_or_range!";
        }
    }

    @Override
    public String miscInbound() {
        try {
            return resource.getString("misc_inbound");
        } catch (Exception e) {
            return "!misc_inbound!";
        }
    }

    @Override
    public String miscAutorun() {
        try {
            // Plain lookup. A failure yields "!misc_autorun!" rather than null, so callers never
            // need a null check on this result.
            return resource.getString("misc_autorun");
        } catch (Exception e) {
            return "!misc_autorun!";
        }
    }

    @Override
    public String settingsPermissionsDescription() {
        try {
            return resource.getString("settingsPermissionsDescription");
        } catch (Exception e) {
            return "!settingsPermissionsDescription!";
        }
    }

    @Override
    public String sshAccess() {
        try {
            return resource.getString("ssh_access");
        } catch (Exception e) {
            return "!ssh_access!";
        }
    }

    @Override
    public String cancel() {
        try {
            return resource.getString("cancel");
        } catch (Exception e) {
            return "!cancel!";
        }
    }

    @Override
    public String applySettings() {
        try {
            return resource.getString("apply_settings");
        } catch (Exception e) {
            return "!apply_settings!";
        }
    }

    /**
     * Simple helper method to retrieve a message by key from the translation file.
     *
     * @param key of the message.
     * @return message stored in translation file or if message not found it is <code>!KEY!</code> with &quot;KEY&quot; replaced by the given <code>key</code>.
     */
    @Override
    @Deprecated
    public String get(String key) {
        try {
            // Unlike the fixed getters, the key comes from the caller. A null key makes getString
            // throw NullPointerException, which is caught and yields "!null!", because string
            // concatenation renders null as the word null.
            return resource.getString(key);
        } catch (Exception e) {
            return "!" + key + "!";
        }
    }

    @Override
    public boolean contains(String key) {
        // No try/catch here. containsKey checks this bundle and its parent chain and returns false
        // for an absent key. A null key throws NullPointerException, which propagates to the
        // caller.
        return resource.containsKey(key);
    }

    @Override
    public Iterable<String> getKeys() {
        // ResourceBundle.getKeys enumerates the keys of this bundle and its parents. The wrapper
        // adapts that Enumeration to an Iterable so callers can use a for-each loop.
        return new IterableEnumerationWrapper<String>(resource.getKeys());
    }

    public TextResource getDefaultLocale() {
        // Builds a new instance around the already loaded root bundle instead of reloading it, so
        // this call does not throw MissingResourceException. Every getter, get, contains and
        // getKeys on the result read root-locale text. Called on such an instance, it returns
        // another root-backed instance.
        return new TextResourceImpl(defaultResource);
    }
}
