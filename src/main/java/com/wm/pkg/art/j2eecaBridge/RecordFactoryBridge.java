/*
 * Converts between the host's IData documents and CCI MappedRecords. Every key of an input
 * document becomes an entry of a record named input. Every entry of an output MappedRecord becomes
 * a field of a new document, with its key turned into a String.
 */
package com.wm.pkg.art.j2eecaBridge;

import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;
import com.wm.data.IDataUtil;
import com.wm.pkg.art.error.DetailedException;

import java.util.Map;

import javax.resource.ResourceException;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.MappedRecord;
import javax.resource.cci.Record;
import javax.resource.cci.RecordFactory;

// Maps between pipeline documents and CCI records
public class RecordFactoryBridge {

	@SuppressWarnings("unchecked")
	public Record createInputRecord(RecordFactory factory, InteractionSpec spec, IData input) throws DetailedException {
		try {
			MappedRecord record = factory.createMappedRecord("input");
			IDataCursor c = input.getCursor();
			while (c.next()) {
				// Values go into the record as the same objects, including nested documents.
				record.put(c.getKey(), c.getValue());
			}
			c.destroy();
			return record;
		} catch (ResourceException e) {
			// A ResourceException from the factory becomes [117.4013], which carries the input
			// document.
			throw new DetailedException(117, 4013, null, DetailedException.BUNDLE, input, e);
		}
	}

	public IData createOutputData(InteractionSpec spec, Record output) throws DetailedException {
		if (!(output instanceof MappedRecord)) {
			// Any other Record type, including null, is rejected with the same 4013 code but with
			// no data or cause.
			throw new DetailedException(117, 4013, null, DetailedException.BUNDLE);
		}
		IData data = IDataFactory.create();
		IDataCursor c = data.getCursor();
		for (Object o : ((MappedRecord) output).entrySet()) {
			Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
			// String.valueOf turns a null key into the text "null".
			IDataUtil.put(c, String.valueOf(entry.getKey()), entry.getValue());
		}
		c.destroy();
		return data;
	}
}
