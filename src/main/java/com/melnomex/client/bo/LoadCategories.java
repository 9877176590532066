/*
 * Fetches the category names visible to a user from a SOAP service through an Apache Axis dynamic
 * call. requestContext builds the credentials XML that retrieveCategories sends as its only
 * argument. main builds the same XML inline and prints the resulting list.
 */
package com.melnomex.client.bo;

import com.melnomex.client.exception.ClientException;
import com.melnomex.client.util.XPropertyUtil;

import java.util.ArrayList;

public class LoadCategories {
	
		/**
		 * Concatenates the user name and password into the RequestContext XML exactly as given; a
		 * null argument appears in the XML as the text "null".
		 */
		public static java.lang.String requestContext (String username,String password){
			
			String rc = null;
		
			rc = "<RequestContext>"
	            + "<Credentials method=\"UserID and Password\"><UserID>"+username+"</UserID>"
	            + "<Password>"+password+"</Password></Credentials><ApplicationName>xPression Design</ApplicationName>"
	           + "</RequestContext>";
			return rc;
		}
	
	
		/**
		 * Invokes categoriesForUser at the endpoint read from the property key and casts the reply
		 * to ArrayList. Any failure, such as a malformed endpoint URL or an unexpected reply type,
		 * is rethrown as ClientException.
		 */
		public static ArrayList retrieveCategories (java.lang.String requestContext)
	    throws ClientException
	{
		ArrayList categoryNames = new ArrayList();
		
		try
	    {
	        java.lang.String  xpressionWSDL=null;
	        //Retrieve WSDL endpoint
	        xpressionWSDL=XPropertyUtil.get("XPRESSION_WSDL_URL_DOCFORMAT");
	        
	        //Initialize SOAP Call object
	        org.apache.axis.client.Service service = new org.apache.axis.client.Service();
	        service.setMaintainSession(true);
	        org.apache.axis.client.Call call = (org.apache.axis.client.Call) service.createCall();
	        call.setTimeout( new java.lang.Integer(100000000));
	        call.setTargetEndpointAddress( new java.net.URL(xpressionWSDL) );
	        call.setOperationName(new javax.xml.namespace.QName("http://webservice.framework.xprs.dsc.com", "categoriesForUser" ));
	        categoryNames = (ArrayList)call.invoke( new java.lang.Object[] {requestContext} );
	    }
	    catch (java.lang.Exception exception)
	    {
	        throw new ClientException(exception);
	    }
	   
	    return categoryNames;
	}
	
		public static void main(String[] args) 
	{
		try
		{
			String username="xpression";
			String password="PASSWORD_PLACEHOLDER";
			String requestContext = "<RequestContext><Credentials method=\"UserID and Password\"><UserID>"+username+"</UserID>"
							+ "<Password>"+password+"</Password></Credentials><ApplicationName>xPression Design</ApplicationName>" +"</RequestContext>";
			ArrayList list=retrieveCategories( requestContext);
			System.out.println("categories" + list);
		}
		catch (ClientException e) 
		{
			// Only the exception's string form is printed, not its stack trace.
			System.out.println(e);
		}
	}
	
}
