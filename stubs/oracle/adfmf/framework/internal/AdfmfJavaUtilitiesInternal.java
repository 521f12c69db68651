// Stand-in for the oracle.adfmf framework.
package oracle.adfmf.framework.internal;

public class AdfmfJavaUtilitiesInternal {

	public static String concatenateServerEndpointAndRequestURI(String endPoint, String requestURI) {
		return endPoint == null ? requestURI : endPoint.replaceAll("/+$", "") + "/" + requestURI.replaceAll("^/+", "");
	}

}
