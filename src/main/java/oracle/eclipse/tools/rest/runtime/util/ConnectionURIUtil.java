package oracle.eclipse.tools.rest.runtime.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ConnectionURIUtil {

	public static String[] parseConnectionURI(String uri) {
		Matcher matcher = Pattern.compile("connection://([^/?#]+)(.*)").matcher(uri);
		return matcher.matches() ? new String[] { matcher.group(1), matcher.group(2) } : new String[0];
	}

}
