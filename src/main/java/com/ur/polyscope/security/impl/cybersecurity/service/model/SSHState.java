/*
 * Immutable SSH settings read from the state JSON: the access and port forwarding flags, the
 * authentication method, and the authorized key strings. Jackson builds it through
 * SSHStateDeserializer, named in the class annotation. CommandFactory reads it to carry unchanged
 * settings into a new ssh command.
 */
package com.ur.polyscope.security.impl.cybersecurity.service.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Collections;
import java.util.List;

@JsonDeserialize(using = SSHStateDeserializer.class)
public class SSHState {
    private final boolean enabled;
    private final boolean allowPortForwarding;
    private final AuthenticationMethod authenticationMethod;
    private final List<String> sshKeys;

    @JsonCreator
    public SSHState(boolean enabled,
                    boolean allowPortForwarding,
                    AuthenticationMethod authenticationMethod,
                    List<String> sshKeys) {
        this.enabled = enabled;
        this.allowPortForwarding = allowPortForwarding;
        this.authenticationMethod = authenticationMethod;
        // sshKeys must not be null; the list is wrapped read-only rather than copied.
        this.sshKeys = Collections.unmodifiableList(sshKeys);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isAllowPortForwarding() {
        return allowPortForwarding;
    }

    public AuthenticationMethod getAuthenticationMethod() {
        return authenticationMethod;
    }

    public List<String> getSshKeys() {
        return Collections.unmodifiableList(sshKeys);
    }
}
