package org.selrano.command;

/**
 * A single action run by CommandExecutor; the implementations shown start their own threads.
 */
public interface ICommand {
    public void execute();
}
