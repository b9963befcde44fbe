// Stand-in for the adapter kit's base of service templates; metadata properties are bean setters of the subclass.
package com.wm.adk.cci.interaction;

import com.wm.adk.connection.WmConnectionSpec;
import com.wm.data.IData;
import com.wm.lang.ns.NSService;

import javax.resource.cci.InteractionSpec;

public abstract class WmAdapterService implements InteractionSpec {

	protected NSService _node;

	public void _setNodeReference(NSService node) {
		_node = node;
	}

	// Lets a service look at the pipeline before it runs
	public void accessPipeline(IData pipeline, String inputRecordName) {
	}

	// The connection spec that the service asks for; none by default
	public WmConnectionSpec getConnectionSpec(IData pipeline) {
		return null;
	}

	// The fields that the configured service reads from its input record
	public abstract String[] getInputFieldNames();

	// The fields that the configured service writes to its output record
	public abstract String[] getOutputFieldNames();
}
