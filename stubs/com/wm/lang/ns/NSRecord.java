// Stand-in for the host server's record definition: an ordered list of field names.
package com.wm.lang.ns;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class NSRecord {

	private final Set<String> _fieldNames;

	public NSRecord(String... fieldNames) {
		_fieldNames = new LinkedHashSet<String>(Arrays.asList(fieldNames));
	}

	public String[] getFieldNames() {
		return _fieldNames.toArray(new String[0]);
	}

	// A name already held is not added again
	public void addField(String fieldName) {
		_fieldNames.add(fieldName);
	}
}
