package anar;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base of the geometry: an object made from its parents, with a tag and properties. A property is
 * registered once with its default value; an object answers its own value, or that default.
 */
public class Parametric implements iTaggable {

	private static HashMap<String, Object> registeredProperties = new HashMap<String, Object>();

	public ArrayList<Parametric> parent = new ArrayList<Parametric>();
	private HashMap<String, Object> properties = new HashMap<String, Object>();
	private Meta meta = new Meta("");

	public void addParent(Parametric p) {
		parent.add(p);
	}

	public Parametric tag(Meta theMeta) {
		meta = theMeta;
		return this;
	}

	public Parametric tag(String aName) {
		return tag(new Meta(aName));
	}

	public Meta getMeta() {
		return meta;
	}

	public String tag() {
		return meta.name;
	}

	public static void registerProperty(String name, Object defaultValue) {
		registeredProperties.put(name, defaultValue);
	}

	public static boolean isPropertyRegistered(String name) {
		return registeredProperties.containsKey(name);
	}

	public void setProperty(String name, Object value) {
		properties.put(name, value);
	}

	public Object getProperty(String name) {
		return properties.containsKey(name) ? properties.get(name) : registeredProperties.get(name);
	}
}
