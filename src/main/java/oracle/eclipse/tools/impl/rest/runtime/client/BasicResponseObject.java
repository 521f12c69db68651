/*
 * Mutable response that a client context fills through setters after a request; putHeaders appends
 * headers from a map, and matchMediaType and getCharset parse the stored Content-Type string again
 * on every call.
 */
package oracle.eclipse.tools.impl.rest.runtime.client;

import java.net.URI;
import java.util.*;

import oracle.eclipse.tools.rest.runtime.NameValuePair;
import oracle.eclipse.tools.rest.runtime.client.RequestObject;
import oracle.eclipse.tools.rest.runtime.client.ResponseObject;

public class BasicResponseObject implements ResponseObject {

	private final List<NameValuePair> headers = new ArrayList<>();

	private RequestObject requestObject;

	private URI requestURI;

	private String mediaType;

	private int statusCode;

	private String statusReason;

	private Object entity;

	/**
	 * Adds to the existing list without removing earlier pairs, so repeated calls keep duplicates.
	 */
	public static void putHeaders(BasicResponseObject responseObject, Map<String, String> headers) {
		headers.forEach((name, value) -> responseObject.headers.add(new NameValuePair(name, value)));
	}

	/**
	 * Only the part before the first semicolon counts, trimmed and ignoring case, so a stored
	 * "application/json; charset=UTF-8" matches "APPLICATION/JSON".
	 */
	public boolean matchMediaType(String mediaType) {
		return String.valueOf(this.mediaType).split(";")[0].trim().equalsIgnoreCase(mediaType);
	}

	/**
	 * Splits once on a case-insensitive "; charset=" with optional spaces and keeps the text up to
	 * the next semicolon, so "text/plain;CHARSET=utf-8;x=1" gives "utf-8"; no charset parameter,
	 * or no media type, gives null.
	 */
	public String getCharset() {
		String[] parts = String.valueOf(this.mediaType).split("(?i);\\s*charset=", 2);
		return parts.length == 2 ? parts[1].split(";")[0].trim() : null;
	}

	public List<NameValuePair> getHeaders() {
		return this.headers;
	}

	public RequestObject getRequestObject() {
		return this.requestObject;
	}

	public void setRequestObject(RequestObject requestObject) {
		this.requestObject = requestObject;
	}

	public URI getRequestURI() {
		return this.requestURI;
	}

	public void setRequestURI(URI requestURI) {
		this.requestURI = requestURI;
	}

	public String getMediaType() {
		return this.mediaType;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public int getStatusCode() {
		return this.statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getStatusReason() {
		return this.statusReason;
	}

	public void setStatusReason(String statusReason) {
		this.statusReason = statusReason;
	}

	public Object getEntity() {
		return this.entity;
	}

	public void setEntity(Object entity) {
		this.entity = entity;
	}

}
