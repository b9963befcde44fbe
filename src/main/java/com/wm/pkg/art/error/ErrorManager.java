package com.wm.pkg.art.error;

public class ErrorManager {

	// Writes the error to the server's error log
	public static void put(Throwable t) {
		t.printStackTrace();
	}
}
