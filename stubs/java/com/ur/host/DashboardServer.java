// Stand-in for the host application's dashboard server: each line read on a TCP connection is
// answered by the first DashBoardAction contribution that handles it.
package com.ur.host;

import com.ur.dashboardserver.DashBoardAction;
import com.ur.util.logging.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Set;

public class DashboardServer {

    private final Set<DashBoardAction> actions;

    public DashboardServer(Set<DashBoardAction> actions) {
        this.actions = actions;
    }

    public String answer(String line) {
        for (DashBoardAction action : actions) {
            if (action.canHandleMessage(line)) {
                return action.execute(line);
            }
        }
        return "could not understand: '" + line + "'";
    }

    public void start(int port) throws IOException {
        // Listens on the loopback address only, and serve sends no greeting when a client
        // connects; the host's own dashboard server takes clients from the network and first
        // greets each with a line.
        var server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        var acceptor = new Thread(() -> {
            while (true) {
                try {
                    var client = server.accept();
                    new Thread(() -> serve(client), "dashboard-client").start();
                } catch (IOException e) {
                    Log.error("Dashboard server stopped", e);
                    return;
                }
            }
        }, "dashboard-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private void serve(Socket client) {
        try (client;
             var in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
             var out = new PrintWriter(client.getOutputStream(), true, StandardCharsets.UTF_8)) {
            String line;
            while ((line = in.readLine()) != null) {
                out.println(answer(line));
            }
        } catch (IOException e) {
            Log.error("Dashboard connection failed", e);
        }
    }
}
