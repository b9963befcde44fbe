// Stand-in for the adapter kit's connection spec.
package com.wm.adk.connection;

import javax.resource.cci.ConnectionSpec;

public class WmConnectionSpec implements ConnectionSpec {

	private final String _connectionNodeName;

	public WmConnectionSpec(String connectionNodeName) {
		_connectionNodeName = connectionNodeName;
	}

	public String getConnectionNodeName() {
		return _connectionNodeName;
	}
}
