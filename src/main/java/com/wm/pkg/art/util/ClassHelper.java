/*
 * Applies a document of properties to an object through its public one-argument set methods. A
 * String value is converted to the parameter's type when the two differ. The first failing key
 * stops the loop with [117.4011], which names that key.
 */
package com.wm.pkg.art.util;

import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.pkg.art.error.DetailedException;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;

public class ClassHelper {

	/**
	 * Calls the target's setter set<Key> for each property; a String value for a setter of
	 * another type is converted with that type's valueOf(String).
	 */
	public static void setDataNodeProperties(Object target, IData properties) throws DetailedException {
		if (properties == null) {
			return;
		}
		IDataCursor c = properties.getCursor();
		while (c.next()) {
			String key = c.getKey();
			// For example, factor gives setFactor. An empty key makes charAt throw, and that also
			// ends as 4011.
			String setterName = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
			try {
				Method setter = null;
				for (Method m : target.getClass().getMethods()) {
					if (m.getName().equals(setterName) && m.getParameterTypes().length == 1) {
						// If several overloads match, the last one returned by getMethods wins,
						// and Java does not specify that order.
						setter = m;
					}
				}
				if (setter == null) {
					throw new NoSuchMethodException(setterName);
				}
				// wrap() turns a primitive such as int into Integer, which offers isInstance and
				// valueOf(String). So "4" becomes 4, while "four" fails inside valueOf.
				Class<?> type = MethodType.methodType(setter.getParameterTypes()[0]).wrap().returnType();
				Object value = c.getValue();
				if (value instanceof String && !type.isInstance(value)) {
					value = type.getMethod("valueOf", String.class).invoke(null, value);
				}
				setter.invoke(target, value);
			} catch (Exception e) {
				throw new DetailedException(117, 4011, new String[] {key}, DetailedException.BUNDLE, e);
			}
		}
		c.destroy();
	}
}
