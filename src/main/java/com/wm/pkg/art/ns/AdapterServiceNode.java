package com.wm.pkg.art.ns;

import com.wm.adk.cci.interaction.WmAdapterService;
import com.wm.adk.connection.WmConnectionSpec;
import com.wm.adk.error.AdapterConnectionException;
import com.wm.adk.error.AdapterException;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataFactory;
import com.wm.data.IDataUtil;
import com.wm.lang.ns.NSName;
import com.wm.lang.ns.NSRecord;
import com.wm.lang.ns.NSReference;
import com.wm.lang.ns.NSServiceType;
import com.wm.lang.ns.NSSignature;
import com.wm.pkg.art.deployment.AdapterType;
import com.wm.pkg.art.deployment.AdapterTypeManager;
import com.wm.pkg.art.error.DetailedException;
import com.wm.pkg.art.error.DetailedServiceException;
import com.wm.pkg.art.error.DetailedSystemException;
import com.wm.pkg.art.error.ErrorManager;
import com.wm.pkg.art.j2eecaBridge.RecordFactoryBridge;
import com.wm.pkg.art.transaction.ConnectionState;
import com.wm.pkg.art.util.ClassHelper;
import com.wm.util.Values;

import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;
import javax.resource.cci.Interaction;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.Record;
import javax.resource.cci.RecordFactory;

public class AdapterServiceNode extends ARTNSService {

	public static final NSServiceType NODE_TYPE_ADAPTER_SERVICE = NSServiceType.create("AdapterService", null);
	public static final String PROPERTIES_KEY = "templateProperties";
	public static final String ADAPTER_NAME_KEY = "adapterName";
	public static final String CONNECTION_NAME_KEY = "connectionName";
	public static final String TEMPLATE_NAME_KEY = "serviceTemplateName";
	public static final String VERSION_KEY = "adapterServiceNodeVersion";
	public static final String INPUT_RECORD_NAME_KEY = "inputRecordName";
	public static final String OUTPUT_RECORD_NAME_KEY = "outputRecordName";
	public static final String ADAPTER_TYPE = "adapterType";
	public static final int VERSION_VALUE = 2;

	private String _inputRecordName;
	private String _outputRecordName;
	private String _adapterTypeName;    
	private String _defaultConnectionName; 
	private String _templateName;  
	// Metadata property settings as name/value pairs
	private IData _metadataPropSettings;

	private RecordFactoryBridge _recordFactoryBridge;

	// Cached InteractionSpec - not set until the first call to getInteractionSpec()!
	protected volatile InteractionSpec _interactionSpec;
	
	private boolean isValidService = false;

	AdapterServiceNode(com.wm.app.b2b.server.Package pkg,
			NSName name) {
		super(pkg, name, NODE_TYPE_ADAPTER_SERVICE);                        
	}

	// Creates the node from stored values
	AdapterServiceNode(com.wm.app.b2b.server.Package pkg,
			NSName name,
			Values v) {
		super(pkg, name, NODE_TYPE_ADAPTER_SERVICE);
		this.setNodeValues(v); //for the record (input & output) names
	}   	
	
	// Creates the node from a template and its settings
	AdapterServiceNode(com.wm.app.b2b.server.Package pkg,
			NSName name,
			String adapterName, 
			String templateName, 
			String defaultConnectionName,
			IData metadataPropSettings) {
		super(pkg, name, NODE_TYPE_ADAPTER_SERVICE);
		_adapterTypeName = adapterName; 
		_templateName = templateName;
		// Record names are derived from this node's name before updateService runs; for example, a
		// node named query gets queryInput and queryOutput.
		_inputRecordName = createDefaultInputRecordName();
		_outputRecordName = createDefaultOutputRecordName();
		
		updateService(defaultConnectionName, metadataPropSettings, false);
	}
	
	// Creates the node from a subtype template and its settings
	AdapterServiceNode(com.wm.app.b2b.server.Package pkg,
			NSName name,
			String adapterName, 
			String templateName, 
			String defaultConnectionName,
			IData metadataPropSettings,
			String nodeSubType) {
		// Call Super
		super(pkg, 
			name, 
			(NSServiceType.create("AdapterService", nodeSubType)));
		_adapterTypeName = adapterName; 
		_templateName = templateName;
		_inputRecordName = createDefaultInputRecordName();
		_outputRecordName = createDefaultOutputRecordName();
		
		updateService(defaultConnectionName, metadataPropSettings, false);
	}
	
