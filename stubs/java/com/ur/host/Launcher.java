// Stand-in for the host application's start: loads the security bundle, opens the setup window
// and starts the dashboard server (port from -DdashboardPort, default 29999).
package com.ur.host;

import com.ur.dashboardserver.DashBoardAction;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import java.awt.Color;

public final class Launcher {

    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        UIManager.put("CardPanel.background", new Color(0xF0F0F0));
        var window = new SetupWindow();
        var injector = HostRuntime.start(new HostServicesBinder(window));
        window.takeContributions(injector);
        new DashboardServer(HostRuntime.extensionPoint(injector, DashBoardAction.class))
                .start(Integer.getInteger("dashboardPort", 29999));
        SwingUtilities.invokeLater(() -> window.setVisible(true));
    }
}
