package com.wm.pkg.art.ns;

import com.wm.data.IData;
import com.wm.lang.ns.NSName;
import com.wm.lang.ns.NSService;
import com.wm.lang.ns.NSServiceType;
import com.wm.lang.ns.NSSignature;
import com.wm.util.Values;

// Base of the runtime's service nodes: the host saves a node with getValues() and loads it with setNodeValues()
public abstract class ARTNSService extends NSService {

	static final String SIGNATURE_KEY = "signature";
	static final String DATA_KEY = "data";

	protected ARTNSService(com.wm.app.b2b.server.Package pkg, NSName name, NSServiceType type) {
		super(pkg, name, type);
	}

	public void setNodeValues(Values v) {
		setSignature((NSSignature) v.get(SIGNATURE_KEY));
		updateService((IData) v.get(DATA_KEY));
	}

	public Values getValues() {
		Values v = new Values();
		v.put(SIGNATURE_KEY, getSignature());
		v.put(DATA_KEY, toIData());
		return v;
	}

	protected abstract IData toIData();

	protected abstract void updateService(IData data);
}
