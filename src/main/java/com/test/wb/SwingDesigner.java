/*
 * Drives a chain of dependent selections in a GroupLayout form. Validating the credentials fills
 * the category list, choosing a category fetches document names for the selected environment, and
 * choosing a document fills the data sources from a comma-separated property. Two actions then use
 * these selections: one creates a work item from an input XML file and opens an editor page in the
 * desktop browser for the returned ID, and the other passes input and output folders to a batch
 * PDF preview call. Inputs live in fields and in final locals that the anonymous listeners
 * capture. Each server call rebuilds the request context from the current username and password
 * text.
 */
package com.test.wb;

import com.melnomex.client.bo.ConvertXMLtoString;
import com.melnomex.client.bo.LoadCategories;
import com.melnomex.client.bo.LoadDocumentNames;
import com.melnomex.client.bo.MultiplePDF;
import com.melnomex.client.bo.Xrevise;
import com.melnomex.client.exception.ClientException;
import com.melnomex.client.util.XPropertyUtil;

import java.awt.Desktop;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import org.apache.axis.AxisFault;

/**
 * main shows the separate frame field, not this JFrame; this instance serves only as the parent of
 * the file choosers.
 */
public class SwingDesigner extends JFrame{
	
	private JFrame frame;
	private JTextField user;
	private JPasswordField pass;
	JFileChooser chooser = null;
	private JTextField xmlPath;
	private JTextField outputfolder;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					SwingDesigner window = new SwingDesigner();
					window.frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the application.
	 */
	public SwingDesigner() {
		initialize();
	}

	
	public void actionPerformed(ActionEvent e) {
		
	}
	
	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		frame = new JFrame();
		frame.setBounds(100, 100, 633, 491);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setTitle("xPression DOC Assembler");
		
		JLabel lblUsername = new JLabel("Username");
		
		JLabel lblPassword = new JLabel("Password");
		
		JLabel lblDocumentnames = new JLabel("DocumentNames");
		
		user = new JTextField();
		user.setColumns(10);
		
		// These locals are final so the anonymous listeners below can capture them.
		final JButton btnValidateuser = new JButton("ValidateUser");
		
		final JComboBox comboCategory = new JComboBox();
		
		final JComboBox comboDocument = new JComboBox();
		
		final JComboBox comboEnv = new JComboBox();
		// The chosen label is passed as the last argument to both the document-name lookup and the
		// PDF preview call.
		String[] env = {"4.2", "4.6 dev","4.6 qa"};
		comboEnv.setModel(new DefaultComboBoxModel(env));
		
		btnValidateuser.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// The action command defaults to the button text, so this check matches only while
				// the label stays "ValidateUser".
				String s = e.getActionCommand();
				
