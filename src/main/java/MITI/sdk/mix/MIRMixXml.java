/*
 * Saves a graph of MIR objects to the XML model file and loads it back, using reflection over each
 * class's persistent fields. write gathers the objects reachable from the root, numbers them so
 * the root is 1 and the rest follow in sorted order, and streams one object element per object.
 * read parses the whole file into a DOM and creates every object before it sets any field, so a
 * ref or item can point to an object that comes later in the file. Field keys come from keys on
 * both sides, and a written key must match the one computed for the created class.
 */
package MITI.sdk.mix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Predicate;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import MITI.MIRException;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRObject;

/**
 * The model file format: a generic XML form of a graph of MIR objects, written and read over the
 * persistent fields of the objects ({@link MIRObject#getPersistentFields(Class)}).
 *
 * <pre>
 * &lt;MIRModelFile version="1" root="1"&gt;
 *   &lt;object id="1" class="MITI.sdk.MIRStoreModel"&gt;
 *     &lt;value field="name"&gt;eMovies&lt;/value&gt;
 *     &lt;ref field="parent" to="7"/&gt;
 *     &lt;list field="designPackages"&gt;&lt;item to="2"/&gt;&lt;/list&gt;
 *   &lt;/object&gt;
 * &lt;/MIRModelFile&gt;
 * </pre>
 *
 * Objects are written in the order of their ids and created again in that order, so that sorted sets of
 * them keep their order. A field that holds null is left out. A field name that occurs twice in a class
 * chain is written as DeclaringClass.name.
 */
final class MIRMixXml {

	/**
	 * Tag name of the document element; read rejects any file whose top element has another name.
	 */
	static final String ROOT = "MIRModelFile";

	private MIRMixXml() {
	}

