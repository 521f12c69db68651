// Stand-in for the oracle.adfmf framework: reason phrases from httpcore.
package oracle.adfmf.dc.ws;

import java.util.Locale;

import org.apache.http.impl.EnglishReasonPhraseCatalog;

public class WebServiceTransportLayer {

	public static String getCustomHttpStatusMessage(int status) {
		return EnglishReasonPhraseCatalog.INSTANCE.getReason(status, Locale.ENGLISH);
	}

}
