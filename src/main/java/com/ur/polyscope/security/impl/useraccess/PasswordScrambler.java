/*
 * Turns a password into a derived string, one character at a time, using a fixed key string. Each
 * input character yields one output character mixed with the key, followed by (character code %
 * 10) extra characters taken from the key alone. Every output code lies in 65..89 or 97..121. The
 * same input always gives the same output, and an empty input gives an empty result.
 */
package com.ur.polyscope.security.impl.useraccess;

public final class PasswordScrambler {

    private static final String SCRAMBLE_STRING = "The big Hen Killed The Brown Dog";

    public PasswordScrambler() {
    }


    public String scramblePassword(final String password) {
        String scrambled = "";

        for (int i = 0; i < password.length(); i++) {
            // XORs the character with the key character at index (code % key length). The value is
            // then folded into 0..49 below.
            int val = password.charAt(i) ^ SCRAMBLE_STRING.charAt(password.charAt(i) % SCRAMBLE_STRING.length());
            val %= 50;

            // Values 0..24 map to 65..89 and values 25..49 map to 97..121.
            if (val >= 25) {
                val += 72;
            } else {
                val += 65;
            }

            scrambled += (char) val;

            for (int f = 0; f < password.charAt(i) % 10; f++) {
                val = SCRAMBLE_STRING.charAt((password.charAt(i) + f) % SCRAMBLE_STRING.length()) % 50;

                if (val >= 25) {
                    val += 72;
                } else {
                    val += 65;
                }

                scrambled += (char) val;
            }
        }

        return scrambled;
    }

}
