// Stand-in adapter for trying the runtime: a mapped record, a HashMap with a record name.
package sample.adapter;

import java.util.HashMap;

import javax.resource.cci.MappedRecord;

@SuppressWarnings("rawtypes")
public class SampleRecord extends HashMap implements MappedRecord {

	private String _recordName;

	public SampleRecord(String recordName) {
		_recordName = recordName;
	}

	public String getRecordName() {
		return _recordName;
	}

	public void setRecordName(String recordName) {
		_recordName = recordName;
	}

	public String getRecordShortDescription() {
		return null;
	}

	public void setRecordShortDescription(String description) {
	}
}
