/*
 * Implements /history for players holding team.history. "/history <name>" lists that player's
 * stored entries, and "/history clear <name>" deletes them and notifies staff. Names are resolved
 * to a UUID first, and HistoryManager.isRegistered decides whether anything is shown or cleared.
 */
package de.sellelia.teamtools.commands;

import de.sellelia.teamtools.History.HistoryManager;
import de.sellelia.teamtools.UUIDFetcher;
import de.sellelia.teamtools.notify.Notify;

import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CMD_History extends Command {

	public CMD_History() {
		super("history");
	}

	public void execute(CommandSender sender, String[] args) {
		if (sender instanceof ProxiedPlayer) {
			ProxiedPlayer p = (ProxiedPlayer) sender;
			if (p.hasPermission("team.history")) {
				if (args.length == 1) {
					String name = args[0];
					UUID u = UUIDFetcher.getUUID(name);
					String Playername = UUIDFetcher.getName(u);
					if (HistoryManager.isRegistered(u.toString())) {
						p.sendMessage(new TextComponent("§eHistory von §8" + Playername));
						List<String> history = HistoryManager.getEntrys(u.toString());
						for(int i = 0; i < history.size(); i++) {
							// Each stored entry is one string with fields joined by "#Cut#". It
							// must split into at least five parts, which are printed in the order
							// 0, 4, 2, 1, 3.
							String[] historyEntry = history.get(i).split("#Cut#");
							p.sendMessage(new TextComponent("§7[§c" + historyEntry[0] + "§7] §7[§a" + historyEntry[4] + "§7] §7[§c" + historyEntry[2] + "§7] §7[§d" + historyEntry[1] + "§7] §a[" + historyEntry[3] + "§a]"));
						}
					} else {
						p.sendMessage(new TextComponent("§cKeine Einträge gefunden!"));
					}
				} else if(args.length == 2) {
					// Any other two-argument form, and any other argument count, does nothing and
					// sends no message.
					if(args[0].equalsIgnoreCase("clear")) {
						String name = args[1];
						UUID u = UUIDFetcher.getUUID(name);
						String Playername = UUIDFetcher.getName(u);
						if (HistoryManager.isRegistered(u.toString())) {
							HistoryManager.delHistory(Playername);
							Notify.sendMessage(new TextComponent("§7[§c✦§r§7] §3Die History von §8" + Playername + "§3 wurde von " + p.getDisplayName() + " §3gecleart!"));
						} else {
							p.sendMessage(new TextComponent("§cKeine Einträge gefunden!"));
						}
					}
				}

			}
		}
	}

}
