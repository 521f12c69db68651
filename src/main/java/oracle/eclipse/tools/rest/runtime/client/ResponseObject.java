/*
 * Read-only view of a received response: status, media type and charset, headers, entity, and the
 * request and URI that produced it.
 */
package oracle.eclipse.tools.rest.runtime.client;

import java.net.URI;
import java.util.List;

import oracle.eclipse.tools.rest.runtime.NameValuePair;

public interface ResponseObject {

	RequestObject getRequestObject();

	URI getRequestURI();

	String getMediaType();

	String getCharset();

	List<NameValuePair> getHeaders();

	int getStatusCode();

	String getStatusReason();

	Object getEntity();

}
