/*
 * Stand-in (stubs/) for the document-composition server that the client calls; not part of the
 * client. One HTTP server on port 9080 answers the SOAP operations (through the Axis engine, see
 * StandInService) at every .../services/... path, the REST job services under
 * /xFramework/restful/services and the editor page /xRevise/fastPath.jsp. It starts from
 * stubs/data.properties and keeps its state in memory.
 */
package xserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.configuration.SimpleProvider;
import org.apache.axis.encoding.TypeMapping;
import org.apache.axis.encoding.ser.ArrayDeserializerFactory;
import org.apache.axis.encoding.ser.ArraySerializerFactory;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.providers.java.RPCProvider;
import org.apache.axis.server.AxisServer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * main loads the data file, then seeds items from item.<id> keys (document, assignee and state,
 * with a fixed <Data/> body) and queue from queue.<id> keys. It moves nextItem and nextQueueID
 * past the highest IDs read. handle routes each request by path to page, rest or soap, and these
 * and StandInService share the static maps. State written by one call is therefore seen by later
 * calls until the process ends.
 */
public class StandInServer {

	static class Item {
		String document, assignee, state, xml;
	}

	static final Properties data = new Properties();
	static final Map<String, Item> items = new LinkedHashMap<>();
	static final Map<String, Long> tokens = new HashMap<>();
	static final Map<String, String[]> queue = new LinkedHashMap<>();
	static long nextItem;
	static BigInteger nextQueueID = BigInteger.ONE;
	static AxisServer engine;

	/** Starts the server; args: [port [data file]], by default 9080 and stubs/data.properties. */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 9080;
		try (FileReader in = new FileReader(args.length > 1 ? args[1] : "stubs/data.properties")) {
			data.load(in);
		}
		for (String key : data.stringPropertyNames()) {
			String[] v = value(key).split(",");
			if (key.startsWith("item.")) {
				Item item = new Item();
				item.document = v[0];
				item.assignee = v[1];
				item.state = v[2];
				item.xml = "<Data/>";
				items.put(key.substring(5), item);
				nextItem = Math.max(nextItem, Long.parseLong(key.substring(5)) + 1);
			} else if (key.startsWith("queue.")) {
				queue.put(key.substring(6), new String[] { v[0], v[1], "" });
				nextQueueID = nextQueueID.max(new BigInteger(key.substring(6)).add(BigInteger.ONE));
			}
		}
		SimpleProvider config = new SimpleProvider();
		SOAPService service = new SOAPService(new RPCProvider());
		service.setOption("className", StandInService.class.getName());
		service.setOption("allowedMethods", "*");
		config.deployService("StandInService", service);
		// Lists go out as encoded arrays whose declared item type is soapenc:Array; the Axis 1.4
		// client cannot turn the string items into that type, so it keeps and returns its ArrayList
		((TypeMapping) config.getTypeMappingRegistry().getOrMakeTypeMapping(Constants.URI_SOAP11_ENC)).register(
				ArrayList.class, Constants.SOAP_ARRAY, new ArraySerializerFactory(Constants.SOAP_ARRAY), new ArrayDeserializerFactory());
		engine = new AxisServer(config);

