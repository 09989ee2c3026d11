package MITI.sdk.profiles;

import java.util.Collections;
import java.util.List;

import MITI.server.services.common.mir.ObjectDefinition;

/**
 * An object as a profiler shows it: its definition (identity), its number (in the order the profiler met
 * the objects, from 1), its type and name, and its attributes.
 */
public class ProfiledObject {

	private final ObjectDefinition objectDefinition;

	private final int id;

	private final String type;

	private final String name;

	private final List<ProfiledAttribute> attributes;

	public ProfiledObject(ObjectDefinition objectDefinition, int id, String type, String name,
			List<ProfiledAttribute> attributes) {
		this.objectDefinition = objectDefinition;
		this.id = id;
		this.type = type;
		this.name = name;
		this.attributes = attributes;
	}

	public ObjectDefinition getObjectDefinition() {
		return objectDefinition;
	}

	public int getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public List<ProfiledAttribute> getAttributes() {
		return Collections.unmodifiableList(attributes);
	}

	@Override
	public String toString() {
		return objectDefinition.toString();
	}
}
