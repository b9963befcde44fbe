/*
 * Tests adapter service nodes against the sample adapter. A class-wide setup installs a
 * SampleAdapter type with three templates and a NoBridge type whose bridge is null. It also
 * registers connections of the matching type, of another type, and one with no resource. Each test
 * then builds nodes and drives them through invoke, save and load, connection choice, renaming and
 * registration. The registries and the per-thread connection cache are static, so tests share
 * them.
 */
package com.wm.pkg.art.ns;

import static org.junit.Assert.*;

import com.wm.adk.connection.WmConnectionSpec;
import com.wm.app.b2b.server.Package;
import com.wm.data.IData;
import com.wm.data.IDataFactory;
import com.wm.data.IDataUtil;
import com.wm.lang.ns.NSName;
import com.wm.lang.ns.NSRecord;
import com.wm.pkg.art.deployment.AdapterType;
import com.wm.pkg.art.deployment.AdapterTypeManager;
import com.wm.pkg.art.error.DetailedException;
import com.wm.pkg.art.error.DetailedSystemException;
import com.wm.pkg.art.j2eecaBridge.RecordFactoryBridge;
import com.wm.pkg.art.util.ClassHelper;
import com.wm.util.Values;

import java.util.concurrent.CountDownLatch;

import javax.resource.cci.InteractionSpec;

import org.junit.BeforeClass;
import org.junit.Test;

import sample.adapter.MultiplyService;
import sample.adapter.SampleConnectionFactory;

public class AdapterServiceNodeTest {

	static final Package PKG = new Package("Test");

	// A template whose property connection names the connection spec it asks for
	public static class SpecService extends MultiplyService {
		/**
		 * Stays null until the connection property sets it.
		 */
		private String _connection;

		public void setConnection(String connection) {
			_connection = connection;
		}

		/**
		 * Overrides the base class, which returns null, so every call on this template carries a
		 * spec. An empty name in the spec still falls back to the node's default connection, as
		 * choosesConnection shows.
		 */
		public WmConnectionSpec getConnectionSpec(IData pipeline) {
			return new WmConnectionSpec(_connection);
		}
	}

	// A template whose factor setter, once held, waits to be released
	public static class SlowService extends MultiplyService {
		/**
		 * ENTERED tells the test that a thread is inside the held setter, and RELEASE lets that
		 * thread go on. Each latch counts only once.
		 */
		static final CountDownLatch ENTERED = new CountDownLatch(1), RELEASE = new CountDownLatch(1);
		/**
		 * The flag is volatile so that the worker thread sees it set by the test thread. It is
		 * never reset. After release, later calls go straight through because both latches are
		 * already at zero.
		 */
		static volatile boolean _hold;

		public void setFactor(int factor) {
			if (_hold) {
				ENTERED.countDown();
				// An interrupt is ignored and the setter carries on.
				try { RELEASE.await(); } catch (InterruptedException e) { }
			}
			super.setFactor(factor);
		}
	}

	@BeforeClass
	public static void install() {
		AdapterType type = new AdapterType("SampleAdapter", new RecordFactoryBridge());
		type.addTemplate("Multiply", MultiplyService.class);
		type.addTemplate("Spec", SpecService.class);
		type.addTemplate("Slow", SlowService.class);
		AdapterTypeManager.addAdapterType(type);
		// The bridge is null, and the test expects invoking a service of this type to fail with
		// [117.4037] caused by [117.4007].
		AdapterType noBridge = new AdapterType("NoBridge", null);
		noBridge.addTemplate("Multiply", MultiplyService.class);
		AdapterTypeManager.addAdapterType(noBridge);
		connection("sample:connection", "SampleAdapter");
		connection("nobridge:connection", "NoBridge");
		// The two Other connections fail the type check with messages that name themselves, which
		// tells choosesConnection which one was picked.
		connection("wrong:a", "Other");
		connection("wrong:b", "Other");
		// A node with no resource; the test expects it to fail like an unknown name, with
		// [117.4005].
		ConnectionDataNodeManager.addConnectionDataNode("disabled:connection", new ConnectionDataNode(null));
	}

