// Stand-in adapter for trying the runtime: a connection factory that is also its own record factory.
package sample.adapter;

import javax.naming.Reference;
import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;
import javax.resource.cci.ConnectionSpec;
import javax.resource.cci.IndexedRecord;
import javax.resource.cci.MappedRecord;
import javax.resource.cci.RecordFactory;
import javax.resource.cci.ResourceAdapterMetaData;

public class SampleConnectionFactory implements ConnectionFactory, RecordFactory {

	public Connection getConnection() {
		return new SampleConnection();
	}

	public Connection getConnection(ConnectionSpec spec) {
		return new SampleConnection();
	}

	public RecordFactory getRecordFactory() {
		return this;
	}

	public MappedRecord createMappedRecord(String recordName) {
		return new SampleRecord(recordName);
	}

	public IndexedRecord createIndexedRecord(String recordName) throws ResourceException {
		throw new NotSupportedException();
	}

	public ResourceAdapterMetaData getMetaData() throws ResourceException {
		throw new NotSupportedException();
	}

	public void setReference(Reference reference) {
	}

	public Reference getReference() {
		return null;
	}
}
