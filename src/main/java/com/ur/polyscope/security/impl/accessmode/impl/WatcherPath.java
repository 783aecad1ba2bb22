/*
 * Supplies the directory the state monitor watches. URToolsPath always returns the same fixed
 * absolute directory.
 */
package com.ur.polyscope.security.impl.accessmode.impl;

import java.nio.file.Path;
import java.nio.file.Paths;

public interface WatcherPath {

    Path getPath();

    class URToolsPath implements WatcherPath {

        private static final Path path = Paths.get("/var/lib/urtools/");

        @Override
        public Path getPath() {
            return path.toAbsolutePath();
        }
    }
}
