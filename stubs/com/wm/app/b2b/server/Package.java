// Stand-in for the host server's package of nodes.
package com.wm.app.b2b.server;

public class Package {

	private final String _name;

	public Package(String name) {
		_name = name;
	}
}
