/*
 * Three SSH authentication modes. The JSON names and the command-parameter constants use the same
 * strings, so one value reads and writes alike.
 */
package com.ur.polyscope.security.impl.cybersecurity.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public enum AuthenticationMethod {
    @JsonProperty("password")
    PASSWORD_BASED,
    @JsonProperty("key")
    KEY_BASED,
    @JsonProperty("both")
    BOTH;

    static final String PASSWORD_PARAM = "password";
    static final String KEY_PARAM = "key";
    static final String BOTH_PARAM = "both";
}
