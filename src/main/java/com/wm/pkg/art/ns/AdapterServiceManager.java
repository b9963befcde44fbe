/*
 * Holds one shared instance whose concurrent map links each registered node to its full name.
 * Caching a node under a name already in use replaces the older node. Uncaching removes whatever
 * node holds that name.
 */
package com.wm.pkg.art.ns;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// The registered adapter service nodes, by full name
public class AdapterServiceManager {

	private static final AdapterServiceManager _manager = new AdapterServiceManager();

	/**
	 * This map is package-private, which lets the test in this package read it directly.
	 */
	final Map<String, AdapterServiceNode> _nodes = new ConcurrentHashMap<String, AdapterServiceNode>();

	public static AdapterServiceManager getManager() {
		return _manager;
	}

	public void cacheNode(AdapterServiceNode node) {
		_nodes.put(node.getNSName().getFullName(), node);
	}

	public void uncacheNode(AdapterServiceNode node) {
		_nodes.remove(node.getNSName().getFullName());
	}
}
