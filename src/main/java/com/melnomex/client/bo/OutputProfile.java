/*
 * Fetches the output profiles available for a document from a SOAP service, picking the endpoint
 * property from an environment name. main runs it for one document against the dev environment and
 * prints the list.
 */
package com.melnomex.client.bo;

import com.melnomex.client.exception.ClientException;
import com.melnomex.client.util.XPropertyUtil;

import java.util.ArrayList;

public class OutputProfile {

	public static ArrayList<String> retrieveOutputProfile(String requestContext, String documentName,String environment)
	    throws ClientException
	{
		ArrayList<String> outputProfiles = new ArrayList<>();
	    
	    try
	    {
	        java.lang.String  xpressionWSDL=null;
	        // Names are matched case-insensitively, so the "dev" passed by main selects this
	        // branch. A name other than DEV, SIT, UAT or UAT2 leaves the URL null, so new URL
	        // fails and a ClientException results.
	        if(environment.equalsIgnoreCase("DEV"))
	        {
	            xpressionWSDL=XPropertyUtil.get("XPRESSION_WSDL_URL_DOCFORMAT");
	            System.out.println("im in DEV");
	        }
	        else if(environment.equalsIgnoreCase("SIT"))
	        {
	        	xpressionWSDL=XPropertyUtil.get("XPRESSION_WSDL_URL_DOCFORMAT_MOD");            
	        	System.out.println("im in SIT");
	        }    
	        else if(environment.equalsIgnoreCase("UAT"))
	        {
	        	xpressionWSDL=XPropertyUtil.get("XPRESSION_WSDL_URL_DOCFORMAT_UAT");            
	        	System.out.println("im in UAT");
	        }    
	        else if(environment.equalsIgnoreCase("UAT2"))
	        {
	        	xpressionWSDL=XPropertyUtil.get("XPRESSION_WSDL_URL_DOCFORMAT_UAT2");            
	        	System.out.println("im in UAT2");
	        }    
	        org.apache.axis.client.Service service = new org.apache.axis.client.Service();
	        // No timeout or session setting is applied to this Call, so the Axis defaults hold.
	        org.apache.axis.client.Call call = (org.apache.axis.client.Call) service.createCall();
	        call.setTargetEndpointAddress( new java.net.URL(xpressionWSDL) );

	        call.setOperationName(new javax.xml.namespace.QName("http://webservice.framework.xprs.dsc.com", "outputProfilesForDocument" ));
	        // The raw ArrayList reply is assigned to ArrayList<String> without checks. A
	        // non-String element would fail only where a caller reads it as a String.
	        outputProfiles = (ArrayList)call.invoke( new java.lang.Object[] {requestContext,documentName} );
	        System.out.println(outputProfiles);
	    }
	    catch (java.lang.Exception exception)
	    {
	        throw new ClientException(exception);
	    }
	  
	    return outputProfiles;
	}

	public static void main(String[] args) 
	{
		String requestContext = "<RequestContext><Credentials method=\"UserID and Password\"><UserID>xpression</UserID><Password>PASSWORD_PLACEHOLDER</Password></Credentials><ApplicationName>xPression Design</ApplicationName></RequestContext>"; 
		String documentname="niti";
		try 	
		{		
			String env="dev";
			ArrayList<String> outputProfiles = retrieveOutputProfile(requestContext,documentname,env);
			System.out.println(outputProfiles);
		} 
		catch (ClientException e)
		{
			System.out.println("im in main class exception" + e);
		}
	}

}
