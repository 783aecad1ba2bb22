// Stand-in for the host application's Swing toolkit: interceptors of action enablement.
package com.ur.swing;

/** Receives the enabled state that an {@link InterceptableAction} is asked to take. */
public interface ActionInterceptor {

    void interceptSetEnabled(boolean enabled);

    /** Passes every request straight on to the action. */
    class Default implements ActionInterceptor {

        private final InterceptableAction action;

        public Default(InterceptableAction action) {
            this.action = action;
        }

        @Override
        public void interceptSetEnabled(boolean enabled) {
            action.doSetEnabled(enabled);
        }
    }
}
