/*
 * Describes how a class is represented: the class itself, whether values come as a list, and a map
 * from representation names to property names.
 */
package oracle.eclipse.tools.rest.runtime.client;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepresentationObject {

	private final Class<?> type;

	private final boolean multiple;

	private final Map<String, String> attributes;

	public RepresentationObject(Class<?> type, boolean multiple, Map<String, String> attributes) {
		this.type = type;
		this.multiple = multiple;
		this.attributes = attributes;
	}

	public Class<?> getType() {
		return this.type;
	}

	public boolean isMultiple() {
		return this.multiple;
	}

	/**
	 * Keys the result by class; when two objects share a class, the later one's attributes replace
	 * the earlier.
	 */
	public static Map<Class<?>, Map<String, String>> computeAttributeMap(List<RepresentationObject> representationObjects) {
		Map<Class<?>, Map<String, String>> attributeMap = new HashMap<>();
		representationObjects.forEach(r -> attributeMap.put(r.type, r.attributes));
		return attributeMap;
	}

}
