// Stand-in for the host application's Swing toolkit: actions whose enablement can be intercepted.
package com.ur.swing;

import javax.swing.AbstractAction;

/**
 * An action whose setEnabled goes through its interceptor, if it has one; doSetEnabled sets the
 * real state.
 */
public abstract class InterceptableAction extends AbstractAction {

    private ActionInterceptor interceptor;

    public void setInterceptor(ActionInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (interceptor == null) {
            doSetEnabled(enabled);
        } else {
            interceptor.interceptSetEnabled(enabled);
        }
    }

    public void doSetEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    /** Whether losing the privilege must also take the user away from the current screen. */
    public boolean requiresImmediateDenial() {
        return false;
    }
}
