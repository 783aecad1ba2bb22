// Stand-in for the host application's file manager: receives the file the user picked.
package com.ur.polyscope.filemanager;

import java.io.File;

public interface FileContainer {

    void setFile(File file);
}