	// Creates a subtype node from stored values
	AdapterServiceNode(com.wm.app.b2b.server.Package pkg,
			NSName name,
			Values v,
			String nodeSubType) {
		// Call Super
		super(pkg, 
			name, 
			(NSServiceType.create("AdapterService", nodeSubType)));
		this.setNodeValues(v);
	}

	/**
	 * Resolved lazily from the default connection when no type was stored. A failed lookup leaves
	 * it null, so each later call tries again.
	 */
	public String getAdapterTypeName() {
		if (_adapterTypeName == null) {
			try {
				_adapterTypeName = getConnectionResource(null).getAdapterTypeName();
			} catch (DetailedException de) {
				de.printStackTrace();
			}
		}
		return _adapterTypeName;
	}   	

	public IData getMetadataPropertySettings() {
		return _metadataPropSettings;
	}

	public synchronized String getConnectionName() {
		return _defaultConnectionName;
	} 

	public String getInteractionSpecName() {
		return _templateName;		
	}        

	public String getInputRecordName() {
		return _inputRecordName;
	}

	public String getOutputRecordName() {
		return _outputRecordName;
	}

	/**
	 * Adjust the service signature to the input & output record definition.
	 * Along with adjusting the signature, if 'applyToNode' is true, the signature 
	 * will also be set on the service node.
	 * If 'applyToNode' is false, then the signature is adjusted but not applied to 
	 * the service. <br><br>
	 * 
	 * @param inputRecordDef input record definition
	 * @param outputRecordDef output record definition
	 * @param mdPropSettings metadata property setting
	 * @param applyToNode if true the signature will also be applied to service node.
	 */
	public void adjustServiceSignature(NSRecord inputRecordDef, 
			NSRecord outputRecordDef, 
			IData mdPropSettings, 
			boolean applyToNode) throws DetailedException{

		// The signature is checked against the template instance from TemplateDataManager
		// configured with mdPropSettings, not against this node's cached interaction spec; only
		// setSignature at the end changes this node.
		IOSpec tempSpec = IOSpec.createIOSpec(getAdapterTypeName(), 
				getInteractionSpecName(), 
				getInputRecordName(),
				getOutputRecordName(),
				inputRecordDef, 
				outputRecordDef);
		tempSpec.applyTemplateFeatures();

		// Set the node properties onto a new contained instance for the adjustment
		WmAdapterService instance = (WmAdapterService) TemplateDataManager.getManager().getTemplate(
				getAdapterTypeName(), getInteractionSpecName());
		ClassHelper.setDataNodeProperties(instance, mdPropSettings);
		instance._setNodeReference(this);
		
		tempSpec.applyNodeSpecificConstraints(instance);

		if (applyToNode) {
			this.setSignature(new NSSignature(inputRecordDef, outputRecordDef));
		}
	}   	

