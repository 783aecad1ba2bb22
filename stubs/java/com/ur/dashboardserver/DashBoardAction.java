// Stand-in for the host application's dashboard server: a command handler contributed to it.
package com.ur.dashboardserver;

public interface DashBoardAction {

    boolean canHandleMessage(String message);

    String execute(String message);

    /**
     * Handles exactly one fixed command text.
     */
    abstract class Base implements DashBoardAction {
        private final String command;

        protected Base(String command) {
            this.command = command;
        }

        @Override
        public boolean canHandleMessage(String message) {
            return command.equals(message);
        }
    }
}
