/*
 * Drives an online editing session through three SOAP operations on one document-request service,
 * each made with its own Apache Axis Service and Call. main shows the order the calls need. It
 * first creates an authentication token, then creates a document item from input XML assigned to a
 * user. Finally it opens that item with the token and an editor configuration to get back a URL.
 * No state is shared between the methods, so the caller passes the token and the item ID along.
 */
package com.melnomex.client.bo;

import com.melnomex.client.exception.ClientException;

import org.apache.axis.AxisFault;

public class OnlineEditor {

	/**
	 * Sends the request context, document name, input XML and assignee to createDocumentItem and
	 * returns the reply cast to String, which is the item ID that openDocument needs.
	 */
	public static java.lang.String createDocumentItem(java.lang.String requestContext, java.lang.String documentName,
			java.lang.String inPutXML, java.lang.String assigntoUsername) throws ClientException, AxisFault {

		java.lang.String documentItemID = null;
		try {
			java.lang.String xpressionWSDL = null;
			xpressionWSDL = "http://xpression-host.example:9080/xResponse/services/DocumentRequestService?wsdl";

			org.apache.axis.client.Service service = new org.apache.axis.client.Service();
			service.setMaintainSession(true);
			org.apache.axis.client.Call call = (org.apache.axis.client.Call) service.createCall();
			call.setTimeout(new java.lang.Integer(100000000));
			call.setTargetEndpointAddress(new java.net.URL(xpressionWSDL));
			call.setOperationName(
					new javax.xml.namespace.QName("http://webservice.framework.xprs.dsc.com", "createDocumentItem"));
			documentItemID = (java.lang.String) call.invoke(
					new java.lang.Object[] { requestContext, documentName, inPutXML, assigntoUsername });
		} catch (java.lang.Exception exception) {
			throw new ClientException(exception);
		}

		return documentItemID;
	}

	/**
	 * The long time value is autoboxed to Long in the argument array; main passes 600000 here.
	 */
	public static java.lang.String createTokenID(java.lang.String requestContext, long time)
			throws ClientException, AxisFault {

		java.lang.String tokenID = null;
		try {
			java.lang.String xpressionWSDL = null;
			xpressionWSDL = "http://xpression-host.example:9080/xResponse/services/DocumentRequestService?wsdl";

			org.apache.axis.client.Service service = new org.apache.axis.client.Service();
			service.setMaintainSession(true);
			org.apache.axis.client.Call call = (org.apache.axis.client.Call) service.createCall();
			call.setTimeout(new java.lang.Integer(100000000));
			call.setTargetEndpointAddress(new java.net.URL(xpressionWSDL));
			call.setOperationName(new javax.xml.namespace.QName("http://webservice.framework.xprs.dsc.com",
					"createAuthenticationToken"));
			tokenID = (java.lang.String) call.invoke(new java.lang.Object[] { requestContext, time });
		} catch (java.lang.Exception exception) {
			throw new ClientException(exception);
		}
		return tokenID;
	}

	/**
	 * Only the token authenticates this call, not a request context. documentID comes from
	 * createDocumentItem, and config is the editor configuration XML as a string.
	 */
	public static java.lang.String openDocument(java.lang.String token, java.lang.String documentID,
			java.lang.String config) throws ClientException, AxisFault {

		java.lang.String url = null;
		try {
			java.lang.String xpressionWSDL = null;

			xpressionWSDL = "http://xpression-host.example:9080/xResponse/services/DocumentRequestService?wsdl";
			org.apache.axis.client.Service service = new org.apache.axis.client.Service();
			service.setMaintainSession(true);
			org.apache.axis.client.Call call = (org.apache.axis.client.Call) service.createCall();
			call.setTimeout(new java.lang.Integer(100000000));
			call.setTargetEndpointAddress(new java.net.URL(xpressionWSDL));
			call.setOperationName(
					new javax.xml.namespace.QName("http://webservice.framework.xprs.dsc.com", "openDocumentItem"));
			url = (java.lang.String) call.invoke(new java.lang.Object[] { token, documentID, config });
		} catch (java.lang.Exception exception) {
			throw new ClientException(exception);
		}
		return url;
	}

	public static void main(String[] args) {

		String username = "editor-user";
		String password = "PASSWORD_PLACEHOLDER";
		String requestContext = "<RequestContext><Credentials method=\"UserID and Password\"><UserID>" + username
				+ "</UserID>" + "<Password>" + password
				+ "</Password></Credentials><ApplicationName>xPression Response</ApplicationName>" + "</RequestContext>";
		String documentName = "Banner Page";
		String xmlPath = "C:\\Users\\editor-user\\Desktop\\Sample.Contract.Data.xml";
		String configPath = "C:\\Users\\editor-user\\Desktop\\EditorConfig.xml";
		try {
			// The token is created first because openDocument needs it; the item is then created
			// with the same request context.
			String token = createTokenID(requestContext, 600000L);
			System.out.println(token);

			// Both the input data and the editor configuration are read from local files into
			// strings before being sent.
			String inputXML = ConvertXMLtoString.retrieveInputXML(xmlPath);
			String documentID = createDocumentItem(requestContext, documentName, inputXML, "editor-user");
			System.out.println(documentID);

			String config = ConvertXMLtoString.retrieveInputXML(configPath);
			String url = openDocument(token, documentID, config);

			System.out.println(url);
		} catch (ClientException e) {
			e.printStackTrace();
		} catch (AxisFault e) {
			// The AxisFault message is fetched but discarded, so such a fault ends main without
			// any output.
			e.getMessage();
		}

	}

}
