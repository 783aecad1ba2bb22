/*
 * Watches the directory supplied by WatcherPath for file modifications on a daemon thread. Each
 * batch of events that includes state.json triggers one SyncAccessModeService.syncAccessMode call.
 * The constructor creates and registers the watch service and propagates any IOException. Nothing
 * is processed until startMonitor runs the thread. shutdown interrupts the thread and closes the
 * watcher.
 */
package com.ur.polyscope.security.impl.accessmode.impl;

import com.ur.polyscope.java.logger.LogFactory;
import com.ur.polyscope.java.logger.Logger;
import com.ur.polyscope.security.accessmode.AccessModeNotAllowedException;
import com.ur.polyscope.security.impl.accessmode.SyncAccessModeService;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MonitorURAdminStateChanged {

    private static final Logger LOGGER = LogFactory.createLogger(MonitorURAdminStateChanged.class);
    private static final String STATE_JSON = "state.json";

    /**
     * Created at construction but not started. Thread.start works only once, so a second
     * startMonitor call throws IllegalThreadStateException.
     */
    final Thread monitor = new Thread(this::processEvents);
    private final WatchService watcher;
    private final SyncAccessModeService syncAccessModeService;

    @Inject
    MonitorURAdminStateChanged(SyncAccessModeService syncAccessModeService, WatcherPath path) throws IOException {
        this.syncAccessModeService = syncAccessModeService;

        watcher = FileSystems.getDefault().newWatchService();

        // Only modifications are reported, so creating or deleting state.json does not trigger a
        // sync.
        path.getPath().register(watcher, StandardWatchEventKinds.ENTRY_MODIFY);
    }

    public void startMonitor() {
        monitor.setName("URAdmin-state-monitor");
        // As a daemon, the thread does not keep the JVM alive.
        monitor.setDaemon(true);
        monitor.start();
    }

    public void shutdown() {
        try {
            monitor.interrupt();
            watcher.close();
        } catch (IOException e) {
            LOGGER.error("Error closing watcher", e);
        }
    }

    private void processEvents() {
        for (; ; ) {

            WatchKey key;
            try {
                // take blocks until a key is signalled. An interrupt restores the interrupt flag
                // and ends the thread.
                key = watcher.take();
            } catch (InterruptedException x) {
                Thread.currentThread().interrupt();
                return;
            }

            // Several matching events in one batch still trigger a single sync. OVERFLOW events
            // carry no file name and are dropped. A refused sync leaves the thread watching.
            try {
                key.pollEvents()
                    .stream()
                    .filter(e -> e.kind() != StandardWatchEventKinds.OVERFLOW)
                    .map(WatchEvent::context)
                    .filter(p -> p.toString().equals(STATE_JSON))
                    .findFirst()
                    .ifPresent(p -> syncAccessModeService.syncAccessMode());
            } catch (AccessModeNotAllowedException e) {
                LOGGER.error("State change not synced", e);
            }

            // reset returns false once the key is no longer valid, and that ends the loop.
            if (!key.reset()) {
                break;
            }
        }
    }
}
