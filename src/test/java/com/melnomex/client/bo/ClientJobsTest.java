/*
 * The client's jobs, run as its windows and mains join them, against the stand-in server of stubs/
 * that the tests start on port 9080. The window test needs a display (xvfb-run).
 */
package com.melnomex.client.bo;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melnomex.client.exception.ClientException;
import com.test.wb.SwingDesigner;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

import xserver.StandInServer;

/**
 * Drives the client's entry points end to end against StandInServer, which is started once for the
 * whole class, so work items, tokens and queue entries made by one test stay in server memory for
 * the others. The window test walks the Swing tree with components, reads combo contents through
 * combos and items, and changes selections with select, doing its Swing changes on the event
 * thread. The other tests call the client's static methods directly. They check returned strings
 * and lists, PDF text through assertPDF, or System.out captured by output.
 */
class ClientJobsTest {

	/**
	 * StandInServer.user compares this password with the data file's user.xpression entry, so a
	 * mismatch here makes every call that uses RC fail with ClientException.
	 */
	static final String RC = LoadCategories.requestContext("xpression", "PASSWORD_PLACEHOLDER");
	static final String XML = "<Claim><Member>Jane Roe</Member></Claim>";

	@BeforeAll
	static void startServer() throws IOException {
		// The data file path is resolved from the working directory, one level up, and
		// HttpServer.create fails if port 9080 is already bound.
		StandInServer.main(new String[] { "9080", "../stubs/data.properties" });
	}

