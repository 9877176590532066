/*
 * Batch-renders preview PDFs. For each .xml file directly inside the input folder, it reads the
 * file into a string, asks PreviewPDF for the rendered bytes, and writes them to the output folder
 * under the same base name with a .pdf extension. A failure on one file is printed and the loop
 * moves on to the next.
 */
package com.melnomex.client.bo;

import com.melnomex.client.exception.ClientException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MultiplePDF {

	public static void retrieveMultiplePreviewPDF(String requestContext,String documentName,String version,String datasource,String inputXMLFolder,String outputFolder, String env) throws ClientException {
		File folder = new File(inputXMLFolder);
		File[] listOfFiles = folder.listFiles();
		for (File file : listOfFiles) {
			if (file.isFile()) {
				int len = file.getName().length();
				// The last four characters are compared case-insensitively, so "A.XML" matches,
				// while names shorter than four characters get an empty extension and are skipped.
				String ex = len >= 4 ? file.getName().substring(len - 4, len) : "";
				if (ex.equalsIgnoreCase(".xml")) {
					System.out.println(file.getName());
					try{
					// Folder and file name are joined with the separator of the system it runs on,
					// here and for the output path.
					String inputXML = ConvertXMLtoString.retrieveInputXML(file.getPath());
					byte[] bs = PreviewPDF.retrievePreviewPDF(requestContext, documentName, version, datasource, inputXML,env);
					String outname = file.getName().substring(0, len-4);
					File pdfFile = new File(outputFolder, outname+".pdf");
					System.out.println(pdfFile.getPath());
					try (FileOutputStream fo = new FileOutputStream(pdfFile)) {
						fo.write(bs);
					}
					System.out.println("write success");
					}	
				catch (ClientException e) {
					e.printStackTrace();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			
				}
				
			}

		}

		}


	public static void main(String[] args) {
	}
	

}
