/*
 * Pairs a display name with a length in seconds for each unit; getRemainingTime divides by
 * getToSecond and prints getName.
 */
package de.sellelia.teamtools.BanManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The units that /tempban and /tempmute accept, with their names and length in seconds.
 */
public enum BanUnits {

	sec("Sekunde(n)", 1), min("Minute(n)", 60), hour("Stunde(n)", 3600), day("Tag(e)", 86400), week("Woche(n)", 604800);

	private final String unitName;
	private final long toSecond;

	BanUnits(String unitName, long toSecond) {
		this.unitName = unitName;
		this.toSecond = toSecond;
	}

	public String getName() {
		return unitName;
	}

	public long getToSecond() {
		return toSecond;
	}

	/**
	 * The names come in declaration order, sec through week.
	 */
	public static List<String> getUnitsAsString() {
		List<String> units = new ArrayList<String>();
		for (BanUnits unit : values()) {
			units.add(unit.name());
		}
		return units;
	}

	public static BanUnits getUnits(String unit) {
		// Lower-casing lets HOUR match hour; a string that names no constant makes valueOf throw
		// IllegalArgumentException.
		return valueOf(unit.toLowerCase());
	}
}
