/*
 * Registers the command name wartung; its execute method does nothing with the sender or
 * arguments.
 */
package de.sellelia.teamtools.commands;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

public class CMD_Wartung extends Command {

	public CMD_Wartung() {
		super("wartung");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {

	}
}