	/**
	 * Writes root and every object reachable from it through fields, except the objects that excluded
	 * accepts (links to them are left out).
	 */
	static void write(MIRObject root, File file, Predicate<MIRObject> excluded) throws MIRException {
		// collect returns the root first, so the loop below gives it id 1, which is the id the
		// root attribute names.
		List<MIRObject> objects = collect(root, excluded);
		// Identity map, so two distinct objects that are equal still get separate ids.
		Map<MIRObject, Integer> ids = new IdentityHashMap<MIRObject, Integer>();
		for (MIRObject o : objects) {
			// Ids run 1, 2, 3... in list order, because each put grows the map by one.
			ids.put(o, ids.size() + 1);
		}
		// The absolute form is taken so that a bare file name still yields its working folder as
		// parent.
		File dir = file.getAbsoluteFile().getParentFile();
		// Folders are created only when missing, and a failing mkdirs stops the write before any
		// file is opened.
		if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
			throw new MIRException("Cannot create the folder " + dir);
		}
		// The writer is closed inside the block, and try-with-resources then closes the stream
		// even when a write throws.
		try (OutputStream out = new FileOutputStream(file)) {
			XMLStreamWriter w = XMLOutputFactory.newInstance().createXMLStreamWriter(out, "UTF-8");
			w.writeStartDocument("UTF-8", "1.0");
			w.writeCharacters("\n");
			w.writeStartElement(ROOT);
			w.writeAttribute("version", "1");
			w.writeAttribute("root", "1");
			for (MIRObject o : objects) {
				writeObject(w, o, ids);
			}
			w.writeCharacters("\n");
			w.writeEndElement();
			w.writeEndDocument();
			w.close();
		} catch (IOException | XMLStreamException e) {
			throw new MIRException("Cannot write the model file " + file, e);
		}
	}

	/**
	 * Breadth-first walk over persistent fields from root. The root itself is never tested against
	 * excluded. seen is keyed by identity, so each object is queued once even when links form
	 * cycles.
	 */
	private static List<MIRObject> collect(MIRObject root, Predicate<MIRObject> excluded) {
		Map<MIRObject, Boolean> seen = new IdentityHashMap<MIRObject, Boolean>();
		Deque<MIRObject> todo = new ArrayDeque<MIRObject>();
		List<MIRObject> others = new ArrayList<MIRObject>();
		seen.put(root, true);
		todo.add(root);
		while (!todo.isEmpty()) {
			MIRObject o = todo.poll();
			// The root is kept out of others so that the sort cannot move it from the first place.
			if (o != root) {
				others.add(o);
			}
			for (Field f : MIRObject.getPersistentFields(o.getClass())) {
				for (MIRObject linked : linked(get(f, o))) {
					// An excluded object is neither written nor walked, so objects reachable only
					// through it are left out too.
					if (!seen.containsKey(linked) && !excluded.test(linked)) {
						seen.put(linked, true);
						todo.add(linked);
					}
				}
			}
		}
		// A null comparator means natural ordering, which fixes the ids and thus the order in
		// which read creates the objects.
		others.sort(null);
		List<MIRObject> objects = new ArrayList<MIRObject>();
		objects.add(root);
		objects.addAll(others);
		return objects;
	}

	/**
	 * Only the MIR objects of a value: the value itself, or the MIR elements of a collection. Any
	 * other value, a map or null gives an empty list.
	 */
	private static List<MIRObject> linked(Object value) {
		List<MIRObject> list = new ArrayList<MIRObject>();
		if (value instanceof MIRObject) {
			list.add((MIRObject) value);
		} else if (value instanceof Collection) {
			for (Object e : (Collection<?>) value) {
				if (e instanceof MIRObject) {
					list.add((MIRObject) e);
				}
			}
		}
		return list;
	}

	/**
	 * Fields and keys are taken from the saved class, so they match what read finds on the class
	 * it creates.
	 */
	private static void writeObject(XMLStreamWriter w, MIRObject o, Map<MIRObject, Integer> ids)
			throws XMLStreamException {
		w.writeCharacters("\n\t");
		w.writeStartElement("object");
		w.writeAttribute("id", String.valueOf(ids.get(o)));
		Class<?> saved = savedClass(o);
		w.writeAttribute("class", saved.getName());
		Map<Field, String> keys = keys(saved);
		for (Field f : MIRObject.getPersistentFields(saved)) {
			Object v = get(f, o);
			// A null field writes nothing, so on read it keeps whatever the constructor gave it.
			if (v == null) {
				continue;
			}
			String key = keys.get(f);
			if (v instanceof MIRObject) {
				Integer id = ids.get(v);
				// No id means the target was excluded, so the link is dropped rather than written
				// to an id that does not exist.
				if (id != null) {
					w.writeCharacters("\n\t\t");
					w.writeEmptyElement("ref");
					w.writeAttribute("field", key);
					w.writeAttribute("to", String.valueOf(id));
				}
			} else if (v instanceof Collection) {
				Collection<?> c = (Collection<?>) v;
				// An empty collection writes no list element, so read leaves the constructor's
				// collection as it is.
				if (c.isEmpty()) {
					continue;
				}
				w.writeCharacters("\n\t\t");
				w.writeStartElement("list");
				w.writeAttribute("field", key);
				for (Object e : c) {
					// A MIR element without an id (excluded) is skipped, and an element of any
					// other type fails the write.
					Integer id = e instanceof MIRObject ? ids.get(e) : null;
					if (id != null) {
						w.writeEmptyElement("item");
						w.writeAttribute("to", String.valueOf(id));
					} else if (!(e instanceof MIRObject)) {
						throw new IllegalStateException("Unsupported element in " + f + ": " + e);
					}
				}
				w.writeEndElement();
			} else {
				w.writeCharacters("\n\t\t");
				w.writeStartElement("value");
				w.writeAttribute("field", key);
				// A MIRDate is written as its getTime value, or as empty text when that is null,
				// and the char '\0' is written as empty text. parse turns empty text back into
				// MIRDate.NONE and '\0'. Example: a date with time 1000 is written as 1000 and
				// read as new MIRDate(1000).
				w.writeCharacters(v instanceof MIRDate ? String.valueOf(((MIRDate) v).getTime() == null ? "" : ((MIRDate) v).getTime()) : Character.valueOf('\0').equals(v) ? "" : v.toString());
				w.writeEndElement();
			}
		}
		w.writeCharacters("\n\t");
		w.writeEndElement();
	}

	/** Reads a model file: the root object, with all objects of the file linked as they were written. */
	static MIRObject read(File file) throws MIRException {
		// Checked before parsing so that a missing file gets its own message.
		if (!file.isFile()) {
			throw new MIRException("The model file " + file + " does not exist");
		}
		Document doc;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// With secure processing on and DOCTYPE declarations refused, a file that carries a
			// DTD fails to parse.
			dbf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder db = dbf.newDocumentBuilder();
			doc = db.parse(file);
		} catch (ParserConfigurationException | SAXException | IOException e) {
			throw new MIRException("Cannot read the model file " + file, e);
		}
		Element top = doc.getDocumentElement();
		if (!ROOT.equals(top.getTagName())) {
			throw new MIRException("The file " + file + " is not a model file (its root is <" + top.getTagName() + ">)");
		}
		// Keyed by the id attribute as text; a repeated id keeps the object created last for it.
		Map<String, MIRObject> objects = new HashMap<String, MIRObject>();
		List<Element> elements = children(top, "object");
		// First pass: every object exists before any field is set, so references to later ids
		// resolve.
		for (Element e : elements) {
			objects.put(e.getAttribute("id"), create(e.getAttribute("class"), file));
		}
		for (Element e : elements) {
			MIRObject o = objects.get(e.getAttribute("id"));
			// Reverse of keys, from the written key to the field, computed from the created class.
			Map<String, Field> fields = new HashMap<String, Field>();
			for (Map.Entry<Field, String> k : keys(o.getClass()).entrySet()) {
				fields.put(k.getValue(), k.getKey());
			}
			for (Element fe : children(e, null)) {
				Field f = fields.get(fe.getAttribute("field"));
				// A key that the class does not have stops the read instead of being ignored.
				if (f == null) {
					throw new MIRException("Unknown field " + fe.getAttribute("field") + " of " + o.getClass().getName()
							+ " in " + file);
				}
				setField(o, f, fe, objects, file);
			}
		}
		// The writer always names id 1 here; a root attribute that names no object fails below.
		MIRObject root = objects.get(top.getAttribute("root"));
		if (root == null) {
			throw new MIRException("The model file " + file + " has no root object");
		}
		return root;
	}

	/**
	 * Needs a constructor with no arguments. A missing class, a missing constructor or a throwing
	 * constructor becomes a MIRException naming the class and the file.
	 */
	private static MIRObject create(String className, File file) throws MIRException {
		try {
			Class<?> c = Class.forName(className);
			// Checked before instantiation, so no object of a class outside the MIR hierarchy is
			// constructed.
			if (!MIRObject.class.isAssignableFrom(c)) {
				throw new MIRException("The class " + className + " in " + file + " is not a MIR class");
			}
			return (MIRObject) c.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new MIRException("Cannot create an object of class " + className + " read from " + file, e);
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void setField(MIRObject o, Field f, Element fe, Map<String, MIRObject> objects, File file)
			throws MIRException {
		try {
			// The tag picks how the field is filled: ref and list resolve ids, and any other tag
			// (value) is parsed from its text.
			switch (fe.getTagName()) {
			case "ref":
				f.set(o, ref(fe, objects, file));
				break;
			case "list":
				// An existing collection, such as one the constructor made, is reused so that its
				// kind stays.
				Collection c = (Collection) f.get(o);
				if (c == null) {
					// When the field is null, a TreeSet is made if the declared type can hold one
					// (for example Set or Collection), else an ArrayList.
					c = f.getType().isAssignableFrom(TreeSet.class) ? new TreeSet() : new ArrayList();
					f.set(o, c);
				}
				// Cleared so that the file's items replace any defaults instead of adding to them.
				c.clear();
				for (Element item : children(fe, "item")) {
					c.add(ref(item, objects, file));
				}
				break;
			default:
				// parse throws IllegalArgumentException for an unsupported type or for bad number
				// text (NumberFormatException), which the catch turns into a MIRException.
				f.set(o, parse(f.getType(), fe.getTextContent()));
			}
		} catch (IllegalAccessException | IllegalArgumentException e) {
			throw new MIRException("Cannot set the field " + f.getName() + " of " + o.getClass().getName() + " from "
					+ file, e);
		}
	}

	private static MIRObject ref(Element e, Map<String, MIRObject> objects, File file) throws MIRException {
		// An unknown target id fails the read rather than leaving a null link.
		MIRObject target = objects.get(e.getAttribute("to"));
		if (target == null) {
			throw new MIRException("The model file " + file + " refers to a missing object " + e.getAttribute("to"));
		}
		return target;
	}

	/**
	 * Inverse of the value text in writeObject for String, primitives, their wrappers and MIRDate;
	 * primitives come back boxed for Field.set to unbox. Boolean.valueOf gives false for any text
	 * other than true in any case.
	 */
	private static Object parse(Class<?> type, String text) {
		if (type == String.class) {
			return text;
		} else if (type == boolean.class || type == Boolean.class) {
			return Boolean.valueOf(text);
		} else if (type == byte.class || type == Byte.class) {
			return Byte.valueOf(text);
		} else if (type == short.class || type == Short.class) {
			return Short.valueOf(text);
		} else if (type == int.class || type == Integer.class) {
			return Integer.valueOf(text);
		} else if (type == long.class || type == Long.class) {
			return Long.valueOf(text);
		} else if (type == float.class || type == Float.class) {
			return Float.valueOf(text);
		} else if (type == double.class || type == Double.class) {
			return Double.valueOf(text);
		} else if (type == char.class || type == Character.class) {
			return text.isEmpty() ? Character.valueOf('\0') : Character.valueOf(text.charAt(0));
		} else if (type == MIRDate.class) {
			return text.isEmpty() ? MIRDate.NONE : new MIRDate(Long.parseLong(text));
		}
		throw new IllegalArgumentException("Unsupported field type " + type.getName());
	}

	/** @return for each persistent field of c the key it is written under */
	private static Map<Field, String> keys(Class<?> c) {
		List<Field> fields = MIRObject.getPersistentFields(c);
		// Counts names over the whole field list, so a name that occurs more than once is
		// qualified with its declaring class's simple name. Example: two fields called name,
		// declared in A and B, get the keys A.name and B.name, while a lone field id stays id.
		Map<String, Integer> counts = new HashMap<String, Integer>();
		for (Field f : fields) {
			counts.merge(f.getName(), 1, Integer::sum);
		}
		Map<Field, String> keys = new HashMap<Field, String>();
		for (Field f : fields) {
			keys.put(f, counts.get(f.getName()) > 1 ? f.getDeclaringClass().getSimpleName() + "." + f.getName() : f.getName());
		}
		return keys;
	}

	/**
	 * Direct element children only, skipping the whitespace text between them; a null tag takes
	 * every element, which read uses for the field elements of an object.
	 */
	private static List<Element> children(Element parent, String tag) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (tag == null || tag.equals(((Element) n).getTagName()))) {
				list.add((Element) n);
			}
		}
		return list;
	}

	private static Object get(Field f, Object o) {
		try {
			// IllegalAccessException is rethrown unchecked as IllegalStateException.
			return f.get(o);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @return the class an object is saved as: its own, or for a bridge's subclass of a MIR class (which the
	 *         reader may not be able to create), the nearest MIR class of package MITI.sdk above it
	 */
	private static Class<?> savedClass(MIRObject o) {
		Class<?> c = o.getClass();
		// Climbs the superclass chain until the package equals MIRObject's; a class already in
		// that package is returned as it is.
		while (!c.getPackageName().equals(MIRObject.class.getPackageName())) {
			c = c.getSuperclass();
		}
		return c;
	}
}
