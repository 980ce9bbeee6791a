/*
 * One shared instance maps command names to Command handlers, and handle looks up a name and
 * returns that handler's answer for the arguments, page URL and window id.
 */
package com.uc.util.base;

import java.util.HashMap;

/**
 * Answers shell commands that pages send: each command has its handler; an unknown one
 * answers "".
 */
public final class ShellCommandHandler {
    public interface Command {
        String run(String[] args, String url, int windowId);
    }

    private static final ShellCommandHandler sInstance = new ShellCommandHandler();
    private final HashMap<String, Command> commands = new HashMap<String, Command>();

    public static ShellCommandHandler getInstance() {
        return sInstance;
    }

    public String handle(String cmd, String[] args, String url, int windowId) {
        Command c = commands.get(cmd);
        // Unknown names, null included, answer "" rather than throwing.
        return c == null ? "" : c.run(args, url, windowId);
    }
}
