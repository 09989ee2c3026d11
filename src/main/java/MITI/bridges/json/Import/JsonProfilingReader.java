/*
 * Streams a JSON file from a Hadoop file system token by token with a Jackson parser and, on its
 * own thread, turns each scalar value into a one-entry map from its field path to its text. Those
 * maps are handed one at a time through a SynchronousQueue to a consumer. A stack of frames (root,
 * object, array, attribute) tracks where the parser is, and the same stack is passed to a sample
 * generator that writes a shortened JSON copy. Reading stops at end of input, when the parser is
 * closed, or after a set number of top-level objects, and the finally block then tries to put an
 * empty map as the end marker.
 */
package MITI.bridges.json.Import;

import MITI.bridges.file.common.dataquality.GenericHierarchicalDataSampler;
import MITI.bridges.file.common.metadata.MetadataReader;
import MITI.bridges.json.Import.dataquality.JsonDataSamplesGeneratorNew;
import MITI.bridges.json.Import.metadata.DbType;
import MITI.messages.MIRModelBridge.BLIB;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.SynchronousQueue;

import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;

public class JsonProfilingReader implements Runnable, GenericHierarchicalDataSampler {

	private final JsonFactory jsonFactory = new JsonFactory();
	/**
	 * Receives each field name, object start, array start and end and value in the order the stack
	 * changes, and holds the text that getFullSample returns.
	 */
	private final JsonDataSamplesGeneratorNew sampler = new JsonDataSamplesGeneratorNew();

	/**
	 * Limit on completed top-level objects or top-level array elements; zero or a negative value
	 * means no limit.
	 */
	private final long rootProfiledObjectsCountMax;
	private long rootProfiledObjectsCount = 0;

	/**
	 * Mirrors the array frames on parentStack: pushed on START_ARRAY and popped in closeArray.
	 */
	private final Stack<ArrayDataContext> arraysStack = new Stack<>();
	/**
	 * The bottom is the root frame pushed by run; an attribute frame sits under the value it names
	 * and is popped when that value, object or array ends.
	 */
	private final Stack<JsonParent> parentStack = new Stack<>();

	private final JsonParser jp;

	/**
	 * Non-null while inside an array opened directly in an array whose element type is
	 * EMBEDDED_DOCUMENT; it is that inner array's frame. Until its END_ARRAY, field names, objects
	 * and values are ignored, while nested arrays still push and pop frames.
	 */
	private JsonParent skipModeInitiator = null;

	/**
	 * Has no capacity: each put blocks until the consumer takes, so the reader is never more than
	 * one record ahead.
	 */
	private final SynchronousQueue<Map<String[], String>> exchanger;

	/**
	 * Opens the stream and the parser at once; a failure to open propagates to the caller.
	 */
	public JsonProfilingReader(FileSystem fs, Path path, SynchronousQueue<Map<String[], String>> q, long rootProfiledObjectsCountMax) throws Exception {
		final InputStream jsonStream = MetadataReader.getStream(fs, path);
		this.rootProfiledObjectsCountMax = rootProfiledObjectsCountMax;
		jp = jsonFactory.createParser(jsonStream);
		this.exchanger = q;
	}

	/**
	 * Called from another thread; the closed parser makes run leave its loop at the isClosed
	 * check. An exception from close is ignored.
	 */
	public void shutdown() {
		try {
			this.jp.close();
		} catch (Exception ex1) {
		}
	}

