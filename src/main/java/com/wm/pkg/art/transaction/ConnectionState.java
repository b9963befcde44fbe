/*
 * Caches CCI connections separately for each thread, so repeated requests on one thread reuse the
 * same connection. The first request for a key opens a connection from the resource's factory, and
 * dropConnection forgets it. Closing is left to the caller.
 */
package com.wm.pkg.art.transaction;

import com.wm.adk.connection.WmConnectionSpec;
import com.wm.pkg.art.ns.ConnectionResource;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;

// The connections that the current thread holds, by resource and the spec's connection name
public class ConnectionState {

	private static final ThreadLocal<ConnectionState> _states = ThreadLocal.withInitial(ConnectionState::new);

	private final Map<List<Object>, Connection> _connections = new HashMap<List<Object>, Connection>();

	public static ConnectionState getConnectionState() {
		return _states.get();
	}

	public Connection getConnection(ConnectionResource resource, WmConnectionSpec spec) throws ResourceException {
		// Arrays.asList compares keys element by element. Two specs with the same node name
		// therefore share a connection for the same resource object. No spec is keyed as null.
		List<Object> key = Arrays.asList(resource, spec == null ? null : spec.getConnectionNodeName());
		Connection connection = _connections.get(key);
		if (connection == null) {
			ConnectionFactory f = resource.getConnectionFactory();
			// If the factory throws, nothing is cached, so the next call tries again.
			connection = spec == null ? f.getConnection() : f.getConnection(spec);
			_connections.put(key, connection);
		}
		return connection;
	}

	public void dropConnection(Connection connection) {
		// This searches the values because the caller holds only the connection, not its key.
		_connections.values().remove(connection);
	}
}
