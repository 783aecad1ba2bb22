// Stand-in for the host application's well-known directories.
package com.ur.disk;

import java.io.File;

public class Directories {

    public static File urcontrol() {
        return new File(System.getProperty("user.home"), ".urcontrol");
    }

    public static File programs() {
        return new File(System.getProperty("user.home"), "programs");
    }
}
