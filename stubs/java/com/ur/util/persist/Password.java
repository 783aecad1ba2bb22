// Stand-in for the host application's password storage: one stored password.
package com.ur.util.persist;

public interface Password {

    void setPassword(String password);

    void clearPassword();

    boolean verifyPassword(String password);

    boolean isPasswordDefined();
}
