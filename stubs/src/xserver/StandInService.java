/*
 * Stand-in (stubs/) for the SOAP operations of the document-composition server, called by the Axis
 * engine of StandInServer for both namespaces (webservice.framework.xprs.dsc.com and
 * webservice.xprs.dsc.com). Each reply is computed from the request and the server's state; a
 * wrong user or password, an unknown name or a work item step out of order is a SOAP fault.
 */
package xserver;

import static xserver.StandInServer.item;
import static xserver.StandInServer.list;
import static xserver.StandInServer.value;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

public class StandInService {

	static final List<String> STATES = List.of("DRAFT", "SUBMITTED", "APPROVED", "COMPLETED");

	public ArrayList<String> categoriesForUser(String requestContext) throws AxisFault {
		user(requestContext);
		return list("categories");
	}

	public ArrayList<String> documentsForCategory(String requestContext, String category) throws AxisFault {
		user(requestContext);
		return list("category." + category);
	}

	public ArrayList<String> outputProfilesForDocument(String requestContext, String document) throws AxisFault {
		user(requestContext);
		return list("profiles." + document);
	}

	public String publishAndReturnDocument(String requestContext, String document, String inputXML, String outputProfile)
			throws AxisFault {
		user(requestContext);
		if (!list("profiles." + document).contains(outputProfile)) {
			throw new AxisFault("Unknown output profile " + outputProfile + " for document " + document);
		}
		return pdf(inputXML, "Document: " + document, "Output profile: " + outputProfile);
	}

	public String previewPDF(String requestContext, String document, String version, String datasource, String inputXML)
			throws AxisFault {
		user(requestContext);
		value("datasource." + document);
		return pdf(inputXML, "Document: " + document + " " + version, "Data source: " + datasource);
	}

	public String getDefaultDS(String requestContext, String document) throws AxisFault {
		user(requestContext);
		return value("datasource." + document);
	}

	/** A new token, valid for the given number of milliseconds. */
	public String createAuthenticationToken(String requestContext, long time) throws AxisFault {
		user(requestContext);
		String token = UUID.randomUUID().toString();
		StandInServer.tokens.put(token, System.currentTimeMillis() + time);
		return token;
	}

	public String createDocumentItem(String requestContext, String document, String inputXML, String assignee)
			throws AxisFault {
		user(requestContext);
		value("datasource." + document);
		StandInServer.text(inputXML);
		StandInServer.Item item = new StandInServer.Item();
		item.document = document;
		item.assignee = assignee;
		item.state = STATES.get(0);
		item.xml = inputXML;
		String id = String.valueOf(StandInServer.nextItem++);
		StandInServer.items.put(id, item);
		return id;
	}

	/** The URL of the editor page of the item, for a token that has not expired. */
	public String openDocumentItem(String token, String itemID, String editorConfig) throws AxisFault {
		Long expiry = StandInServer.tokens.get(token);
		if (expiry == null || expiry < System.currentTimeMillis()) {
			throw new AxisFault("Unknown or expired token");
		}
		item(itemID);
		StandInServer.parse(editorConfig);
		return "http://" + MessageContext.getCurrentContext().getProperty("host")
				+ "/xRevise/fastPath.jsp?Page=wipEditOnly&WIPID=" + itemID;
	}

	/** The IDs of the items whose ID, document, assignee or state contains the criteria. */
	public ArrayList<String> searchDocumentItems(String requestContext, String criteria) throws AxisFault {
		user(requestContext);
		ArrayList<String> found = new ArrayList<>();
		for (Map.Entry<String, StandInServer.Item> e : StandInServer.items.entrySet()) {
			StandInServer.Item item = e.getValue();
			String text = e.getKey() + " " + item.document + " " + item.assignee + " " + item.state;
			if (text.toLowerCase().contains(criteria.toLowerCase())) {
				found.add(e.getKey());
			}
		}
		return found;
	}

	public String submitDocumentItem(String requestContext, String workflowState, String itemID) throws AxisFault {
		user(requestContext);
		return step(itemID, workflowState);
	}

	public String approveDocumentItem(String requestContext, String itemID) throws AxisFault {
		user(requestContext);
		return step(itemID, "APPROVED");
	}

	public String completeDocumentItem(String requestContext, String itemID) throws AxisFault {
		user(requestContext);
		return step(itemID, "COMPLETED");
	}

	/** Moves an item to the state that follows its own, and to no other. */
	private static String step(String itemID, String state) throws AxisFault {
		StandInServer.Item item = item(itemID);
		if (STATES.indexOf(state) != STATES.indexOf(item.state) + 1) {
			throw new AxisFault("Work item " + itemID + " is " + item.state + " and cannot become " + state);
		}
		item.state = state;
		return itemID + " " + state;
	}

	private static void user(String requestContext) throws AxisFault {
		StandInServer.user(StandInServer.parse(requestContext));
	}

	/** Renders the heading lines and the text of the input XML to a PDF, returned in Base64. */
	private static String pdf(String inputXML, String... heading) throws AxisFault {
		List<String> lines = new ArrayList<>(List.of(heading));
		lines.add("");
		for (String line : StandInServer.text(inputXML).split("\n")) {
			line = line.replaceAll("[^\\x20-\\x7E]", "?");
			for (int i = 0; i < line.length(); i += 90) {
				lines.add(line.substring(i, Math.min(line.length(), i + 90)));
			}
		}
		try (PDDocument document = new PDDocument()) {
			PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
			PDPageContentStream content = null;
			for (int i = 0; i < lines.size(); i++) {
				if (i % 50 == 0) {
					if (content != null) {
						content.endText();
						content.close();
					}
					PDPage page = new PDPage();
					document.addPage(page);
					content = new PDPageContentStream(document, page);
					content.beginText();
					content.setFont(font, 11);
					content.newLineAtOffset(50, 740);
				}
				content.showText(lines.get(i));
				content.newLineAtOffset(0, -14);
			}
			content.endText();
			content.close();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			document.save(out);
			return Base64.getEncoder().encodeToString(out.toByteArray());
		} catch (IOException e) {
			throw new AxisFault("Rendering failed: " + e.getMessage());
		}
	}
}
