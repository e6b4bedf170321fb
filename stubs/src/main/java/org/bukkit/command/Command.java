// Stand-in for Bukkit's Command: the command a CommandExecutor is handed.
package org.bukkit.command;

public abstract class Command {
}
