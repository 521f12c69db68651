/*
 * Creates a MAF client context holding the connection name and every given property, and names the
 * property keys that the context reads back.
 */
package oracle.eclipse.tools.rest.runtime.client.maf;

import java.util.Map;
import java.util.function.Supplier;

import oracle.eclipse.tools.impl.rest.runtime.client.BaseClientContext;

public class MAFClientContextFactory {

	public static BaseClientContext createClientContext(String connectionName, Map<String, ?> properties) {
		MAFClientContext context = new MAFClientContext();
		context.setConnectionName(connectionName);
		properties.forEach(context::setProperty);
		return context;
	}

	public static final class Properties {

		public static final String DESIGN_TIME = "designTime";

		public static final String CONNECTIONS_SUPPLIER = "connectionsSupplier";

		/**
		 * Only a stored Boolean.TRUE counts as design time; an absent flag or any other value
		 * gives false.
		 */
		static boolean isDesignTime(BaseClientContext context) {
			return Boolean.TRUE.equals(context.getProperty(DESIGN_TIME));
		}

		@SuppressWarnings("unchecked")
		static Supplier<Map<String, String>> getConnectionsSupplier(BaseClientContext context) {
			return (Supplier<Map<String, String>>)context.getProperty(CONNECTIONS_SUPPLIER);
		}

	}

}
