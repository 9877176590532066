/*
 * Sends one job-status query to the xFramework REST job status service and reads the reply as a
 * string. Its main method builds a Jersey client, attaches a logging filter, then posts an XML
 * request holding a security context followed by a Job.status context for one queue ID.
 */
package com.melnomex.client.bo;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.filter.LoggingFilter;

/**
 * This class is about the status of job.
 * 
 */

public class StatusJob_Test{


public static void main(String[] args) {
    
Client client = Client.create(); 
// The filter prints both the outgoing XML and the server's reply to standard output, so a run
// shows the whole exchange there.
client.addFilter(new LoggingFilter(System.out));
WebResource webResource = client.resource("http://xpression-dev.example:9080/xFramework/restful/services/job/status");

String input="<XServicesRequest><RequestContext function=\"General.security\"><Credentials method=\"UserID and Password\"><UserID>batchuser</UserID><Password>PASSWORD_PLACEHOLDER</Password></Credentials><ApplicationName>xPression Batch</ApplicationName></RequestContext><RequestContext function=\"Job.status\"><Item ref=\"queueID\">2121223320319146166422675908952</Item><ReturnInfo>statistics with errors</ReturnInfo></RequestContext></XServicesRequest>";

ClientResponse response = webResource.type("Application/xml")
   .accept("Application/xml").post(ClientResponse.class, input);
String strResponse=  response.getEntity(String.class);
}
}
