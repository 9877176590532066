/*
 * Wraps two document-item workflows in SOAP calls made through Apache Axis dynamic invocation.
 * listDocumentItem runs a search, and submitApproveDocumentItem takes one item through submit,
 * approve and complete in turn. Both methods read the same endpoint property, build their own
 * Service and Call, and wrap any failure in ClientException. main builds a request context and
 * runs the three-step sequence for one item number.
 */
package com.melnomex.client.bo;

import com.melnomex.client.exception.ClientException;
import com.melnomex.client.util.XPropertyUtil;

import java.util.ArrayList;

import org.apache.axis.AxisFault;

public class IDocumentItem {
	
	/**
	 * Sends the request context and search criteria to searchDocumentItems and casts the reply to
	 * ArrayList. A reply of any other type fails the cast inside the try, so it also surfaces as a
	 * ClientException.
	 */
	public static ArrayList listDocumentItem (java.lang.String requestContext, java.lang.String searchCriteria )throws ClientException,AxisFault
	{
		ArrayList documentItemID = new ArrayList();
		try {
			    java.lang.String  xpressionWSDL=null;
			    xpressionWSDL=XPropertyUtil.get("XPRESSION_WSDL_DEV_XREVISE");	                      
	          	org.apache.axis.client.Service service = new org.apache.axis.client.Service();
	           	service.setMaintainSession(true);
		        org.apache.axis.client.Call call = (org.apache.axis.client.Call) service.createCall();
		        call.setTimeout( new java.lang.Integer(100000000));
				call.setTargetEndpointAddress( new java.net.URL(xpressionWSDL) );
				call.setOperationName(new javax.xml.namespace.QName("http://webservice.framework.xprs.dsc.com", "searchDocumentItems" ));	
				documentItemID = (ArrayList)call.invoke( new java.lang.Object[] {requestContext,searchCriteria} ); 		
		}
		catch (java.lang.Exception exception)
		{
			throw new ClientException(exception);
		}
		System.out.println(documentItemID);
		return documentItemID;
	}



	/**
	 * Invokes three operations on one Call in a fixed order: submitDocumentItem with the workflow
	 * state, then approveDocumentItem and completeDocumentItem with the item ID. Only the submit
	 * reply is returned. A failure at any step stops the sequence, and steps already invoked stay
	 * done on the server.
	 */
	public static java.lang.String submitApproveDocumentItem ( java.lang.String requestContext,java.lang.String workflowState,java.lang.String WIP)
	    throws ClientException, AxisFault
	{
	
		java.lang.String  response = null;
		try
	    {
	        java.lang.String  xpressionWSDL=null;
	        xpressionWSDL=XPropertyUtil.get("XPRESSION_WSDL_DEV_XREVISE");
	        org.apache.axis.client.Service service = new org.apache.axis.client.Service();
	        service.setMaintainSession(true);
	        org.apache.axis.client.Call call = (org.apache.axis.client.Call) service.createCall();
	        call.setTimeout( new java.lang.Integer(100000000));
	        call.setTargetEndpointAddress( new java.net.URL(xpressionWSDL) );
	        // Submit, approve and complete the item within the same session
	        call.setOperationName(new javax.xml.namespace.QName("http://webservice.framework.xprs.dsc.com", "submitDocumentItem" ));
	        response = (java.lang.String)call.invoke( new java.lang.Object[] {requestContext,workflowState,WIP} );
	        
	        // Changing only the operation name reuses the endpoint and timeout set above; the
	        // argument list drops the workflow state.
	        call.setOperationName(new javax.xml.namespace.QName("http://webservice.framework.xprs.dsc.com", "approveDocumentItem" ));
	        java.lang.String  response1 = (java.lang.String)call.invoke( new java.lang.Object[] {requestContext,WIP} );
	        call.setOperationName(new javax.xml.namespace.QName("http://webservice.framework.xprs.dsc.com", "completeDocumentItem" ));
			java.lang.String  response2 = (java.lang.String)call.invoke( new java.lang.Object[] {requestContext,WIP} );
	        
	    }
	    catch (java.lang.Exception exception)
	    {
	        throw new ClientException(exception);
	    }			    
	    System.out.println(response);
		return response;	
	}

	/**
	 * Concatenates the user ID and password into the credentials XML, then runs the three-step
	 * sequence for one item.
	 */
	public static void main(String[] args) {
		try
		{
			String username="revise-user"; 
		    String password="PASSWORD_PLACEHOLDER";
		    String reqContext = "<RequestContext><Credentials method=\"UserID and Password\"><UserID>"
		        + username + "</UserID>"
		        + "<Password>" + password + "</Password></Credentials><ApplicationName>xPression Revise</ApplicationName>"
		        + "</RequestContext>";
		    String workflowState = "SUBMITTED";
		    String WIP = "827382";
		    		    
		    submitApproveDocumentItem(reqContext,workflowState,WIP);
		    
		}
		catch (ClientException e) 
		{
			e.printStackTrace();
		}
		catch (AxisFault af)
		{
			af.getMessage();			
		}

	}

}
