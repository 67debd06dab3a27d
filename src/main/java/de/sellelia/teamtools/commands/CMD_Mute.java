/*
 * Implements /mute. A player with team.mute names a target and a reason. If the database is
 * connected and the target is not already muted, a permanent mute is stored, logged to the history
 * and announced to staff. Missing permission or fewer than two arguments end the command with no
 * reply.
 */
package de.sellelia.teamtools.commands;

import de.sellelia.teamtools.History.HistoryManager;
import de.sellelia.teamtools.MuteManger.MuteManager;
import de.sellelia.teamtools.MySQL.MySQL;
import de.sellelia.teamtools.UUIDFetcher;
import de.sellelia.teamtools.notify.Notify;

import java.util.UUID;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CMD_Mute extends Command{

	public CMD_Mute() {
		super("mute");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		if (sender instanceof ProxiedPlayer) {
			ProxiedPlayer p = (ProxiedPlayer) sender;

			if (!p.hasPermission("team.mute")) {
				return;
			}

			if (args.length < 2) {
				return;
			}

			if (!MySQL.isConnected()) {
				p.sendMessage(new TextComponent("§4[ERROR] §cEs besteht keine Datenbankverbindung"));
				return;
			}

			// Unlike CMD_Ban, the name is not lowercased. One lookup gives the UUID, and the name
			// is resolved back from it.
			UUID u = UUIDFetcher.getUUID(args[0]);
			String name = UUIDFetcher.getName(u);
			if (MuteManager.isMuted(u.toString())) {
				sender.sendMessage(new TextComponent("§cDieser Spieler ist bereits gemuted"));
				return;
			}
			String reason = "";
			for (int i = 1; i < args.length; i++) {
				reason = reason + args[i] + " ";
			}

			// The same -1 and "p" pair that CMD_Ban uses for a permanent ban; the reason keeps the
			// trailing space added by the loop.
			MuteManager.mute(u.toString(), name, reason, -1, "p", p.getName());
			HistoryManager.addHistoryEntry("Mute", u.toString(), reason, p.getName(), "permanent", name);
			Notify.sendMessage(new TextComponent("§7[§c✦§r§7] " + name + "§3 wurde von " + p.getDisplayName()
					+ " §3gemuted§c!"));
			Notify.sendMessage(new TextComponent("§7[§c✦§r§7] §3" + reason + "§c| §3Dauer: §c"
					+ "permanent"));
			sender.sendMessage(new TextComponent("§aSpieler wurde gemuted."));
		}
	}
}
