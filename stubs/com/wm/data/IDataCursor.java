// Stand-in for the host server's cursor on one IData; a new cursor stands before the first entry.
package com.wm.data;

public class IDataCursor {

	final IData _data;
	private int _index = -1;

	IDataCursor(IData data) {
		_data = data;
	}

	public boolean next() {
		_index++;
		return _index < _data._entries.size();
	}

	public String getKey() {
		return (String) _data._entries.get(_index)[0];
	}

	public Object getValue() {
		return _data._entries.get(_index)[1];
	}

	public void destroy() {
	}
}
