/*
 * True only for a non-null string with at least one character.
 */
package oracle.eclipse.tools.rest.runtime.util;

public final class StringUtil {

	public static boolean isNotEmpty(String string) {
		return string != null && !string.isEmpty();
	}

}
