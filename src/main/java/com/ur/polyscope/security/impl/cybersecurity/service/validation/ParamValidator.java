package com.ur.polyscope.security.impl.cybersecurity.service.validation;

import com.ur.polyscope.security.internal.TextResource;

import java.util.Arrays;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * Validator for URAdmin command parameters.
 */
abstract class ParamValidator {

    protected final TextResource textResource;

    @Inject
    public ParamValidator(TextResource textResource) {
        this.textResource = textResource;
    }

    /**
     * Validates the given text
     *
     * @param input The string to validate
     * @throws ValidatorException if there is an error in the input
     */
    public void validate(String input) throws ValidatorException {
        //validate regex pattern matches
        getPatternValidator(input).validate();
        //validate more complex content
        validateContent(input);
    }

    /**
     * Built per call because the error message embeds the offending input.
     */
    abstract PatternValidator getPatternValidator(String input);

    /**
     * Runs only after the pattern check passed, so implementations may rely on the input's shape.
     * Blank input also reaches here.
     */
    abstract void validateContent(String input) throws ValidatorException;

    /**
     * Turns NumberFormatException into a ValidatorException carrying a user-facing message.
     */
    protected int parseInt(String s) throws ValidatorException {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new ValidatorException(textResource.miscInvalidNumber(s));
        }
    }

    /**
     * Input passes if any one pattern matches, or if it is blank.
     */
    protected static class PatternValidator {
        private final String input;
        private final Pattern[] validationPatterns;
        private final String errorMessage;

        public PatternValidator(String input, String errorMessage, Pattern... validationPatterns) {
            this.input = input;
            this.errorMessage = errorMessage;
            // Copies the varargs array so later changes by the caller cannot alter the patterns.
            this.validationPatterns = Arrays.copyOf(validationPatterns, validationPatterns.length);
        }

        private void validate() throws ValidatorException {
            boolean foundMatch = false;

            //an empty entry is valid for any of the pattern validators
            if (input.trim().isEmpty()) {
                // Whitespace-only counts as empty and passes even with no patterns. Input must not
                // be null.
                foundMatch = true;
            } else {
                for (Pattern pattern : validationPatterns) {
                    // matches() requires the whole input to match, not a substring. Once one
                    // pattern matches the rest are skipped.
                    foundMatch = foundMatch || pattern.matcher(input).matches();
                }
            }

            if (!foundMatch) {
                throw new ValidatorException(errorMessage);
            }
        }


    }
}
