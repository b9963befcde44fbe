// Stand-in for the host server's base of service nodes.
package com.wm.lang.ns;

import com.wm.app.b2b.server.Package;

public class NSService {

	private final Package _package;
	private final NSName _name;
	private final NSServiceType _type;
	private NSSignature _signature;

	public NSService(Package pkg, NSName name, NSServiceType type) {
		_package = pkg;
		_name = name;
		_type = type;
	}

	public NSName getNSName() {
		return _name;
	}

	public NSSignature getSignature() {
		return _signature;
	}

	public void setSignature(NSSignature signature) {
		_signature = signature;
	}
}
