/*
 * True when the string is null or has no characters.
 */
package fr.pcsoft.wdjava.core.util;

public final class StringUtil {
	private StringUtil() {
	}

	public static boolean isEmpty(String pString) {
		return pString == null || pString.isEmpty();
	}
}
