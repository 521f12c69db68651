/*
 * Checked exception carrying the underlying cause of a client failure.
 */
package oracle.eclipse.tools.rest.runtime.client;

public class ClientException extends Exception {

	public ClientException(Throwable cause) {
		super(cause);
	}

}
