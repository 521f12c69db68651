/*
 * Sends REST requests through a MAF RestServiceAdapter and turns the replies into response objects
 * and, for JSON, into typed lists. One adapter is created lazily and reused for every send: at
 * design time it is an OEPERestServiceAdapter fed by a connections supplier, otherwise it comes
 * from Model. doSend resolves the connection and endpoint, strips the endpoint from the URI,
 * copies the method and headers, builds the body with computeBody, and wraps status, headers and
 * entity in a MAFResponseObject. doToObjects later reads a string entity back with Genson, and
 * doClose disposes the design-time adapter.
 */
package oracle.eclipse.tools.rest.runtime.client.maf;

import com.owlike.genson.Genson;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import oracle.adfmf.dc.ws.WebServiceTransportLayer;
import oracle.adfmf.dc.ws.rest.RestServiceAdapter;
import oracle.adfmf.framework.api.Model;
import oracle.adfmf.framework.internal.AdfmfJavaUtilitiesInternal;
import oracle.adfmf.util.Utility;
import oracle.eclipse.tools.impl.rest.runtime.client.BaseClientContext;
import oracle.eclipse.tools.impl.rest.runtime.client.BasicResponseObject;
import oracle.eclipse.tools.internal.rest.runtime.genson.GensonUtil;
import oracle.eclipse.tools.rest.runtime.NameValuePair;
import oracle.eclipse.tools.rest.runtime.address.AddressUtil;
import oracle.eclipse.tools.rest.runtime.client.ClientException;
import oracle.eclipse.tools.rest.runtime.client.InputObject;
import oracle.eclipse.tools.rest.runtime.client.RepresentationObject;
import oracle.eclipse.tools.rest.runtime.client.RequestObject;
import oracle.eclipse.tools.rest.runtime.client.ResponseObject;
import oracle.eclipse.tools.rest.runtime.util.ConnectionURIUtil;
import oracle.eclipse.tools.rest.runtime.util.StringUtil;

/**
 * ClientContext implementation for Oracle MAF
 *
 */
class MAFClientContext extends BaseClientContext {

	private static final Logger LOGGER = Logger.getLogger(MAFClientContext.class.getName());

	/**
	 * Shared across all sends, so the URI, request type and properties that doSend sets on it are
	 * overwritten on each call.
	 */
	private RestServiceAdapter restServiceAdapter;

	@Override
	protected void doClose() throws ClientException {
		// Only an OEPERestServiceAdapter is disposed; an adapter from Model, or no adapter at all,
		// is left alone.
		if (this.restServiceAdapter instanceof OEPERestServiceAdapter) {
			((OEPERestServiceAdapter)this.restServiceAdapter).dispose();
		}
	}

	private RestServiceAdapter getRestServiceAdapter() {
		if (this.restServiceAdapter == null) {
			RestServiceAdapter restServiceAdapter = createRestServiceAdapter();
			// Set once at creation, so every later send through the cached adapter uses a retry
			// limit of 1.
			restServiceAdapter.setRetryLimit(1);
			this.restServiceAdapter = restServiceAdapter;
		}
		return this.restServiceAdapter;
	}

	private RestServiceAdapter createRestServiceAdapter() {
		if (MAFClientContextFactory.Properties.isDesignTime(this)) {
			OEPERestServiceAdapter adapter = new OEPERestServiceAdapter();
			adapter.setConnectionsSupplier(
					MAFClientContextFactory.Properties.getConnectionsSupplier(this));
			return adapter;
		}
		return Model.createRestServiceAdapter();
	}

	@Override
	protected String getConnectionPath(String connectionName)
			throws Exception {
		return getRestServiceAdapter().getConnectionEndPoint(connectionName);
	}

