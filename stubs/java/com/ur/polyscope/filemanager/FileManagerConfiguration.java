// Stand-in for the host application's file manager: what one file pick shows.
package com.ur.polyscope.filemanager;

import java.io.File;

public class FileManagerConfiguration {
    private final String title;
    private final File startDirectory;
    private final URFileFilter[] fileFilters;

    public enum Access {
        RESTRICTED
    }

    /**
     * The stand-in's chooser has a single mode, so access is not kept.
     */
    public FileManagerConfiguration(String title, Access access, File startDirectory,
                                    URFileFilter[] fileFilters) {
        this.title = title;
        this.startDirectory = startDirectory;
        this.fileFilters = fileFilters;
    }

    public String getTitle() {
        return title;
    }

    public File getStartDirectory() {
        return startDirectory;
    }

    public URFileFilter[] getFileFilters() {
        return fileFilters;
    }
}
