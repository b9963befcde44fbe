// Stand-in for the host server's service signature.
package com.wm.lang.ns;

public class NSSignature {

	private final NSRecord _input;
	private final NSRecord _output;

	public NSSignature(NSRecord input, NSRecord output) {
		_input = input;
		_output = output;
	}

	public NSRecord getInput() {
		return _input;
	}

	public NSRecord getOutput() {
		return _output;
	}
}
