/*
 * Turns a JSON stream into a store model in two passes. First, read walks the Jackson token stream
 * once and records each value and nested container in a tree of Container nodes. It stops early
 * after the configured number of objects at the root level. Second, load walks that tree
 * breadth-first with Level entries and has JsonModeller create the matching classes, features and
 * packages. It then runs the database extension converter and type factorization. The tree is kept
 * in root and shared by both passes, so load calls read first.
 */
package MITI.bridges.json.Import;

import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.file.common.utils.FileNameParser;
import MITI.bridges.json.Import.metadata.DbType;
import MITI.bridges.json.Import.mimb.JsonImportOptions;
import MITI.bridges.json.Import.model.Container;
import MITI.bridges.json.Import.model.Property;
import MITI.bridges.json.Import.postprocessor.JsonDatabaseExtensionConverter;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRStoreModel;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

public class JsonMetadataLoader {

	private JsonFactory jsonFactory = new JsonFactory();
	private JsonModeller modeller;
	private final long rootProfiledObjectsCountMax; // limit number of objects to profile at the root level: this is not limiting nested objects levels 
	/**
	 * Counts objects closed directly under an array root; it is compared with
	 * rootProfiledObjectsCountMax after each token.
	 */
	private long rootProfiledObjectsCount = 0;
	/**
	 * Set by read on the first START_ARRAY or START_OBJECT token. It stays null when the input has
	 * no container token, and read reports that case as an empty file.
	 */
	private Container root;
	private String rootName;

	/**
	 * Takes the profiling row count as the cap on root objects. The model is named from the file
	 * name with its extension, and the root container from the file name alone.
	 */
	public JsonMetadataLoader(JsonImport importBridge, String filePath, JsonImportOptions importOptions) {
		JsonImport.applyOptions (importOptions); 
		FileNameParser fileNameParser = FileNameParser.parse (filePath);
		String fileNameExpand = fileNameParser.getFileNameWithExtension ();
		rootProfiledObjectsCountMax = importOptions.getProfilingRowCount();
		modeller = new JsonModeller(importBridge, filePath, fileNameExpand);
		this.rootName = fileNameParser.getFileName();
	}
	
	/**
	 * used for post-processing of types like e.g. ARRAY
	 */
	class Level {
		/**
		 * Parsed shape for this level; mirContainer is the model element that already stands for
		 * it and is already attached to its parent.
		 */
		Container container;
		JsonModeller.JsonElementContainer mirContainer;
		
		public Level (Container container, JsonModeller.JsonElementContainer mirContainer) {
			this.container = container;
			this.mirContainer = mirContainer;
		}

		/**
		 * Adds one primitive per property to mirContainer. It then creates and attaches a model
		 * array or object for each live child and returns those children as new Level entries.
		 * Each child is attached to its parent before its own properties are added.
		 */
		LinkedList<Level> populateProperties () {
			for (Property prop: container.getProperties().values()) {
				mirContainer.addPrimitive(prop.getName(), container.getType(prop.getName()), container.getAlternativeTypeString (prop.getName()));
			}
			BLIB.DBG_DEBUG.log(container.getNameWithGeneralType() + " Data Types: " + container.debugString());
			LinkedList<Level> rtn = new LinkedList<Level> ();
			for (Container child: container.getContainers().values()) {
				// Skipping here leaves out the whole subtree, because the child is never queued.
				if (child.isDeadBranch())
					continue;
				JsonModeller.JsonElementContainer cCont;
				if (child.isArray()) {
					cCont = modeller.newArray(child.getName(), container.getAlternativeTypeString (child.getName())); //arrays contains primitives/objects - currently just primitives, mixed primitives and ojects is not supported.  
				} else {
					cCont = modeller.newObject(child.getName(), container.getAlternativeTypeString (child.getName()));
				}
				mirContainer.addChild(cCont);
				rtn.add(new Level(child, cCont));
			}
			return rtn;
		}
	}

	/**
	 * The queue takes from the head with pop and appends to the tail with addAll, so levels are
	 * processed breadth-first: root, then all its children, then the grandchildren. The do-while
	 * is safe because the list starts with the root level.
	 */
	public MIRStoreModel load(InputStream is) throws IOException {
		// <stream> represents JSON Array or Object (named generically as 'schema')
		JsonParser parser = jsonFactory.createParser(is);
		read(parser);

		JsonModeller.JsonSchema schema = modeller.addRoot(rootName, root.isArray());
		
		LinkedList<Level> list = new LinkedList<> ();
		list.add(new Level(root, schema));
		do {
			Level curLevel = list.pop();
			LinkedList<Level> rtn = curLevel.populateProperties();
			list.addAll(rtn);
		} while (!list.isEmpty());

		MIRStoreModel mdl = modeller.getModel();
		JsonDatabaseExtensionConverter converter = JsonDatabaseExtensionConverter.createJsonDatabaseExtensionConverter(mdl);
		converter.convert();
		MIRTypeLib.factorizeTypes(mdl);
		return mdl;
	}
	
