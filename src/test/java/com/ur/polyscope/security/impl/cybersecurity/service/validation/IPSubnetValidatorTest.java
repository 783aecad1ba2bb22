/*
 * Checks the IP subnet validator. An empty value, a plain address and an address with a prefix
 * from 0 to 32 pass. A bad octet, a prefix above 32 and text that isn't an address each raise
 * ValidatorException with its own TextResource message. The bundle starts once for the class, and
 * the tests share the validator and the texts.
 */
package com.ur.polyscope.security.impl.cybersecurity.service.validation;

import com.ur.polyscope.security.BundleHarness;
import com.ur.polyscope.security.internal.TextResource;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThatCode;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

class IPSubnetValidatorTest {

    /**
     * Static because the BeforeAll method that fills these fields is static and runs once before
     * all tests.
     */
    private static IPSubnetValidator validator;
    private static TextResource texts;

    @BeforeAll
    static void startBundle() throws Exception {
        var bundle = BundleHarness.start();
        validator = bundle.get(IPSubnetValidator.class);
        texts = bundle.get(TextResource.class);
    }

    @Test
    void blankAnAddressAndAnAddressWithPrefixPass() {
        assertThatCode(() -> {
            validator.validate("");
            validator.validate("10.0.0.1");
            validator.validate("192.168.1.0/24");
            validator.validate("0.0.0.0/0");
            validator.validate("255.255.255.255/32");
        }).doesNotThrowAnyException();
    }

    @Test
    void eachFaultHasItsOwnMessage() {
        // 300 is outside the 0 to 255 octet range, so this counts as an address fault, not a
        // format fault.
        assertThatThrownBy(() -> validator.validate("300.1.1.1"))
                .isInstanceOf(ValidatorException.class).hasMessage(texts.miscInvalidIpaddress("300.1.1.1"));
        assertThatThrownBy(() -> validator.validate("10.0.0.0/33"))
                .isInstanceOf(ValidatorException.class).hasMessage(texts.miscInvalidSubnet("10.0.0.0/33"));
        assertThatThrownBy(() -> validator.validate("abc"))
                .isInstanceOf(ValidatorException.class).hasMessage(texts.miscInvalidIpSubnet("abc"));
        // Three octets count as a format fault, with the same message as plain text, not an
        // address fault.
        assertThatThrownBy(() -> validator.validate("10.0.0/24"))
                .isInstanceOf(ValidatorException.class).hasMessage(texts.miscInvalidIpSubnet("10.0.0/24"));
    }
}
