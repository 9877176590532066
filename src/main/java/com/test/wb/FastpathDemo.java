/*
 * Builds a fixed-position Swing window that collects a user ID, a password and a document choice.
 * Pressing its button wraps the credentials in an XML request context, reads an input XML file
 * from a fixed local path, requests a token and then creates a document item, printing the
 * returned ID to standard output. The frame and the two input fields are fields so that initialize
 * can set them once and the button listener can read them later. Failures from the client calls
 * are printed to the console, not shown in the window.
 */
package com.test.wb;

import com.melnomex.client.bo.ConvertXMLtoString;
import com.melnomex.client.bo.Xrevise;
import com.melnomex.client.exception.ClientException;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.apache.axis.AxisFault;

public class FastpathDemo {

	private JFrame frmIconFastpathDemo;
	private JTextField textField;
	private JPasswordField passwordField;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Construction runs on the Swing event thread through invokeLater, as Swing requires; if
		// setup throws, the exception is only printed and no window appears.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					FastpathDemo window = new FastpathDemo();
					window.frmIconFastpathDemo.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the application.
	 */
	public FastpathDemo() {
		initialize();
	}

	/**
	 * Escapes the characters that would break the XML request context.
	 */
	private static String escapeXml(String value) {
		// A null value passes through unchanged, so the string concatenation later would insert
		// the text "null".
		if (value == null) {
			return null;
		}
		// "&" is replaced first; doing it later would turn an already produced "&lt;" into
		// "&amp;lt;". Example: a<b&c becomes a&lt;b&amp;c.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		frmIconFastpathDemo = new JFrame();
		frmIconFastpathDemo.setTitle("ICON Fastpath Demo");
		frmIconFastpathDemo.setBounds(100, 100, 450, 300);
		frmIconFastpathDemo.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// A null layout means each component sits at its setBounds rectangle, and resizing the
		// 450x300 frame moves nothing.
		frmIconFastpathDemo.getContentPane().setLayout(null);
		
		JLabel lblSelectDocumentFrom = new JLabel("Select Document from TPP");
		lblSelectDocumentFrom.setBounds(10, 141, 154, 22);
		frmIconFastpathDemo.getContentPane().add(lblSelectDocumentFrom);
		
		JComboBox comboBox = new JComboBox();
		// A model built from a non-empty array starts with its first item selected, so
		// getSelectedItem in the listener returns one of these two names.
		comboBox.setModel(new DefaultComboBoxModel(new String[] {"Master_MPIUL16", "TestManual"}));
		comboBox.setBounds(180, 141, 252, 22);
		frmIconFastpathDemo.getContentPane().add(comboBox);
		
		JButton btnXeditor = new JButton("Launch xEditor");
		btnXeditor.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object docType = comboBox.getSelectedItem();
				String documentName = docType.toString();
				String username = textField.getText();
				String password = passwordField.getText();
				String assigntousername = "demo.assignee";
				String requestContext;
				
				// Both user-typed values are escaped so that characters like < or & in a password
				// cannot change the element structure.
				requestContext = "<RequestContext><Credentials method=\"UserID and Password\"><UserID>"
						+ escapeXml(username)
						+ "</UserID>"
						+ "<Password>"
						+ escapeXml(password)
						+ "</Password></Credentials><ApplicationName>"
						+ "xPression Revise"
						+ "</ApplicationName>" + "</RequestContext>";
				
				String path = "C:\\Users\\demo.user\\Desktop\\MPIUL16_Test.xml";
				String xml;
				try {
					// The file is read before any server call, so a missing file raises
					// IOException and no token or document is requested.
					xml = ConvertXMLtoString.retrieveInputXML(path);
					// The token call comes before document creation, and its return value is not
					// kept.
					Xrevise.createTokenID(requestContext, 2000000L);
					String docID = Xrevise.createDocumentItem(requestContext, documentName, xml, assigntousername);
					System.out.println("Document ID"+docID);
					
				} catch (ClientException e1) {
					System.out.println("Normal Exception"+e1);
					e1.printStackTrace();
				} catch (AxisFault f) {
					// An AxisFault is printed as a single line, without a stack trace.
					System.out.println("Axis Exception thrown"+f);
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		});
		btnXeditor.setBounds(130, 195, 138, 23);
		frmIconFastpathDemo.getContentPane().add(btnXeditor);
		
		JLabel lblTppModelTo = new JLabel("TPP Model to Launch xEditor");
		lblTppModelTo.setBounds(130, 11, 258, 14);
		frmIconFastpathDemo.getContentPane().add(lblTppModelTo);
		
		JLabel lblUsername = new JLabel("Username");
		lblUsername.setBounds(22, 47, 112, 22);
		frmIconFastpathDemo.getContentPane().add(lblUsername);
		
		textField = new JTextField();
		textField.setBounds(182, 48, 230, 20);
		frmIconFastpathDemo.getContentPane().add(textField);
		textField.setColumns(10);
		
		JLabel lblPassword = new JLabel("Password");
		lblPassword.setBounds(22, 90, 122, 14);
		frmIconFastpathDemo.getContentPane().add(lblPassword);
		
		passwordField = new JPasswordField();
		passwordField.setBounds(180, 79, 232, 20);
		frmIconFastpathDemo.getContentPane().add(passwordField);
	}
}
