// Stands in for the host platform's DynamicObject.
package kd.bos.dataentity.entity;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Objects;

public class DynamicObject implements Serializable {

	private final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

	public Object get(String property) {
		return values.get(property);
	}

	public Object get(int index) {
		return values.values().toArray()[index];
	}

	public void set(String property, Object value) {
		values.put(property, value);
	}

	public String getString(String property) {
		return Objects.toString(get(property), null);
	}

	public boolean getBoolean(String property) {
		return Boolean.TRUE.equals(get(property));
	}

	public DynamicObject getDynamicObject(String property) {
		return (DynamicObject) get(property);
	}

	public DynamicObjectCollection getDynamicObjectCollection(String property) {
		return (DynamicObjectCollection) get(property);
	}

	/**
	 * Reads the property named id here; the platform reads the primary key property its type
	 * declares.
	 */
	public Object getPkValue() {
		return get("id");
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
