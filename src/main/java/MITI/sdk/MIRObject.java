package MITI.sdk;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.ToIntFunction;

import MITI.MIRException;

/**
 * The base of all MIR model objects. Each object gets an id at creation from a global counter; objects
 * compare by that id, so sorted sets of them keep objects that share a name and keep the order of
 * creation. Equality stays identity.
 * <p>
 * The state of an object is its fields, all held package-private so that the classes of this package keep
 * both sides of a link. An object is owned by at most one other: its {@link #getParent() parent}, which
 * holds it in one of its fields. {@link #getPersistentFields(Class)} lists the fields that make up the state
 * (used to save and load models and to unlink deleted objects).
 */
public class MIRObject extends MIR_Object implements Comparable<MIRObject> {

	private static final AtomicLong COUNTER = new AtomicLong();

	private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<Class<?>, List<Field>>();

	private final transient long id = COUNTER.incrementAndGet();

	String name;

	MIRObject parent;

	/** @return the id given at creation: ids grow with the order of creation */
	public long getId() {
		return id;
	}

	public Integer getObjectId() {
		return Integer.valueOf((int) id);
	}

	/** @return the metatype number of the object's class (see {@link MIR_Object}) */
	public short getElementType() {
		return OBJECT;
	}

	/** @return true when t is the metatype number of the object's class or of one of its superclasses */
	public boolean isInstanceOf(short t) {
		return isInstanceOf(getElementType(), t);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** @return the object that owns this one, or null */
	public MIRObject getParent() {
		return parent;
	}

	/** @return this object as the type the caller names (an unchecked cast) */
	@SuppressWarnings("unchecked")
	public <T extends MIRObject> T asType() {
		return (T) this;
	}

	@Override
	public int compareTo(MIRObject o) {
		return Long.compare(id, o.id);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + id + (name == null ? "" : " " + name) + "]";
	}

	/**
	 * Walks this object and, depth first, the objects it owns: an object that op.traverse accepts gets
	 * pre_process, then its children are walked, then it gets post_process.
	 */
	public void depthTraversal(MIRTraversalOperation op) throws MIRException {
		if (!op.traverse(this)) {
			return;
		}
		List<MIRObject> children = getChildren();
		op.pre_process(this, children.isEmpty());
		for (MIRObject child : children) {
			child.depthTraversal(op);
		}
		op.post_process(this);
	}

	/** @return the objects this one owns, field by field, each in its order */
	public List<MIRObject> getChildren() {
		Set<MIRObject> children = new LinkedHashSet<MIRObject>();
		for (Object value : getLinkedValues(this)) {
			if (value instanceof MIRObject && ((MIRObject) value).parent == this) {
				children.add((MIRObject) value);
			}
		}
		return new ArrayList<MIRObject>(children);
	}

	/**
	 * Deletes this object: its children are deleted, then every link to it from other objects (its parent
	 * included) is removed.
	 */
	public void delete() {
		for (MIRObject child : getChildren()) {
			child.delete();
		}
		Set<MIRObject> linked = new HashSet<MIRObject>();
		for (Object value : getLinkedValues(this)) {
			if (value instanceof MIRObject) {
				linked.add((MIRObject) value);
			}
		}
		for (MIRObject other : linked) {
			unlink(other, this);
			unlink(this, other);
		}
	}

	/**
	 * Makes child owned by this object and adds it to set; a child owned elsewhere is first taken out of
	 * its old parent.
	 */
	<T extends MIRObject> void adopt(Collection<T> set, T child) {
		if (child == null) {
			return;
		}
		if (child.parent != null && child.parent != this) {
			unlink(child.parent, child);
		}
		child.parent = this;
		set.add(child);
	}

	/** Takes child out of every field of this object; the child's parent is cleared when it is this. */
	void release(MIRObject child) {
		if (child != null) {
			unlink(this, child);
			if (child.parent == this) {
				child.parent = null;
			}
		}
	}

	/** @return name, or name with the first numeric suffix _1, _2... that no other object of siblings has */
	static String uniqueName(Collection<? extends MIRObject> siblings, MIRObject self, String name) {
		if (name == null) {
			return null;
		}
		Set<String> names = new HashSet<String>();
		for (MIRObject o : siblings) {
			if (o != self && o.name != null) {
				names.add(o.name);
			}
		}
		String candidate = name;
		for (int i = 1; names.contains(candidate); i++) {
			candidate = name + "_" + i;
		}
		return candidate;
	}

	/** @return the first object of set with that name, or null */
	static <T extends MIRObject> T findByName(Collection<T> set, String name) {
		for (T o : set) {
			if (o.name != null && o.name.equals(name)) {
				return o;
			}
		}
		return null;
	}

	/** @return an iterator over a copy of c, so that callers may delete while they iterate */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	static Iterator iterate(Collection c) {
		return new ArrayList(c).iterator();
	}

	/** @return the elements of c sorted by the position that position reads (a stable sort) */
	static <T extends MIRObject> List<T> byPosition(Collection<T> c, ToIntFunction<T> position) {
		List<T> list = new ArrayList<T>(c);
		list.sort(Comparator.comparingInt(position));
		return list;
	}

	/** @return the first element of c, or null */
	static <T> T first(Collection<T> c) {
		return c.isEmpty() ? null : c.iterator().next();
	}

	/**
	 * @return the fields that make up the state of objects of class c: its own and inherited fields up to
	 *         MIRObject, not static, not transient, made accessible
	 */
	public static List<Field> getPersistentFields(Class<?> c) {
		return FIELDS.computeIfAbsent(c, k -> {
			List<Field> fields = new ArrayList<Field>();
			for (Class<?> cur = k; cur != null && cur != MIR_Object.class; cur = cur.getSuperclass()) {
				List<Field> own = new ArrayList<Field>();
				for (Field f : cur.getDeclaredFields()) {
					int m = f.getModifiers();
					if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
						f.setAccessible(true);
						own.add(f);
					}
				}
				fields.addAll(0, own);
			}
			return Collections.unmodifiableList(fields);
		});
	}

	/** @return the MIR objects held by the fields of o (directly or in collections) */
	private static List<Object> getLinkedValues(MIRObject o) {
		List<Object> values = new ArrayList<Object>();
		for (Field f : getPersistentFields(o.getClass())) {
			Object v = get(f, o);
			if (v instanceof MIRObject) {
				values.add(v);
			} else if (v instanceof Collection) {
				values.addAll((Collection<?>) v);
			}
		}
		return values;
	}

	/** Removes target from every field of holder. */
	private static void unlink(MIRObject holder, MIRObject target) {
		for (Field f : getPersistentFields(holder.getClass())) {
			Object v = get(f, holder);
			if (v == target) {
				try {
					f.set(holder, null);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			} else if (v instanceof Collection) {
				((Collection<?>) v).remove(target);
			}
		}
	}

	private static Object get(Field f, Object o) {
		try {
			return f.get(o);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