	static void connection(String name, String type) {
		ConnectionDataNodeManager.addConnectionDataNode(name,
				new ConnectionDataNode(new ConnectionResource(name, type, new SampleConnectionFactory())));
	}

	/**
	 * Arguments alternate key and value. An odd count throws when the missing value is read.
	 */
	static IData doc(Object... keysAndValues) {
		IData d = IDataFactory.create();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			IDataUtil.put(d.getCursor(), (String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return d;
	}

	static Object get(IData d, String key) {
		return IDataUtil.get(d.getCursor(), key);
	}

	// A node named x:multiply with its signature adjusted to the template
	static AdapterServiceNode node(String type, String template, String connection, Object... properties) throws Exception {
		// Every helper node is named x:multiply, so its documents are multiplyInput and
		// multiplyOutput.
		AdapterServiceNode n = new AdapterServiceNode(PKG, NSName.create("x:multiply"), type, template, connection, doc(properties));
		// The signature is adjusted from the same properties document that the node holds.
		n.adjustServiceSignature(new NSRecord(), new NSRecord(), n.getMetadataPropertySettings(), true);
		return n;
	}

	static Object product(AdapterServiceNode n, IData pipeline) throws Exception {
		n.invokeService(pipeline);
		// The product comes back as a Long, so 7 times 3 is compared with 21L.
		return get((IData) get(pipeline, "multiplyOutput"), "product");
	}

	// The message of the failure and of its cause
	static String failure(AdapterServiceNode n, IData pipeline) {
		// Any Throwable counts, checked or unchecked. The result reads as message <- cause
		// message, or ends in <- null when there is no cause.
		Throwable e = assertThrows(Throwable.class, () -> n.invokeService(pipeline));
		return e.getMessage() + " <- " + (e.getCause() == null ? null : e.getCause().getMessage());
	}

	@Test
	public void createsFromTemplateAndSettings() {
		// The same document goes to both constructors, one of them with the extra "sub" argument.
		IData properties = doc("factor", "3");
		for (AdapterServiceNode n : new AdapterServiceNode[] {
				new AdapterServiceNode(PKG, NSName.create("f:query"), "SampleAdapter", "Multiply", "sample:connection", properties),
				new AdapterServiceNode(PKG, NSName.create("f:query"), "SampleAdapter", "Multiply", "sample:connection", properties, "sub")}) {
			// Both record names come from the local name query, whichever constructor was used.
			assertEquals("queryInput", n.getInputRecordName());
			assertEquals("queryOutput", n.getOutputRecordName());
			assertEquals("sample:connection", n.getConnectionName());
			assertSame(properties, n.getMetadataPropertySettings());
		}
	}

	@Test
	public void savesAndLoadsBack() throws Exception {
		// getValues stores the signature and the node data, and these are then loaded under the
		// name y:renamed.
		Values v = node("SampleAdapter", "Multiply", "sample:connection", "factor", "3").getValues();
		AdapterServiceNode loaded = new AdapterServiceNode(PKG, NSName.create("y:renamed"), v, "sub");
		// The record names stay multiplyInput and multiplyOutput, so they come from the stored
		// data, not from the new name.
		assertEquals("multiplyInput", loaded.getInputRecordName());
		assertEquals("multiplyOutput", loaded.getOutputRecordName());
		assertEquals("Multiply", loaded.getInteractionSpecName());
		assertEquals("3", get(loaded.getMetadataPropertySettings(), "factor"));
		// 7 times the stored factor 3 gives 21.
		assertEquals(21L, product(loaded, doc("multiplyInput", doc("value", "7"))));

		// Stored data without an adapter type takes it from its connection
		v.put(ARTNSService.DATA_KEY, doc(AdapterServiceNode.CONNECTION_NAME_KEY, "sample:connection"));
		// sample:connection was installed with type SampleAdapter, so that is the type expected.
		assertEquals("SampleAdapter", new AdapterServiceNode(PKG, NSName.create("z:old"), v).getAdapterTypeName());
	}

	@Test
	public void adjustsSignatureToTemplate() throws Exception {
		// The properties are null here, and the adjust call below supplies factor 2 instead.
		AdapterServiceNode n = new AdapterServiceNode(PKG, NSName.create("s:multiply"), "SampleAdapter", "Multiply", "sample:connection", null);
		NSRecord input = new NSRecord("extra");
		NSRecord output = new NSRecord();
		n.adjustServiceSignature(input, output, doc("factor", "2"), false);
		// The template's field value is appended after the record's own field extra.
		assertArrayEquals(new String[] {"extra", "value"}, input.getFieldNames());
		assertArrayEquals(new String[] {"product"}, output.getFieldNames());
		// With false, the records are filled but no signature is set on the node.
		assertNull(n.getSignature());
	}

	@Test
	public void invokePutsProductIntoPipeline() throws Exception {
		// The full invoke path gives 7 times 3 = 21.
		assertEquals(21L, product(node("SampleAdapter", "Multiply", "sample:connection", "factor", "3"), doc("multiplyInput", doc("value", "7"))));

		// A call that comes while another still sets the new spec's properties waits for them
		AdapterServiceNode slow = node("SampleAdapter", "Slow", "sample:connection", "factor", "3");
		// From this point every SlowService setFactor call blocks until release.
		SlowService._hold = true;
		// The first thread starts building the spec and stops inside setFactor.
		new Thread(() -> { try { slow.getInteractionSpec(); } catch (DetailedException e) { } }).start();
		SlowService.ENTERED.await();
		int[] factor = new int[1];
		Thread second = new Thread(() -> { try { factor[0] = ((MultiplyService) slow.getInteractionSpec()).getFactor(); } catch (DetailedException e) { } });
		second.start();
		while (second.isAlive() && second.getState() != Thread.State.BLOCKED) Thread.yield();
		SlowService.RELEASE.countDown();
		second.join();
		// The value 3 shows that the second thread got the fully configured spec.
		assertEquals(3, factor[0]);
	}

	@Test
	public void choosesConnection() throws Exception {
		// A spec from the service wins over the pipeline, which wins over the default
		assertTrue(failure(node("SampleAdapter", "Spec", "sample:connection", "connection", "wrong:a"),
				doc("$connectionName", "wrong:b")).contains("Connection wrong:a cannot serve"));
		// With no spec from the template, the pipeline's wrong:b is used. Both cases fail only at
		// the type check, because Other is not SampleAdapter.
		assertTrue(failure(node("SampleAdapter", "Multiply", "sample:connection"),
				doc("$connectionName", "wrong:b")).contains("Connection wrong:b cannot serve"));
		// A spec that gives an empty name falls to the default
		assertEquals(21L, product(node("SampleAdapter", "Spec", "sample:connection", "connection", "", "factor", "3"),
				doc("multiplyInput", doc("value", "7"), "$connectionName", "wrong:b")));
	}

	@Test
	public void brokenConnectionIsReplaced() throws Exception {
		AdapterServiceNode n = node("SampleAdapter", "Multiply", "sample:connection", "factor", "3");
		// Closes the connection cached for this thread, so the next invoke's use of it fails.
		n.getConnection("sample:connection", null).close();
		// The pipeline is empty, and the expected failure is an unchecked [117.4002].
		DetailedSystemException e = assertThrows(DetailedSystemException.class, () -> n.invokeService(doc()));
		assertTrue(e.getMessage().startsWith("[117.4002]"));
		// The retry succeeds, so the failed connection was dropped and a new one opened.
		assertEquals(21L, product(n, doc("multiplyInput", doc("value", "7"))));
	}

	@Test
	public void getsConnectionByName() throws Exception {
		AdapterServiceNode n = node("SampleAdapter", "Multiply", "sample:connection");
		// This thread gets the same connection object twice.
		assertSame(n.getConnection("sample:connection", null), n.getConnection("sample:connection", null));
		DetailedException e = assertThrows(DetailedException.class, () -> n.getConnection("unknown:connection", null));
		// An unregistered name gives [117.4005].
		assertTrue(e.getMessage().startsWith("[117.4005]"));
	}

	@Test
	public void followsRenamedConnection() throws Exception {
		// old:connection is never registered, yet the node still lists it as its first dependency.
		AdapterServiceNode n = node("SampleAdapter", "Multiply", "old:connection");
		assertEquals("old:connection", n.getDependencies()[0].getName().getFullName());
		InteractionSpec spec = n.getInteractionSpec();
		// A rename of an unrelated node returns false and changes nothing.
		assertFalse(n.nodeChanged(NSName.create("other:connection"), NSName.create("new:connection")));
		assertTrue(n.nodeChanged(NSName.create("old:connection"), NSName.create("new:connection")));
		assertEquals("new:connection", n.getConnectionName());
		// After the rename, the same interaction spec instance is kept.
		assertSame(spec, n.getInteractionSpec());
	}

	@Test
	public void registersWithManager() throws Exception {
		AdapterServiceNode n = node("SampleAdapter", "Multiply", "sample:connection");
		n.registerIrtService();
		// The node is registered under its full name, x:multiply.
		assertSame(n, AdapterServiceManager.getManager()._nodes.get("x:multiply"));
		n.unregisterIrtService();
		assertNull(AdapterServiceManager.getManager()._nodes.get("x:multiply"));
	}

	@Test
	public void invokeReportsErrorCodes() throws Exception {
		// seven is not a whole number, and only the last case reaches the service with it.
		IData pipeline = doc("multiplyInput", doc("value", "seven"));
		AdapterServiceNode n = node("SampleAdapter", "Multiply", "sample:connection");
		// The type Missing is not installed, so building the spec fails with 4021 wrapping 4006.
		assertTrue(failure(new AdapterServiceNode(PKG, NSName.create("x:multiply"), "Missing", "Multiply", "sample:connection", null), pipeline)
				.startsWith("[117.4021] Could not create the interaction spec of adapter service x:multiply from template Multiply <- [117.4006]"));
		// An unknown override connection gives 4002 wrapping 4005.
		assertTrue(failure(n, doc("$connectionName", "unknown:connection")).startsWith("[117.4002] Adapter service x:multiply failed <- [117.4005]"));
		// A connection with no resource gives the same 4005 as an unknown name.
		assertTrue(failure(n, doc("$connectionName", "disabled:connection")).endsWith("<- [117.4005] No connection resource found for the connection"));
		// The null bridge fails while building the input record, giving 4037 wrapping 4007.
		assertTrue(failure(node("NoBridge", "Multiply", "nobridge:connection"), pipeline).startsWith("[117.4037] Could not create the input record of adapter service x:multiply <- [117.4007]"));
		// The service's own error message appears as the cause of 4002.
		assertEquals("[117.4002] Adapter service x:multiply failed <- Not a whole number: seven", failure(n, pipeline));
	}

	@Test
	public void setsPropertiesThroughSetters() throws Exception {
		MultiplyService s = new MultiplyService();
		// The String "4" is converted through the setter's wrapper type.
		ClassHelper.setDataNodeProperties(s, doc("factor", "4"));
		assertEquals(4, s.getFactor());
		// A value that valueOf rejects and a key with no setter both give 4011.
		for (IData bad : new IData[] {doc("factor", "four"), doc("nothing", "1")}) {
			assertTrue(assertThrows(DetailedException.class, () -> ClassHelper.setDataNodeProperties(s, bad)).getMessage().startsWith("[117.4011]"));
		}
	}
}
