// Stand-in adapter for trying the runtime: a connection that is also its own interaction.
package sample.adapter;

import com.wm.adk.error.AdapterConnectionException;

import java.util.Map;

import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionMetaData;
import javax.resource.cci.Interaction;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.LocalTransaction;
import javax.resource.cci.Record;
import javax.resource.cci.ResourceWarning;
import javax.resource.cci.ResultSetInfo;

public class SampleConnection implements Connection, Interaction {

	private boolean _closed;

	public Interaction createInteraction() throws ResourceException {
		if (_closed) {
			throw new AdapterConnectionException("The connection is closed", null);
		}
		return this;
	}

	// Writes product = value x factor
	@SuppressWarnings("unchecked")
	public Record execute(InteractionSpec spec, Record input) throws ResourceException {
		Object value = ((Map<?, ?>) input).get("value");
		SampleRecord output = new SampleRecord("output");
		try {
			output.put("product", Long.parseLong(String.valueOf(value)) * ((MultiplyService) spec).getFactor());
		} catch (NumberFormatException e) {
			throw new ResourceException("Not a whole number: " + value, e);
		}
		return output;
	}

	/**
	 * Because this object is both the Connection and its Interaction, closing the interaction here
	 * also closes the connection, unlike JCA, where Interaction.close closes only the interaction.
	 */
	public void close() {
		_closed = true;
	}

	public Connection getConnection() {
		return this;
	}

	public boolean execute(InteractionSpec spec, Record input, Record output) throws ResourceException {
		throw new NotSupportedException();
	}

	public LocalTransaction getLocalTransaction() throws ResourceException {
		throw new NotSupportedException();
	}

	public ConnectionMetaData getMetaData() throws ResourceException {
		throw new NotSupportedException();
	}

	public ResultSetInfo getResultSetInfo() throws ResourceException {
		throw new NotSupportedException();
	}

	public ResourceWarning getWarnings() throws ResourceException {
		throw new NotSupportedException();
	}

	public void clearWarnings() throws ResourceException {
		throw new NotSupportedException();
	}
}