	@Override
	protected ResponseObject doSend(RequestObject requestObject,
			InputObject[] inputObjects) throws Exception {
		String connectionName = getConnectionName();
		String uriString = requestObject.getURI().toString();
		LOGGER.info("Request URI: " + uriString);
		// A non-empty result is read as a connection name followed by the remaining URI, and it
		// overrides the context's default connection.
		String[] parsed = ConnectionURIUtil.parseConnectionURI(uriString);
		if (parsed.length > 0) {
			connectionName = parsed[0];
			uriString = parsed[1];
		}
		RestServiceAdapter restServiceAdapter = getRestServiceAdapter();
		String baseURI;
		// With a connection, the endpoint comes from its configuration; without one, a design-time
		// adapter is forced to the URI's own scheme and authority; otherwise there is no endpoint
		// and the URI is passed whole.
		if (connectionName != null) {
			LOGGER.info("Connection name: " + connectionName);
			restServiceAdapter.setConnectionName(connectionName);
			baseURI = restServiceAdapter.getConnectionEndPoint(connectionName);
			LOGGER.info("Connection end point: " + baseURI);
		} else if (restServiceAdapter instanceof OEPERestServiceAdapter) {
			baseURI = AddressUtil.getSchemeAuthority(uriString);
			((OEPERestServiceAdapter)restServiceAdapter).setForcedEndPoint(baseURI);
		} else {
			baseURI = null;
		}
		if (baseURI != null && uriString.startsWith(baseURI)) {
			uriString = uriString.substring(baseURI.length());
		}
		restServiceAdapter.setRequestURI(uriString);
		LOGGER.info("ServiceAdapter request URI: " + uriString);
		// Any other method sets no type, so the adapter keeps whatever type it already had.
		switch (requestObject.getMethod()) {
		case GET :
			restServiceAdapter.setRequestType("GET");
			break;
		case POST :
			restServiceAdapter.setRequestType("POST");
			break;
		case PUT :
			restServiceAdapter.setRequestType("PUT");
			break;
		case DELETE :
			restServiceAdapter.setRequestType("DELETE");
			break;
		default :
			break;
		}
		// Cleared first because the adapter is reused; without this, headers from an earlier
		// request would be sent again.
		restServiceAdapter.clearRequestProperties();
		requestObject.getHeaders().forEach(
				h -> restServiceAdapter.addRequestProperty(h.getName(), h.getValue())
				);
		String payload = computeBody(requestObject, inputObjects);
		byte[] response = restServiceAdapter.sendReceive(payload);
		LOGGER.info("Request sent: status=" + restServiceAdapter.getResponseStatus());
		MAFResponseObject responseObject = new MAFResponseObject();
		responseObject.setRequestObject(requestObject);
		// Rejoins the endpoint and relative URI so the response records the full address that was
		// requested.
		responseObject.setRequestURI(
				URI.create(AdfmfJavaUtilitiesInternal.concatenateServerEndpointAndRequestURI(baseURI, uriString))
				);
		responseObject.setMediaType(restServiceAdapter.getResponseContentType());
		BasicResponseObject.putHeaders(responseObject, restServiceAdapter.getResponseHeaders());
		responseObject.setStatusCode(restServiceAdapter.getResponseStatus());
		// The design-time adapter fills in the response details itself; otherwise the reason text
		// is looked up from the status code.
		if (restServiceAdapter instanceof OEPERestServiceAdapter) {
			((OEPERestServiceAdapter)restServiceAdapter).populateResponseObject(responseObject);
		} else {
			responseObject.setStatusReason(WebServiceTransportLayer.getCustomHttpStatusMessage(
					responseObject.getStatusCode()));
		}
		String stringResponse;
		// A null or zero-length reply is stored as a null entity.
		if (response == null || response.length == 0) {
			response = null;
			stringResponse = null;
			LOGGER.info("Request got an empty response");
		} else {
			stringResponse = responseToString(responseObject, response);
			if (stringResponse != null) {
				LOGGER.info("Request got a string response");
				LOGGER.fine("Response:\n" + stringResponse);
			} else {
				LOGGER.info("Request got a response that cannot be converted to a string");
			}
		}
		// The entity is the decoded text when decoding worked, otherwise the raw bytes;
		// doToObjects converts only text entities.
		responseObject.setEntity(stringResponse != null ? stringResponse : response);
		return responseObject;
	}

