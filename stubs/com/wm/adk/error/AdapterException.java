// Stand-in for the adapter kit's exception, which wraps the adapter service's own.
package com.wm.adk.error;

import javax.resource.ResourceException;

public class AdapterException extends ResourceException {

	public AdapterException(String message, Throwable adapterServiceException) {
		super(message, adapterServiceException);
	}

	public Throwable getAdapterServiceException() {
		return getCause();
	}
}