				if(s.equals("ValidateUser")){
					String username = user.getText();
					String password = pass.getText();
					
					// If no request context is built, categories stays empty and the category
					// combo is cleared.
					String requestContext = LoadCategories.requestContext(username,password);
					String[] categories = {};
					try{
						if(requestContext!=null){
							ArrayList list = LoadCategories.retrieveCategories(requestContext);							
							// toArray with a String[] argument returns an array of that runtime
							// type, which is why the cast succeeds.
							categories = (String[]) list.toArray(new String[ list.size() ]);
							}
					}catch(ClientException e1){
						// After an error dialog the combo is still given the empty array, which
						// clears any earlier categories.
						JOptionPane.showMessageDialog(null, e1);
					}
					comboCategory.setModel(new DefaultComboBoxModel(categories));
				}
			}
		});
		
		JLabel lblCategory = new JLabel("Category");
		
		JLabel lblDatasource_1 = new JLabel("Data Source");
		comboCategory.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent event) {
				JComboBox combo = (JComboBox) event.getSource();
				Object sel = combo.getSelectedItem();
				String selCategory = sel.toString();
				
				String username = user.getText();
				String password = pass.getText();
				
				// Credentials are read again here, so edits made after validation are what this
				// lookup uses.
				String requestContext = LoadCategories.requestContext(username,password);
				String[] doc = {};
				try {
					if(requestContext!=null && selCategory!=null){
						ArrayList documentNames = LoadDocumentNames.retrieveDocumentNames(requestContext, selCategory,
								comboEnv.getSelectedItem().toString());
						// A null result leaves the document combo empty instead of failing.
						if(documentNames!=null)
							doc=(String[]) documentNames.toArray(new String[documentNames.size()]);
					}
				} catch (ClientException e) {
					JOptionPane.showMessageDialog(null, e);
				}
				// Replacing the model discards the previous document list and its selection.
				comboDocument.setModel(new DefaultComboBoxModel(doc));
								
			}		
			
		});
		
		
		JLabel lblDatasource = new JLabel("Data Source");
		final JComboBox comboDatasource = new JComboBox();
		
		comboDocument.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				JComboBox combo = (JComboBox) e.getSource();
				Object sel = combo.getSelectedItem();
				String selDocument = sel.toString();
				String[] datasources={};
				// The list depends only on this property, not on which document was chosen.
				// Example: "A, B" splits into "A" and " B"; the leading space is removed later
				// only by the trim at the PDF call.
				String datasource = XPropertyUtil.get("DENTAL_DS");
				try {
					if(datasource!=null && selDocument!=null){
					datasources=datasource.split(",");
					}
				} catch (Exception exception) {
					JOptionPane.showMessageDialog(null, exception);
				}
			
				comboDatasource.setModel(new DefaultComboBoxModel(datasources));
				
			}			
		});	
		
		pass = new JPasswordField();
		
		xmlPath = new JTextField();
		xmlPath.setColumns(10);
		
		JButton xEditor = new JButton("Open xEditor");
		xEditor.addActionListener(new ActionListener(){
			// The path is held on the listener instance and overwritten on every click.
			String filepath=null;
			public void actionPerformed(ActionEvent arg0) {
				String username = user.getText();
				String password = pass.getText();
				
				String requestContext = LoadCategories.requestContext(username,password);
				System.out.println("im in xEditor screen");
				// The work item is assigned to the same user whose credentials built the request
				// context.
				String assignToUser = username;
				filepath = xmlPath.getText();
				
				try {
					String inPutXML = ConvertXMLtoString.retrieveInputXML(filepath);
					String documentName = comboDocument.getSelectedItem().toString();
					// The returned ID becomes the WIPID query value of the editor URL.
					String WIP = Xrevise.createDocumentItem(requestContext, documentName, inPutXML, assignToUser);
					System.out.println("WIP Created");
					// The page path and query are appended to the property value. The ID is
					// appended without encoding, so characters not allowed in a URI make the URI
					// constructor throw URISyntaxException, which is shown in a dialog.
					String editor = XPropertyUtil.get("XPRESSION_URL_DEV")+"/xRevise/fastPath.jsp?Page=WipEditOnly&Userid=xpression&Password=PASSWORD_PLACEHOLDER&WIPID="+ WIP;
					URI uri = new URI(editor);
			        Desktop desktop = Desktop.getDesktop();
			            desktop.browse(uri);			   
				}catch (ClientException e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog(null, e);
				} catch (AxisFault e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog(null, e);
				} catch (URISyntaxException e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog(null, e);
				} catch (IOException e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog(null, e);
				}     
				
			}
		});
		
		JLabel lblInputxmlpath = new JLabel("InputXMLpath");
		
		JLabel lblOutputfolderpath = new JLabel("OutputFolderPath");
		
		outputfolder = new JTextField();
		outputfolder.setColumns(10);
		
		JButton browse = new JButton("Browse");
		browse.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				JFileChooser c = new JFileChooser();
				c.setCurrentDirectory(new java.io.File("."));
		        c.setDialogTitle("choosertitle");
		        // Files and folders are both selectable, and the path goes into xmlPath. Open
		        // xEditor reads that field as one XML file, while PreviewPDF reads it as an input
		        // folder.
		        c.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		        c.setAcceptAllFileFilterUsed(false);

		        // disable the "All files" option.
		        int rVal = c.showOpenDialog(SwingDesigner.this);
		        if (rVal == JFileChooser.APPROVE_OPTION) {
		            String getpath = c.getSelectedFile().toString();
		            xmlPath.setText(getpath);
		           }
			}			
		});
		
		JButton browse1 = new JButton("Browse");
		browse1.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {				
				JFileChooser c = new JFileChooser();
				c.setCurrentDirectory(new java.io.File("."));
		        c.setDialogTitle("choosertitle");
		        // Only directories are selectable here, since this field names the output folder.
		        c.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		        c.setAcceptAllFileFilterUsed(false);

		        // disable the "All files" option.
		        int rVal = c.showOpenDialog(SwingDesigner.this);
		        if (rVal == JFileChooser.APPROVE_OPTION) {
		            String outpath = c.getSelectedFile().toString();
		            outputfolder.setText(outpath);
		           }
			}			
		});		
		
			
		JButton multiplepdf = new JButton("PreviewPDF");
			multiplepdf.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent arg0) {
					String username = user.getText();
					String password = pass.getText();
					
					// An empty version string is passed through unchanged to the preview call.
					String version = "";
				
					String inputXMLFolder = xmlPath.getText();
					String outputFolder = outputfolder.getText();
				
					try{
						String documentName = comboDocument.getSelectedItem().toString();
						
				    String requestContext = LoadCategories.requestContext(username,password);
				    // With no document or data source selected, getSelectedItem returns null, and
				    // toString throws the NullPointerException handled below, which asks for valid
				    // details.
				    String datasource = comboDatasource.getSelectedItem().toString();
					System.out.println("Data Source "+datasource);
					// Text fields return an empty string rather than null when empty, so in
					// practice only a null request context skips the call here.
					if(requestContext!=null && documentName!=null && datasource!=null && inputXMLFolder!=null && outputFolder!=null){
						MultiplePDF.retrieveMultiplePreviewPDF(requestContext, documentName, version, datasource.trim(), inputXMLFolder, outputFolder, comboEnv.getSelectedItem().toString());
						}
					}catch(ClientException e){
						e.printStackTrace();
						JOptionPane.showMessageDialog(null, e);
						// Returning skips the completion message, so it appears only on success.
						return;
				}catch(NullPointerException e){
					e.printStackTrace();
					JOptionPane.showMessageDialog(null, e + "Please enter the valid details");
					return;
				}				
				
				// This message is also shown when the null check skipped the preview call, since
				// that path throws nothing.
				JOptionPane.showMessageDialog(null, "Process Completed", "Info", JOptionPane.INFORMATION_MESSAGE);
				}
			});
		
		// GroupLayout needs every component in both the horizontal and the vertical group; a
		// component placed in only one makes layout throw IllegalStateException.
		GroupLayout groupLayout = new GroupLayout(frame.getContentPane());
		// Columns: labels on the left, then after a 19-pixel gap the inputs, with the browse
		// buttons and environment combo in a third column beside the path fields.
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(51)
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(lblOutputfolderpath)
						.addGroup(groupLayout.createSequentialGroup()
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(multiplepdf)
							.addGap(18)
							.addComponent(xEditor))
						.addGroup(groupLayout.createSequentialGroup()
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addComponent(lblUsername, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblPassword)
								.addComponent(lblDocumentnames)
								.addComponent(lblCategory)
								.addComponent(lblDatasource)
								.addComponent(lblInputxmlpath))
							.addGap(19)
							.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
								.addComponent(comboDatasource, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(btnValidateuser)
								.addComponent(comboCategory, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(comboDocument, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING, false)
									.addComponent(pass, Alignment.LEADING)
									.addComponent(user, Alignment.LEADING))
								.addGroup(groupLayout.createSequentialGroup()
									.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING, false)
										.addComponent(outputfolder)
										.addComponent(xmlPath, GroupLayout.DEFAULT_SIZE, 191, Short.MAX_VALUE))
									.addGap(18)
									.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
										.addComponent(browse1)
										.addComponent(browse)
										.addComponent(comboEnv))))))
					.addContainerGap(169, Short.MAX_VALUE))
		);
		// Rows run top to bottom. The environment combo shares the password row, and the Validate
		// button overlaps the top of the category column through the parallel group.
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(55)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblUsername)
						.addComponent(user, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(23)
					.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING)
						.addComponent(lblPassword)
						.addComponent(pass, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(comboEnv))
					.addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(groupLayout.createSequentialGroup()
							.addGap(18)
							.addComponent(btnValidateuser))
						.addGroup(groupLayout.createSequentialGroup()
							.addGap(63)
							.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
								.addComponent(comboCategory, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblCategory))
							.addGap(18)
							.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
								.addComponent(lblDocumentnames)
								.addComponent(comboDocument, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
							.addGap(18)
							.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
								.addComponent(comboDatasource, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(lblDatasource))))
					.addGap(29)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(xmlPath, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(browse)
						.addComponent(lblInputxmlpath))
					.addGap(31)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblOutputfolderpath)
						.addComponent(outputfolder, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(browse1))
					.addPreferredGap(ComponentPlacement.RELATED, 39, Short.MAX_VALUE)
					.addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(xEditor)
						.addComponent(multiplepdf))
					.addContainerGap())
		);
		// The layout is installed last, after every component it references has been created.
		frame.getContentPane().setLayout(groupLayout);
	}
}
