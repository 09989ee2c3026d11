package MITI.bridges.Talend.Export.Components.Converter;

import MITI.bridges.Talend.Export.Stat.UserNotes;
import MITI.bridges.Talend.Export.Wrappers.InputTableWrapper;
import MITI.bridges.Talend.Export.Wrappers.NodeTypeWrapper;
import MITI.bridges.Talend.Export.Wrappers.OutputTableWrapper;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRQueryJoin;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.MIRType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The base of the exporters of a transformation into a Talend component (a node): the node, its metadata
 * from data sets, the tMap tables of data sets, and the Talend types of the columns (dates get the export's
 * date pattern).
 */
public abstract class AbstractComponentExporter {

	protected NodeTypeWrapper nodeType;

	protected MIRTransformation transformationToExport;

	private final String componentName;

	private String dateFormat = "";

	protected AbstractComponentExporter(String componentName) {
		this.componentName = componentName;
	}

	/** @return the node of the transformation, named uniqueName, for the process document doc */
	public NodeTypeWrapper convert(Document doc, MIRTransformation transformation, String uniqueName, String dateFormat) {
		this.dateFormat = dateFormat;
		transformationToExport = transformation;
		nodeType = new NodeTypeWrapper(doc, componentName, uniqueName);
		nodeType.setParameter("TEXT", "LABEL", transformation.getName());
		internalConvert(transformation);
		return nodeType;
	}

	protected abstract void internalConvert(MIRTransformation transformation);

	protected NodeTypeWrapper getNodeType() {
		return nodeType;
	}

	/** @return the columns of the data set (its features, joins and conditions aside) in position order */
	protected static List<MIRFeature> getColumns(MIRClassifier dataSet) {
		List<MIRFeature> columns = new ArrayList<MIRFeature>();
		for (MIRFeature f : dataSet.getFeatureByPosition()) {
			if (!(f instanceof MIRQueryJoin) && !(f instanceof MIRCondition)) {
				columns.add(f);
			}
		}
		return columns;
	}

	/** Adds a FLOW metadata of that name with a column per column of the data set. */
	protected void createMetadataFromDataSet(MIRClassifier dataSet, String name) {
		Element metadata = nodeType.addMetadata("FLOW", name);
		for (MIRFeature f : getColumns(dataSet)) {
			Map<String, String> column = new LinkedHashMap<String, String>();
			String type = getTalendType(f.getType());
			column.put("name", f.getName());
			column.put("type", type);
			column.put("length", String.valueOf(f.getType() != null ? f.getType().getLength() : 0));
			column.put("precision", String.valueOf(f.getType() != null ? f.getType().getScale() : 0));
			column.put("pattern", type.equals("id_Date") ? "\"" + dateFormat + "\"" : "");
			column.put("nullable", String.valueOf(f.getOptional()));
			column.put("originalDbColumnName", f.getName());
			column.put("sourceType", f.getType() != null && f.getType().getDataType() != null ? f.getType().getDataType().toUpperCase() : "");
			if (f.getDescription() != null) {
				column.put("comment", f.getDescription());
			}
			nodeType.addColumn(metadata, column);
		}
	}

	/** @return the feature map's operation, else its source columns as TABLE.COLUMN (the first), else "" */
	protected String convertExpression(MIRFeatureMap fm) {
		if (fm == null) {
			return "";
		}
		if (fm.getOperation() != null && !fm.getOperation().isEmpty()) {
			return fm.getOperation();
		}
		for (MIRFeature source : fm.getSourceFeatures()) {
			return source.getClassifier().getName() + "." + source.getName();
		}
		return "";
	}

	protected InputTableWrapper addInputTable(MIRTransformationDataSet dataSet) {
		InputTableWrapper table = new InputTableWrapper(dataSet.getName());
		for (MIRFeature f : getColumns(dataSet)) {
			table.addColumn(f.getName(), getTalendType(f.getType()));
		}
		nodeType.getMapperData().addInputTable(table);
		return table;
	}

	protected OutputTableWrapper addOutputTable(MIRTransformationDataSet dataSet) {
		OutputTableWrapper table = addColumns(new OutputTableWrapper("outputTables", dataSet.getName()), dataSet);
		nodeType.getMapperData().addOutputTable(table);
		return table;
	}

	protected OutputTableWrapper addVarTable(MIRTransformationDataSet dataSet) {
		OutputTableWrapper table = addColumns(new OutputTableWrapper("varTables", dataSet.getName()), dataSet);
		nodeType.getMapperData().addVarTable(table);
		return table;
	}

	/** Adds an entry per column of the data set, whose expression is that of the feature map into it. */
	private OutputTableWrapper addColumns(OutputTableWrapper table, MIRTransformationDataSet dataSet) {
		for (MIRFeature f : getColumns(dataSet)) {
			table.addColumn(f.getName(), getTalendType(f.getType()), convertExpression(f.getDestinationOfFeatureMap()));
		}
		return table;
	}

	protected void logWarn(String text) {
		UserNotes.noteWarn(text, transformationToExport);
	}

	/** @return the Talend type of a MIR type, by its data type name, SQL_ left out (id_String when unknown) */
	public static String getTalendType(MIRType type) {
		String t = type == null || type.getDataType() == null ? "" : type.getDataType().toLowerCase().replaceFirst("^sql_", "");
		if (t.contains("date") || t.contains("time")) {
			return "id_Date";
		} else if (t.equals("bigint") || t.equals("long")) {
			return "id_Long";
		} else if (t.contains("int")) {
			return "id_Integer";
		} else if (t.equals("number") || t.equals("decimal") || t.equals("numeric")) {
			return "id_BigDecimal";
		} else if (t.equals("float") || t.equals("double") || t.equals("real")) {
			return "id_Double";
		} else if (t.startsWith("bool") || t.equals("bit")) {
			return "id_Boolean";
		}
		return "id_String";
	}
}
