/*
 * Renders documents to PDF bytes through two SOAP operations made with Apache Axis.
 * retrievePreviewPDF produces a preview, with the endpoint chosen by environment label, and
 * retrievePublishPDF publishes with an output profile. Both receive the PDF as a Base64 string,
 * decode it to a byte array, and wrap any failure in ClientException. main publishes one document
 * from a local XML file and writes the bytes to a PDF file.
 */
package com.melnomex.client.bo;

import com.melnomex.client.exception.ClientException;
import com.melnomex.client.util.XPropertyUtil;

import java.awt.Desktop;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.axis.encoding.Base64;

public class PreviewPDF {
	
	public static byte[] retrievePreviewPDF (java.lang.String requestContext, java.lang.String documentName,java.lang.String version, java.lang.String datasource, java.lang.String inputXML,java.lang.String env )
    throws ClientException
	{

		java.lang.String  xPressionWSDL=null;
		byte[] bs = null;
		
		
		try
		{
			
			// The default key is read first, so a label other than "4.2", "4.6 dev" or "4.6 qa"
			// still gets an endpoint. Because equals is called on the literal, a null env also
			// falls back to the default.
			xPressionWSDL=XPropertyUtil.get("XPRESSION_WSDL_URL");
			if("4.2".equals(env)){
				xPressionWSDL=XPropertyUtil.get("XPRESSION_WSDL_URL");
			}
			else if ("4.6 dev".equals(env)){
				xPressionWSDL=XPropertyUtil.get("XPRESSION_WSDL_URL_6DEV");            
			}
			else if ("4.6 qa".equals(env)){
				xPressionWSDL=XPropertyUtil.get("XPRESSION_WSDL_URL_6QA");            
			}
			
			org.apache.axis.client.Service service = new org.apache.axis.client.Service();
			org.apache.axis.client.Call call = (org.apache.axis.client.Call) service.createCall();
			
			call.setTimeout( new java.lang.Integer(100000000));
			call.setTargetEndpointAddress( new java.net.URL(xPressionWSDL) );
			// This operation uses a different namespace URI from the publish operation below.
			call.setOperationName(new javax.xml.namespace.QName("http://webservice.xprs.dsc.com", "previewPDF" ));
			
		
			// The service returns the PDF as a Base64 string
			java.lang.String encodedPDF = (java.lang.String)call.invoke( new java.lang.Object[] {requestContext,documentName,version,datasource,inputXML} );
			
			bs = Base64.decode( encodedPDF );
		} 

		
		catch (Exception exception)
		{

			throw new ClientException(exception);
		}
		return bs;
		
	}
	
	/**
	 * Always uses the document-format endpoint property, with no choice of environment. It invokes
	 * publishAndReturnDocument with the output profile and Base64-decodes the reply into the
	 * returned bytes.
	 */
	public static byte[] retrievePublishPDF (java.lang.String requestContext, java.lang.String documentName, java.lang.String inputXML, java.lang.String outputProfile  )
	throws ClientException
	{

		java.lang.String  xPressionWSDL=null;
		byte[] bs = null;
		
		
		try
		{
			xPressionWSDL=XPropertyUtil.get("XPRESSION_WSDL_URL_DOCFORMAT");
			org.apache.axis.client.Service service = new org.apache.axis.client.Service();
			org.apache.axis.client.Call call = (org.apache.axis.client.Call) service.createCall();
			
			call.setTimeout( new java.lang.Integer(100000000));
			call.setTargetEndpointAddress( new java.net.URL(xPressionWSDL) );
			call.setOperationName(new javax.xml.namespace.QName("http://webservice.framework.xprs.dsc.com", "publishAndReturnDocument" ));
			
			java.lang.String encodedPDF = (java.lang.String)call.invoke( new java.lang.Object[] {requestContext,documentName,inputXML,outputProfile} );
			
			bs = Base64.decode( encodedPDF );
		} 

		catch (Exception exception)
		{
			throw new ClientException(exception);
		}
		return bs;
		
	}


	public static void main(String[] args) 
	{
		String requestContext = "<RequestContext><Credentials method=\"UserID and Password\"><UserID>xpression</UserID><Password>PASSWORD_PLACEHOLDER</Password></Credentials><ApplicationName>xPression Design</ApplicationName></RequestContext>"; 
		String documentname = "AG_AMP04001";
		String version = "";
		String path = "C:\\Users\\sample-user\\Desktop\\mepz_word.xml";
		String pdfpath = "C:\\Users\\sample-user\\Desktop\\test.pdf";
		String outputProfile="VV";
		 
		try 
		{
		    // The numbered prints show how far main got before a failure.
		    System.out.println("11111");
			java.lang.String inputXML = ConvertXMLtoString.retrieveInputXML(path);
			// The datasource lookup runs before publishing, so a ClientException from it stops
			// main before any PDF is requested.
			XDataSource.retrieveDatasource(requestContext,documentname);
			System.out.println("2222222");
			byte[] bs = retrievePublishPDF(requestContext,documentname,inputXML,outputProfile);
			System.out.println("3333333");
			File file = new File(pdfpath);
			// FileOutputStream creates or truncates the target file before the bytes are written.
			FileOutputStream out = new FileOutputStream(file);		
			out.write(bs);
			out.flush();
			out.close();
			Desktop.getDesktop(); 
			
		} 
		catch (ClientException e)
		{
			e.printStackTrace();
		} 
		catch (FileNotFoundException e) {			
			e.printStackTrace();
		} catch (IOException e) {			
			e.printStackTrace();
		} 

	}

}
