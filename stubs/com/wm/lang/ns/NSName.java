// Stand-in for the host server's namespace name, such as folder.sub:node.
package com.wm.lang.ns;

public class NSName {

	private final String _fullName;

	private NSName(String fullName) {
		_fullName = fullName;
	}

	public static NSName create(String fullName) {
		return new NSName(fullName);
	}

	public String getFullName() {
		return _fullName;
	}

	// The part after the last ':', or the whole name
	public String getNodeName() {
		return _fullName.substring(_fullName.lastIndexOf(':') + 1);
	}

	public String toString() {
		return _fullName;
	}
}
