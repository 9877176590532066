/*
 * Checked exception that wraps failures from the service calls, with or without a message.
 */
package com.melnomex.client.exception;

/**
 * This class is for my exception handling.
 * 
 */

public class ClientException extends Exception {

  public ClientException(Throwable cause) {
    super(cause);
  }

  public ClientException(String msg, Throwable cause) {
    super(msg, cause);
  }
}