	public void invokeService(IData pipeline) 
		throws DetailedServiceException, DetailedSystemException {

		InteractionSpec service = null;
		String connectionName = null;
		WmConnectionSpec connectionSpec = null;
		IOSpec ioSpec = null;

		ConnectionResource connResource = null;
		Connection connection = null;

		try {
			try {
				service = getInteractionSpec();
			} catch (Throwable t) {
				throw DetailedServiceException.create(117,
						4021,
						new String[] {getNSName().toString(), getInteractionSpecName()},	    
						"com.wm.pkg.art.i18n.resources.AdapterRuntimeResourceBundle", 
						null,
						t);
			}

			if (service instanceof WmAdapterService) {
				try {
					((WmAdapterService)service).accessPipeline(pipeline, getInputRecordName());
				} catch(Exception e) {
					throw DetailedServiceException.create(117, 4002, getNSName().toString(), pipeline, e);
				}
			}

			// If a contained service, get the connection spec from it.
			if (service instanceof WmAdapterService) {
				// Connection name precedence is: the name from the service's connection spec, then
				// a pipeline override, then this node's default. A spec that yields an empty name
				// skips the override lookup and still falls through to the default, because only
				// the later check tests for length zero.
				connectionSpec = ((WmAdapterService) service).getConnectionSpec(pipeline);
				if (connectionSpec != null) {
					connectionName = connectionSpec.getConnectionNodeName();
				}
			}

			// Create the I/O Spec
			ioSpec = IOSpec.createIOSpec(getAdapterTypeName(),
					getInteractionSpecName(),
					getInputRecordName(),
					getOutputRecordName(),
					getSignature().getInput(),
					getSignature().getOutput());

			// If the connection name has not been set on the service,
			// check the pipeline for a connection name override.
			if (connectionName == null) {
				connectionName = ioSpec.getOverrideConnectionName(pipeline);
			}
			// If no override, Default to this node's connection name
			if (connectionName == null || connectionName.length() == 0) {
				connectionName = getConnectionName();
			}

			// Use the connection name to get the connection resource; this 
			// throws if no resource is found.
			connResource = getConnectionResource(connectionName);

			// Validate the connection against this service's adapter type 
			// and template name.
			connResource.validForAdapterService(getAdapterTypeName(), 
					getInteractionSpecName(),
					getNSName().getFullName());     

			// Get a connection
			connection = getConnection(connResource, connectionSpec);

			// Get the input record from the pipeline and map message fields 
			// to the input record interface.
			Record inputRecord = null;
			try {
				// The input is taken through the I/O spec using the node's signature; any failure
				// here or while building the record is reported as 4037 with the pipeline
				// attached.
				IData inputData = ioSpec.getInputFromPipeline(pipeline);
				inputRecord = createInputRecord(connResource,
						service, 
						inputData);
			} catch (Throwable t) {
				Throwable cause = t;
				if (t instanceof AdapterException) {
					cause = ((AdapterException)t).getAdapterServiceException();
				}
				throw DetailedServiceException.create(117,
						4037, 
						new String[] {getNSName().toString()}, 
						pipeline, 
						cause);
			}

			// Execute the service
			Interaction interaction = connection.createInteraction();
			if (interaction == null) {
				throw DetailedServiceException.create(117,
						4001, 
						getNSName().toString(),
						pipeline);
			}

			// The interaction spec is the shared cached instance, so it is passed to execute as is
			// and must not be modified per call.
			Record outputRecord = interaction.execute(service, inputRecord);

			IData outputData = createOutputData(service, outputRecord);
			ioSpec.putOutputToPipeline(pipeline, outputData);
		} catch (DetailedServiceException e) {
			// Service exceptions raised in the steps above, including 4021, 4037 and 4001, pass
			// through unchanged instead of being rewrapped as 4002.
			throw e;
		} catch (Throwable t) {
			// For adapter exceptions the wrapped adapter service exception is reported as the
			// cause instead of the exception itself.
			Throwable cause = t;
			if (t instanceof AdapterException) {
				cause = ((AdapterException)t).getAdapterServiceException();
			}
			// Connection failures go to the connection resource first. If that handling itself
			// fails, a 4024 system exception is thrown carrying the original cause; the handler's
			// own error only goes to ErrorManager.
			if (t instanceof AdapterConnectionException || 
					t instanceof DetailedSystemException) {
				try {
					handleRetriableException(t, connResource, connection, connectionSpec);
				} catch (Throwable t2) {
					ErrorManager.put(t2);
		
					throw new DetailedSystemException(117,
							4024,
							new String[] {getNSName().toString(), getConnectionName()},
							"com.wm.pkg.art.i18n.resources.AdapterRuntimeResourceBundle",
							pipeline,
							cause);
				}
				// After handling succeeds, a DetailedSystemException is rethrown as is, while an
				// AdapterConnectionException is wrapped into a 4002 system exception.
				if (t instanceof DetailedSystemException)
					throw (DetailedSystemException)t;
				
				// The first exception wins:
				throw new DetailedSystemException(117,
						4002, 
						new String[] {getNSName().toString()}, 
						"com.wm.pkg.art.i18n.resources.AdapterRuntimeResourceBundle", 
						pipeline, 
						cause);
			}

			// Every other failure becomes a 4002 service exception.
			throw DetailedServiceException.create(117,
					4002, 
					getNSName().toString(), 
					pipeline, 
					cause);

		} 
	}   // end invokeService()   

	public Connection getConnection(String connectionName, WmConnectionSpec spec) 
	throws DetailedException {
		ConnectionResource connResource = getConnectionResource(connectionName);
		return getConnection(connResource, spec);
	}
	
	public NSReference[] getDependencies() {
		// Only the default connection node is reported; connection names chosen from the pipeline
		// or a connection spec at invoke time are not listed.
		NSName adapterNSName = NSName.create(getConnectionName());
		NSReference[] dependencies = {new NSReference(adapterNSName, 
				"Adapter Connection Data")};
		return dependencies;
	}

