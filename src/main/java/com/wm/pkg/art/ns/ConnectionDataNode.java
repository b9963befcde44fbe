package com.wm.pkg.art.ns;

import com.wm.pkg.art.error.DetailedException;

// The node of one connection; a disabled connection has no resource
public class ConnectionDataNode {

	private final ConnectionResource _resource;

	public ConnectionDataNode(ConnectionResource resource) {
		_resource = resource;
	}

	public ConnectionResource getConnectionResource() throws DetailedException {
		return _resource;
	}
}
