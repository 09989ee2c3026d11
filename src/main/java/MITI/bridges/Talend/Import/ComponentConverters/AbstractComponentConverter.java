package MITI.bridges.Talend.Import.ComponentConverters;

import MITI.bridges.Talend.Common.Wrappers.IColumn;
import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.Talend.Import.DirectoryProcessor;
import MITI.bridges.Talend.Import.Processor.ContextProcessor;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRType;

import java.util.List;

/**
 * The base of the converters of Talend components into transformations of a DI model: the job item and
 * node converted, the model, and the conversion of a schema into the features of a data set.
 */
public abstract class AbstractComponentConverter {

	public DirectoryProcessor.JobItem parentJobItem;

	protected INodeType _node;

	protected MIRDiModel model;

	protected ContextProcessor contextProcessor = new ContextProcessor();

	/**
	 * Adds a feature per column to the data set (a connection data attribute to a connection data set, else a
	 * transformation data attribute), at positions 1, 2...; with types, each gets the model's type of the
	 * column's Talend type, length and precision.
	 */
	public static void convertToDataSetStatic(MIRDiModel model, boolean withTypes, List<IColumn> columns,
			MIRClassifier dataSet) {
		short position = 1;
		for (IColumn column : columns) {
			MIRFeature feature = dataSet instanceof MIRConnectionDataSet ? new MIRConnectionDataAttribute()
					: new MIRTransformationDataAttribute();
			feature.setName(column.getName());
			feature.setPosition(position++);
			feature.setDescription(column.getComment());
			if (withTypes && column.getType() != null && !column.getType().isEmpty()) {
				feature.addType(getType(model, column));
			}
			dataSet.addFeature(feature);
		}
	}

	private static MIRType getType(MIRDiModel model, IColumn column) {
		String name = column.getType() + (column.getLength() > 0 ? "(" + column.getLength() + "," + Math.max(column.getPrecision(), 0) + ")" : "");
		return MIRBridgeLib.fetchType(model, name, column.getType(), Math.max(column.getLength(), 0));
	}
}
