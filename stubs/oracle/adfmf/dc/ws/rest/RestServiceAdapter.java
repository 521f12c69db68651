// Stand-in for the oracle.adfmf framework: sends with HttpURLConnection.
package oracle.adfmf.dc.ws.rest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.adfmf.framework.internal.AdfmfJavaUtilitiesInternal;

public class RestServiceAdapter {

	private final Map<String, String> requestProperties = new LinkedHashMap<>();

	protected HttpURLConnection connection;

	private String connectionName;

	private String requestURI;

	private String requestType;

	public void setRetryLimit(int retryLimit) {
		// This stand-in sends once.
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	/**
	 * In this stub the end point is the system property connection.<name>, null when unset, unlike
	 * MAF, which reads it from the application's connection definitions.
	 */
	public String getConnectionEndPoint(String connectionName) {
		return System.getProperty("connection." + connectionName);
	}

	public void setRequestURI(String requestURI) {
		this.requestURI = requestURI;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public void clearRequestProperties() {
		this.requestProperties.clear();
	}

	public void addRequestProperty(String name, String value) {
		this.requestProperties.put(name, value);
	}

	public byte[] sendReceive(String body) throws IOException {
		String url = AdfmfJavaUtilitiesInternal.concatenateServerEndpointAndRequestURI(
				getConnectionEndPoint(this.connectionName), this.requestURI);
		this.connection = (HttpURLConnection)new URL(url).openConnection();
		this.connection.setRequestMethod(this.requestType);
		this.requestProperties.forEach(this.connection::setRequestProperty);
		if (body != null) {
			this.connection.setDoOutput(true);
			this.connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		}
		InputStream in = getResponseStatus() >= 400 ? this.connection.getErrorStream() : this.connection.getInputStream();
		return in == null ? new byte[0] : in.readAllBytes();
	}

	public int getResponseStatus() throws IOException {
		return this.connection.getResponseCode();
	}

	public String getResponseContentType() {
		return this.connection.getContentType();
	}

	public Map<String, String> getResponseHeaders() {
		Map<String, String> headers = new LinkedHashMap<>();
		this.connection.getHeaderFields().forEach((name, values) -> headers.put(name, String.join(",", values)));
		headers.remove(null);
		return headers;
	}

}
