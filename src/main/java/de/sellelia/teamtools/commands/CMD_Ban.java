/*
 * Implements /ban (alias /bt) for players holding team.ban. It resolves the target's UUID and name
 * and refuses targets already banned. It then records a permanent ban, adds a history entry and
 * tells staff through Notify. Console senders and players without the permission get no reply.
 */
package de.sellelia.teamtools.commands;

import de.sellelia.teamtools.BanManager.BanManager;
import de.sellelia.teamtools.History.HistoryManager;
import de.sellelia.teamtools.MySQL.MySQL;
import de.sellelia.teamtools.UUIDFetcher;
import de.sellelia.teamtools.notify.Notify;

import java.util.UUID;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CMD_Ban extends Command {

	public CMD_Ban() {
		super("ban", null, new String[] { "bt" });
	}

	public void execute(CommandSender sender, String[] args) {
		if (sender instanceof ProxiedPlayer) {
			ProxiedPlayer p = (ProxiedPlayer) sender;
			if (p.hasPermission("team.ban")) {
				if (args.length >= 2) {
					String playername = args[0];
					if (MySQL.isConnected()) {
						// The name is lowercased before lookup. The name passed to BanManager
						// comes from resolving the UUID back to a name, so it carries the
						// looked-up spelling rather than the typed one.
						playername = playername.toLowerCase();
						UUID u = UUIDFetcher.getUUID(playername);
						String Player = UUIDFetcher.getName(UUIDFetcher.getUUID(playername));

						if (BanManager.isBanned(u.toString())) {
							sender.sendMessage(new TextComponent("§cDieser Spieler ist bereits gebannt."));
							return;
						}
						String reason = "";
						// Joins every argument after the name with a trailing space, so "/ban Foo
						// spam bot" gives the reason "spam bot ".
						for (int i = 1; i < args.length; i++) {
							reason = reason + args[i] + " ";
						}

						// -1 and "p" are the values passed for a permanent ban; CMD_Mute uses the
						// same pair.
						BanManager.ban(u.toString(), Player, reason, -1, "p", p.getName());
						HistoryManager.addHistoryEntry("Ban", u.toString(), reason, p.getName(), "permanent", Player);
						
						
						Notify.sendMessage(new TextComponent("§7[§c✦§r§7] " + Player + "§3 wurde von "
								+ p.getDisplayName() + " §3gebannt§c!"));
						Notify.sendMessage(new TextComponent("§7[§c✦§r§7] §3" + reason + "§c | §3Dauer: §c"
								+ "permanent"));
						
						sender.sendMessage(new TextComponent("§aSpieler wurde gebannt"));
						return;
					} else {
						p.sendMessage(new TextComponent("§cEs besteht keine MySQL-Verbindung."));
					}
				}
				// Reached with fewer than two arguments, and also after the missing-connection
				// message.
				sender.sendMessage(new TextComponent("§c/ban <Player> <Grund>"));
			}

		}
	}

}
