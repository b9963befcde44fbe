// Stand-in for the adapter kit's exception for a connection that failed.
package com.wm.adk.error;

public class AdapterConnectionException extends AdapterException {

	public AdapterConnectionException(String message, Throwable adapterServiceException) {
		super(message, adapterServiceException);
	}
}
