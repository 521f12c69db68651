/*
 * Adapter that resolves end points from a forced address or a supplied name-to-address map, copies
 * the status message into a response, and disconnects when disposed.
 */
package oracle.eclipse.tools.rest.runtime.client.maf;

import java.io.IOException;
import java.util.Map;
import java.util.function.Supplier;

import oracle.adfmf.dc.ws.rest.RestServiceAdapter;

class OEPERestServiceAdapter extends RestServiceAdapter {

	private Supplier<Map<String, String>> connectionsSupplier;

	private String forcedEndPoint;

	void setConnectionsSupplier(Supplier<Map<String, String>> connectionsSupplier) {
		this.connectionsSupplier = connectionsSupplier;
	}

	/**
	 * Clearing the connection name routes lookups to the null-name branch below, which returns
	 * this end point.
	 */
	void setForcedEndPoint(String forcedEndPoint) {
		setConnectionName(null);
		this.forcedEndPoint = forcedEndPoint;
	}

	@Override
	public String getConnectionEndPoint(String connectionName) {
		return connectionName == null ? this.forcedEndPoint
				: this.connectionsSupplier == null ? null : this.connectionsSupplier.get().get(connectionName);
	}

	void populateResponseObject(MAFResponseObject responseObject) throws IOException {
		responseObject.setStatusReason(this.connection.getResponseMessage());
	}

	void dispose() {
		if (this.connection != null) {
			this.connection.disconnect();
		}
	}

}