	@Override
	public void run() {
		// The root frame, with an empty name, lets peek succeed on the first token and lets
		// closeStructure recognise objects that sit directly under the root.
		parentStack.push(new JsonParent(""));
		try {
			while (true) {
				final JsonToken token = jp.nextToken();
				if (token == null) {
					break;
				}
				final JsonParent parent = parentStack.peek();
				switch (token) {
				case FIELD_NAME:
					if (skipModeInitiator != null) {
						break;
					}
					final String name = jp.getCurrentName();
					// Pushed before the value arrives, so the value's path includes this name and
					// closeAttributeByValue or closeStructure can pop it.
					parentStack.push(JsonParent.newAttribute(name));
					sampler.addField(name);
					break;
				case START_OBJECT:
					if (skipModeInitiator != null) {
						break;
					}

					String rootName = evaluateObjectName(parentStack);
					parentStack.push(JsonParent.newObject());
					// Called after the push, so the sampler finds the new object on top and its
					// container just below.
					sampler.startObject(parentStack);
					break;
				case START_ARRAY:
					// start_array can be before of root object
					final ArrayDataContext arr = this.new ArrayDataContext();
					JsonParent arrayParent = new JsonParent(arr);
					// The array frame is pushed even when it starts skip mode, so its own
					// END_ARRAY can find it and end skip mode.
					if (parent.isArray() && (parent.getArray()
							.getElementType() == DbType.FieldType.EMBEDDED_DOCUMENT)) {
						this.skipModeInitiator = arrayParent;
					}
					parentStack.push(arrayParent);
					arraysStack.push(arr);
					sampler.openArray(arr);
					break;

				case END_OBJECT:
					// In skip mode no object frame was pushed, so nothing is popped.
					if (skipModeInitiator == null) {
						closeObject();
					}
					break;

				case END_ARRAY:
					closeArray();
					break;

				case VALUE_EMBEDDED_OBJECT:
					// Caught by the general handler below, logged, and ends reading.
					throw new IllegalStateException();
				case VALUE_FALSE:
				case VALUE_TRUE:
					processValue(skipModeInitiator, parentStack, DbType.FieldType.BOOLEAN, jp.getText());
					break;
				case VALUE_NULL:
					processValue(skipModeInitiator, parentStack, DbType.FieldType.NULL, null);
					break;
				case VALUE_NUMBER_FLOAT:
					processValue(skipModeInitiator, parentStack, DbType.FieldType.DOUBLE, jp.getText());
					break;
				case VALUE_NUMBER_INT:
					processValue(skipModeInitiator, parentStack, DbType.FieldType.LONG, jp.getText());
					break;
				case VALUE_STRING:
					processValue(skipModeInitiator, parentStack, DbType.FieldType.STRING, jp.getText());
					break;
				default:
					break;
				}

				// Checked after every token, so reading stops right after the closing token of the
				// limit-th object. For example, a limit of 2 on [{...},{...},{...}] stops after
				// the second }.
				if (rootProfiledObjectsCountMax > 0 && (rootProfiledObjectsCount == rootProfiledObjectsCountMax)) {
					BLIB.DBG_DEBUG.log(String.format("Profiling objects limit is reached - processed %d objects.", rootProfiledObjectsCount));
					break;
				}
				if (jp.isClosed()) {
					break;
				}
			}

		} catch (InterruptedException e) {
			// The consumer stopped reading; kept interrupted, the put below returns at once.
			Thread.currentThread().interrupt();
		} catch (Exception e) {
			BLIB.DBG_DEBUG.log("JSON profiler failed: " + e.getMessage());
		} finally {
			try {
				// The empty map tells getNextHierarchicalRecord that the data has ended; put
				// blocks until it is taken.
				exchanger.put(Collections.emptyMap());
			} catch (InterruptedException ex) {
			}
		}
	}

	/**
	 * Called with the array frame on top. An array that recorded no element type gets NULL. The
	 * sampler is notified before the frame is popped, so it still sees the array on the stack.
	 */
	private void closeArray() {
		final JsonParent parent = parentStack.peek();
		final ArrayDataContext ctx = parent.getArray();
		if (ctx.getElementType() == null) {
			ctx.setElementType(DbType.FieldType.NULL);
		}

		// JsonParent does not override equals, so this matches only the very frame that started
		// skip mode.
		if (this.skipModeInitiator != null && this.skipModeInitiator.equals(parent)) {
			this.skipModeInitiator = null;
		}
		sampler.closeArray(parentStack, parent, ctx);
		closeStructure(parentStack);
		this.arraysStack.pop();
	}

	private void closeObject() {
		final JsonParent parent = parentStack.peek();
		closeStructure(parentStack);
	}

	/**
	 * Feeds the value to the sampler, builds its path from the stack, completes the enclosing
	 * attribute or counts the array element, then blocks handing the record to the consumer.
	 */
	private void processValue(final JsonParent skipMode, final Stack<JsonParent> stack, final DbType.FieldType type, final String value) throws InterruptedException {
		if (skipMode != null) {   //skip mode, do nothing
			return;
		}

		final JsonParent top = stack.peek();

		final boolean addValueResult = sampler.addValue(stack, top, type, value);
		final List<String> childList = new ArrayList<>();

		int skipElems = 2; // build the value path sent through the exchanger, skipping the root parent and the top-level element
		final JsonParent.Type ptype = JsonParent.Type.Root;

		// The Stack iterator runs bottom-up. For {"a":{"b":[7]}} the stack at 7 is root, object,
		// a, object, b, array. After two frames are skipped, a and b add their names, the unnamed
		// inner object adds nothing and the array adds $nameless_array_item, giving [a, b,
		// $nameless_array_item].
		for (Iterator<JsonParent> it = stack.iterator(); it.hasNext();) {
			final JsonParent sitem = it.next();
			if (skipElems > 0) {
				--skipElems;
				continue;
			}

			final JsonParent.Type itemType = sitem.getParentType();

			if (sitem.getName() != null) {
				childList.add(sitem.getName());
			} else {
				final String TAG_NAMELESS_ITEM = "$nameless_array_item";
				if (sitem.isArray()) {
					childList.add(TAG_NAMELESS_ITEM);
				} else if (sitem.isObject()) {
					if (itemType == JsonParent.Type.Array) {
						childList.add(TAG_NAMELESS_ITEM);
					}
				}
			}
		}

		//Close the attribute
		closeAttributeByValue(stack, type);

		// A fresh map per value, with the path array as its only key.
		final Map<String[], String> dataMap = new HashMap<>();
		dataMap.put(childList.toArray(new String[childList.size()]), value);
		exchanger.put(dataMap);

	}

