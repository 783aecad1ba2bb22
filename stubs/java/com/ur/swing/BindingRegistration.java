// Stand-in for the host application's Swing toolkit: handle of a text-picker binding.
package com.ur.swing;

public interface BindingRegistration {

    void removeRegistration();
}
