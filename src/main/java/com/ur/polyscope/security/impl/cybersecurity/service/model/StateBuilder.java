/*
 * Builds a changed copy of a URAdminState: the constructor copies every field from an existing
 * state, the with and update methods overwrite single settings, and build assembles a new
 * URAdminState from the current values. The firewall setter methods each rebuild the single
 * ServiceInterface from one new half and the other half read back from the current interface.
 * Later calls therefore see the results of earlier ones, and any number of setters may be chained
 * before build.
 */
package com.ur.polyscope.security.impl.cybersecurity.service.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StateBuilder {
    /**
     * Mutable copy of the source state's services, so updateService can replace entries without
     * changing the list held by the original state.
     */
    private final List<FirewallService> firewallServices;
    private final String uradmin;
    private boolean enableAutorun;
    private boolean enableUsb;
    private String controlMode;
    private SSHState sshState;
    /**
     * Interface that build places under the eth0 key; it may be null if the source state had none,
     * and then stays null until a firewall setter runs.
     */
    private ServiceInterface firewallServiceInterface;

    private static final String TCP_PROTOCOL = "tcp";
    private static final String SUBNET_KEY = "subnet";
    private static final String ETH0_INTERFACE = "eth0";

    public StateBuilder(URAdminState adminState) {
        this.uradmin = adminState.getUradmin();
        this.enableAutorun = adminState.isAutorunEnabled();
        this.enableUsb = adminState.isUsbEnabled();
        this.controlMode = adminState.getControlMode();
        // ArrayList's copy constructor makes a separate list, which is what lets
        // firewallServices.set in updateService work.
        this.firewallServices = new ArrayList<>(adminState.getFirewall().getServices());
        this.firewallServiceInterface = adminState.getFirewall().getServiceInterface();
        this.sshState = adminState.getSshState();
    }

    public StateBuilder withEnableAutorun(boolean enableAutorun) {
        this.enableAutorun = enableAutorun;
        return this;
    }

    public StateBuilder withEnableUsbPorts(boolean enableUsbPorts) {
        this.enableUsb = enableUsbPorts;
        return this;
    }

    /**
     * Replaces the restricted subnet and keeps the blocked ports from the current interface. For
     * example, with blocked ports "22,80" the new interface maps tcp to ["22","80"] and subnet to
     * the given text.
     */
    public StateBuilder withFirewallRestrictIncoming(String firewallRestrictIncoming) {
        Map<String, List<String>> blockedPortsByProtocol = getExistingBlockedPortsMap();
        Map<String, String> restrictedSubnets = createSubnetMap(firewallRestrictIncoming);

        firewallServiceInterface = new ServiceInterface(blockedPortsByProtocol, restrictedSubnets);
        return this;
    }

    public StateBuilder withControlMode(String controlMode) {
        this.controlMode = controlMode;
        return this;
    }

    /**
     * Replaces the blocked ports and keeps the subnet from the current interface; a null argument
     * yields an empty port map rather than a tcp entry.
     */
    public StateBuilder withFirewallBlockedPorts(String firewallBlockedPorts) {
        Map<String, List<String>> blockedPortsMap = createBlockedPortsMap(firewallBlockedPorts);
        Map<String, String> subnetMap = getExistingSubnetMap();

        firewallServiceInterface = new ServiceInterface(blockedPortsMap, subnetMap);
        return this;
    }

    /**
     * Replaces the first service whose id matches with a new one that keeps its description and
     * service info. If no id matches, the builder is left unchanged.
     */
    public StateBuilder updateService(String id, String newState) {
        FirewallService foundService = null;
        for (FirewallService s : firewallServices) {
            if (s.getId().equals(id)) {
                foundService = s;
                break;
            }
        }

        if (foundService != null) {
            // A true parameter opens the service on eth0 only; anything else leaves it with no
            // interfaces.
            List<String> interfaces = ParamUtil.paramToBoolean(newState)
                    ? Collections.singletonList(ETH0_INTERFACE)
                    : Collections.emptyList();

            int index = firewallServices.indexOf(foundService);
            firewallServices.set(index, new FirewallService(
                    id,
                    foundService.getDescription(),
                    interfaces,
                    foundService.getServiceInfo()
            ));
        }

        return this;
    }

    public StateBuilder withSSHState(SSHState sshState) {
        this.sshState = sshState;
        return this;
    }

    public URAdminState build() {
        // Without an interface the firewall gets a null map, not an empty one.
        Map<String, ServiceInterface> serviceInterfaceMap = null;
        if (firewallServiceInterface != null) {
            serviceInterfaceMap = Collections.singletonMap(ETH0_INTERFACE, firewallServiceInterface);
        }

        return new URAdminState(
                uradmin,
                enableAutorun,
                enableUsb,
                controlMode,
                new Firewall(firewallServices, serviceInterfaceMap),
                sshState
        );
    }

    private Map<String, String> getExistingSubnetMap() {
        // With no current interface the subnet becomes an empty string under the subnet key.
        String subnet = (firewallServiceInterface != null) ? firewallServiceInterface.getRestrictedSubnet() : "";
        return createSubnetMap(subnet);
    }

    private Map<String, String> createSubnetMap(String firewallRestrictIncoming) {
        Map<String, String> restrictedSubnets = new HashMap<>();
        restrictedSubnets.put(SUBNET_KEY, firewallRestrictIncoming);
        return restrictedSubnets;
    }

    private Map<String, List<String>> getExistingBlockedPortsMap() {
        // With no current interface this yields null, which createBlockedPortsMap turns into an
        // empty map.
        String ports = (firewallServiceInterface != null) ? firewallServiceInterface.getBlockedPorts() : null;
        return createBlockedPortsMap(ports);
    }

    /**
     * Splits on commas only, so "22,80-90" gives tcp mapped to ["22","80-90"]; the list from
     * Arrays.asList has a fixed size.
     */
    private Map<String, List<String>> createBlockedPortsMap(String blockedPorts) {
        Map<String, List<String>> blockedPortsByProtocol = new HashMap<>();
        if (blockedPorts != null) {
            blockedPortsByProtocol.put(TCP_PROTOCOL, Arrays.asList(blockedPorts.split(",")));
        }
        return blockedPortsByProtocol;
    }
}
