/*
 * Holds one connection's name, its adapter type's name and the CCI ConnectionFactory that creates
 * its connections. validForAdapterService rejects the connection for a service of another type.
 * The two handle methods close a failed connection and first remove it from the calling thread's
 * ConnectionState.
 */
package com.wm.pkg.art.ns;

import com.wm.adk.connection.WmConnectionSpec;
import com.wm.adk.error.AdapterConnectionException;
import com.wm.pkg.art.error.DetailedException;
import com.wm.pkg.art.error.DetailedSystemException;
import com.wm.pkg.art.transaction.ConnectionState;

import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;

// A configured connection
public class ConnectionResource {

	private final String _connectionName;
	private final String _adapterTypeName;
	private final ConnectionFactory _factory;

	public ConnectionResource(String connectionName, String adapterTypeName, ConnectionFactory factory) {
		_connectionName = connectionName;
		_adapterTypeName = adapterTypeName;
		_factory = factory;
	}

	public String getConnectionName() {
		return _connectionName;
	}

	public String getAdapterTypeName() {
		return _adapterTypeName;
	}

	public ConnectionFactory getConnectionFactory() {
		return _factory;
	}

	// A connection of another adapter type than the service's can't serve it
	public void validForAdapterService(String adapterTypeName, String templateName, String serviceName) 
	throws DetailedException {
		// Names must match exactly. The 4014 message names this connection and the service, as the
		// test's "Connection wrong:a cannot serve" shows.
		if (!_adapterTypeName.equals(adapterTypeName)) {
			throw new DetailedException(117, 4014, new String[] {_connectionName, serviceName}, DetailedException.BUNDLE);
		}
	}

	public void handleAdapterConnectionException(AdapterConnectionException e, Connection conn, WmConnectionSpec spec) 
	throws DetailedException {
		// This overload drops the connection for every AdapterConnectionException, while the
		// overload below drops it only when drop is true.
		dropConnection(conn);
	}

	public void handleAdapterConnectionException(DetailedSystemException e, boolean drop, Connection conn, WmConnectionSpec spec) 
	throws DetailedException {
		if (drop) {
			dropConnection(conn);
		}
	}

	// The failed connection is dropped from this thread's state and closed, so the next invoke gets a new one
	private void dropConnection(Connection conn) throws DetailedException {
		// The connection is removed from the thread's cache before close. If close throws
		// [117.4015], the broken connection is still not handed out again.
		ConnectionState.getConnectionState().dropConnection(conn);
		try {
			conn.close();
		} catch (ResourceException e) {
			throw new DetailedException(117, 4015, new String[] {_connectionName}, DetailedException.BUNDLE, e);
		}
	}
}
