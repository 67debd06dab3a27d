package de.sellelia.teamtools;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import standin.StandInProxy;

/**
 * Starts one stand-in proxy per test JVM with the built plug-in jar and a config.yml that points at
 * the local MariaDB (mariadb.sh), on fresh tables.
 */
abstract class ProxyTestBase {

	static final File DATA = new File("target/standin/plugins/TeamTools");
	static StandInProxy proxy;
	static Connection db;

	static void start(String config) throws Exception {
		if (DATA.getParentFile().exists()) {
			Files.walk(DATA.getParentFile().toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
		}
		DATA.mkdirs();
		Files.copy(new File("target/TeamTools.jar").toPath(), new File(DATA.getParentFile(), "TeamTools.jar").toPath(), StandardCopyOption.REPLACE_EXISTING);
		Files.writeString(new File(DATA, "config.yml").toPath(), "MySQL:\n  Username: teamtools\n  Password: teamtools\n"
				+ "  Database: teamtools\n  Host: localhost\n  Port: '3306'\n" + config);
		db = DriverManager.getConnection("jdbc:mysql://localhost:3306/teamtools", "teamtools", "teamtools");
		db.createStatement().execute("DROP TABLE IF EXISTS bans, mutes, history");
		proxy = new StandInProxy(DATA.getParentFile(), "lobby", "game");
	}

	/** Plays the input lines and returns what was printed meanwhile. */
	static List<String> play(String... lines) {
		proxy.printed.clear();
		for (String line : lines) {
			proxy.handle(line);
		}
		return new ArrayList<>(proxy.printed);
	}

	static void assertPrinted(List<String> printed, String... lines) {
		for (String line : lines) {
			assertTrue(printed.contains(line), () -> "missing: " + line + "\nprinted: " + String.join("\n", printed));
		}
	}

	/** The first column of the first row, or null. */
	static String sql(String query, Object... values) throws Exception {
		try (PreparedStatement ps = db.prepareStatement(query)) {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			if (!ps.execute()) {
				return null;
			}
			ResultSet rs = ps.getResultSet();
			return rs.next() ? rs.getString(1) : null;
		}
	}
}
