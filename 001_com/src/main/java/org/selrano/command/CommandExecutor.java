/*
 * Holds one shared executor created when the class loads; execute runs the command on the caller's
 * thread and does nothing for null.
 */
package org.selrano.command;

/**
 * A simple command executor.
 */
public class CommandExecutor {

    private static final CommandExecutor instance = new CommandExecutor();

    private CommandExecutor() {
    }

    public static CommandExecutor getInstance() {
        return instance;
    }

    public void execute(ICommand command) {
        if (command != null) {
            command.execute();
        }
    }
}
