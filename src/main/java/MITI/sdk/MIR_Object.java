package MITI.sdk;

import java.util.HashMap;
import java.util.Map;

import MITI.MIRException;

/**
 * The root of the MIR model classes. It keeps, in this one place, the metatype number of every MIR class
 * (what {@link MIRObject#getElementType()} answers) and the number of its superclass, so that
 * {@link #isInstanceOf(short, short)} can answer over numbers alone.
 * <p>
 * The numbers that the bridges test are those of their table; the other classes have numbers of their own
 * from 400 up (the data integration classes from 700). Numbers that the bridges test but whose class is not
 * written yet (6, 14, 84, 105, 127, 144, 153, 218) are left free.
 */
public abstract class MIR_Object {

	/** No superclass. */
	public static final short NONE = -1;

	public static final short OBJECT = 400;
	public static final short ELEMENT = 0;
	public static final short MODEL_OBJECT = 59;
	public static final short NAMESPACE_ELEMENT = 401;
	public static final short NAMESPACE = 402;
	public static final short PACKAGE = 403;
	public static final short DESIGN_PACKAGE = 9;
	public static final short DATA_PACKAGE = 404;
	public static final short DATABASE_SCHEMA = 72;
	public static final short MODEL_ELEMENT = 405;
	public static final short CLASSIFIER = 406;
	public static final short CLASS = 13;
	public static final short SQL_VIEW_ENTITY = 25;
	public static final short RELATIONSHIP = 407;
	public static final short SQL_VIEW_ASSOCIATION = 27;
	public static final short ASSOCIATION = 17;
	public static final short GENERALIZATION = 16;
	public static final short TYPE = 408;
	public static final short CONCRETE_TYPE = 409;
	public static final short BASE_TYPE = 4;
	public static final short DERIVED_TYPE = 5;
	public static final short CLASS_TYPE = 66;
	public static final short FILE_DIRECTORY = 435;
	public static final short FEATURE = 77;
	public static final short ATTRIBUTE = 411;
	public static final short SQL_VIEW_ATTRIBUTE = 412;
	public static final short KEY = 413;
	public static final short CANDIDATE_KEY = 21;
	public static final short FOREIGN_KEY = 22;
	public static final short INDEX = 414;
	public static final short INDEX_MEMBER = 415;
	public static final short ASSOCIATION_ROLE = 416;
	public static final short GENERALIZATION_ROLE = 155;
	public static final short ASSOCIATION_ROLE_NAME_MAP = 430;
	public static final short BUSINESS_RULE = 417;
	public static final short TYPE_VALUE = 431;
	public static final short IDENTITY = 432;
	public static final short SYNONYM = 49;
	public static final short OPERATION = 23;
	public static final short ARGUMENT = 440;
	public static final short TRIGGER = 68;
	public static final short STORED_PROCEDURE = 67;
	public static final short CLASS_DIAGRAM = 418;
	public static final short PRESENTATION_ELEMENT = 419;
	public static final short PROJECTION = 433;
	public static final short RELATIONSHIP_PROJECTION = 434;
	public static final short SHAPE = 151;
	public static final short PROPERTY_TYPE = 420;
	public static final short PROPERTY_VALUE = 421;
	public static final short PROPERTY_ELEMENT_TYPE_SCOPE = 422;
	public static final short METADATA_ORIGIN = 423;
	public static final short MODEL = 424;
	public static final short STORE_MODEL = 2;
	public static final short FOLDER_CONTENT_MODEL = 425;
	public static final short DIRECTORY_STRUCTURE_MODEL = 426;
	public static final short FOLDER_CONTENT = 427;
	public static final short FOLDER = 157;
	public static final short CONTENT = 159;
	public static final short STORE_CONTENT = 295;
	public static final short CONNECTION = 460;
	public static final short CONNECTION_DATA_PACKAGE = 356;
	public static final short CONNECTION_NAMESPACE = 462;
	public static final short DI_MODEL = 700;
	public static final short DI_DESIGN_CONTENT = 278;
	/** 283: a model whose content has this type gets the interface runtime profile (051). */
	public static final short DI_RUNTIME_CONTENT = 283;
	public static final short DI_EMBEDDING = 312;
	public static final short EMBEDDED_CALL_STEP = 702;
	public static final short TRANSFORMATION = 79;
	public static final short GENERIC_CONNECTED_TRANSFORMATION = 238;
	public static final short READER_TRANSFORMATION = 251;
	public static final short WRITER_TRANSFORMATION = 260;
	public static final short SQL_QUERY = 703;
	public static final short DATA_SET = 106;
	public static final short DATA_ATTRIBUTE = 704;
	public static final short TRANSFORMATION_DATA_SET = 705;
	public static final short TRANSFORMATION_DATA_ATTRIBUTE = 706;
	public static final short QUERY_TABLE = 707;
	public static final short QUERY_COLUMN = 708;
	public static final short QUERY_JOIN = 709;
	/** A filtering expression feature of a data set. */
	public static final short CONDITION = 333;
	public static final short STORE_CONNECTION = 710;
	public static final short CONNECTION_PACKAGE = 711;
	public static final short CONNECTION_DATA_SET = 712;
	public static final short CONNECTION_DATA_ATTRIBUTE = 713;
	public static final short CLASSIFIER_MAP = 714;
	public static final short FEATURE_MAP = 715;
	public static final short PARAMETER_DEFINITION = 716;
	public static final short PARAMETER_CONTEXT = 717;
	public static final short DIMENSION = 87;
	public static final short JOIN = 600;
	/** A measure; 97 as the BO Analytic import compares a universe feature's type to map it to one. */
	public static final short MEASURE = 97;
	public static final short DIMENSION_ATTRIBUTE = 88;
	public static final short OLAP_SCHEMA = 602;
	public static final short JOIN_ROLE = 608;
	public static final short EXPRESSION_NODE = 609;
	public static final short ELEMENT_NODE = 610;
	public static final short OPERATION_NODE = 611;
	public static final short OPERATOR_NODE = 115;
	public static final short CONSTANT_NODE = 612;
	public static final short ELEMENT_NAME_PART = 613;
	public static final short REPORT = 620;
	public static final short REPORT_ITEM = 621;
	public static final short REPORT_PAGE = 622;
	public static final short FLAT_FILE_DESCRIPTOR = 730;
	public static final short DELIMITED_FILE_DESCRIPTOR = 731;
	public static final short EXPRESSION = 732;
	public static final short STATEMENT_NODE = 733;
	/** A class of conditions (the filters of a universe). */
	public static final short FILTER = 89;

