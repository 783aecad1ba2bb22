/*
 * Builds URAdmin password commands, requiring that a verify command carry a password made for
 * verification and a set command one made for setting; a mismatch fails the Defense condition
 * before any command exists.
 */
package com.ur.polyscope.security.impl.adminrootpasswordlinker.domain;

import com.ur.lang.Defense;
import com.ur.polyscope.security.impl.cybersecurity.service.command.Command;

public final class CommandFactory {

    private CommandFactory(){
    }

    public static Command verifyPasswordCommand(AdminPassword password){
        Defense.isCondition(password.isForVerification(), "Password must be set");

        return  new PasswordCommand(CommandType.VERIFY_PASSWORD, password);
    }

    public static Command setPasswordCommand(AdminPassword password){
        Defense.isCondition(!password.isForVerification(), "Password must be set");

        return  new PasswordCommand(CommandType.SET_PASSWORD, password);
    }
}
