/*
 * Handles the tempban command (alias tb) for players holding team.tempban. It resolves the target
 * name to a UUID, lifts a stored ban that has already expired, and refuses if a ban is still in
 * force. It then validates the amount and the unit, converts them to seconds and passes the ban to
 * BanManager. Afterwards it writes a history entry, broadcasts two lines through Notify and
 * confirms to the sender. Console senders and players without the permission get no reply.
 */
package de.sellelia.teamtools.commands;

import de.sellelia.teamtools.BanManager.BanManager;
import de.sellelia.teamtools.BanManager.BanUnits;
import de.sellelia.teamtools.History.HistoryManager;
import de.sellelia.teamtools.MySQL.MySQL;
import de.sellelia.teamtools.UUIDFetcher;
import de.sellelia.teamtools.notify.Notify;

import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CMD_Tempban extends Command {

	public CMD_Tempban() {
		// A null permission leaves the proxy to accept any sender; the real permission check
		// happens inside execute.
		super("tempban", null, "tb");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {

		if (sender instanceof ProxiedPlayer) {

			ProxiedPlayer p = (ProxiedPlayer) sender;

			if (p.hasPermission("team.tempban")) {

				// Needs at least four arguments: player, amount, unit and one or more reason
				// words.
				if (args.length >= 4) {

					String uuid = UUIDFetcher.getUUID(args[0]).toString();

					// This cleanup must run before the isBanned refusal below, or an expired
					// record would still block a new tempban. end is compared with
					// currentTimeMillis, so it is treated as epoch milliseconds.
					if (MySQL.isConnected() && BanManager.isBanned(uuid)) {

						long current = System.currentTimeMillis();
						long end = BanManager.getEnd(uuid);
						String Dauer = BanManager.getDauer(uuid);

						// permanent or still running bans stay, expired ones are lifted
						if (end == -1 && Dauer.equals("p")) {

						} else if (current < end | end == current) {
						} else {
							BanManager.unban(uuid);
						}
					}

					if (BanManager.isBanned(uuid)) {
						sender.sendMessage(new TextComponent("§cDieser Spieler ist bereits gebannt"));
						return;
					}

					long value;

					try {

						// Integer.valueOf rejects non-numeric text and values outside int range, the
						// check below negative amounts. The result is then widened to long.
						value = Integer.valueOf(args[1]);
						if (value < 0) {
							throw new NumberFormatException(args[1]);
						}

					} catch (NumberFormatException e) {
						e.printStackTrace();
						sender.sendMessage(new TextComponent("§cNur natürliche Zahlen werden akzeptiert"));
						return;
					}

					// Amounts of 500 or more are refused, so the accepted range is 0 to 499.
					if (value >= 500) {
						p.sendMessage(
								new TextComponent("§cDiese Zahl ist zu groß! §6Der Maximalwert beträgt §8500§c!"));
						return;
					}

					String unit = args[2];
					String reason = "";

					// Joins every word from index 3 on, each followed by a space, so "spam bot"
					// becomes "spam bot ".
					for (int i = 3; i < args.length; i++) {
						reason = reason + args[i] + " ";
					}

					List<String> unitList = BanUnits.getUnitsAsString();

					// The unit is lowercased only for this membership test; getUnits receives it
					// as typed.
					if (unitList.contains(unit.toLowerCase())) {

						BanUnits un = BanUnits.getUnits(unit);

						// If getToSecond returned 60, a value of 5 would give 300 seconds here and
						// a Dauer of "5 " plus the unit name.
						long seconds = value * un.getToSecond();
						String Dauer = value + " " + un.getName();

						BanManager.ban(uuid, UUIDFetcher.getName(UUID.fromString(uuid)), reason, seconds, Dauer,
								p.getName());
						HistoryManager.addHistoryEntry("TempBan", uuid, reason, p.getName(), Dauer,
								UUIDFetcher.getName(UUID.fromString(uuid)));

						Notify.sendMessage(new TextComponent("§7[§c✦§r§7] "
								+ UUIDFetcher.getName(UUID.fromString(uuid)) + "§3 wurde von " + p.getDisplayName()
								+ " §3gebannt§c!"));

						// This line joins value and unit name without a space, unlike Dauer.
						Notify.sendMessage(new TextComponent("§7[§c✦§r§7] §3" + reason + " §a[" + value + un.getName() + "]"));

						sender.sendMessage(new TextComponent("§aSpieler wurde gebannt."));

					} else {
						sender.sendMessage(new TextComponent(
								"§cGültige Einheiten: sec (Sekunde(n)) | min (Minute(n)) | hour (Stunde(n)) | day (Tag(e)) | week (Woche(n))"));
					}

				} else {
					p.sendMessage(new TextComponent("§c/tempban <Player> <Time> <Unit> <Reason>"));
				}
			}
		}
	}
}
