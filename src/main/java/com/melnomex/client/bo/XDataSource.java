/*
 * Calls the getDefaultDS operation of an Axis SOAP service and returns its string reply. The
 * endpoint is read from the XPRESSION_WSDL_DS key of the Config bundle, and the request context
 * and document name are passed positionally. Any failure in the key lookup, URL parsing or the
 * call is wrapped in ClientException.
 */
package com.melnomex.client.bo;

import com.melnomex.client.constants.XpressionConstant;
import com.melnomex.client.exception.ClientException;
import com.melnomex.client.util.XPropertyUtil;

import java.net.URL;

import javax.xml.namespace.QName;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;

/**
 *This class is calling for DS data source for dynamic XML passing.
 * 
 */

public class XDataSource {

	public static String retrieveDatasource(String requestContext,String documentName) throws ClientException{
		
		String xpressionWSDLURL=null;
		Service axisService ;
		Call axisCall ;
		URL xpressionWebserviceURL ;
		QName functionName;
		String datasource=null;
		
		try {
			xpressionWSDLURL = XPropertyUtil.get(XpressionConstant.XPRESSION_WSDL_DS);
			
			axisService = new Service();
			axisCall =	(Call) axisService.createCall();
			xpressionWebserviceURL = new URL(xpressionWSDLURL);
			axisCall.setTargetEndpointAddress(xpressionWebserviceURL);
			functionName = new QName("http://webservice.xprs.dsc.com", "getDefaultDS");
			axisCall.setOperationName(functionName);
			
			// If either argument is null, no call is made and null is returned. The endpoint
			// lookup and Call setup still run first, so a missing key still throws.
			if(requestContext !=null && documentName !=null){
			datasource = (java.lang.String) axisCall.invoke(new java.lang.Object[] {requestContext,documentName});
			}
		} catch (Exception e) {
			throw new ClientException(e);
		}return datasource;
	}
}
