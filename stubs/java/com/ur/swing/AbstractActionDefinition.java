// Stand-in for the host application's Swing toolkit: base class of button actions.
package com.ur.swing;

import javax.swing.AbstractAction;

/**
 * An action whose values NAME, "InternalName" (the button's component name) and "Function"
 * (an {@link ActionDefinition.Function}) describe the button made from it.
 */
public abstract class AbstractActionDefinition extends AbstractAction implements ActionDefinition {
}