		HttpServer http = HttpServer.create(new InetSocketAddress(port), 0);
		http.createContext("/", StandInServer::handle);
		http.start();
		System.out.println("Stand-in server listening on port " + port);
	}

	static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		try {
			if (path.endsWith("/xRevise/fastPath.jsp")) {
				send(ex, 200, "text/html", page(ex.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/xFramework/restful/services/")) {
				String reply;
				int code = 200;
				try {
					reply = rest(path.substring(29), parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
				} catch (AxisFault f) {
					reply = "<Error>" + esc(f.getFaultString()) + "</Error>";
					code = 400;
				}
				send(ex, code, "application/xml", ("<XServicesResponse>" + reply + "</XServicesResponse>").getBytes(StandardCharsets.UTF_8));
			} else if (path.contains("/services/") && ex.getRequestMethod().equals("POST")) {
				soap(ex);
			} else {
				send(ex, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
			}
		} catch (AxisFault f) {
			send(ex, 404, "text/plain", f.getFaultString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Runs one SOAP request through the Axis engine; a fault goes back with status 500. */
	static void soap(HttpExchange ex) throws IOException {
		MessageContext context = new MessageContext(engine);
		context.setRequestMessage(new Message(ex.getRequestBody(), false, ex.getRequestHeaders().getFirst("Content-Type"), null));
		context.setProperty("host", ex.getRequestHeaders().getFirst("Host"));
		Message reply;
		int code = 200;
		try {
			context.setTargetService("StandInService");
			engine.invoke(context);
			reply = context.getResponseMessage();
		} catch (AxisFault fault) {
			reply = new Message(fault);
			code = 500;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			reply.writeTo(out);
		} catch (javax.xml.soap.SOAPException e) {
			throw new IOException(e);
		}
		send(ex, code, "text/xml; charset=utf-8", out.toByteArray());
	}

	/** Answers one REST job service call, op being the path after /xFramework/restful/services/. */
	static String rest(String op, Document request) throws AxisFault {
		user(request);
		if (op.equals("jobs/all/list/names")) {
			StringBuilder names = new StringBuilder("<JobNames>");
			for (String job : list("jobs")) {
				names.append("<JobName>").append(esc(job)).append("</JobName>");
			}
			return names + "</JobNames>";
		}
		if (op.equals("job/start")) {
			Element job = (Element) request.getElementsByTagName("Job").item(0);
			String name = job == null ? "" : job.getAttribute("name");
			if (!list("jobs").contains(name)) {
				throw new AxisFault("Unknown job: " + name);
			}
			String id = nextQueueID.toString();
			nextQueueID = nextQueueID.add(BigInteger.ONE);
			queue.put(id, new String[] { name, "Queued", tag(request, "JobOption") });
			return "<Item ref=\"queueID\">" + id + "</Item>";
		}
		if (op.equals("job/status")) {
			String id = tag(request, "Item");
			String[] job = queue.get(id);
			if (job == null) {
				throw new AxisFault("Unknown queue ID: " + id);
			}
			return "<Item ref=\"queueID\">" + id + "</Item><Job name=\"" + esc(job[0]) + "\" status=\"" + job[1]
					+ "\"><JobOption>" + esc(job[2]) + "</JobOption></Job>";
		}
		throw new AxisFault("Unknown service: " + op);
	}

	/** The editor page of the work item named by WIPID. */
	static String page(String query) throws AxisFault {
		Map<String, String> params = new HashMap<>();
		for (String pair : String.valueOf(query).split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		String id = params.get("WIPID");
		Item item = item(id);
		return "<html><head><title>Work item " + esc(id) + "</title></head><body><h1>Work item " + esc(id) + "</h1>"
				+ "<p>Document: " + esc(item.document) + "</p><p>Assigned to: " + esc(item.assignee) + "</p>"
				+ "<p>State: " + item.state + "</p><pre>" + esc(text(item.xml)) + "</pre></body></html>";
	}

	/** Refuses a request whose Credentials name a wrong user or password. */
	static void user(Document request) throws AxisFault {
		String user = tag(request, "UserID");
		if (!tag(request, "Password").equals(data.getProperty("user." + user))) {
			throw new AxisFault("Invalid user or password for user " + user);
		}
	}

	static Item item(String id) throws AxisFault {
		Item item = items.get(id);
		if (item == null) {
			throw new AxisFault("Unknown work item: " + id);
		}
		return item;
	}

	/** The value of a key of the data file; a missing key means the name is unknown. */
	static String value(String key) throws AxisFault {
		String value = data.getProperty(key);
		if (value == null) {
			throw new AxisFault("Unknown " + key.replace('.', ' '));
		}
		return value;
	}

	static ArrayList<String> list(String key) throws AxisFault {
		return new ArrayList<>(Arrays.asList(value(key).split(",")));
	}

	static Document parse(String xml) throws AxisFault {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			throw new AxisFault("Not well-formed XML: " + e.getMessage());
		}
	}

	/** The text of an XML document without its tags, one line for each text node. */
	static String text(String xml) throws AxisFault {
		StringBuilder text = new StringBuilder();
		try {
			NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate("//text()", parse(xml), XPathConstants.NODESET);
			for (int i = 0; i < nodes.getLength(); i++) {
				if (!nodes.item(i).getTextContent().isBlank()) {
					text.append(nodes.item(i).getTextContent().trim()).append('\n');
				}
			}
		} catch (XPathExpressionException e) {
			throw new AxisFault(e.getMessage());
		}
		return text.toString();
	}

	static String tag(Document document, String name) {
		org.w3c.dom.Node node = document.getElementsByTagName(name).item(0);
		return node == null ? "" : node.getTextContent().trim();
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}
}
