/*
 * Immutable snapshot of the URAdmin settings, filled by Jackson from JSON or by StateBuilder in
 * the same package. Changes go through StateBuilder, which reads these getters and builds a new
 * instance.
 */
package com.ur.polyscope.security.impl.cybersecurity.service.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class URAdminState {

    private final String uradmin;
    private final boolean enableAutorun;
    private final boolean enableUsb;
    private final String controlMode;
    private final Firewall firewall;
    private final SSHState sshState;

    /**
     * Jackson uses this constructor and maps the JSON keys uradmin, enable-autorun, enable-usb,
     * control-mode, firewall and ssh onto the fields. Package-private access keeps construction
     * inside this package and Jackson.
     */
    @JsonCreator
    URAdminState(
            @JsonProperty("uradmin") String uradmin,
            @JsonProperty("enable-autorun") boolean enableAutorun,
            @JsonProperty("enable-usb") boolean enableUsb,
            @JsonProperty("control-mode") String controlMode,
            @JsonProperty("firewall") Firewall firewall,
            @JsonProperty("ssh") SSHState sshState) {
        this.uradmin = uradmin;
        this.enableAutorun = enableAutorun;
        this.enableUsb = enableUsb;
        this.controlMode = controlMode;
        this.firewall = firewall;
        this.sshState = sshState;
    }

    public String getUradmin() {
        return uradmin;
    }

    public boolean isAutorunEnabled() {
        return enableAutorun;
    }

    public boolean isUsbEnabled() {
        return enableUsb;
    }

    public String getControlMode() {
        return controlMode;
    }

    public Firewall getFirewall() {
        return firewall;
    }

    public SSHState getSshState() {
        return sshState;
    }
}
