/*
 * Builds Genson support for the REST client: createGenson turns per-class attribute maps into
 * renames, and createCollectionType makes a List<type> generic type for reading JSON arrays into
 * typed lists.
 */
package oracle.eclipse.tools.internal.rest.runtime.genson;

import com.owlike.genson.GenericType;
import com.owlike.genson.Genson;
import com.owlike.genson.GensonBuilder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import oracle.eclipse.tools.impl.rest.runtime.client.BaseClientContext;

public final class GensonUtil {

	public static Genson createGenson(BaseClientContext context, Map<Class<?>, Map<String, String>> attributeMap) {
		GensonBuilder builder = new GensonBuilder();
		// Each map goes from JSON name to Java property, so {full_name: name} on a class writes
		// and reads its name property as full_name.
		attributeMap.forEach((type, attributes) -> attributes.forEach(
				(attribute, property) -> builder.rename(property, type, attribute)));
		return builder.create();
	}

	public static GenericType<Object> createCollectionType(Class<?> type) {
		return GenericType.of(new ParameterizedType() {
			public Type[] getActualTypeArguments() {
				return new Type[] { type };
			}

			public Type getRawType() {
				return List.class;
			}

			public Type getOwnerType() {
				return null;
			}
		});
	}

}
