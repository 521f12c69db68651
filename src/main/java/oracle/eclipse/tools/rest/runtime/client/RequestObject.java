/*
 * Request description with a fixed HTTP method and URI and a header list that callers fill through
 * getHeaders before sending.
 */
package oracle.eclipse.tools.rest.runtime.client;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.rest.runtime.NameValuePair;

public class RequestObject {

	public enum Method { GET, POST, PUT, DELETE }

	private final Method method;

	private final URI uri;

	/**
	 * Kept in insertion order; duplicate names are not merged.
	 */
	private final List<NameValuePair> headers = new ArrayList<>();

	public RequestObject(Method method, URI uri) {
		this.method = method;
		this.uri = uri;
	}

	public Method getMethod() {
		return this.method;
	}

	public URI getURI() {
		return this.uri;
	}

	public List<NameValuePair> getHeaders() {
		return this.headers;
	}

}
