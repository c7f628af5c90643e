package beldetia.struc;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named string properties.
 */
public class MPropertyContainer {

	/**
	 * Insertion order is kept, and setting a name again replaces its value in place.
	 */
	private final Map<String, String> properties = new LinkedHashMap<String, String>();

	/**
	 * Sets a property.
	 * @param name the name of the property
	 * @param value its value
	 */
	public void set(String name, String value) {
		properties.put(name, value);
	}

	/** @return the properties by name */
	public Map<String, String> getProperties() {
		return properties;
	}
}
