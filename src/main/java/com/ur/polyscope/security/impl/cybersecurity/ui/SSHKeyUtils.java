/*
 * Parses lines of public-key text into SSHKey values and shortens long key strings for display.
 * parseSSHKeys passes each raw line to parseSSHKey, which finds a known type name through
 * SSHKeyType.inferTypeFromString and cuts off anything before it. createSSHKey then splits the
 * rest into key type, key body and comment. truncateKeyIfNecessary works on its own: it measures
 * text with the caller's FontMetrics and, when the text is too wide, keeps characters from both
 * ends around the truncation text.
 */
package com.ur.polyscope.security.impl.cybersecurity.ui;

import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for parsing SSH keys on the GUI side.  Throws RuntimeExceptions
 * for any invalid SSH keys, if needed be.
 */
public final class SSHKeyUtils {

    /**
     * Supported SSH public key types and their textual names.
     */
    public enum SSHKeyType {
        /**
         * Order matters. inferTypeFromString returns the first name found in the input, and the
         * sk- names contain ecdsa-sha2-nistp256 and ssh-ed25519, so they must come first or sk
         * keys would be reported as the plain types.
         */
        SK_ECDA_SHA2_NISTP256_OPENSSH("sk-ecdsa-sha2-nistp256@openssh.com"),
        ECDSA_SHA2_NISTP256("ecdsa-sha2-nistp256"),
        ECDSA_SHA2_NISTP384("ecdsa-sha2-nistp384"),
        ECDSA_SHA2_NISTP521("ecdsa-sha2-nistp521"),
        SK_SSH_ED25519_OPENSSH("sk-ssh-ed25519@openssh.com"),
        SSH_ED25519("ssh-ed25519"),
        SSH_DSS("ssh-dss"),
        SSH_RSA("ssh-rsa");

        private final String name;

        SSHKeyType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * This is a substring match, not a prefix match, so a type name anywhere in the input
         * counts. It returns null when no name matches.
         */
        public static SSHKeyType inferTypeFromString(String input) {
            for (SSHKeyType keyType : SSHKeyType.values()) {
                if (input.contains(keyType.getName())) {
                    return keyType;
                }
            }
            return null;
        }

    }

    public static class SSHKey {
        private final SSHKeyType keyType;
        private final String key;
        private final String comment;

        public SSHKey(SSHKeyType keyType, String key, String comment) {
            this.keyType = keyType;
            this.key = key;
            this.comment = comment;
        }

        public SSHKeyType getKeyType() {
            return keyType;
        }

        public String getKey() {
            return key;
        }

        public String getComment() {
            return comment;
        }

        @Override
        public String toString() {
            // trim removes the trailing space left by an empty comment, e.g. type ssh-rsa, key
            // AAAA and comment "" give ssh-rsa AAAA.
            return (keyType.getName() + " " + key + " " + comment).trim();
        }
    }

    private SSHKeyUtils() {
    }

    /**
     * parseSSHKey rejects blank lines, # lines and lines with no known type, and these are
     * skipped. The remaining keys keep their input order.
     */
    static List<SSHKey> parseSSHKeys(List<String> rawKeys) {
        List<SSHKey> list = new ArrayList<>();
        for (String rawKey : rawKeys) {
            final SSHKey key = parseSSHKey(rawKey);
            if (key != null) {
                list.add(key);
            }
        }
        return list;
    }


    static SSHKey parseSSHKey(String rawKey) {
        final String key = rawKey.trim();
        final int keyTypeIndex = findIndexOfKeyType(key);
        // The line is trimmed first, so an indented # line still counts as a comment.
        if (key.isEmpty() || key.startsWith("#") || keyTypeIndex < 0) {
            return null;
        }
        // Drops everything before the type name, e.g. from=x ssh-ed25519 AAAA me becomes
        // ssh-ed25519 AAAA me.
        final String result = key.substring(keyTypeIndex);
        return createSSHKey(result);
    }

    static String truncateKeyIfNecessary(String key, FontMetrics fontMetrics, String truncationText, int maxWidth) {
        // A null key or null metrics gives an empty string instead of an exception.
        if (key == null || fontMetrics == null) {
            return "";
        }

        if (fontMetrics.stringWidth(key) <= maxWidth) {
            return key;
        } else {
            // Truncate the String
            return truncateText(key, fontMetrics, truncationText, maxWidth);
        }
    }

    private static SSHKey createSSHKey(String parsedKey) {
        // Splits on any run of whitespace. With two tokens the comment is empty; otherwise the
        // third token is the comment and later tokens are dropped, so ssh-rsa AAAA my laptop gives
        // the comment my. A line with only a type name has no second token, so splitKey[1] throws
        // ArrayIndexOutOfBoundsException.
        final String[] splitKey = parsedKey.split("\\s+");
        final SSHKeyType keyType = SSHKeyType.inferTypeFromString(splitKey[0]);
        if (splitKey.length == 2) {
            return new SSHKey(keyType, splitKey[1], "");
        } else {
            return new SSHKey(keyType, splitKey[1], splitKey[2]);
        }
    }

    /**
     * Keeps characters from both ends of the text and puts the truncation text in the middle.
     */
    private static String truncateText(String text, FontMetrics metrics, String truncationText, int maxWidth) {

        // The character at index half belongs to neither part, so part 2 is never longer than part
        // 1. For length 10, part 1 is indices 0-4 and part 2 is indices 6-9.
        int half = text.length() / 2;
        String inputPart1 = text.substring(0, half);
        String inputPart2 = text.substring(half + 1);

        // The width starts at the width of the truncation text. With every glyph 10 pixels wide
        // and maxWidth 100, ... costs 30, and pairs raise the total to 50, 70 and 90. The fourth
        // pair would reach 110 and is dropped, leaving three characters, ..., three characters. If
        // the truncation text alone is wider than maxWidth, the result is just the truncation
        // text.
        int currentWidth = metrics.stringWidth(truncationText);
        int count = 0;

        StringBuilder resultPart1 = new StringBuilder();
        StringBuilder resultPart2 = new StringBuilder();

        // Characters are taken in pairs, one from each end, until part 2 (never longer than part
        // 1) runs out. A pair is kept only if the total, truncation text included, still fits.
        while (currentWidth <= maxWidth && count < inputPart2.length()) {
            final char c1 = inputPart1.charAt(count);
            final char c2 = inputPart2.charAt(inputPart2.length() - 1 - count);

            final int w1 = metrics.charWidth(c1);
            final int w2 = metrics.charWidth(c2);
            currentWidth += w1 + w2;

            if (currentWidth <= maxWidth) {
                resultPart1.append(c1);
                resultPart2.insert(0, c2);
            }

            count++;
        }

        resultPart1.append(truncationText).append(resultPart2);
        return resultPart1.toString();
    }

    private static int findIndexOfKeyType(String input) {
        final SSHKeyType keyType = SSHKeyType.inferTypeFromString(input);
        if (keyType == null) {
            return -1;
        }
        return input.indexOf(keyType.getName());
    }

}
