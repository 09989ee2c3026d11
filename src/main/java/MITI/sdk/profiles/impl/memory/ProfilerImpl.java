/*
 * Keeps two registries that tie MIR objects to profiled objects: profiledObjects makes
 * getProfiledObject return one ProfiledObject per MIR object by identity, and objects maps each
 * definition handed out back to its MIR object for getMIRObject. A profiled object is built the
 * first time its MIR object is requested, with its number, its definition from define and its
 * attributes from getAttributes. As a result, getMIRObject finds only objects already profiled.
 */
package MITI.sdk.profiles.impl.memory;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import MITI.sdk.MIRElement;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.mix.MIRMixCache;
import MITI.sdk.profiles.ProfiledAttribute;
import MITI.sdk.profiles.ProfiledObject;
import MITI.sdk.profiles.Profiler;
import MITI.sdk.profiles.ProfilerOptions;
import MITI.server.services.common.mir.ObjectDefinition;

/**
 * A profiler over models in memory (loaded through a cache): a profiled object per MIR object, numbered in
 * the order they are met, whose attributes are the object's properties (its fields that hold a text, a
 * number, a flag or a date, and its property values).
 */
public abstract class ProfilerImpl extends Profiler {

	private final MIRMixCache cache;

	private final ProfilerOptions options;

	/**
	 * Identity keys, so distinct but equal MIR objects get profiled objects of their own.
	 */
	private final Map<MIRObject, ProfiledObject> profiledObjects = new IdentityHashMap<MIRObject, ProfiledObject>();

	private final Map<ObjectDefinition, MIRObject> objects = new HashMap<ObjectDefinition, MIRObject>();

	protected ProfilerImpl(MIRMixCache cache, ProfilerOptions options) {
		this.cache = cache;
		this.options = options;
	}

	public MIRMixCache getCache() {
		return cache;
	}

	@Override
	public ProfilerOptions getOptions() {
		return options;
	}

	@Override
	public ProfiledObject getProfiledObject(MIRObject object) {
		ProfiledObject result = profiledObjects.get(object);
		if (result == null) {
			// Arguments are evaluated left to right, so define registers the definition before the
			// profiled object exists. The number is size plus one, taken before the put, which
			// gives 1, 2, 3... in the order of first request. The type drops a leading MIR:
			// MIRStoreModel gives StoreModel.
			result = new ProfiledObject(define(object), profiledObjects.size() + 1,
					object.getClass().getSimpleName().replaceFirst("^MIR", ""), object.getName(), getAttributes(object));
			profiledObjects.put(object, result);
		}
		return result;
	}

	@Override
	public MIRObject getMIRObject(ObjectDefinition definition) {
		return objects.get(definition);
	}

	/** @return the definition of object: its path, with ~2, ~3... when another object has it */
	private ObjectDefinition define(MIRObject object) {
		Deque<String> names = new ArrayDeque<String>();
		// Walks up the parents, pushing each name to the front so the path reads from the top
		// down; a null name gives an empty segment. At a model with no parent the walk continues
		// into its content, so the path goes on through what holds that content.
		for (MIRObject cur = object; cur != null;) {
			names.push(cur.getName() == null ? "" : cur.getName());
			if (cur.getParent() == null && cur instanceof MIRModel) {
				cur = ((MIRModel) cur).getContent();
			} else {
				cur = cur.getParent();
			}
		}
		String path = "/" + String.join("/", names);
		ObjectDefinition definition = new ObjectDefinition(object.getElementType(), path);
		// Example: if /d/m/t is already taken, the next object with that path gets /d/m/t~2 and
		// the one after gets /d/m/t~3.
		for (int n = 2; objects.containsKey(definition); n++) {
			definition = new ObjectDefinition(object.getElementType(), path + "~" + n);
		}
		objects.put(definition, object);
		return definition;
	}

	private static List<ProfiledAttribute> getAttributes(MIRObject object) {
		List<ProfiledAttribute> attributes = new ArrayList<ProfiledAttribute>();
		for (Field field : MIRObject.getPersistentFields(object.getClass())) {
			Object value;
			try {
				value = field.get(object);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
			// Links, collections and maps are left out. So are values that carry nothing: empty
			// text, false and any number equal to zero (0, 0L, 0.0). An int 3 becomes the
			// attribute value 3.
			if (value == null || value instanceof MIRObject || value instanceof Iterable || value instanceof Map
					|| "".equals(value)
					|| Boolean.FALSE.equals(value) || (value instanceof Number && ((Number) value).doubleValue() == 0)) {
				continue;
			}
			attributes.add(new ProfiledAttribute(field.getName(), value.toString()));
		}
		// Each property value with a property type adds an attribute named after that type; those
		// without one are skipped.
		if (object instanceof MIRElement) {
			for (MIRObject child : ((MIRElement) object).getChildren()) {
				if (child instanceof MIRPropertyValue && ((MIRPropertyValue) child).getPropertyType() != null) {
					MIRPropertyValue value = (MIRPropertyValue) child;
					attributes.add(new ProfiledAttribute(value.getPropertyType().getName(), value.getValue()));
				}
			}
		}
		return attributes;
	}
}
