/*
 * Posts an XML request holding only credentials to a REST job-listing service with the Jersey
 * client and prints the raw response body. A logging filter also echoes the request and the
 * response to standard output.
 */
package com.melnomex.client.bo;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.filter.LoggingFilter;

import javax.ws.rs.POST;

public class DashboardJobList {
	@POST
	public static void main( String args[]) {
		
		Client client = Client.create();
		// The filter is added before the resource is built, so the single POST below is logged in
		// full.
		client.addFilter(new LoggingFilter(System.out));
		WebResource webResource = client.resource("http://xpression-host.example:9080/xFramework/restful/services/jobs/all/list/names");		
	
		String input = "<XServicesRequest><RequestContext function=\"General.security\"><Credentials method=\"UserID and Password\">"
		+ "<UserID>batch-user</UserID><Password>PASSWORD_PLACEHOLDER</Password></Credentials>" 
		+ "<ApplicationName>xPression Batch</ApplicationName></RequestContext></XServicesRequest>";
		
		ClientResponse response = webResource.type("Application/xml").accept("Application/xml").post(ClientResponse.class, input);
		
		// No status check is made before the body is read, so an error reply is printed the same
		// way as a success.
		String strResponse = response.getEntity(String.class);
		System.out.println(strResponse);
	} 
 }
