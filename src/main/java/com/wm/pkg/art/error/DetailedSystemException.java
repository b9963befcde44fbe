/*
 * The unchecked counterpart of DetailedException, with the same [major.minor] message format and
 * an attached IData.
 */
package com.wm.pkg.art.error;

import com.wm.data.IData;

public class DetailedSystemException extends RuntimeException {

	private final IData _data;

	public DetailedSystemException(int major, int minor, String[] args, String bundleName, IData data, Throwable cause) {
		super(DetailedException.format(major, minor, args, bundleName), cause);
		_data = data;
	}
}
