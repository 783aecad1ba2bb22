// Stand-in for the host application's file manager: a file chooser filter by file extension.
package com.ur.polyscope.filemanager;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public abstract class URFileFilter extends FileFilter {

    public abstract String getFileExtension();

    @Override
    public boolean accept(File file) {
        return file.isDirectory() || file.getName().endsWith("." + getFileExtension());
    }
}
