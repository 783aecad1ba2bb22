// Stand-in for the host application's Swing toolkit: told how a text picker ended.
package com.ur.swing;

public interface CompletedListener {

    void requestApply();

    void requestCancel();
}
