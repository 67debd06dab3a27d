/*
 * Boots the proxy plugin. onEnable publishes the instance in a static field, loads the YAML
 * settings, opens the MySQL connection from them, registers every command and listener, and
 * finally asks a remote endpoint for the latest version. Commands reach the settings through
 * getTt().getTeamToolsConfig(), so the static instance and the config must be set before any of
 * them run. The database connection lives in static MySQL fields and is closed in onDisable. The
 * update check only ever sets the public static isoutdated flag.
 */
package de.sellelia.teamtools;

import de.sellelia.teamtools.MySQL.MySQL;
import de.sellelia.teamtools.commands.CMD_Alert;
import de.sellelia.teamtools.commands.CMD_Ban;
import de.sellelia.teamtools.commands.CMD_History;
import de.sellelia.teamtools.commands.CMD_Kick;
import de.sellelia.teamtools.commands.CMD_Lobby;
import de.sellelia.teamtools.commands.CMD_Mute;
import de.sellelia.teamtools.commands.CMD_Notify;
import de.sellelia.teamtools.commands.CMD_Ping;
import de.sellelia.teamtools.commands.CMD_TGlobal;
import de.sellelia.teamtools.commands.CMD_TLocal;
import de.sellelia.teamtools.commands.CMD_Tempban;
import de.sellelia.teamtools.commands.CMD_Tempmute;
import de.sellelia.teamtools.commands.CMD_Unban;
import de.sellelia.teamtools.commands.CMD_Unmute;
import de.sellelia.teamtools.commands.CMD_Whereis;
import de.sellelia.teamtools.commands.CMD_Whois;
import de.sellelia.teamtools.commands.CMD_end;
import de.sellelia.teamtools.commands.CMD_gotoserver;
import de.sellelia.teamtools.listener.Chat;
import de.sellelia.teamtools.listener.EVENT_Login;
import de.sellelia.teamtools.listener.Login;
import de.sellelia.teamtools.listener.PingEvent;
import de.sellelia.teamtools.listener.PreLogin;
import de.sellelia.teamtools.listener.ServerConnect;
import de.sellelia.teamtools.listener.ServerKickEvent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.plugin.Plugin;

public class TeamTools extends Plugin {

	/**
	 * Static handle set at the start of onEnable; getTt() returns null until then.
	 */
	private static TeamTools tt;
	private TeamToolsConfig config;

	public TeamToolsConfig getTeamToolsConfig() {
		return config;
	}

	public static TeamTools getTt() {
		return tt;
	}

	/**
	 * Set to true only by checkUpdate when the remote version number is larger than localVersion;
	 * nothing here resets it to false.
	 */
	public static boolean isoutdated;

	/**
	 * Compared with the remote version after its dots are removed, so 10 matches a remote "1.0".
	 */
	static int localVersion = 10;

	@Override
	public void onEnable() {
		// Assigned first because the commands registered below read the config through getTt().
		tt = this;

		config = new TeamToolsConfig(tt);

		// Reads config, so it must follow the constructor call; the connection is opened before
		// any database-backed command is registered.
		connectMySQL();

		getProxy().getPluginManager().registerCommand(this, new CMD_Kick());
		getProxy().getPluginManager().registerCommand(this, new CMD_Whereis());
		getProxy().getPluginManager().registerCommand(this, new CMD_Notify());
		getProxy().getPluginManager().registerCommand(this, new CMD_gotoserver());
		getProxy().getPluginManager().registerCommand(this, new CMD_TGlobal());
		getProxy().getPluginManager().registerCommand(this, new CMD_TLocal());
		getProxy().getPluginManager().registerCommand(this, new CMD_Alert());

		getProxy().getPluginManager().registerListener(this, new ServerKickEvent());
		getProxy().getPluginManager().registerListener(this, new PingEvent());

		getProxy().getPluginManager().registerCommand(this, new CMD_History());
		getProxy().getPluginManager().registerCommand(this, new CMD_end());
		getProxy().getPluginManager().registerCommand(this, new CMD_Ping());
		getProxy().getPluginManager().registerCommand(this, new CMD_Ban());
		getProxy().getPluginManager().registerListener(this, new EVENT_Login());
		getProxy().getPluginManager().registerListener(this, new Login());
		getProxy().getPluginManager().registerListener(this, new Chat());
		getProxy().getPluginManager().registerListener(this, new ServerConnect());
		getProxy().getPluginManager().registerListener(this, new PreLogin());

		getProxy().getPluginManager().registerCommand(this, new CMD_Tempban());
		getProxy().getPluginManager().registerCommand(this, new CMD_Unban());
		getProxy().getPluginManager().registerCommand(this, new CMD_Whois());
		getProxy().getPluginManager().registerCommand(this, new CMD_Tempmute());
		getProxy().getPluginManager().registerCommand(this, new CMD_Unmute());
		getProxy().getPluginManager().registerCommand(this, new CMD_Lobby());
		getProxy().getPluginManager().registerCommand(this, new CMD_Mute());

		checkUpdate();
	}

	/**
	 * Copies the five connection settings from config into MySQL's static fields, which connect()
	 * then uses; the port is passed as the string read from the YAML file.
	 */
	private void connectMySQL() {
		MySQL.database = config.getMySQL_Database();
		MySQL.host = config.getMySQL_Host();
		MySQL.password = config.getPassword();
		MySQL.port = config.getMySQL_Port();
		MySQL.username = config.getUserName();
		MySQL.connect();
	}

	public void onDisable() {
		MySQL.disconnect();
	}

	public void loadConfig() {

	}

	/**
	 * Sends a POST with a fixed form body, reads the first response line as a version string and
	 * compares its number with localVersion. The URL can be overridden with the teamtools.update
	 * system property. Any failure, including a null or non-numeric reply, lands in the catch and
	 * only logs a console line, leaving isoutdated unchanged. The return value is always null.
	 */
	public String checkUpdate() {

		try {
			HttpURLConnection con = (HttpURLConnection) new URL(System.getProperty("teamtools.update", "http://www.spigotmc.org/api/general.php"))
					.openConnection();
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			try (OutputStream out = con.getOutputStream()) {
				out.write(("key=YOUR_SPIGOT_API_KEY&resource=29364")
						.getBytes("UTF-8"));
			}
			String version;
			try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
				version = in.readLine();
			}
			int versionServer = getVersionNumber(version);
			if (versionServer > localVersion) {
				isoutdated = true;
			}
		} catch (Exception ex) {
			getProxy().getConsole().sendMessage(new TextComponent("Konnte nicht auf ein neues Update überprüfen!"));
		}
		return null;
	}

	/**
	 * Removes every dot and parses the rest as an int, so "1.1" becomes 11 and "1.2.3" becomes
	 * 123; a null argument or any leftover non-digit throws.
	 */
	private int getVersionNumber(String versionS) {
		return Integer.parseInt(versionS.replace(".", ""));
	}
}