	/**
	 * Keeps a cursor (the local root) on the current Container. Start tokens descend into a child
	 * named by the pending field name, end tokens climb to the parent, and scalar tokens add a
	 * typed property at the cursor. prevToken holds the pending field name and is cleared after
	 * each value, so array items fall back to the fixed nameless-item name.
	 */
	private void read(JsonParser parser) throws IOException  {
		long startTimeMillis = System.currentTimeMillis();
		String prevToken = null;
		int objectsParsed = 0;
		int rootFlag = 0;
		// The local variable moves through the tree; this.root always stays at its top.
		Container root = this.root;

		while (true) {
			JsonToken curToken = parser.nextToken();
			if(curToken == null) {
				break;
			}
			/*
			 * JSON spec:
			 * value  = false / null / true / object / array / number / string
             * object = begin-object [ member *( value-separator member ) ] end-object
             * array  = begin-array [ value *( value-separator value ) ] end-array
			 */
			String curName = getAttributeName(prevToken);
			switch (curToken) {
			case START_ARRAY: {
				// rootFlag becomes 1 on the first container token, so only the outermost bracket
				// creates the top Container.
				if(rootFlag == 0) {
					// <stream> is an Array
					rootFlag = 1;
					this.root = new Container (rootName, true);
					root = this.root;
				} else {
					root = root.createArray(curName);
					prevToken = null;
				}
				break;
			}
			case START_OBJECT: {
				if (rootFlag == 0) {
					// <stream> is an Object
					rootFlag = 1;
					this.root = new Container(rootName, false);
					root = this.root;
				} else {
					// "{" invoked after ARRAY Token: object name is irrelevant   
					root = root.getOrCreateObject(curName);
					prevToken = null;
				}
				break;
			}
			case END_OBJECT:
				objectsParsed++;
				if (objectsParsed % 50000 == 0) {
					printProgressMessage(startTimeMillis);
				}
				root = root.getParent();
				// Landing on an array root after climbing means a top-level element just closed.
				// For example, with a row count of 3, the input [{..},{..},{..},{..}] stops right
				// after the third closing brace, and the fourth element is never read.
				if (root == this.root && root.isArray()) {
					rootProfiledObjectsCount++;
				}
				break;
			case END_ARRAY:
				root = root.getParent();
				break;
			case FIELD_NAME:
				prevToken = parser.getCurrentName();
				break;
			case VALUE_EMBEDDED_OBJECT:
				// This token is rejected with an unchecked exception, which the Throwable handler
				// in run logs.
				throw new IllegalStateException();
			case VALUE_FALSE:
			case VALUE_TRUE:
				root.createProperty(getAttributeName(prevToken), DbType.FieldType.BOOLEAN);
				prevToken = null;
				break;
			case VALUE_NULL:
				root.createProperty(getAttributeName(prevToken), DbType.FieldType.NULL);
				prevToken = null;
				break;
			case VALUE_NUMBER_FLOAT:
			case VALUE_NUMBER_INT:
				root.createProperty(getAttributeName(prevToken), DbType.FieldType.NUMBER);
				prevToken = null;
				break;
			case VALUE_STRING:
				root.createProperty(getAttributeName(prevToken), DbType.FieldType.STRING);
				prevToken = null;
				break;
			default:
				break;
			}
			// A maximum of zero or less turns the cap off; otherwise the loop ends as soon as the
			// count equals the maximum.
			if (rootProfiledObjectsCountMax > 0 && rootProfiledObjectsCount == rootProfiledObjectsCountMax) {
				BLIB.DBG_DEBUG.log(String.format("Profiling objects limit is reached - processed %d objects.", rootProfiledObjectsCount));
				break;
			}
			if (parser.isClosed()) {
				break;
			}
		}
		parser.close();
		// The IOException reaches run, which logs it as a wrong file format when no Hadoop
		// configuration was injected.
		if (this.root == null || this.root.isEmpty()) {
			throw new IOException("Empty file");
		}
		printProgressMessage(startTimeMillis);
	}

	private String getAttributeName (String name) {
		// Values and containers without a pending field name, such as array items, are stored
		// under the fixed name $nameless_array_item.
		return (name==null) ? "$nameless_array_item" : name;
	}

	private void printProgressMessage(long startTimeMillis) {
		// Logged every 50000 closed objects and once at the end; milliseconds are shown as
		// seconds, so 2500 ms prints 2.500000.
		long elapsed = System.currentTimeMillis() - startTimeMillis;
		BLIB.DBG_DEBUG.log(String.format("Total time spent in JSON parser: %f seconds", elapsed / 1000.0f));
	}
}
