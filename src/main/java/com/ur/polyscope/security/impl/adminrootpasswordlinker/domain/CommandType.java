package com.ur.polyscope.security.impl.adminrootpasswordlinker.domain;

/**
 * Each constant carries the subcommand name passed as the process argument.
 */
enum CommandType {
    /** Type of urAdminCommand to set password. */
    SET_PASSWORD("passwd-set"),

    /** Type of urAdminCommand to check password. */
    VERIFY_PASSWORD("passwd-check");

    private final String command;

    CommandType(final String command) {
        this.command = command;
    }

    String getCommand() {
        return command;
    }
}
