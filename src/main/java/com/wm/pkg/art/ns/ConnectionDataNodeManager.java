/*
 * A static synchronized registry of connection nodes. The key is the name passed in, not the
 * resource's own name, and an unknown name gives null.
 */
package com.wm.pkg.art.ns;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ConnectionDataNodeManager {

	private static final Map<String, ConnectionDataNode> _nodes = Collections.synchronizedMap(new HashMap<String, ConnectionDataNode>());

	public static void addConnectionDataNode(String connectionName, ConnectionDataNode node) {
		_nodes.put(connectionName, node);
	}

	public static ConnectionDataNode getConnectionDataNode(String connectionName) {
		return _nodes.get(connectionName);
	}
}
