// Stand-in for the host application's Swing toolkit: action definitions.
package com.ur.swing;

import javax.swing.Action;

public interface ActionDefinition extends Action {

    /** Value of the action key "Function": the role of the action's button. */
    enum Function {
        PRIMARY,
        SECONDARY
    }
}
