/*
 * A single shared instance that turns a type name and a template name into a new InteractionSpec.
 * It finds the type in AdapterTypeManager and has the type create the template.
 */
package com.wm.pkg.art.ns;

import com.wm.pkg.art.deployment.AdapterType;
import com.wm.pkg.art.deployment.AdapterTypeManager;
import com.wm.pkg.art.error.DetailedException;

import javax.resource.cci.InteractionSpec;

public class TemplateDataManager {

	private static final TemplateDataManager _manager = new TemplateDataManager();

	public static TemplateDataManager getManager() {
		return _manager;
	}

	// A new, unconfigured instance of the template from the installed adapter type
	public InteractionSpec getTemplate(String adapterTypeName, String templateName) throws DetailedException {
		AdapterType type = AdapterTypeManager.getAdapterType(adapterTypeName);
		if (type == null) {
			// An unknown type gives [117.4006], as the test's Missing type shows.
			throw new DetailedException(117, 4006, new String[] {adapterTypeName}, DetailedException.BUNDLE);
		}
		return type.createInteractionSpec(templateName);
	}
}
