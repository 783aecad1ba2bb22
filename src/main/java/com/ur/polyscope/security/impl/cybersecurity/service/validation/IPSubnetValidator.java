/*
 * Validates an IPv4 address with an optional prefix in two parts. The pattern allows four
 * dot-separated groups of one to three digits, then an optional slash followed by one or two
 * digits. validateContent then rejects any group above 255, with the invalid-address message, and
 * any prefix above 32, with the invalid-subnet message.
 */
package com.ur.polyscope.security.impl.cybersecurity.service.validation;

import com.ur.polyscope.security.internal.TextResource;

import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * Validator for an IPv4 address with an optional subnet prefix, e.g. "192.168.0.0/24".
 */
public class IPSubnetValidator extends ParamValidator {
    private static final String PREFIX_SEPARATOR = "/";
    private static final int MAX_OCTET = 255;
    private static final int MAX_PREFIX = 32;

    /**
     * Digits only, at most as many as the largest value has, so parseInt always succeeds.
     */
    private static final Pattern IP_SUBNET_PATTERN = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}(" + PREFIX_SEPARATOR + "\\d{1,2})?");

    @Inject
    public IPSubnetValidator(TextResource textResource) {
        super(textResource);
    }

    @Override
    PatternValidator getPatternValidator(String input) {
        return new PatternValidator(
                input,
                textResource.miscInvalidIpSubnet(input),
                IP_SUBNET_PATTERN
        );
    }

    @Override
    void validateContent(String input) throws ValidatorException {
        if (input.trim().isEmpty()) {//empty entry is valid
            return;
        }

        String[] addressAndPrefix = input.split(PREFIX_SEPARATOR);

        for (String octet : addressAndPrefix[0].split("\\.")) {
            if (parseInt(octet) > MAX_OCTET) {
                throw new ValidatorException(textResource.miscInvalidIpaddress(input));
            }
        }

        if (addressAndPrefix.length > 1 && parseInt(addressAndPrefix[1]) > MAX_PREFIX) {
            throw new ValidatorException(textResource.miscInvalidSubnet(input));
        }
    }
}
