/*
 * Drives the MAF client context against a local HTTP server that echoes each request, records its
 * method, path and body in seen, copies request headers into the response, and answers 404 when
 * that record contains "missing", else 201. The send helper joins what the server saw with the
 * parsed response and keeps the response in a static field for later header and toObjects checks.
 */
package oracle.eclipse.tools.rest.runtime.client.maf;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.net.*;
import java.util.*;
import java.util.function.Supplier;
import org.junit.*;
import oracle.eclipse.tools.impl.rest.runtime.client.BaseClientContext;
import oracle.eclipse.tools.rest.runtime.NameValuePair;
import oracle.eclipse.tools.rest.runtime.client.*;
import oracle.eclipse.tools.rest.runtime.client.RequestObject.Method;
import oracle.eclipse.tools.rest.runtime.client.maf.MAFClientContextFactory.Properties;

public class MAFClientContextTest {

	public static class Item {
		public String name;
	}

	private static volatile String root, seen;

	private static ResponseObject response;

	@BeforeClass
	public static void start() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = exchange.getRequestBody().readAllBytes();
			seen = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + new String(body);
			// Echoing headers makes each request's Content-Type the response media type the client
			// sees.
			exchange.getResponseHeaders().putAll(exchange.getRequestHeaders());
			// Length -1 sends no body; the tests then expect a null entity.
			exchange.sendResponseHeaders(seen.contains("missing") ? 404 : 201, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		root = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private static String send(BaseClientContext context, Method method, String uri, String type,
			InputObject... inputObjects) throws Exception {
		RequestObject request = new RequestObject(method, URI.create(uri));
		request.getHeaders().add(new NameValuePair("Content-Type", type));
		response = context.send(request, inputObjects);
		return seen + "| " + response.getStatusCode() + " " + response.getStatusReason() + " " + response.getMediaType()
				+ " " + response.getRequestURI() + " " + response.getEntity();
	}

	@Test
	public void designTimeSendsAndReads() throws Exception {
		Supplier<Map<String, String>> connections = () -> Map.of("svc", root + "/api");
		Map<String, ?> properties = Map.of(Properties.DESIGN_TIME, true, Properties.CONNECTIONS_SUPPLIER, connections);
		BaseClientContext context = MAFClientContextFactory.createClientContext("svc", properties);
		assertEquals(root + "/api", context.getConnectionPath());
		// Both inputs land in one body, 1 then b, behind the connection path /api.
		assertEquals("POST /api/a 1b| 201 Created text/a " + root + "/api/a 1b",
				send(context, Method.POST, "/a", "text/a", new InputObject(1, null), new InputObject("b")));
		assertTrue(response.getHeaders().stream().anyMatch(header -> header.getValue().equals("text/a")));
		List<RepresentationObject> text = List.of(new RepresentationObject(String.class, false, Map.of()));
		// A text/a response is expected to give null here rather than a list.
		assertNull(context.toObjects(response, text));
		Item item = new Item();
		item.name = "a";
		// Whether one item or a one-element list is sent, toObjects is expected to return a list
		// whose first element has name a, read back from full_name.
		for (boolean multiple : new boolean[] { false, true }) {
			RepresentationObject representation = new RepresentationObject(Item.class, multiple, Map.of("full_name", "name"));
			send(context, Method.POST, "/j", "application/json", new InputObject(multiple ? List.of(item) : item, representation));
			assertEquals(multiple ? "POST /api/j [{\"full_name\":\"a\"}]" : "POST /api/j {\"full_name\":\"a\"}", seen);
			assertEquals("a", ((Item)context.toObjects(response, List.of(representation)).get(0)).name);
		}
		// The é is echoed as the UTF-8 bytes C3 A9; read as the declared ISO-8859-1 they become
		// the two characters Ã and ©.
		send(context, Method.POST, "/j", "application/json; charset=ISO-8859-1", new InputObject("\"\u00e9\"", null));
		assertEquals(List.of("\u00c3\u00a9"), context.toObjects(response, text));
		context.close();
		context = MAFClientContextFactory.createClientContext(null, properties);
		// DELETE must not reuse the connection that PUT named.
		for (Method each : new Method[] { Method.GET, Method.PUT, Method.DELETE }) {
			String path = each == Method.PUT ? "/api/y" : "/x";
			assertEquals(each + " " + path + " | 201 Created text/a " + root + path + " null",
					send(context, each, each == Method.PUT ? "connection://svc/y" : root + path, "text/a"));
		}
	}

	@Test
	public void deviceSends() throws Exception {
		// The adapter's default lookup reads connection.<name> from system properties, so dev
		// resolves to the local server.
		System.setProperty("connection.dev", root);
		BaseClientContext context = MAFClientContextFactory.createClientContext("dev", Map.of(Properties.DESIGN_TIME, false));
		assertEquals("GET /missing | 404 Not Found text/a " + root + "/missing null", send(context, Method.GET, "/missing", "text/a"));
	}

}
