/*
 * Runs one adapter service from start to finish, the way the host would. It installs a
 * SampleAdapter type with a Multiply template and a sample:connection in the static registries. It
 * then builds a node whose factor property is args[1], saves the node and loads it back. Finally
 * it invokes the loaded node with args[0] as value and prints every field of the output document.
 * The type and connection must be installed before invoke, because invoke finds them by name.
 */
package com.wm.pkg.art.ns;

import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;
import com.wm.data.IDataUtil;
import com.wm.lang.ns.NSName;
import com.wm.lang.ns.NSRecord;
import com.wm.pkg.art.deployment.AdapterType;
import com.wm.pkg.art.deployment.AdapterTypeManager;
import com.wm.pkg.art.error.DetailedServiceException;
import com.wm.pkg.art.error.DetailedSystemException;
import com.wm.pkg.art.j2eecaBridge.RecordFactoryBridge;

import sample.adapter.MultiplyService;
import sample.adapter.SampleConnectionFactory;

// Does the host's part with the sample adapter: args are VALUE FACTOR.
public class Example {

	public static void main(String[] args) throws Exception {
		// Install the adapter type and its connection
		AdapterType type = new AdapterType("SampleAdapter", new RecordFactoryBridge());
		type.addTemplate("Multiply", MultiplyService.class);
		AdapterTypeManager.addAdapterType(type);
		ConnectionDataNodeManager.addConnectionDataNode("sample:connection", new ConnectionDataNode(
				new ConnectionResource("sample:connection", "SampleAdapter", new SampleConnectionFactory())));

		// Create the node from the template, adjust its signature and register it
		com.wm.app.b2b.server.Package pkg = new com.wm.app.b2b.server.Package("Sample");
		IData properties = IDataFactory.create();
		// The factor is stored as the String args[1]. ClassHelper.setDataNodeProperties turns such
		// a String into the setter's type through that type's valueOf(String).
		IDataUtil.put(properties.getCursor(), "factor", args[1]);
		AdapterServiceNode node = new AdapterServiceNode(pkg, NSName.create("sample:multiply"),
				"SampleAdapter", "Multiply", "sample:connection", properties);
		// This fills both empty records with the template's field names. The test shows that
		// passing false instead leaves getSignature() null on the node.
		node.adjustServiceSignature(new NSRecord(), new NSRecord(), properties, true);
		// This places the node in AdapterServiceManager under its full name, sample:multiply.
		node.registerIrtService();

		// Save it and load it back
		AdapterServiceNode loaded = new AdapterServiceNode(pkg, NSName.create("sample:multiply"), node.getValues());

		IData input = IDataFactory.create();
		IDataUtil.put(input.getCursor(), "value", args[0]);
		IData pipeline = IDataFactory.create();
		// The node reads the document named after its local name plus Input, so multiply gives
		// multiplyInput.
		IDataUtil.put(pipeline.getCursor(), "multiplyInput", input);
		try {
			// A closed connection, for example, throws the unchecked DetailedSystemException with
			// code [117.4002]. With VALUE 7 and FACTOR 3, the loop below prints product = 21.
			loaded.invokeService(pipeline);
			IDataCursor c = IDataUtil.getIData(pipeline.getCursor(), "multiplyOutput").getCursor();
			while (c.next()) {
				System.out.println(c.getKey() + " = " + c.getValue());
			}
		} catch (DetailedServiceException | DetailedSystemException e) {
			System.out.println(e.getMessage());
		}
	}
}
