// Stand-in for Bukkit's PluginCommand: a command named in plugin.yml and the executor that handles it.
package org.bukkit.command;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PluginCommand extends Command {
    private CommandExecutor executor;
}