	/**
	 * If dependent node exists, update to reference new node name.
	 * @param oldName
	 * @param newName
	 * @return true if the connection reference was updated
	 */
	public synchronized boolean nodeChanged(NSName oldName, NSName newName) {
		// Check if the dependent Connection name is same as reference
		if (oldName.toString().equals(getConnectionName())) {
			// Null properties with skipNulls true means only the connection name changes and the
			// cached interaction spec survives the rename. The match is an exact comparison of the
			// old name's string form with the stored connection name.
			updateService(newName.getFullName(), null, true);
			return true;
		} else {
			return false;
		}
	}

	// Convert the node's internal attributes to an IData object
	protected IData toIData() {
		IData data = IDataFactory.create();
		IDataCursor cursor = data.getCursor();

		IDataUtil.put(cursor, TEMPLATE_NAME_KEY, getInteractionSpecName());
		IDataUtil.put(cursor, CONNECTION_NAME_KEY, getConnectionName());

		IDataUtil.put(cursor, PROPERTIES_KEY, getMetadataPropertySettings());

		// Stored data records format version 2; updateService(IData) does not read this key back.
		IDataUtil.put(cursor, VERSION_KEY, new Integer(VERSION_VALUE));
		IDataUtil.put(cursor, ADAPTER_TYPE, getAdapterTypeName());
		// Record names are persisted so a reload keeps them instead of regenerating defaults from
		// the node name.
		IDataUtil.put(cursor, INPUT_RECORD_NAME_KEY, getInputRecordName());
		IDataUtil.put(cursor, OUTPUT_RECORD_NAME_KEY, getOutputRecordName());

		cursor.destroy();

		return data;
	}   

	/**
	 * With skipNulls true a null argument leaves the current value untouched; with false it
	 * overwrites it with null. Only a properties update clears the cached interaction spec, so
	 * changing just the connection name keeps the spec already built.
	 */
	protected void updateService(String defaultConnectionName, 
			IData metadataPropSettings,
			boolean skipNulls) {

		// Should the service's current connection name 
		// be replaced by the new one even if it's null?
		if (defaultConnectionName != null || !skipNulls) {
			_defaultConnectionName = defaultConnectionName;	
		}
		// Does the service's current metadata property
		// settings be replaced by the new one even if it's null?
		if (metadataPropSettings != null || !skipNulls) {
			//clear the interaction spec cache
			_interactionSpec = null;
			_metadataPropSettings = metadataPropSettings;
		}
	} 

	// The structure of the input Data object should be:
	// {
	//		TEMPLATE_NAME_KEY: template name (e.g. "Select Operation")
	// 		CONNECTION_NAME_KEY: name of connection bound to this service node
	//		PROPERTIES_KEY: map of metadata property name/value pairs stored as a IData object    
	//		VERSION_KEY: version of this data format
	// }   
	protected synchronized void updateService(IData data) {

		IDataCursor c = data.getCursor();

		// set the adapter interface name, template name, connection name and properties
		if (_adapterTypeName == null) 
			_adapterTypeName = IDataUtil.getString(c, ADAPTER_TYPE);
		if (_adapterTypeName == null) 
			_adapterTypeName = IDataUtil.getString(c, ADAPTER_NAME_KEY);
		
		if (_templateName == null)  
			_templateName = IDataUtil.getString(c, TEMPLATE_NAME_KEY);
		
		// If input or output record name was established previously, leave it,
		// otherwise set it with the serialized value or a default. 
		if (_inputRecordName == null) {
			_inputRecordName = IDataUtil.getString(c, INPUT_RECORD_NAME_KEY);
			if (_inputRecordName == null) {
				_inputRecordName = createDefaultInputRecordName();
			}
		}
		if (_outputRecordName == null) {
			_outputRecordName = IDataUtil.getString(c, OUTPUT_RECORD_NAME_KEY);
			if (_outputRecordName == null) {
				_outputRecordName = createDefaultOutputRecordName();
			}
		}

		// Unlike the fields above, connection name and properties are always replaced: a missing
		// key sets them to null, and any properties update discards the cached interaction spec.
		updateService(IDataUtil.getString(c, CONNECTION_NAME_KEY), 
				IDataUtil.getIData(c, PROPERTIES_KEY), 
				false); 
		c.destroy();

		// This runs after the connection name above was stored, so getConnectionResource(null)
		// resolves through the name just read from the data; moving it earlier would look up the
		// previous connection. On failure the type stays null and getAdapterTypeName() tries again
		// later.
		if (_adapterTypeName == null) {
			try {
				_adapterTypeName = getConnectionResource(null).getAdapterTypeName();
			} catch (DetailedException de) {
				de.printStackTrace();
			}
		}
	} 

