/*
 * JSON model of one firewall service: its id, its description, the interfaces it is bound to, and
 * its port details. A service counts as enabled exactly when it is bound to at least one
 * interface, so enablement is derived rather than stored.
 */
package com.ur.polyscope.security.impl.cybersecurity.service.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FirewallService {

    private final String id;
    private final String description;
    private final List<String> interfaces;
    private final ServiceInfo serviceInfo;

    /**
     * interfaces must not be null, because Collections.unmodifiableList rejects null; the list is
     * wrapped read-only, not copied.
     */
    @JsonCreator
    FirewallService(@JsonProperty("id") String id,
                    @JsonProperty("description") String description,
                    @JsonProperty("interfaces") List<String> interfaces,
                    @JsonProperty("info") ServiceInfo serviceInfo) {
        this.id = id;
        this.description = description;
        this.interfaces = Collections.unmodifiableList(interfaces);
        this.serviceInfo = serviceInfo;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Example: interfaces [eth0] gives true, and an empty list gives false.
     */
    public boolean isEnabled() {
        return !interfaces.isEmpty();
    }

    public ServiceInfo getServiceInfo() {
        return serviceInfo;
    }

    /**
     * Keeps the "ports" and "local-port-forwards" maps as given, with string keys and string-list
     * values; either map is null when its field is absent from the JSON.
     */
    private static class ServiceInfo {
        private final Map<String, List<String>> ports;
        private final Map<String, List<String>> localForward;

        @JsonCreator
        ServiceInfo(@JsonProperty("ports") Map<String, List<String>> ports,
                    @JsonProperty("local-port-forwards") Map<String, List<String>> localForward) {
            this.ports = ports;
            this.localForward = localForward;
        }

        public Map<String, List<String>> getPorts() {
            return ports;
        }

        public Map<String, List<String>> getLocalForward() {
            return localForward;
        }
    }
}