	/** Metatype number -> number of its superclass. */
	private static final Map<Short, Short> PARENT = new HashMap<Short, Short>();

	static {
		short[][] table = {
				{ OBJECT, NONE }, { ELEMENT, OBJECT }, { MODEL_OBJECT, ELEMENT },
				{ NAMESPACE_ELEMENT, MODEL_OBJECT }, { NAMESPACE, NAMESPACE_ELEMENT }, { PACKAGE, NAMESPACE },
				{ DESIGN_PACKAGE, PACKAGE }, { DATA_PACKAGE, PACKAGE }, { DATABASE_SCHEMA, DATA_PACKAGE }, { FILE_DIRECTORY, DATA_PACKAGE },
				{ MODEL_ELEMENT, NAMESPACE_ELEMENT }, { CLASSIFIER, MODEL_ELEMENT }, { CLASS, CLASSIFIER },
				{ SQL_VIEW_ENTITY, CLASSIFIER }, { RELATIONSHIP, MODEL_ELEMENT }, { ASSOCIATION, RELATIONSHIP }, { SQL_VIEW_ASSOCIATION, MODEL_ELEMENT },
				{ GENERALIZATION, RELATIONSHIP }, { TYPE, NAMESPACE_ELEMENT }, { CONCRETE_TYPE, TYPE },
				{ BASE_TYPE, CONCRETE_TYPE }, { DERIVED_TYPE, CONCRETE_TYPE }, { CLASS_TYPE, TYPE },
				{ FEATURE, MODEL_OBJECT }, { ATTRIBUTE, FEATURE }, { SQL_VIEW_ATTRIBUTE, FEATURE },
				{ KEY, MODEL_OBJECT }, { CANDIDATE_KEY, KEY }, { FOREIGN_KEY, KEY }, { INDEX, NAMESPACE_ELEMENT },
				{ INDEX_MEMBER, MODEL_OBJECT }, { ASSOCIATION_ROLE, MODEL_OBJECT }, { GENERALIZATION_ROLE, MODEL_OBJECT },
				{ ASSOCIATION_ROLE_NAME_MAP, MODEL_OBJECT }, { BUSINESS_RULE, MODEL_OBJECT }, { TYPE_VALUE, MODEL_OBJECT },
				{ IDENTITY, MODEL_OBJECT }, { SYNONYM, NAMESPACE_ELEMENT }, { OPERATION, NAMESPACE_ELEMENT }, { ARGUMENT, MODEL_OBJECT },
				{ TRIGGER, OPERATION }, { STORED_PROCEDURE, OPERATION }, { CLASS_DIAGRAM, MODEL_OBJECT }, { PRESENTATION_ELEMENT, ELEMENT },
				{ PROJECTION, PRESENTATION_ELEMENT }, { RELATIONSHIP_PROJECTION, PRESENTATION_ELEMENT },
				{ SHAPE, PRESENTATION_ELEMENT }, { PROPERTY_TYPE, MODEL_OBJECT }, { PROPERTY_VALUE, OBJECT },
				{ PROPERTY_ELEMENT_TYPE_SCOPE, ELEMENT }, { METADATA_ORIGIN, OBJECT }, { MODEL, MODEL_OBJECT },
				{ STORE_MODEL, MODEL }, { FOLDER_CONTENT_MODEL, MODEL }, { DIRECTORY_STRUCTURE_MODEL, FOLDER_CONTENT_MODEL },
				{ FOLDER_CONTENT, ELEMENT }, { FOLDER, FOLDER_CONTENT }, { CONTENT, FOLDER_CONTENT },
				{ STORE_CONTENT, CONTENT }, { DI_MODEL, MODEL }, { DI_DESIGN_CONTENT, CONTENT },
				{ DI_RUNTIME_CONTENT, CONTENT }, { DI_EMBEDDING, ELEMENT }, { EMBEDDED_CALL_STEP, MODEL_OBJECT },
				{ TRANSFORMATION, MODEL_ELEMENT }, { GENERIC_CONNECTED_TRANSFORMATION, TRANSFORMATION },
				{ READER_TRANSFORMATION, TRANSFORMATION }, { WRITER_TRANSFORMATION, TRANSFORMATION },
				{ SQL_QUERY, TRANSFORMATION }, { DATA_SET, CLASSIFIER }, { DATA_ATTRIBUTE, FEATURE },
				{ TRANSFORMATION_DATA_SET, CLASSIFIER }, { TRANSFORMATION_DATA_ATTRIBUTE, FEATURE },
				{ QUERY_TABLE, TRANSFORMATION_DATA_SET }, { QUERY_COLUMN, TRANSFORMATION_DATA_ATTRIBUTE },
				{ QUERY_JOIN, FEATURE }, { CONDITION, FEATURE }, { STORE_CONNECTION, MODEL_OBJECT },
				{ CONNECTION, ELEMENT }, { CONNECTION_DATA_PACKAGE, DATA_PACKAGE }, { CONNECTION_NAMESPACE, CONNECTION_DATA_PACKAGE }, { CONNECTION_PACKAGE, CONNECTION_NAMESPACE },
				{ CONNECTION_DATA_SET, CLASSIFIER },
				{ CONNECTION_DATA_ATTRIBUTE, FEATURE }, { CLASSIFIER_MAP, MODEL_OBJECT }, { FEATURE_MAP, MODEL_OBJECT },
				{ PARAMETER_DEFINITION, MODEL_OBJECT }, { PARAMETER_CONTEXT, MODEL_OBJECT },
				{ DIMENSION, CLASSIFIER }, { JOIN, CLASSIFIER }, { MEASURE, FEATURE }, { DIMENSION_ATTRIBUTE, FEATURE },
				{ OLAP_SCHEMA, DATA_PACKAGE }, { JOIN_ROLE, MODEL_OBJECT }, { EXPRESSION_NODE, OBJECT },
				{ ELEMENT_NODE, EXPRESSION_NODE }, { OPERATION_NODE, EXPRESSION_NODE }, { OPERATOR_NODE, EXPRESSION_NODE },
				{ CONSTANT_NODE, EXPRESSION_NODE }, { ELEMENT_NAME_PART, OBJECT }, { FLAT_FILE_DESCRIPTOR, ELEMENT },
				{ DELIMITED_FILE_DESCRIPTOR, FLAT_FILE_DESCRIPTOR }, { EXPRESSION, OBJECT }, { STATEMENT_NODE, OBJECT },
				{ FILTER, CLASSIFIER }, { REPORT, NAMESPACE_ELEMENT }, { REPORT_ITEM, MODEL_OBJECT },
				{ REPORT_PAGE, REPORT_ITEM } };
		for (short[] row : table) {
			if (PARENT.put(row[0], row[1]) != null) {
				throw new IllegalStateException("metatype " + row[0] + " given twice");
			}
		}
	}

	/**
	 * @param objectType the metatype number of an object's class
	 * @return the number of its superclass, or {@link #NONE}
	 */
	public static short getParentType(short objectType) {
		Short parent = PARENT.get(objectType);
		return parent == null ? NONE : parent;
	}

	/**
	 * @return true when t is objectType or the number of one of its superclasses
	 */
	public static boolean isInstanceOf(short objectType, short t) {
		for (short cur = objectType; cur != NONE; cur = getParentType(cur)) {
			if (cur == t) {
				return true;
			}
		}
		return false;
	}

	/**
	 * An operation run on each object of a tree by {@link MIRObject#depthTraversal(MIRTraversalOperation)}.
	 */
	public interface MIRTraversalOperation {

		/**
		 * Visits an object.
		 *
		 * @return true to go on into the object (pre_process, its children, post_process), false to skip it
		 */
		boolean traverse(MIRObject object) throws MIRException;

		/**
		 * Called before the children of an object.
		 *
		 * @param leaf true when the object owns no children
		 */
		void pre_process(MIRObject object, boolean leaf) throws MIRException;

		/** Called after the children of an object. */
		void post_process(MIRObject object) throws MIRException;
	}
}
