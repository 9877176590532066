/*
 * Lists the document names in a category by calling a SOAP operation through Apache Axis. The
 * endpoint property is chosen from an environment label passed by the caller.
 */
package com.melnomex.client.bo;

import com.melnomex.client.exception.ClientException;
import com.melnomex.client.util.XPropertyUtil;

import java.util.ArrayList;

public class LoadDocumentNames {
	
	public static ArrayList retrieveDocumentNames (java.lang.String requestContext, java.lang.String categoryName,java.lang.String env )   throws ClientException
	{
		java.lang.String  xPressionWSDL=null;
		ArrayList documentNames = new ArrayList();
	    
	    try
	    {
	        //Retrieve WSDL for the given environment and version
	        if((env).equals("4.2")){
	        	xPressionWSDL=XPropertyUtil.get("XPRESSION_WSDL_URL_DOCFORMAT");
	        }
	        else if ((env).equals("4.6 dev")){
	        	xPressionWSDL=XPropertyUtil.get("XPRESSION_WSDL_URL_DOCFORMAT_6DEV");            
	        }
			else if ((env).equals("4.6 qa")){
	        	xPressionWSDL=XPropertyUtil.get("XPRESSION_WSDL_URL_DOCFORMAT_6QA");            
	        }
	       
	        //Initialize SOAP Call object
	        org.apache.axis.client.Service service = new org.apache.axis.client.Service();
	        // No session maintenance is set; this Call is used for a single invocation.
	        org.apache.axis.client.Call call = (org.apache.axis.client.Call) service.createCall();
	        call.setTimeout( new java.lang.Integer(100000000));
	        call.setTargetEndpointAddress( new java.net.URL(xPressionWSDL) );	
	        call.setOperationName(new javax.xml.namespace.QName("http://webservice.framework.xprs.dsc.com", "documentsForCategory" ));
	        documentNames = (ArrayList)call.invoke( new java.lang.Object[] {requestContext,categoryName} );	
	    }
	    catch (java.lang.Exception exception)
	    {
	        throw new ClientException(exception);
	    }
	   
	    return documentNames;
	}
}