	/** A failed call in the window opens a modal dialog, which holds the test until the timeout. */
	@Test
	@Timeout(60)
	void designerListsCategoriesDocumentsPerEnvironmentAndDentalDataSources() throws Exception {
		SwingDesigner.main(null);
		// An empty task run with invokeAndWait returns only after every event already queued has
		// been handled, including any that build the window.
		EventQueue.invokeAndWait(() -> { });
		// get() throws NoSuchElementException when no frame has this exact title.
		Frame frame = List.of(Frame.getFrames()).stream().filter(f -> f.getTitle().equals("xPression DOC Assembler")).findFirst().get();
		EventQueue.invokeAndWait(() -> {
			AbstractButton validate = null;
			for (Component c : components(frame)) {
				// JPasswordField extends JTextField, so it must be tested first; otherwise the
				// password field would receive the user name.
				if (c instanceof JPasswordField) {
					((JPasswordField) c).setText("PASSWORD_PLACEHOLDER");
				} else if (c instanceof JTextField) {
					((JTextField) c).setText("xpression");
				} else if (c instanceof AbstractButton && ((AbstractButton) c).getText().equals("ValidateUser")) {
					validate = (AbstractButton) c;
				}
			}
			// Throws NullPointerException if no ValidateUser button was found. doClick runs the
			// button's listeners at once on this event-thread task, so the combos are filled
			// before the next assertion.
			validate.doClick();
		});
		// contains compares whole item lists, so one combo must hold exactly these three entries
		// in this order.
		assertTrue(combos(frame).contains(List.of("Dental", "NewBusiness", "Correspondence")));
		for (String env : List.of("4.2", "4.6 dev", "4.6 qa")) {
			// Selecting the environment and then Dental is expected to refill the document combo
			// the same way for each environment.
			EventQueue.invokeAndWait(() -> select(frame, env, "Dental"));
			assertTrue(combos(frame).contains(List.of("AG_AMP04001", "niti")), env);
		}
		EventQueue.invokeAndWait(() -> select(frame, "niti"));
		assertTrue(combos(frame).contains(List.of("DentalClaims", "DentalEnrollment", "DentalProvider")));
		// The Browse beside the input path, laid out after the output one, picks the XML file that Open xEditor reads
		AbstractButton browse = (AbstractButton) components(frame).stream().filter(c -> c instanceof AbstractButton && ((AbstractButton) c).getText().equals("Browse")).reduce((a, b) -> b).get();
		// invokeLater rather than invokeAndWait, because the chooser is modal and would block this
		// thread until it closed, so the loop below could never find it.
		EventQueue.invokeLater(browse::doClick);
		JFileChooser chooser = null;
		// Polls every 100 ms with no limit of its own; only the @Timeout of 60 seconds ends a wait
		// for a chooser that never shows.
		while (chooser == null) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				for (Component c : components(w)) {
					if (w.isShowing() && c instanceof JFileChooser) {
						chooser = (JFileChooser) c;
					}
				}
			}
		}
		// An absolute path, so that it matches the text the window puts in its field, which is
		// checked at the end.
		File xml = new File("claim.xml").getAbsoluteFile();
		JFileChooser shown = chooser;
		EventQueue.invokeAndWait(() -> {
			assertTrue(shown.isFileSelectionEnabled());
			shown.setSelectedFile(xml);
			shown.approveSelection();
		});
		// Lets any events queued by approveSelection run before the field is read.
		EventQueue.invokeAndWait(() -> { });
		assertTrue(components(frame).stream().anyMatch(c -> c instanceof JTextField && ((JTextField) c).getText().equals(xml.toString())));
	}

	@Test
	void multiplePDFWritesOnePDFForEachXMLFile(@TempDir Path dir) throws Exception {
		Path in = Files.createDirectory(dir.resolve("in")), out = Files.createDirectory(dir.resolve("out"));
		// Covers a lower-case and an upper-case .xml extension plus one file that must be skipped.
		// The expected result keeps each base name's case and replaces the extension with .pdf.
		for (String name : List.of("claim1.xml", "CLAIM2.XML", "notes.txt")) {
			Files.writeString(in.resolve(name), XML);
		}
		MultiplePDF.retrieveMultiplePreviewPDF(RC, "AG_AMP04001", "", "DentalClaims", in.toString(), out.toString(), "4.6 dev");
		assertEquals(Set.of("claim1.pdf", "CLAIM2.pdf"), Files.list(out).map(p -> p.getFileName().toString()).collect(Collectors.toSet()));
		assertPDF(Files.readAllBytes(out.resolve("CLAIM2.pdf")), "Data source: DentalClaims", "Jane Roe");
	}

	@Test
	void publishPDFUsesTheOutputProfile() throws Exception {
		assertPDF(PreviewPDF.retrievePublishPDF(RC, "AG_AMP04001", XML, "VV"), "Output profile: VV", "Jane Roe");
	}

	@Test
	void defaultDataSourceOfADocument() throws Exception {
		assertEquals("DentalClaims", XDataSource.retrieveDatasource(RC, "AG_AMP04001"));
	}

	@Test
	void outputProfilesInEachEnvironment() throws Exception {
		for (String env : List.of("dev", "SIT", "UAT", "UAT2")) {
			assertEquals(List.of("VV", "Email"), OutputProfile.retrieveOutputProfile(RC, "niti", env), env);
		}
	}

	@Test
	void xreviseCreatesATokenAndAWorkItem() throws Exception {
		assertTrue(Xrevise.createTokenID(RC, 200).length() > 0);
		String id = Xrevise.createDocumentItem(RC, "NB_Manual_ExcessPremium", XML, "jdoe");
		// The search criteria jdoe matches the new item through its assignee.
		assertTrue(IDocumentItem.listDocumentItem(RC, "jdoe").contains(id));
	}

	@Test
	void onlineEditorOpensTheEditorPageOfANewItem() throws Exception {
		// A token lifetime of 600000 ms, which is ten minutes.
		String token = OnlineEditor.createTokenID(RC, 600000L);
		String id = OnlineEditor.createDocumentItem(RC, "Banner Page", XML, "editor-user");
		// Fetches the returned editor URL over HTTP and expects the page to name the item's
		// document.
		String page = IOUtils.toString(new URL(OnlineEditor.openDocument(token, id, "<EditorConfig/>")), UTF_8);
		assertTrue(page.contains("Document: Banner Page"), page);
	}

	@Test
	void workItemIsSubmittedApprovedAndCompleted() throws Exception {
		// The data file's item 827382 must be one state before SUBMITTED. Listing by COMPLETED
		// finds it only if the client also approved and completed it after submitting.
		assertEquals("827382 SUBMITTED", IDocumentItem.submitApproveDocumentItem(RC, "SUBMITTED", "827382"));
		assertTrue(IDocumentItem.listDocumentItem(RC, "COMPLETED").contains("827382"));
	}

	@Test
	void dashboardListsTheJobNames() throws Throwable {
		assertTrue(output(() -> DashboardJobList.main(null)).contains("<JobName>Client_Notices</JobName>"));
	}

	/** StartJob copies its folder, named by a Windows path, within the working directory target/. */
	@Test
	void startJobStartsOneJobForEachCopiedXMLFile() throws Throwable {
		File source = new File("C:\\Users\\editor-user\\Desktop\\Test\\New folder");
		// Removes the copy target left by an earlier run, so only this run's a.xml is counted. Off
		// Windows, the backslashes are ordinary filename characters.
		FileUtils.deleteDirectory(new File("\\\\xpression-host.example\\d\\xPression\\CustomerData\\NewBusiness_QA_Testing2"));
		FileUtils.writeStringToFile(new File(source, "a.xml"), XML, UTF_8);
		FileUtils.writeStringToFile(new File(source, "b.txt"), XML, UTF_8);
		String out = output(() -> StartJob.main(null));
		// Counts the occurrences of ref="queueID">: the limit -1 keeps trailing empty parts, so a
		// reply holding it once splits into 2 parts and gives 1, showing that b.txt started no
		// job.
		assertEquals(1, out.split("ref=\"queueID\">", -1).length - 1, out);
		assertTrue(out.contains("NewBusiness_QA_Testing2\\a.xml</JobOption>"), out);
	}

	@Test
	void statusJobReportsTheJobStatus() throws Throwable {
		assertTrue(output(() -> StatusJob_Test.main(null)).contains("status=\"Completed\""));
	}

	@Test
	void refusedCallsEndInClientException() throws Exception {
		// The new item starts as DRAFT, so requesting APPROVED skips SUBMITTED and is refused.
		// Item 999 does not exist, PROD has no profiles, and "wrong" fails the password check.
		String id = Xrevise.createDocumentItem(RC, "TestManual", XML, "jdoe");
		assertThrows(ClientException.class, () -> LoadCategories.retrieveCategories(LoadCategories.requestContext("xpression", "wrong")));
		assertThrows(ClientException.class, () -> OutputProfile.retrieveOutputProfile(RC, "niti", "PROD"));
		assertThrows(ClientException.class, () -> IDocumentItem.submitApproveDocumentItem(RC, "APPROVED", id));
		assertThrows(ClientException.class, () -> IDocumentItem.submitApproveDocumentItem(RC, "SUBMITTED", "999"));
	}

	@Test
	void previewFallsBackToTheDefaultEndpointAndDataSourceSkipsANullDocument() throws Exception {
		// The heading shows the version argument 1 after the document name.
		assertPDF(PreviewPDF.retrievePreviewPDF(RC, "niti", "1", "DentalEnrollment", XML, "5.0"), "Document: niti 1");
		// A null document must give null rather than an exception.
		assertNull(XDataSource.retrieveDatasource(RC, null));
	}

	static void assertPDF(byte[] pdf, String... lines) throws IOException {
		// Loads the Base64-decoded bytes. Each expected line only needs to occur somewhere in the
		// extracted text, and the whole text is the failure message.
		try (PDDocument document = Loader.loadPDF(pdf)) {
			String text = new PDFTextStripper().getText(document);
			for (String line : lines) {
				assertTrue(text.contains(line), text);
			}
		}
	}

	static String output(Executable main) throws Throwable {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The try/finally restores the original System.out even when the main throws, so later
		// tests still print normally.
		System.setOut(new PrintStream(bytes, true));
		try {
			main.execute();
		} finally {
			System.setOut(out);
		}
		return bytes.toString(UTF_8);
	}

	static List<Component> components(Container container) {
		List<Component> all = new ArrayList<>();
		// Depth-first, with each parent before its children; the Browse lookup depends on this
		// order.
		for (Component c : container.getComponents()) {
			all.add(c);
			if (c instanceof Container) {
				all.addAll(components((Container) c));
			}
		}
		return all;
	}

	static List<List<Object>> combos(Frame frame) {
		List<List<Object>> combos = new ArrayList<>();
		for (Component c : components(frame)) {
			if (c instanceof JComboBox) {
				// Adds one list per combo, in tree order, so a test can assert on a whole item
				// list.
				combos.add(items((JComboBox<?>) c));
			}
		}
		return combos;
	}

	static List<Object> items(JComboBox<?> combo) {
		List<Object> items = new ArrayList<>();
		for (int i = 0; i < combo.getItemCount(); i++) {
			items.add(combo.getItemAt(i));
		}
		return items;
	}

	/** Selects each item in the combo that holds it, as a user would, one after the other. */
	static void select(Frame frame, String... items) {
		// Items are applied in the order given, and every combo that holds an item gets it
		// selected. An earlier choice, such as the environment, can refill the combos searched for
		// the next item.
		for (String item : items) {
			for (Component c : components(frame)) {
				if (c instanceof JComboBox && items((JComboBox<?>) c).contains(item)) {
					((JComboBox<?>) c).setSelectedItem(item);
				}
			}
		}
	}
}
