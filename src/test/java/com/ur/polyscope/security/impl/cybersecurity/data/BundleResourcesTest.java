/*
 * Checks bundle resources. With mockCybersecurityBackend set, the general security repository
 * starts from a fixed default state: autorun off, USB on, local control mode, a restricted service
 * subnet with blocked ports, and ssh enabled with no keys. The second test finds every
 * TextResource method carrying a Key annotation and requires that key to be present. It then
 * checks that formatted texts have their placeholders filled and that both icons load.
 */
package com.ur.polyscope.security.impl.cybersecurity.data;

import com.ur.lang.resources.Key;
import com.ur.polyscope.security.BundleHarness;
import com.ur.polyscope.security.impl.cybersecurity.service.GeneralSecurityRepository;
import com.ur.polyscope.security.impl.cybersecurity.service.model.FirewallService;
import com.ur.polyscope.security.internal.ImageResource;
import com.ur.polyscope.security.internal.TextResource;
import com.ur.view.constants.dev.OperationalMode;
import org.junit.jupiter.api.Test;

import java.util.Arrays;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

class BundleResourcesTest {

    @Test
    void simulatedBackendStartsFromTheDefaultState() throws Exception {
        // Set before start so the bundle picks the simulated backend. As a system property it
        // stays set for later tests in the same JVM.
        System.setProperty("mockCybersecurityBackend", "true");
        var bundle = BundleHarness.start();

        var state = bundle.get(GeneralSecurityRepository.class).getState();

        assertThat(state.isAutorunEnabled()).isFalse();
        assertThat(state.isUsbEnabled()).isTrue();
        assertThat(state.getControlMode()).isEqualTo("local");
        assertThat(state.getFirewall().getServiceInterface().getRestrictedSubnet()).isEqualTo("192.168.1.0/24");
        assertThat(state.getFirewall().getServiceInterface().getBlockedPorts()).isEqualTo("23,8080-8090");
        assertThat(state.getFirewall().getServices()).extracting(FirewallService::getId, FirewallService::isEnabled)
                .contains(tuple("ssh", true), tuple("http", false));
        assertThat(state.getSshState().isEnabled()).isTrue();
        assertThat(state.getSshState().getSshKeys()).isEmpty();
    }

    @Test
    void everyTextAndIconLoads() throws Exception {
        var texts = BundleHarness.start().get(TextResource.class);

        // getMethods includes inherited public methods, so annotated keys declared on supertypes
        // are checked too.
        var keys = Arrays.stream(TextResource.class.getMethods())
                .filter(method -> method.isAnnotationPresent(Key.class))
                .map(method -> method.getAnnotation(Key.class).value());
        assertThat(keys).allSatisfy(key -> assertThat(texts.contains(key)).as(key).isTrue());
        // Formatting with two modes must leave no brace placeholder and no exclamation mark in the
        // result.
        assertThat(texts.operationalModeChangedLogMessage(OperationalMode.MANUAL, OperationalMode.AUTOMATIC))
                .doesNotContain("!", "{");
        // The port passed in must show up in the text, with no placeholder left.
        assertThat(texts.miscInvalidPort("70000")).contains("70000").doesNotContain("{");
        assertThat(ImageResource.info()).isNotNull();
        assertThat(ImageResource.warning()).isNotNull();
    }
}