	/**
	 * Default implementation that always registers with the AdapterServiceManager.
	 */
	protected boolean registerIrtService() { 
		// register IRT  
		AdapterServiceManager.getManager().cacheNode(this);
		
		return true;    
	}   

	/**
	 * Default implementation that always unregisters with the AdapterServiceManager.
	 */
	protected boolean unregisterIrtService() {
		// unregister IRT 
		AdapterServiceManager.getManager().uncacheNode(this);
		
		return true;    
	}   

	/**
	 * Return InteractionSpec (Adapter Service) to use with this service node, based 
	 * on the service node's template/interaction spec name and any metadata properties
	 * assigned to the design node.
	 * @return the cached or newly created interaction spec
	 * @throws DetailedException
	 */
	InteractionSpec getInteractionSpec() throws DetailedException {
		// The cached interaction spec is cleared by updateService(). Users of this method
		// must use the instance returned here or do their own deep cloning of the 
		// object if they want to programmatically change any property values; 
		if (_interactionSpec == null) {
			// Synchronize this creation block
			synchronized(this) {
				// Recheck within sync block for parallel thread case.
				if (_interactionSpec == null) {
					String specName = getInteractionSpecName();
					// An unregistered adapter type makes getAdapterType() throw 4006 here, and
					// nothing is cached, so the next call repeats the attempt.
					InteractionSpec spec = getAdapterType().createInteractionSpec(specName);
					// Retrieve the current property settings from this node's storage
					// model and set the values on the new metadata-based interaction
					// spec
					IData properties = getMetadataPropertySettings();
					ClassHelper.setDataNodeProperties(spec, properties);
					// If we have a contained object, set a reference to the service node instance.
					if (spec instanceof WmAdapterService) {
						((WmAdapterService) spec)._setNodeReference(this);
					}
					// Cache the spec only once it is complete, so other threads never see it half set.
					_interactionSpec = spec;
				}
			}
		} // end if null?

		return _interactionSpec;
	}   

	/**
	 * Get a connection for the given connection resource. 
	 * If the connection can not be retrieved an exception is thrown describing
	 * an error in creating a connection.
	 * @param resource
	 * @param spec
	 * @return the connection
	 * @throws DetailedException
	 */
	protected Connection getConnection(ConnectionResource resource, WmConnectionSpec spec) 
	throws DetailedException {
		Connection connection = null;                
		String connectionName = resource.getConnectionName();
		// A null connection and any unexpected throwable both become 4049 naming the connection;
		// DetailedException and DetailedSystemException propagate unchanged.
		try {
		ConnectionState connectionState = ConnectionState.getConnectionState();
			connection = connectionState.getConnection(resource, spec);
			if (connection == null) {
				throw new DetailedException(117,
						4049, 
						new String[] {connectionName}, 
						"com.wm.pkg.art.i18n.resources.AdapterRuntimeResourceBundle");
			}
		} catch (DetailedException de) {
			throw de;
		} catch (DetailedSystemException dse) {
			throw dse;
		} catch (Throwable t) {
			throw new DetailedException(117, 
					4049,
					new String[] {connectionName},  
					"com.wm.pkg.art.i18n.resources.AdapterRuntimeResourceBundle", t);  
		}
		return connection;
	}       

	/** 
	 * Pass connection-related exceptions thrown while invoking a service to the
	 * connection resource for handling.
	 * 
	 * @param t
	 * @param resource 
	 * @param conn
	 * @param connectionSpec
	 * @throws DetailedException
	 */
	protected void handleRetriableException(Throwable t, 
			ConnectionResource resource, 
			Connection conn, 
			WmConnectionSpec connectionSpec) throws DetailedException {

		if (t instanceof AdapterConnectionException) {
			resource.handleAdapterConnectionException((AdapterConnectionException)t, conn, connectionSpec);
		} else if (t instanceof DetailedSystemException) {
			resource.handleAdapterConnectionException((DetailedSystemException)t, true, conn, connectionSpec);
		}   
	}

	private AdapterType getAdapterType() throws DetailedException {
		AdapterType atype = 
			AdapterTypeManager.getAdapterType(getAdapterTypeName());
		if (atype == null) {
			throw new DetailedException(117, 
					4006,
					new String[] {getAdapterTypeName()},  
					"com.wm.pkg.art.i18n.resources.AdapterRuntimeResourceBundle", 
					null, null);
		}
		return atype;
	}

