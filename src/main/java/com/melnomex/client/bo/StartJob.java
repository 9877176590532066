/*
 * Copies a local folder of data files to a shared network folder with Commons IO. It then starts
 * one batch job for each .xml file found there by posting an XML request to a REST job-start
 * service with the Jersey client. The copy runs first, so the newly copied files are among those
 * listed.
 */
package com.melnomex.client.bo;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.filter.LoggingFilter;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class StartJob {

	public static void main(String[] args) 
	{
		
		File source=new File("C:\\Users\\editor-user\\Desktop\\Test\\New folder");
		File dest=new File("\\\\xpression-host.example\\d\\xPression\\CustomerData\\NewBusiness_QA_Testing2");
		try {
			// A copy failure is printed, and the job loop still runs over whatever the shared
			// folder already holds.
			FileUtils.copyDirectory(source, dest);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		System.out.println("Done");
		
		// Start a job for every XML file in the shared data folder
		String path = "\\\\xpression-host.example\\d\\xPression\\CustomerData\\NewBusiness_QA_Testing2";
		File folder = new File(path);
		File [] listOfFiles = folder.listFiles();
		if (listOfFiles == null) {
			System.out.println("Cannot list " + path);
			return;
		}
		for(File file : listOfFiles)
		{
						if (file.isFile()) 
			{
				int len = file.getName().length();
				String ex = len >= 4 ? file.getName().substring(len-4,len) : "";
				if (ex.equalsIgnoreCase(".xml"))
				{
				System.out.println(file.getName());
				
				try {

					Client client = Client.create();
					client.addFilter(new LoggingFilter(System.out));
					WebResource webResource = client.resource("http://xpression-host.example:9080/xFramework/restful/services/job/start");		

					// The job option names the file by a drive-letter path on the server, not by
					// the network path used for listing.
					String input = "<XServicesRequest><RequestContext function=\"General.security\"><Credentials method=\"UserID and Password\">" + 
							"<UserID>batch-user</UserID><Password>PASSWORD_PLACEHOLDER</Password></Credentials>" + 
							"<ApplicationName>xPression Batch</ApplicationName></RequestContext>" +
							"<RequestContext function=\"Job.start\">" +
							"<Job version=\"2.0\" name=\"Client_Notices\">" +
							"<JobOption>-o d:\\xPression\\CustomerData\\NewBusiness_QA_Testing2\\"+file.getName().replace("&", "&amp;").replace("<", "&lt;")+"</JobOption>"+
							"</Job></RequestContext>" +
							"</XServicesRequest>";

					ClientResponse response = webResource.type("Application/xml").accept("Application/xml").post(ClientResponse.class, input);

					// The reply body is read but not printed; the logging filter already echoes
					// each exchange.
					String strResponse = response.getEntity(String.class);

				} catch (Exception e)
				{
					e.printStackTrace();
				}
				
				}
			
		}
		}

	}

}
