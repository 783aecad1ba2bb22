/*
 * File filter for SSH public key files that matches the pub extension and takes its description
 * from TextResource.
 */
package com.ur.polyscope.security.impl.cybersecurity.ui;

import com.ur.polyscope.filemanager.URFileFilter;
import com.ur.polyscope.security.internal.TextResource;

/**
 * SSH Public key file filter.
 */
class SSHKeyFileFilter extends URFileFilter {

    private final TextResource textResource;

    public SSHKeyFileFilter(TextResource textResource) {
        this.textResource = textResource;
    }

    @Override
    public String getFileExtension() {
        // Given without a leading dot.
        return "pub";
    }

    @Override
    public String getDescription() {
        return textResource.sshKeyFiles();
    }

}
