package oracle.eclipse.tools.rest.runtime.address;

import java.net.URI;

public final class AddressUtil {

	public static String getSchemeAuthority(String uri) {
		URI parsed = URI.create(uri);
		return parsed.getScheme() + "://" + parsed.getRawAuthority();
	}

}