	private RecordFactoryBridge getRecordFactoryBridge() throws DetailedException {
		// If the adapter type has no bridge, the field stays null and 4007 is thrown on every
		// call.
		if (_recordFactoryBridge == null) {
			// Synchronize this creation block
			synchronized(this) {
				// Recheck within sync block for parallel thread case.
				if (_recordFactoryBridge == null) {
					_recordFactoryBridge = getAdapterType().getRecordFactoryBridge();
					if (_recordFactoryBridge == null) {
						throw new DetailedException(117, 
								4007, 
								null,  
								"com.wm.pkg.art.i18n.resources.AdapterRuntimeResourceBundle", null, null);
					}
				}
			}
		}

		return _recordFactoryBridge;
	}       

	protected Record createInputRecord(ConnectionResource r,
			InteractionSpec interactionSpec,
			IData inputData) throws DetailedException {

		RecordFactory recordFactory = null;
		// Checks run in order: connection factory (4008), record factory (4009 if getRecordFactory
		// throws, 4010 if it returns null), then the bridge (4007). The input data is attached to
		// each error.
		ConnectionFactory f = r.getConnectionFactory();
		if (f == null) {
			throw new DetailedException(117, 
					4008, 
					null,  
					"com.wm.pkg.art.i18n.resources.AdapterRuntimeResourceBundle", 
					inputData, null);
		}
		try {
			recordFactory = f.getRecordFactory();
		} catch(Throwable t) {
			throw new DetailedException(117, 
					4009, 
					null,  
					"com.wm.pkg.art.i18n.resources.AdapterRuntimeResourceBundle", inputData, t); 
		}

		if (recordFactory == null) {
			throw new DetailedException(117, 
					4010, 
					null,  
					"com.wm.pkg.art.i18n.resources.AdapterRuntimeResourceBundle", inputData, null);
		}

		RecordFactoryBridge b = getRecordFactoryBridge();
		if (b == null) {
			throw new DetailedException(117, 
					4007, 
					null,  
					"com.wm.pkg.art.i18n.resources.AdapterRuntimeResourceBundle", inputData, null);
		}
		return b.createInputRecord(recordFactory, interactionSpec, inputData);
	}       

	protected IData createOutputData(InteractionSpec interactionSpec,
			Record outputRecord) throws DetailedException {

		RecordFactoryBridge b = getRecordFactoryBridge();
		if (b == null) {
			throw new DetailedException(117, 
					4007, 
					null,  
					"com.wm.pkg.art.i18n.resources.AdapterRuntimeResourceBundle", 
					null, null);
		}
		return b.createOutputData(interactionSpec, outputRecord);
	}       

	/**
	 * Get the ConnectionResource for the passed-in connection node name.
	 * If the name is null, then the service's default connection will be used.
	 * 
	 * @param connName
	 * @return ConnectionResource 
	 * @throws DetailedException
	 */
	protected ConnectionResource getConnectionResource(String connName) 
	throws DetailedException {

		ConnectionResource resource = null;

		// Synchronize this creation block
		synchronized(this) {
			try {

				// Use the connection name to get the connection resource; 
				// without a name, use the service node's default connection.
				if (connName == null) {
					connName = getConnectionName();
				}
				ConnectionDataNode node = ConnectionDataNodeManager.getConnectionDataNode(connName);
				if (node != null) {
					resource = node.getConnectionResource();
				}
			} catch (DetailedException de) {
				// Re-throw
				throw de;
			}
			// Covers both an unknown connection node and a node without a resource; both give
			// 4005, which carries no connection name.
			if (resource == null) {
				throw new DetailedException(117, 
						4005, 
						null,
						"com.wm.pkg.art.i18n.resources.AdapterRuntimeResourceBundle", 
						null, null);
			}
		}
		return resource;
	}

	/**
	 * Return a default input record field name: the service name along with 
	 * the "Input" suffix.
	 * @return the default input record name
	 */
	private String createDefaultInputRecordName() {
		return getNSName().getNodeName() + "Input";
	}

	/**
	 * Return a default output record field name: the service name along with 
	 * the "Output" suffix.
	 * @return the default output record name
	 */
	private String createDefaultOutputRecordName() {
		return getNSName().getNodeName() + "Output";
	}

}
