/*
 * Reads an input XML file from disk into one string, so that it can be sent as an argument of the
 * service calls. A missing or unreadable file is wrapped in ClientException.
 */
package com.melnomex.client.bo;

import com.melnomex.client.exception.ClientException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;

public class ConvertXMLtoString {

	public static String retrieveInputXML(String path) throws ClientException {
		try {
			return FileUtils.readFileToString(new File(path), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new ClientException(e);
		}
	}
}
