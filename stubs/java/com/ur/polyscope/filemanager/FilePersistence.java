// Stand-in for the host application's file manager: picks a file with a JFileChooser.
package com.ur.polyscope.filemanager;

import javax.swing.JFileChooser;

public class FilePersistence {

    /**
     * Shows the chooser; a chosen file goes to the container, then a PerformingFileContainer
     * performs, whether a file was chosen or not.
     */
    public void openFile(FileContainer container, FileManagerConfiguration configuration) {
        JFileChooser chooser = new JFileChooser(configuration.getStartDirectory());
        chooser.setDialogTitle(configuration.getTitle());
        chooser.setAcceptAllFileFilterUsed(false);
        for (URFileFilter filter : configuration.getFileFilters()) {
            chooser.addChoosableFileFilter(filter);
        }
        if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            container.setFile(chooser.getSelectedFile());
        }
        if (container instanceof PerformingFileContainer) {
            ((PerformingFileContainer) container).perform();
        }
    }
}
