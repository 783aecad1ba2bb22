/*
 * Reads one interface's firewall settings from JSON and flattens them into two strings: the
 * restricted incoming subnet, and a sorted, de-duplicated, comma-joined list of blocked ports.
 */
package com.ur.polyscope.security.impl.cybersecurity.service.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang.StringUtils;

public class ServiceInterface {
    private static final String SUBNET = "subnet";
    private final String blockedPorts;
    private final String restrictedSubnet;

    @JsonCreator
    public ServiceInterface(@JsonProperty("blocked-ports") Map<String, List<String>> blockedPorts,
                            @JsonProperty("restrict-incoming") Map<String, String> restrictIncoming) {
        // Null when restrict-incoming is absent or has no subnet entry.
        restrictedSubnet = restrictIncoming != null ? restrictIncoming.get(SUBNET) : null;
        if (blockedPorts != null) {
            // The TreeSet merges the lists under every key, drops repeats and orders the ports as
            // strings, so "443" sorts before "80". Example: {tcp:[80,22], udp:[22,443]} gives
            // "22,443,80", and an empty map gives an empty string.
            Set<String> blockedPortsSet = new TreeSet<>();
            for (List<String> ports : blockedPorts.values()) {
                blockedPortsSet.addAll(ports);
            }
            this.blockedPorts = StringUtils.join(blockedPortsSet, ',');
        } else {
            this.blockedPorts = null;
        }
    }

    public String getBlockedPorts() {
        return blockedPorts;
    }

    public String getRestrictedSubnet() {
        return restrictedSubnet;
    }
}
