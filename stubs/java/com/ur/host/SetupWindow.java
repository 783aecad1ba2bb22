// Stand-in for the host application's setup window: a button for each setup action and a card
// area that shows the action's card, plus the contributed cards that the bundle asks to show.
package com.ur.host;

import com.google.inject.Injector;
import com.ur.polyscope.settings.SettingsListener;
import com.ur.swing.CardPanel;
import com.ur.swing.CardPanelMappedContribution;
import com.ur.swing.platform.ActionPanelDefinition;
import com.ur.swing.platform.CardNavigator;
import com.ur.swing.platform.SetupSite;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetupWindow extends JFrame implements SetupSite, CardNavigator {

    private final JPanel buttons = new JPanel();
    private final CardLayout cards = new CardLayout();
    private final JPanel cardArea = new JPanel(cards);
    private final List<ActionPanelDefinition> actions = new ArrayList<>();
    private final Map<Class<? extends CardPanel>, CardPanel> contributedCards = new HashMap<>();
    private final Deque<CardPanel> shownBefore = new ArrayDeque<>();
    private CardPanel current;

    public SetupWindow() {
        super("Setup");
        buttons.setLayout(new BoxLayout(buttons, BoxLayout.Y_AXIS));
        add(buttons, BorderLayout.WEST);
        add(cardArea, BorderLayout.CENTER);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(1100, 750);
    }

    @Override
    public void addActionForPanel(ActionPanelDefinition definition) {
        actions.add(definition);
        var button = new JButton(definition.getTitle());
        button.setName(definition.getActionName());
        button.addActionListener(event -> {
            shownBefore.clear();
            showCard(definition.getCardPanel(), null);
        });
        buttons.add(button);
        addCard(definition.getCardPanel());
    }

    public List<ActionPanelDefinition> getActions() {
        return actions;
    }

    /** Takes the CardPanel contributions into the card area, and tells the settings listeners when the window opens and closes. */
    public void takeContributions(Injector injector) {
        var panels = HostRuntime.extensionPoint(injector, CardPanel.class);
        for (var contribution : HostRuntime.extensionPoint(injector, CardPanelMappedContribution.class)) {
            contribution.getCardPanelMap().forEach((card, built) -> panels.stream()
                    .filter(built::isInstance)
                    .findFirst()
                    .ifPresent(panel -> {
                        contributedCards.put(card, panel);
                        addCard(panel);
                    }));
        }
        var settingsListeners = HostRuntime.extensionPoint(injector, SettingsListener.class);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent event) {
                if (current == null && !actions.isEmpty()) {
                    showCard(actions.get(0).getCardPanel(), null);
                }
                settingsListeners.forEach(listener -> listener.notifyVisible(true));
            }

            @Override
            public void windowClosed(WindowEvent event) {
                settingsListeners.forEach(listener -> listener.notifyVisible(false));
            }
        });
    }

    @Override
    public void show(Class<? extends CardPanel> card, Object argument) {
        if (current != null) {
            shownBefore.push(current);
        }
        showCard(contributedCards.get(card), argument);
    }

    @Override
    public void back() {
        if (!shownBefore.isEmpty()) {
            showCard(shownBefore.pop(), null);
        }
    }

    public CardPanel getCurrentCard() {
        return current;
    }

    private void addCard(CardPanel panel) {
        cardArea.add(panel, String.valueOf(System.identityHashCode(panel)));
    }

    private void showCard(CardPanel panel, Object argument) {
        if (current != null) {
            current.exit();
        }
        current = panel;
        panel.enter(argument);
        cards.show(cardArea, String.valueOf(System.identityHashCode(panel)));
    }
}
