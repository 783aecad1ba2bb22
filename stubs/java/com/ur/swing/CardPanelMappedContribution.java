// Stand-in for the host application's Swing toolkit: contributions of card panels by class.
package com.ur.swing;

import java.util.Map;

@FunctionalInterface
public interface CardPanelMappedContribution {

    /** The contributed card panel classes, each mapped to the class that the host builds for it. */
    Map<Class<? extends CardPanel>, Class<? extends CardPanel>> getCardPanelMap();
}
