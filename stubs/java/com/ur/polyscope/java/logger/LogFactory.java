// Stand-in for the host application's logger factory: one java.util.logging logger per class.
package com.ur.polyscope.java.logger;

public class LogFactory {

    public static Logger createLogger(Class<?> owner) {
        return new Logger(java.util.logging.Logger.getLogger(owner.getName()));
    }
}
