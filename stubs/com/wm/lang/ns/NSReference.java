// Stand-in for the host server's reference from a node to another.
package com.wm.lang.ns;

public class NSReference {

	private final NSName _name;
	private final String _description;

	public NSReference(NSName name, String description) {
		_name = name;
		_description = description;
	}

	public NSName getName() {
		return _name;
	}
}
