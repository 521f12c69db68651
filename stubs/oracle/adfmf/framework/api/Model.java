// Stand-in for the oracle.adfmf framework.
package oracle.adfmf.framework.api;

import oracle.adfmf.dc.ws.rest.RestServiceAdapter;

public class Model {

	public static RestServiceAdapter createRestServiceAdapter() {
		return new RestServiceAdapter();
	}

}
