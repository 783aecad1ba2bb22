// Stand-in for the host application's module settings: one properties file in <user.home>/.polyscope.
package com.ur.lang.persist;

import com.ur.util.NiceProperties;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

public class WriteableModuleSettings {
    private final String name;
    private NiceProperties properties;

    public WriteableModuleSettings(String name) {
        this.name = name;
    }

    /**
     * The same live object on every call; changes reach the file with the next write().
     */
    public synchronized NiceProperties properties() {
        if (properties == null) {
            properties = new NiceProperties();
            File file = file();
            if (file.exists()) {
                try (InputStream in = Files.newInputStream(file.toPath())) {
                    properties.load(in);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return properties;
    }

    public synchronized void write() throws IOException {
        File file = file();
        Files.createDirectories(file.getParentFile().toPath());
        try (OutputStream out = Files.newOutputStream(file.toPath())) {
            properties().store(out, null);
        }
    }

    // user.home is read at each load and write; the loaded properties stay cached in this object.
    private File file() {
        return new File(new File(System.getProperty("user.home"), ".polyscope"), name);
    }
}
