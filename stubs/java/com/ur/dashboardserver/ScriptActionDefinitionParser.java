// Stand-in for the host application's dashboard server: matches command lines to an "<arg>" pattern.
package com.ur.dashboardserver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScriptActionDefinitionParser {
    private static final String ARGUMENT = "<arg>";

    private final Pattern pattern;

    public ScriptActionDefinitionParser(String definition) {
        String[] parts = definition.split(Pattern.quote(ARGUMENT), -1);
        StringBuilder regex = new StringBuilder(Pattern.quote(parts[0]));
        for (int i = 1; i < parts.length; i++) {
            regex.append("(.+?)").append(Pattern.quote(parts[i]));
        }
        pattern = Pattern.compile(regex.toString());
    }

    public boolean isMatch(String input) {
        return pattern.matcher(input).matches();
    }

    /**
     * The text at argument position index (0 is the first "<arg>"), or null when input does not
     * match.
     */
    public String getArgument(int index, String input) {
        Matcher matcher = pattern.matcher(input);
        return matcher.matches() ? matcher.group(index + 1) : null;
    }
}
