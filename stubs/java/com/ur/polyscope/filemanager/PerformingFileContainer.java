// Stand-in for the host application's file manager: a file container that acts once the pick is over.
package com.ur.polyscope.filemanager;

import java.io.File;

public class PerformingFileContainer implements FileContainer {
    private File file;

    @Override
    public void setFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public boolean hasFileSelected() {
        return file != null;
    }

    /**
     * Called by the file manager after the pick, also when nothing was picked.
     */
    public boolean perform() {
        return true;
    }
}
