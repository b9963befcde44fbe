/*
 * Keeps installed adapter types in a static synchronized map keyed by name. Adding a type under an
 * existing name replaces the older type.
 */
package com.wm.pkg.art.deployment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

// The registry of installed adapter types
public class AdapterTypeManager {

	private static final Map<String, AdapterType> _types = Collections.synchronizedMap(new HashMap<String, AdapterType>());

	public static void addAdapterType(AdapterType type) {
		_types.put(type.getName(), type);
	}

	public static AdapterType getAdapterType(String name) {
		return _types.get(name);
	}
}
