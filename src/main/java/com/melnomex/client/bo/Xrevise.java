/*
 * Talks to the xRevise SOAP service through Apache Axis. One method creates a document item from a
 * document name, input XML and assignee, and another requests an authentication token. Both read
 * the endpoint from the XPRESSION_WSDL_DEV_XREVISE key, build a new Service and Call on each
 * invocation, and wrap failures in ClientException. main turns an input file path into a string
 * through ConvertXMLtoString, requests a token, and creates the document item. It then opens the
 * xRevise fast-path edit page for the returned ID in the desktop browser.
 */
package com.melnomex.client.bo;

import com.melnomex.client.constants.XpressionConstant;
import com.melnomex.client.exception.ClientException;
import com.melnomex.client.util.XPropertyUtil;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URL;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;

/**
 * This class is for loading document into xRevise based on document, input xml and username.
 * 
 */

public class Xrevise {
	
	/**
	 * Returns the service's string reply, which main uses as the WIP document ID. The four
	 * arguments are sent in exactly this order.
	 */
	public static String createDocumentItem(String requestContext,String documentName,String inPutXML, String assigntoUsername) throws ClientException,AxisFault{
		
		String documentItemID=null;
		
		String xpressionWSDLURL=null;
		Service axisService ;
		Call axisCall ;
		URL xpressionWebserviceURL ;
		QName functionName;
		try {
			xpressionWSDLURL = XPropertyUtil.get(XpressionConstant.XPRESSION_WSDL_DEV_XREVISE);
			
			axisService = new Service();
			// Session keeping applies across calls on one Service, but each method call here
			// builds its own Service.
			axisService.setMaintainSession(true);
			
			axisCall = (Call) axisService.createCall();
			// Axis takes the timeout in milliseconds, so 100000000 ms is about 27.8 hours of
			// waiting on the server.
			axisCall.setTimeout(new Integer(100000000));
			
			xpressionWebserviceURL = new URL(xpressionWSDLURL);
			axisCall.setTargetEndpointAddress(xpressionWebserviceURL);
			functionName = new QName("http://webservice.framework.xprs.dsc.com", "createDocumentItem");
			axisCall.setOperationName(functionName);
			
				// The handler below catches Exception, so an AxisFault from invoke is wrapped in
				// ClientException rather than thrown as AxisFault.
				documentItemID = (java.lang.String) axisCall.invoke(new java.lang.Object[] {requestContext,documentName,inPutXML,assigntoUsername});
	    
		} catch (Exception e) {
			throw new ClientException(e);
		}
	return documentItemID;
  }
	
	/**
	 * Sends the request context and a long time value to createAuthenticationToken. The long is
	 * autoboxed to Long inside the argument array, and main passes 200.
	 */
	public static String createTokenID(String requestContext,long time) throws ClientException,AxisFault{
	
	String tokenID=null;
	String xpressionWSDLURL=null;
	Service axisService ;
	Call axisCall ;
	URL xpressionWebserviceURL ;
	QName functionName;
	
	try {
		xpressionWSDLURL = XPropertyUtil.get(XpressionConstant.XPRESSION_WSDL_DEV_XREVISE);
		
		axisService = new Service();
		axisService.setMaintainSession(true);
		axisCall = (Call) axisService.createCall();
		axisCall.setTimeout(new Integer(100000000));
		
		xpressionWebserviceURL = new URL(xpressionWSDLURL);
		axisCall.setTargetEndpointAddress(xpressionWebserviceURL);
		functionName = new QName("http://webservice.framework.xprs.dsc.com", "createAuthenticationToken");
		axisCall.setOperationName(functionName);
	    
		tokenID = (java.lang.String) axisCall.invoke(new java.lang.Object[] {requestContext,time});
   
	} catch (Exception e) {
		throw new ClientException(e);
	}
return tokenID;
}
		
	
	public static void main(String args[]){
		
		String password="PASSWORD_PLACEHOLDER";
		String username="jdoe";
		String docName="NB_Manual_ExcessPremium";
		
		// Both service methods take the credentials wrapped in this RequestContext XML as their
		// first argument.
		String requestContext="<RequestContext><Credentials method=\"UserID and Password\"><UserID>"+username+"</UserID><Password>"+password+"</Password></Credentials><ApplicationName>xPression Revise</ApplicationName></RequestContext>";
		String inputXML="C:\\Users\\jdoe\\Desktop\\NBR_Input\\Sprint27\\NewBusinessManual.xml";
		
		try {
			String restrictUser="reviewer";
			String input =ConvertXMLtoString.retrieveInputXML(inputXML);
			// The token is only printed. The fast-path link below carries the user ID and password
			// instead.
			String tokenID = createTokenID(requestContext,200);
			System.out.println(tokenID);
			
			String assigntoUsername="jdoe";
			String docID = createDocumentItem(requestContext,docName,input,assigntoUsername);
			
			System.out.println("Document ID"+docID);
			// Only the user name compared here opens the browser; any other name prints a refusal.
			if(username.equalsIgnoreCase("jdoe")){
			// Page=wipEditOnly opens the edit view, and the returned document ID goes in as WIPID.
			String fp="http://xpression-dev.example:9080/xRevise/fastPath.jsp?Page=wipEditOnly&Userid="+username+"&Password="+password+"&WIPID="+docID;
			Desktop desktop = Desktop.getDesktop();
			// browse throws IOException when no browser can be launched, and the last handler
			// catches it.
			desktop.browse(URI.create(fp));	
			}
			else
			{
				System.out.println("****************You are not authorized to use***********");
			}
	
		} catch (ClientException e) {
			System.out.println("Normal Exception"+e);
			e.printStackTrace();
		} catch (AxisFault af) {
			System.out.println("Axis Exception thrown"+af);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