	/**
	 * Pops the finished object or array frame, then checks what held it. An attribute frame is
	 * popped too. An array counts one more element, and that element is top-level when only root
	 * and the array remain (size 2). An object directly under the root is also top-level.
	 */
	private void closeStructure(Stack<JsonParent> stack) {
		final JsonParent cparent = stack.pop();
		final JsonParent parent = stack.peek();

		//close the attrs
		if (parent.isAttribute()) {
			stack.pop();
		} else if (parent.isArray()) {
			parent.getArray().count();
			// root array check
			if (stack.size() == 2) {
				++rootProfiledObjectsCount;
			}
		} else if (parent.isRoot() && cparent.isObject()) {
			++rootProfiledObjectsCount;
		}
	}

	/**
	 * Walks down from the top frame and returns the name of the nearest attribute, passing over
	 * arrays; it returns empty when only arrays and the root lie below.
	 */
	private String evaluateObjectName(final Stack<JsonParent> stack) {
		String result = "";

		final int count = stack.size();
		for (int i = 0; i < count; i++) {
			final JsonParent parent = stack.get(count - i - 1);

			if (parent.isAttribute()) {
				result = parent.getName();
				break;
			} else if (parent.isObject()) {
				result = parent.getName();
			}

			if (!result.isEmpty()) {
				break;
			}
		}
		return result;
	}

	/**
	 * After a scalar, an attribute frame on top is popped because the value completes it; inside
	 * an array, the element is counted and its type recorded.
	 */
	private void closeAttributeByValue(final Stack<JsonParent> stack,
			final DbType.FieldType type) {
		final JsonParent parent = stack.peek();

		//close the attrs
		if (parent.isAttribute()) {
			stack.pop();
		} else if (parent.isArray()) {
			final ArrayDataContext ctx = parent.getArray();
			ctx.count();
			ctx.setElementType(type);
		}
	}

	/**
	 * Returns the sample text, cut to the sampler's size cap, and closes the sampler's generator.
	 */
	public String getFullSample() throws Exception {
		final String json = sampler.getJsonText();
		sampler.close();
		return json;
	}

	/**
	 * Per-array state shared by the reader, which counts finished elements and records their type,
	 * and the sampler, which reads the count to cap written elements. It is an inner class, so it
	 * needs an enclosing reader instance.
	 */
	public class ArrayDataContext {

		public int elementsCount = 0;
		public DbType.FieldType type = null;

		public void setElementType(final DbType.FieldType type) {
			// EMBEDDED_DOCUMENT is sticky; any other type is overwritten by each element, so the
			// field holds the last element's type.
			if (this.type != DbType.FieldType.EMBEDDED_DOCUMENT) {
				this.type = type;
			}
		}

		public void count() {
			elementsCount++;
		}

		public DbType.FieldType getElementType() {
			return this.type;
		}
	}

	/**
	 * One stack frame. rootName holds the field name for attribute frames and the empty string for
	 * the root frame, and stays null for objects and arrays.
	 */
	public static class JsonParent {

		enum Type {
			Root, Object, Array, Attribute;
		};

		Type parentType;
		private ArrayDataContext array;
		private String rootName;

		public JsonParent() {}
		public JsonParent(String rootName) {this.parentType = Type.Root; this.rootName = rootName;}
		static JsonParent newObject() {JsonParent p = new JsonParent(); p.parentType = Type.Object; return p;}
		static JsonParent newAttribute(String rootName) {JsonParent p = new JsonParent(); p.parentType = Type.Attribute; p.rootName = rootName; return p;}

		public JsonParent(ArrayDataContext array) {
			this.array = array;
			this.parentType = Type.Array;
		}

		public JsonParent(Type type, JsonParent parent, String rootName) {
			this.parentType = type;
			this.rootName = rootName;
		}

		public String getName() {
			return this.rootName;
		}

		public ArrayDataContext getArray() {
			return array;
		}

		public boolean isArray() {
			return this.parentType == Type.Array;
		}

		public boolean isObject() {
			return this.parentType == Type.Object;
		}

		public boolean isAttribute() {
			return this.parentType == Type.Attribute;
		}

		public boolean isRoot() {
			return this.parentType == Type.Root;
		}

		public String getRootName() {
			return this.rootName;
		}

		public Type getParentType() {
			return parentType;
		}

	}

}
