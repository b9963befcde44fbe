/*
 * A checked exception whose message is built from a resource bundle: the bundle's text for the key
 * minor, with args filled in, prefixed by [major.minor]. For example, major 117 and minor 4006
 * give "[117.4006] " followed by the text. It can also carry an IData, such as the failing input.
 */
package com.wm.pkg.art.error;

import com.wm.data.IData;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class DetailedException extends Exception {

	public static final String BUNDLE = "com.wm.pkg.art.i18n.resources.AdapterRuntimeResourceBundle";

	private final IData _data;

	public DetailedException(int major, int minor, String[] args, String bundleName) {
		this(major, minor, args, bundleName, null, null);
	}

	public DetailedException(int major, int minor, String[] args, String bundleName, Throwable cause) {
		this(major, minor, args, bundleName, null, cause);
	}

	public DetailedException(int major, int minor, String[] args, String bundleName, IData data, Throwable cause) {
		super(format(major, minor, args, bundleName), cause);
		_data = data;
	}

	// "[major.minor] " and the bundle's text for the key minor with the args filled in
	static String format(int major, int minor, String[] args, String bundleName) {
		// ResourceBundle.getString throws MissingResourceException when the key is absent, so
		// every minor code in use needs an entry in the bundle.
		String text = ResourceBundle.getBundle(bundleName).getString(String.valueOf(minor));
		return "[" + major + "." + minor + "] " + MessageFormat.format(text, (Object[]) args);
	}
}
