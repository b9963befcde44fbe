// Stand-in for the host server's service type.
package com.wm.lang.ns;

public class NSServiceType {

	private final String _type;
	private final String _subtype;

	private NSServiceType(String type, String subtype) {
		_type = type;
		_subtype = subtype;
	}

	public static NSServiceType create(String type, String subtype) {
		return new NSServiceType(type, subtype);
	}
}
