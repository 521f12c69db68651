/*
 * One request body part: either an object with its representation or a ready body string; the
 * constructor used decides which fields stay null.
 */
package oracle.eclipse.tools.rest.runtime.client;

public class InputObject {

	private Object input;

	private RepresentationObject representationObject;

	private String body;

	public InputObject(Object input, RepresentationObject representationObject) {
		this.input = input;
		this.representationObject = representationObject;
	}

	public InputObject(String body) {
		this.body = body;
	}

	public Object getInput() {
		return this.input;
	}

	public RepresentationObject getRepresentationObject() {
		return this.representationObject;
	}

	public String getBody() {
		return this.body;
	}

}
