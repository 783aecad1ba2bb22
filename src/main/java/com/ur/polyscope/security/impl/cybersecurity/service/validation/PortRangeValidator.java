/*
 * Checks a comma-separated list of ports and port ranges in two stages. The regex from
 * getPatternValidator first checks the overall shape, and an all-blank input passes.
 * validateContent then parses each entry and rejects ports outside 1 to 65535 and ranges that run
 * backwards.
 */
package com.ur.polyscope.security.impl.cybersecurity.service.validation;

import com.ur.polyscope.security.internal.TextResource;

import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * Validator for a port number or range.
 */
public class PortRangeValidator extends ParamValidator {
    private static final String RANGE_SEPARATOR = "-";
    private static final int MAX_PORT = 65535;

    /**
     * Five digits also allow values such as 99999, so the shape check alone is not enough and
     * validatePort supplies the numeric limit.
     */
    private static final String PORT_RANGE_REGEX = "\\d{1,5}(" + RANGE_SEPARATOR + "\\d{1,5})?";
    //allow space after comma separator
    private static final Pattern PORT_RANGE_PATTERN = Pattern.compile(PORT_RANGE_REGEX + "(,\\s?" + PORT_RANGE_REGEX + ")*");

    @Inject
    public PortRangeValidator(TextResource textResource) {
        super(textResource);
    }

    @Override
    PatternValidator getPatternValidator(String input) {
        return new PatternValidator(
                input,
                textResource.miscInvalidPortOrRange(input),
                PORT_RANGE_PATTERN
        );
    }

    @Override
    void validateContent(String input) throws ValidatorException {
        if (!input.trim().isEmpty()) {//empty entry is valid
            // For "80, 100-200" this gives "80" and " 100-200"; the trim below removes the space
            // that the pattern allows after a comma.
            String[] split = input.split(",");

            for (String portEntry : split) {
                portEntry = portEntry.trim();//pattern match allows spaces, so we should allow them here

                if (portEntry.contains(RANGE_SEPARATOR)) {
                    validatePortRange(portEntry);
                } else {
                    validatePort(parseInt(portEntry));
                }
            }
        }
    }

    private void validatePortRange(String portRange) throws ValidatorException {
        // The pattern allows one hyphen per entry, so this split always gives two parts. "200-100"
        // parses fine but fails the p1 > p2 check.
        String[] range = portRange.split(RANGE_SEPARATOR);

        int p1 = parseInt(range[0]);
        validatePort(p1);

        int p2 = parseInt(range[1]);
        validatePort(p2);

        if (p1 > p2) {
            throw new ValidatorException(textResource.miscInvalidPortRange(portRange));
        }
    }

    private void validatePort(int port) throws ValidatorException {
        // Zero is rejected along with anything above 65535, so the valid range is 1 to 65535.
        if ((port <= 0) || (port > MAX_PORT)) {
            throw new ValidatorException(textResource.miscInvalidPort(Integer.toString(port)));
        }
    }
}
