/*
 * Copies a local folder to a network share, then starts a batch job through the xFramework REST
 * job start service. The share path and the job's -o option path name the same folder under
 * xPression\CustomerData. A failed copy only prints a stack trace, and the job request is still
 * sent afterwards.
 */
package com.melnomex.client.bo;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.filter.LoggingFilter;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * This class is for testing jax-rs client connection based URL.
 * 
 */

public class Test{

public static void main(String[] args) {
	
	File inPut=new File("C:\\Users\\jdoe\\Desktop\\Test\\New folder");
	File outPut=new File("\\\\xpression-dev.example\\d\\xPression\\CustomerData\\NewBusiness_QA_Testing2");
	
	// Done is printed before the copy starts, so it does not mean the copy has finished.
	System.out.println("Done");
	
	try {
		// copyDirectory copies the whole folder tree into the destination; an IOException is
		// caught and printed, and execution goes on to the job request.
		FileUtils.copyDirectory(inPut, outPut);
	} catch (IOException e1) {
		e1.printStackTrace();
	}
	
	
Client client = Client.create(); 
client.addFilter(new LoggingFilter(System.out));
WebResource webResource = client.resource("http://xpression-dev.example:9080/xFramework/restful/services/job/start");
// The Job.start request names job Client_Notices at version 2.0 and passes one -o JobOption giving
// an XML file inside that CustomerData folder.
String input=	"<XServicesRequest><RequestContext function=\"General.security\"><Credentials method=\"UserID and Password\"><UserID>batchuser</UserID><Password>PASSWORD_PLACEHOLDER</Password></Credentials><ApplicationName>xPression Batch</ApplicationName></RequestContext><RequestContext function=\"Job.start\"><Job version=\"2.0\" name=\"Client_Notices\"><JobOption>-o d:\\xPression\\CustomerData\\NewBusiness_QA_Testing2\\LifeTrackPremiumUpdate_bck.xml</JobOption></Job></RequestContext></XServicesRequest>";


ClientResponse response = webResource.type("Application/xml")
   .accept("Application/xml").post(ClientResponse.class, input);


String strResponse=  response.getEntity(String.class);
}
}
