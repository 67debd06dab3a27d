/*
 * Holds one static JDBC connection for the whole plug-in. connect opens it from the static fields
 * and creates the three tables. Every query goes through prepare, which binds values to the ?
 * marks in order. update and getValues print SQL errors instead of throwing, and getValues then
 * returns whatever rows it had gathered.
 */
package de.sellelia.teamtools.MySQL;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;

/**
 * The plug-in's one database connection. TeamTools.connectMySQL fills the static fields before
 * connect() reads them.
 */
public class MySQL {

	public static String host;
	public static String port;
	public static String database;
	public static String username;
	public static String password;

	/**
	 * Null until connect succeeds, and null again after disconnect or a failed connect;
	 * isConnected reports exactly this.
	 */
	private static Connection con;

	public static void connect() {
		try {
			// The URL is built from the public fields, so they must be set before this call.
			con = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, username, password);
			// IF NOT EXISTS lets every start run these statements again without an error on tables
			// that already exist.
			update("CREATE TABLE IF NOT EXISTS bans (UUID VARCHAR(36), Name VARCHAR(16), Reason TEXT, End BIGINT, Dauer VARCHAR(64), Banner VARCHAR(16))");
			update("CREATE TABLE IF NOT EXISTS mutes (UUID VARCHAR(36), Name VARCHAR(16), Reason TEXT, End BIGINT, Dauer VARCHAR(64), Muter VARCHAR(16))");
			update("CREATE TABLE IF NOT EXISTS history (ID INT AUTO_INCREMENT PRIMARY KEY, UUID VARCHAR(36), Name VARCHAR(16), Entry TEXT)");
			ProxyServer.getInstance().getConsole().sendMessage(new TextComponent("§aMySQL-Verbindung aufgebaut!"));
		} catch (SQLException e) {
			// Resetting con makes isConnected report false after a failed attempt.
			con = null;
			ProxyServer.getInstance().getConsole().sendMessage(new TextComponent("§cMySQL-Verbindung fehlgeschlagen: " + e.getMessage()));
		}
	}

	public static void disconnect() {
		try {
			if (con != null) {
				con.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Cleared even if close fails, so isConnected reports false afterwards.
		con = null;
	}

	public static boolean isConnected() {
		return con != null;
	}

	/**
	 * Runs one statement; the values fill its ? marks in order.
	 */
	public static void update(String qry, Object... values) {
		try (PreparedStatement ps = prepare(qry, values)) {
			ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns one column of every row that the query finds, as text.
	 */
	public static List<String> getValues(String qry, String column, Object... values) {
		List<String> result = new ArrayList<String>();
		// The resources close in reverse order, the result set before the statement.
		try (PreparedStatement ps = prepare(qry, values); ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				result.add(rs.getString(column));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The column of the table's first row for this UUID, or null when there is none.
	 */
	public static String getValue(String table, String column, String uuid) {
		List<String> values = getValues("SELECT " + column + " FROM " + table + " WHERE UUID = ?", column, uuid);
		// Only the first row counts; any later duplicate row for the same UUID is ignored.
		return values.isEmpty() ? null : values.get(0);
	}

	private static PreparedStatement prepare(String qry, Object... values) throws SQLException {
		PreparedStatement ps = con.prepareStatement(qry);
		for (int i = 0; i < values.length; i++) {
			// JDBC parameters count from 1, so value i fills mark i + 1.
			ps.setObject(i + 1, values[i]);
		}
		return ps;
	}
}
