// Stand-in adapter for trying the runtime: the template that multiplies the field value by the property factor.
package sample.adapter;

import com.wm.adk.cci.interaction.WmAdapterService;

public class MultiplyService extends WmAdapterService {

	private int _factor;

	public void setFactor(int factor) {
		_factor = factor;
	}

	public int getFactor() {
		return _factor;
	}

	public String[] getInputFieldNames() {
		return new String[] {"value"};
	}

	public String[] getOutputFieldNames() {
		return new String[] {"product"};
	}
}
