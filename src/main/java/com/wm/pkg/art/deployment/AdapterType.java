/*
 * Describes one installed adapter type: its name, the bridge between pipeline documents and CCI
 * records, and a table of service templates, each keyed by name to an InteractionSpec class.
 * AdapterTypeManager stores the type under getName(), and TemplateDataManager asks it for template
 * instances.
 */
package com.wm.pkg.art.deployment;

import com.wm.pkg.art.error.DetailedException;
import com.wm.pkg.art.j2eecaBridge.RecordFactoryBridge;

import java.util.HashMap;
import java.util.Map;

import javax.resource.cci.InteractionSpec;

public class AdapterType {

	private final String _name;
	private final RecordFactoryBridge _recordFactoryBridge;
	/**
	 * A second addTemplate call with the same name replaces the earlier class.
	 */
	private final Map<String, Class<? extends InteractionSpec>> _templates = new HashMap<String, Class<? extends InteractionSpec>>();

	public AdapterType(String name, RecordFactoryBridge bridge) {
		_name = name;
		_recordFactoryBridge = bridge;
	}

	public String getName() {
		return _name;
	}

	public void addTemplate(String templateName, Class<? extends InteractionSpec> templateClass) {
		_templates.put(templateName, templateClass);
	}

	// A new instance of the template's class
	public InteractionSpec createInteractionSpec(String templateName) throws DetailedException {
		Class<? extends InteractionSpec> template = _templates.get(templateName);
		Exception cause = null;
		if (template != null) {
			try {
				// Each call builds a separate instance, so configuring one spec never changes
				// another.
				return template.newInstance();
			} catch (Exception e) {
				cause = e;
			}
		}
		// This is reached for an unknown template name, with a null cause, and for a failed
		// instantiation. The arguments name the template and this type.
		throw new DetailedException(117, 4012, new String[] {templateName, _name}, DetailedException.BUNDLE, cause);
	}

	public RecordFactoryBridge getRecordFactoryBridge() {
		return _recordFactoryBridge;
	}
}
