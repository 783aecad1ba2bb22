/*
 * Holds the firewall part of the JSON state: a copy of the service list, plus the settings of the
 * eth0 interface only. Any other interfaces in the map are dropped.
 */
package com.ur.polyscope.security.impl.cybersecurity.service.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Firewall {
    private static final String ETH0 = "eth0";

    private final List<FirewallService> services;
    private final ServiceInterface serviceInterface;

    /**
     * services must not be null, since it is copied. A missing interfaces map, or a map without
     * eth0, leaves serviceInterface null.
     */
    @JsonCreator
    Firewall(@JsonProperty("services") List<FirewallService> services,
             @JsonProperty("interfaces") Map<String, ServiceInterface> interfaces) {
        this.services = new ArrayList<>(services);
        serviceInterface = interfaces != null ? interfaces.get(ETH0) : null;
    }

    public List<FirewallService> getServices() {
        return Collections.unmodifiableList(services);
    }

    public ServiceInterface getServiceInterface() {
        return serviceInterface;
    }
}
