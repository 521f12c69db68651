// Stand-in for the oracle.adfmf framework.
package oracle.adfmf.util;

import java.nio.charset.StandardCharsets;

public class Utility {

	public static String bytesToString(byte[] bytes) {
		return new String(bytes, StandardCharsets.UTF_8);
	}

}
