/*
 * Holds a node's adapter type, its template, the names of its input and output documents, and the
 * records that list each document's fields. The apply methods fill those records from a template's
 * field names. getInputFromPipeline and putOutputToPipeline then use the records as filters, so
 * only listed fields reach the service or come back to the pipeline.
 */
package com.wm.pkg.art.ns;

import com.wm.adk.cci.interaction.WmAdapterService;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;
import com.wm.data.IDataUtil;
import com.wm.lang.ns.NSRecord;
import com.wm.pkg.art.error.DetailedException;

// The input/output spec of a service node
public class IOSpec {

	/**
	 * This pipeline key names a connection to use instead of the node's own. The test shows that a
	 * non-empty spec from the service takes precedence over it.
	 */
	private static final String CONNECTION_NAME_KEY = "$connectionName";

	private final String _adapterTypeName;
	private final String _templateName;
	private final String _inputRecordName;
	private final String _outputRecordName;
	/**
	 * These are the caller's own records, which addFields extends in place.
	 */
	private final NSRecord _inputDef;
	private final NSRecord _outputDef;

	private IOSpec(String adapterTypeName, String templateName, String inputRecordName, String outputRecordName,
			NSRecord inputDef, NSRecord outputDef) {
		_adapterTypeName = adapterTypeName;
		_templateName = templateName;
		_inputRecordName = inputRecordName;
		_outputRecordName = outputRecordName;
		_inputDef = inputDef;
		_outputDef = outputDef;
	}

	public static IOSpec createIOSpec(String adapterTypeName, String templateName, String inputRecordName,
			String outputRecordName, NSRecord inputDef, NSRecord outputDef) {
		return new IOSpec(adapterTypeName, templateName, inputRecordName, outputRecordName, inputDef, outputDef);
	}

	// Adds the fields of the unconfigured template
	public void applyTemplateFeatures() throws DetailedException {
		// The field names come from a fresh template with no properties set. An unknown type
		// throws [117.4006], and an unknown template throws [117.4012].
		addFields((WmAdapterService) TemplateDataManager.getManager().getTemplate(_adapterTypeName, _templateName));
	}

	// Adds the fields of the instance as the node's properties configure it
	public void applyNodeSpecificConstraints(WmAdapterService configured) {
		addFields(configured);
	}

	private void addFields(WmAdapterService service) {
		// Fields are appended after any fields the record already holds. For example, a record
		// with extra becomes extra, value in the test.
		for (String field : service.getInputFieldNames()) {
			_inputDef.addField(field);
		}
		for (String field : service.getOutputFieldNames()) {
			_outputDef.addField(field);
		}
	}

	public String getOverrideConnectionName(IData pipeline) {
		IDataCursor c = pipeline.getCursor();
		String name = IDataUtil.getString(c, CONNECTION_NAME_KEY);
		c.destroy();
		return name;
	}

	public IData getInputFromPipeline(IData pipeline) {
		IDataCursor c = pipeline.getCursor();
		// A missing input document passes through select and becomes an empty document, not null.
		IData input = IDataUtil.getIData(c, _inputRecordName);
		c.destroy();
		return select(input, _inputDef);
	}

	public void putOutputToPipeline(IData pipeline, IData output) {
		IDataCursor c = pipeline.getCursor();
		// Output fields that the output record does not list are left out of the pipeline.
		IDataUtil.put(c, _outputRecordName, select(output, _outputDef));
		c.destroy();
	}

	// A new IData with those fields of source that def names
	private static IData select(IData source, NSRecord def) {
		IData result = IDataFactory.create();
		if (source != null) {
			IDataCursor from = source.getCursor();
			IDataCursor to = result.getCursor();
			// The result follows the order of def's field names. A field that is absent or null in
			// source is left out rather than put as null.
			for (String field : def.getFieldNames()) {
				Object value = IDataUtil.get(from, field);
				if (value != null) {
					IDataUtil.put(to, field, value);
				}
			}
			from.destroy();
			to.destroy();
		}
		return result;
	}
}
