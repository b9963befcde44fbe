// Stand-in for the host server's IData helpers.
package com.wm.data;

public class IDataUtil {

	// Replaces the key's value, else appends the key
	public static void put(IDataCursor cursor, String key, Object value) {
		Object[] entry = find(cursor, key);
		if (entry != null) {
			entry[1] = value;
		} else {
			cursor._data._entries.add(new Object[] {key, value});
		}
	}

	public static Object get(IDataCursor cursor, String key) {
		Object[] entry = find(cursor, key);
		return entry == null ? null : entry[1];
	}

	public static String getString(IDataCursor cursor, String key) {
		Object value = get(cursor, key);
		return value instanceof String ? (String) value : null;
	}

	public static IData getIData(IDataCursor cursor, String key) {
		Object value = get(cursor, key);
		return value instanceof IData ? (IData) value : null;
	}

	private static Object[] find(IDataCursor cursor, String key) {
		for (Object[] entry : cursor._data._entries) {
			if (entry[0].equals(key)) {
				return entry;
			}
		}
		return null;
	}
}