	private String computeBody(RequestObject requestObject,
			InputObject[] inputObjects) {
		// With no inputs there is no body. JSON is chosen only when the first non-empty
		// Content-Type header equals "application/json" ignoring case, so "application/json;
		// charset=UTF-8" falls through to plain concatenation.
		if (inputObjects != null && inputObjects.length > 0) {
			NameValuePair header = requestObject.getHeaders().stream()
					.filter(h -> "content-type".equalsIgnoreCase(h.getName()))
					.filter(h -> StringUtil.isNotEmpty(h.getValue()))
					.findFirst()
					.orElse(null);
			if (header != null && "application/json".equalsIgnoreCase(header.getValue())) {
				return toJSON(inputObjects);
			}
			return toString(inputObjects);
		}
		return null;
	}

	private String responseToString(ResponseObject responseObject, byte[] response) {
		try {
			// Uses the response charset when one is known and otherwise falls back to
			// Utility.bytesToString; any decoding failure yields null, so the caller keeps the
			// bytes.
			if (responseObject.getCharset() != null) {
				return new String(response, responseObject.getCharset());
			}
			return Utility.bytesToString(response);
		} catch (Exception exc) {
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected List<?> doToObjects(ResponseObject responseObject,
			List<RepresentationObject> outputRepresentations)
			throws Exception {
		MAFResponseObject mafResponseObject = (MAFResponseObject)responseObject;
		// Returns null when the entity is bytes or the media type is not JSON.
		if (mafResponseObject.getEntity() instanceof String
				&& mafResponseObject.matchMediaType("application/json")) {
			return fromJSON(outputRepresentations, (String)mafResponseObject.getEntity());
		}
		return null;
	}

	private String toJSON(InputObject[] inputObjects) {
		// Only a single input that has both an object and a representation is serialized; any
		// other case gives no body.
		if (inputObjects.length == 1) {
			InputObject inputObject = inputObjects[0];
			if (inputObject.getInput() != null && inputObject.getRepresentationObject() != null) {
				RepresentationObject representationObject = inputObject.getRepresentationObject();
				Genson genson = GensonUtil.createGenson(this,
						RepresentationObject.computeAttributeMap(Collections.singletonList(representationObject)));
				// A representation marked multiple is serialized as a collection of its type,
				// otherwise as the single object.
				return representationObject.isMultiple() ?
						genson.serialize(inputObject.getInput(), GensonUtil.createCollectionType(representationObject.getType())) :
							genson.serialize(inputObject.getInput());
			}
			return null;
		}
		return null;
	}

	private String toString(InputObject[] inputObjects) {
		StringBuilder sb = new StringBuilder();
		for (InputObject inputObject : inputObjects) {
			// Each input contributes its object's toString, or its raw body when it has no object,
			// with no separator between them.
			String content = inputObject.getInput() == null ? inputObject.getBody() : inputObject.getInput().toString();
			sb.append(content);
		}
		// An empty result means no body rather than an empty string.
		return sb.length() > 0 ? sb.toString() : null;
	}

	private List<?> fromJSON(List<RepresentationObject> outputRepresentations, String content) {
		// Mapping is attempted only for exactly one output representation; zero or several give
		// null.
		if (outputRepresentations.size() == 1) {
			RepresentationObject outputRepresentation = outputRepresentations.get(0);
			Genson genson = GensonUtil.createGenson(this,
					RepresentationObject.computeAttributeMap(outputRepresentations));
			Object object = outputRepresentation.isMultiple() ?
					genson.deserialize(content, GensonUtil.createCollectionType(outputRepresentation.getType())) :
						genson.deserialize(content, outputRepresentation.getType());
					if (object != null) {
						// Normalizes the result: a List is returned as is, another Collection is
						// copied into an ArrayList (a Set of 2 becomes a list of 2), and a single
						// object is wrapped in a one-element list.
						return object instanceof List ? (List<?>)object :
							object instanceof Collection ? new ArrayList<>((Collection<?>)object) :
								Collections.singletonList(object);
					}
					return null;
		}
		return null;
	}

}
