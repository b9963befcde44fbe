/*
 * A checked DetailedException for failed service calls, built only through the static create
 * methods. Each overload fills in what it leaves out, such as the default bundle or a one-element
 * args array made from a single String. Every overload passes the pipeline on as the exception's
 * data.
 */
package com.wm.pkg.art.error;

import com.wm.data.IData;

public class DetailedServiceException extends DetailedException {

	private DetailedServiceException(int major, int minor, String[] args, String bundleName, IData pipeline, Throwable cause) {
		super(major, minor, args, bundleName, pipeline, cause);
	}

	public static DetailedServiceException create(int major, int minor, String[] args, String bundleName, IData pipeline, Throwable cause) {
		return new DetailedServiceException(major, minor, args, bundleName, pipeline, cause);
	}

	public static DetailedServiceException create(int major, int minor, String[] args, IData pipeline, Throwable cause) {
		return create(major, minor, args, BUNDLE, pipeline, cause);
	}

	public static DetailedServiceException create(int major, int minor, String arg, IData pipeline) {
		return create(major, minor, new String[] {arg}, BUNDLE, pipeline, null);
	}

	public static DetailedServiceException create(int major, int minor, String arg, IData pipeline, Throwable cause) {
		return create(major, minor, new String[] {arg}, BUNDLE, pipeline, cause);
	}
}
