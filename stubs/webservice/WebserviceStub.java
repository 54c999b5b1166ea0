/*
 * STAND-IN for the configuration webservice of the exchange, which cannot be had here. It is not
 * the real service: a small HTTP server (plain JDK) that answers exactly the calls the exchange
 * makes, from a data file that it reads and writes.
 *
 *   java stubs/webservice/WebserviceStub.java <port> <data file>
 *
 *   GET  /datasource ...              the <result> element whose paths attribute names the path:
 *                                     datasources with their contents (webservice.getdatasource,
 *                                     webservice.getdatasourceArchive; the FileCollector's own URL)
 *   POST /datasourceContentNextRun    dscId=..&nextRun=dd.MM.yyyy HH:mm:ss, stored in the data file
 *                                     (webservice.setDatasourceContentNextRun)
 *   GET  /alertemail/{source}/{type}  from/to/cc/bcc entries of that source and type
 *                                     (webservice.getalertemail)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WebserviceStub {

	private final File dataFile;
	private final Document data;

	WebserviceStub(File dataFile) throws Exception {
		this.dataFile = dataFile;
		this.data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(dataFile);
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.out.println("Syntax: java WebserviceStub.java <port> <data file>");
			System.exit(1);
		}
		WebserviceStub stub = new WebserviceStub(new File(args[1]));
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/", stub::handle);
		server.start();
		System.out.println("Webservice stand-in on http://localhost:" + args[0] + "/ with " + args[1]);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String[] parts = path.split("/");
		int status = 200;
		String answer;
		try {
			Element result = resultFor(path);
			if (result != null && exchange.getRequestMethod().equals("GET")) {
				answer = serialize(result);
			} else if (path.equals("/datasourceContentNextRun") && exchange.getRequestMethod().equals("POST")) {
				Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				answer = "<result>" + setNextRun(form.get("dscId"), form.get("nextRun")) + "</result>";
			} else if (parts.length == 4 && parts[1].equals("alertemail")) {
				answer = alertEmail(parts[2], parts[3]);
			} else {
				status = 404;
				answer = "<result>unknown call " + path + "</result>";
			}
		} catch (Exception ex) {
			status = 500;
			answer = "<result>" + ex + "</result>";
		}
		System.out.println(exchange.getRequestMethod() + " " + path + " -> " + status);
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(body);
		}
	}

	/** Stores the next run of the content with that id; the answer is "ok" or why not. */
	private String setNextRun(String dscId, String nextRun) throws Exception {
		NodeList ids = data.getElementsByTagName("dsContentId");
		for (int i = 0; i < ids.getLength(); i++) {
			if (ids.item(i).getTextContent().trim().equals(dscId)) {
				Element content = (Element) ids.item(i).getParentNode();
				Element element = firstChild(content, "nextRun");
				if (element == null) {
					element = data.createElement("nextRun");
					content.appendChild(element);
				}
				SimpleDateFormat in = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
				element.setTextContent(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(in.parse(nextRun)));
				Transformer transformer = TransformerFactory.newInstance().newTransformer();
				transformer.transform(new DOMSource(data), new StreamResult(dataFile));
				return "ok";
			}
		}
		return "unknown dscId " + dscId;
	}

	/** The entries of the alertemail element with that source and type, as returnValue list. */
	private String alertEmail(String source, String type) {
		StringBuilder sb = new StringBuilder("<result>");
		NodeList alerts = data.getElementsByTagName("alertemail");
		for (int i = 0; i < alerts.getLength(); i++) {
			Element alert = (Element) alerts.item(i);
			if (alert.getAttribute("source").equalsIgnoreCase(source) && alert.getAttribute("type").equalsIgnoreCase(type)) {
				for (Node n = alert.getFirstChild(); n != null; n = n.getNextSibling()) {
					if (n.getNodeType() == Node.ELEMENT_NODE) {
						sb.append("<returnValue><description>").append(n.getNodeName()).append("</description><value>")
								.append(escape(n.getTextContent().trim())).append("</value></returnValue>");
					}
				}
			}
		}
		return sb.append("</result>").toString();
	}

	/** The result element whose paths attribute (paths separated by blanks) holds the path. */
	private Element resultFor(String path) {
		NodeList results = data.getElementsByTagName("result");
		for (int i = 0; i < results.getLength(); i++) {
			Element result = (Element) results.item(i);
			if (Arrays.asList(result.getAttribute("paths").split("\\s+")).contains(path)) {
				return result;
			}
		}
		return null;
	}

	private static Element firstChild(Element parent, String name) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(name)) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String serialize(Element element) throws Exception {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		Element copy = (Element) element.cloneNode(true);
		copy.removeAttribute("paths");
		StringWriter out = new StringWriter();
		transformer.transform(new DOMSource(copy), new StreamResult(out));
		return out.toString();
	}

	private static Map<String, String> form(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return form;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;");
	}
}
