/*
 * Registers /notify. For a player with team.notify it flips the state through Notify and reports
 * the new state; other players get no answer.
 */
package de.sellelia.teamtools.commands;

import de.sellelia.teamtools.notify.Notify;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

/**
 * /notify switches the team notifications of a player with team.notify on or off.
 */
public class CMD_Notify extends Command {

	public CMD_Notify() {
		super("notify");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		if (sender instanceof ProxiedPlayer) {
			ProxiedPlayer p = (ProxiedPlayer) sender;
			if (p.hasPermission("team.notify")) {
				Notify.schwitchNotify(p);
				// Read after the switch, so the message describes the state now in force. A member
				// put on the list at join therefore turns it off first.
				if (Notify.isNotify(p)) {
					p.sendMessage(new TextComponent("§aDu erhältst nun Team-Benachrichtigungen."));
				} else {
					p.sendMessage(new TextComponent("§cDu erhältst keine Team-Benachrichtigungen mehr."));
				}
			}
		}
	}
}
