/*
 * Keeps a scrambled password both in memory and in a file. The constructor loads the file,
 * setPassword scrambles the new value and writes it, and clearPassword deletes the file.
 * verifyPassword scrambles its input and compares the result with the stored form. An empty string
 * means no password. Since scrambling "" yields "", setPassword("") leaves none defined, and then
 * verifyPassword("") returns true.
 */
package com.ur.polyscope.security.impl.useraccess;

import com.ur.lang.EqualsUtil;
import com.ur.lang.StringUtils;
import com.ur.util.persist.FileUtils;
import com.ur.util.persist.Password;

import java.io.File;

public class PersistedPassword implements Password {

    private final File file;
    private final PasswordScrambler passwordScrambler;
    /**
     * Stores the scrambled form, never the plain text. An empty string means no password is
     * defined.
     */
    private String password;

    
    public PersistedPassword(final File file, PasswordScrambler passwordScrambler) {
        this.file = file;
        this.passwordScrambler = passwordScrambler;
        
        readFromFile();
    }

    @Override
    public void setPassword(final String password) {
        this.password = passwordScrambler.scramblePassword(password);

        writeToFile();
    }

    @Override
    public void clearPassword() {

        if (file.exists()) {
            file.delete();
        }
        
        // The field is emptied even if the file did not exist, so isPasswordDefined returns false
        // from then on.
        this.password = "";
    }

    @Override
    public boolean verifyPassword(final String passwordInPlainText) {

        final String scrambledPassword = passwordScrambler.scramblePassword(passwordInPlainText);

        return EqualsUtil.equals(password, scrambledPassword);
    }

    @Override
    public boolean isPasswordDefined() {
        return !StringUtils.isNullOrEmpty(password);
    }


    private void writeToFile() {
        FileUtils.writeToFile(password, file);
    }


    private void readFromFile() {
        if (file.exists()) {
            // Passes an empty default, which matches the value used for a missing file.
            password = FileUtils.readFromFile(file, "");
        }
        else {
            password = "";
        }
    }
}
