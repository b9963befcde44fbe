// Stand-in for the host server's IData: an ordered document of key/value pairs.
package com.wm.data;

import java.util.ArrayList;
import java.util.List;

public class IData {

	// Each entry is {key, value}
	final List<Object[]> _entries = new ArrayList<Object[]>();

	public IDataCursor getCursor() {
		return new IDataCursor(this);
	}
}
