/*
 * Base for REST client contexts: subclasses supply the protected do-hooks and the connection
 * lookup, while the public send, toObjects, getConnectionPath and close run each hook through
 * call, so failures reach callers as ClientException. The connection name and property map are
 * plain mutable state, meant to be set before those calls; getConnectionPath hands the stored name
 * to the subclass.
 */
package oracle.eclipse.tools.impl.rest.runtime.client;

import java.util.*;
import java.util.concurrent.Callable;

import oracle.eclipse.tools.rest.runtime.client.*;

public abstract class BaseClientContext {

	/**
	 * An unset name reads as null, and setting a name again replaces its value.
	 */
	private final Map<String, Object> properties = new HashMap<>();

	private String connectionName;

	public String getConnectionName() {
		return this.connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public Object getProperty(String name) {
		return this.properties.get(name);
	}

	public void setProperty(String name, Object value) {
		this.properties.put(name, value);
	}

	public ResponseObject send(RequestObject requestObject, InputObject... inputObjects) throws ClientException {
		return call(() -> doSend(requestObject, inputObjects));
	}

	public List<?> toObjects(ResponseObject responseObject, List<RepresentationObject> outputRepresentations)
			throws ClientException {
		return call(() -> doToObjects(responseObject, outputRepresentations));
	}

	public String getConnectionPath() throws ClientException {
		return call(() -> getConnectionPath(getConnectionName()));
	}

	public void close() throws ClientException {
		call(() -> {
			doClose();
			return null;
		});
	}

	/**
	 * A ClientException is rethrown as is so it is not wrapped twice; any other exception, checked
	 * or runtime, becomes the cause of a new one, while Errors pass through untouched.
	 */
	private static <T> T call(Callable<T> callable) throws ClientException {
		try {
			return callable.call();
		} catch (ClientException exc) {
			throw exc;
		} catch (Exception exc) {
			throw new ClientException(exc);
		}
	}

	protected abstract ResponseObject doSend(RequestObject requestObject, InputObject[] inputObjects) throws Exception;

	protected abstract List<?> doToObjects(ResponseObject responseObject,
			List<RepresentationObject> outputRepresentations) throws Exception;

	protected abstract String getConnectionPath(String connectionName) throws Exception;

	protected abstract void doClose() throws ClientException;

}
