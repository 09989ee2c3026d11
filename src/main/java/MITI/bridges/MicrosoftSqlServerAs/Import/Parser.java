package MITI.bridges.MicrosoftSqlServerAs.Import;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.expression.analyzer.LookupOptions;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.messages.MIRMicrosoftSqlServerAs.MBC_SSASDX;
import MITI.powerquery.PowerQueryPartitionSources;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRConstantNode;
import MITI.sdk.MIRDataSet;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRExpressionNode;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIROperationNode;
import MITI.sdk.MIROperatorNode;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIR_Object;
import MITI.util.log.MIRLogger;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;

/**
 * Parser for SSAS tabular models
 * <br> The main responsibilities of this class :
 * <br> - Find or create a destination MIRFeature for a POWERBI column formulas source expression
 * <br> - Find or create source MIRClassifiers and MIRFeatures for the POWERBI column formulas expression
 */
public class Parser extends MIRExpressionAnalyzer {

	/** */
	private MIRStoreConnection connection;

	/** */
	private TabularModelObjectCache tabularModelCache;


	/**
	 * The class construtor.
	 * @param logger
	 * @param parserType
	 * @param databaseType
	 * @param model
	 * @param connection
	 * @param tabularModelCache
	 */
	public Parser(MIRLogger logger, int parserType, int databaseType, MIRStoreModel model, MIRStoreConnection connection, TabularModelObjectCache tabularModelCache) {
		super(logger, parserType, databaseType);
		this.connection = connection;
		this.tabularModelCache = tabularModelCache;
	}

	@Override
	public void getSrcElements(MIRElementNode elementNode, Collection<MIRClassifier> theSrcClassifiers, Collection<MIRElement> to) {
		// NOP
	}


	/**
	 * Lookup a MIRFeature in a container MIRClassifier that matches a expression name
	 * Return a existing MIRFeature or a undetermined one. If it does not match return a null value.
	 * Before calling this method, you must make sure that the classifier is 'Defined'
	 * MIRFeature may be a value visual calculation or a DAX column name
	 * expects that container MIRClassifier has been successfully resolved for the given expression
	 * If it does not find a MIRFeature return a null
	 * @param cClassifier
	 * @param lookupOptions
	 */
	@Override
	public MIRFeature getDstFeature(MIRClassifier cClassifier, LookupOptions lookupOptions) {
		MIRFeature result = null;

		String colName = lookupOptions.getName();
		MIRElementNode eNode = lookupOptions.getNode();

		// Get the parser type
		int theParserType = getParserType();

		// Grep the int DB type for the connection
		int theDatabaseType = getDatabaseType();

		// Get the feature name.
		if ((theParserType == 22) && (eNode != null)) {
			// For this parser type the lookup name is rebuilt from the node's name parts, e.g.
			// parts Sales, Amount give "Sales[Amount]".
			List<MIRElementNamePart> theNameParts = eNode.getElementNamePartByPosition();
			colName = serializeDAXNameParts(theNameParts);
		} else if ((theParserType == 0) && (theDatabaseType == 6) && (eNode != null)) {
			// Here every part is bracketed and joined with dots, e.g. Sales, Amount give
			// "[Sales].[Amount]".
			List<MIRElementNamePart> theNameParts = eNode.getElementNamePartByPosition();
			colName = serializeMDXNameParts(theNameParts);
		} else if (((colName == null) || colName.isEmpty()) && (eNode == null)) {
			// It is a value visual reference: do nothing
		}

		// The first feature whose physical name equals colName, ignoring case, wins. A null
		// colName matches nothing.
		list: for (MIRFeature col : (SortedSet<MIRFeature>) (SortedSet) cClassifier.getFeatures()) {
			if (MIRBridgeLib.getPhysicalName(col).equalsIgnoreCase(colName)) {
				result = col;
				break list;
			}
		}

		// For a dataset, create an undetermined step column in the container classifier
		if (cClassifier.getElementType() == MIR_Object.DATA_SET) {
			// For element type 106 this result replaces any match found by the loop above.
			result = Util.getStepColumn((MIRDataSet)cClassifier, colName, true);
			if (lookupOptions.hasStar()) {
				result.setLineageOption(256);
			}
		}

		return(result);
	}


	/**
	 * Serialize the last two name parts as table[column].
	 * @param theNameParts
	 * @return
	 */
	private String serializeDAXNameParts(List<MIRElementNamePart> theNameParts) {
		// Only the last two parts are used, e.g. A, B, C give "B[C]". A missing part becomes
		// empty: one part "Amount" gives "[Amount]" and no parts give "[]".
		String newTable = "";

		 // Case 1: table.Column or Measure
		MIRElementNamePart tablePart = (theNameParts.size() > 1) ? theNameParts.get(theNameParts.size() - 2) : null;
		MIRElementNamePart colPart = (theNameParts.size() > 0) ? theNameParts.get(theNameParts.size() - 1) : null;

		String tableName = (tablePart != null) ? tablePart.getName() : "";
		String colName = (colPart != null) ? colPart.getName() : "";

		newTable = tableName + "[" + colName + "]";

		return(newTable);
	}


	/**
	 * Concatenate as string the list of node names. Multiple names are separated by a dot.
	 * @param theNameParts
	 * @return
	 */
	private String serializeMDXNameParts(List<MIRElementNamePart> theNameParts) {
		// An empty list returns an empty string.
		String newTable = "";

		for(MIRElementNamePart namePart : theNameParts) {
			String theName = namePart.getName();
			if (!newTable.isEmpty()) {
				newTable += ".";
			}
			newTable += ("[" + theName + "]");
		}

		return(newTable);
	}


	/**
	 * Check if a MIRClassifier is defined.
	 * @param classifier
	 * @return
	 */
	public boolean isClassifierDefined(MIRClassifier classifier) {
		// the classifier does not exists
		if (classifier == null) {
			// A null classifier counts as not defined.
			return(false);
		}

		// Check if the container is a dimension and not empty.
		if (classifier.getElementType() == MIR_Object.DIMENSION) {
			// Type 87 is defined only when it holds at least one feature.
			return(classifier.getFeatureCount() != 0);
		}

		if (classifier.getElementType() == MIR_Object.DATA_SET) {
			return(false);
		}

		if (classifier.getElementType() == MIR_Object.CLASS) {
			// For type 13 the answer depends on the destination classifier of cm, which must be
			// set at this point.
			MIRClassifier ownerClassifier = cm.getDestinationClassifier();
			if (ownerClassifier.getElementType() == MIR_Object.DIMENSION) {
				return(false);
			}
			if (ownerClassifier.getElementType() == MIR_Object.DATA_SET) {
				// The classifier is defined once it holds a feature with lineage option 256.
				// Otherwise a "*" placeholder with that option is created, so later calls find it
				// and add no second one.
				for (MIRFeature f : (SortedSet<MIRFeature>) (SortedSet) classifier.getFeatures()) {
					if (f.hasLineageOption(256)) {
						return(true);
					}
				}
				// Add a placeholder.
				MIRFeature starColumn = Util.createDatabaseColumn(classifier, "*", false, getCollationMode(), true);
				starColumn.setLineageOption(256);
				return(true);
			}
		}

		// Return that is is not defined. We dont now how to handle these cases.
		return(false);
	}


	/**
	 * Check if 'feature' is a star.
	 * @param feature
	 * @param isOLAP
	 * @return
	 */
	public boolean isStarCandidate(MIRFeature feature, boolean isOLAP) {
		boolean result = false;

		// The checks run in order, and the first matching instance type decides.
		if (feature.isInstanceOf((short) 84)) {
			result = false;
		} else
			if (feature.isInstanceOf(MIR_Object.DIMENSION_ATTRIBUTE)) {
			// A type 88 feature is a star only when the feature map it is the destination of has
			// an empty operation.
			if (!MIRBridgeLib.getDestinationOfFeatureMap(feature, true).getOperation().isEmpty()) {
				result = false;
			} else {
				result = true;
			}
		} else
			if (feature.isInstanceOf(MIR_Object.MEASURE)) {
			result = false;
		} else
			if (feature.isInstanceOf((short) 105)) {
			result = true;
		} else if (feature.isInstanceOf((short) 14)) {
			// A type 14 feature is a star only when it has lineage option 256, such as the
			// placeholder from isClassifierDefined.
			result = feature.hasLineageOption(256);
		} else {
			result = false;
		}

		return(result);
	}


	@Override
	public void getSrcElements(MIROperationNode feature, Collection<MIRElement> to) {
		// Only EXTERNALMEASURE operations under parser type 22 are examined. All three parameters
		// must be present and non-empty, and fm must be set.
		int theParserType = getParserType();
		if ((theParserType == 22) && ("EXTERNALMEASURE".equals(feature.getName()))) {
			MIRExpressionNode rndName = getParameter(feature, "measureName", 0);
			MIRExpressionNode rndType = getParameter(feature, "measureType", 1);
			MIRExpressionNode rndCon = getParameter(feature, "measureConnection", 2);

			// Sanity check
			if ((rndName != null) && (rndType != null) && (rndCon != null)) {
				String mName = rndName.getName();
				String mType = rndType.getName();
				String mCon = rndCon.getName();
				if ((mName != null) && !mName.isEmpty()) {
					if ((mType != null) && !mType.isEmpty()) {
						if ((mCon != null) && !mCon.isEmpty()) {
							if (fm != null) {
								MIRClassifier ownerClassifier = fm.getDestinationFeature().getClassifier();
								DataModelSchema.PartitionSource thePartitionSource = PowerQueryPartitionSources.get(ownerClassifier);
								if (thePartitionSource instanceof DataModelSchema.EntityPartitionSource) {
									String theExpression = ((DataModelSchema.EntityPartitionSource) thePartitionSource).getExpressionSource();
									// The match against the partition's expression source is exact
									// and case sensitive.
									if ((theExpression != null) && theExpression.equals(mCon)) {
										to.add(PowerQueryPartitionSources.getSource(ownerClassifier));
									}
								}
							}
						}
					}
				}
			}
		}
	}


	/**
	 * Get parameter
	 * @param node
	 * @param paramName
	 * @param paramPosition
	 * @return
	 */
	private MIRExpressionNode getParameter(MIROperationNode node, String paramName, int paramPosition) {
		// Positions count every argument, and a named "a = b" argument counts as its right side. A
		// slot whose node is neither a constant nor an element node stays null, e.g. f(a, x = 1,
		// g()) fills a, 1, null.
		int pos = 0;
		boolean hasNamedParams = false;
		MIRExpressionNode[] exprNodes = new MIRExpressionNode[node.getExpressionNodeCount()];

		for (MIRExpressionNode n : (List<MIRExpressionNode>) node.getExpressionNodeByPosition()) {
			MIRExpressionNode nn = null;

			// Check if it is a param name.
			if ((n instanceof MIROperatorNode) && "=".equals(n.getName())) {
				nn = ((MIROperatorNode) n).getRightExpressionNode();
			} else {
				nn = n;
			}

			// Only interest on source param. Continue otherweise
			if ((nn instanceof MIRConstantNode) || (nn instanceof MIRElementNode)) {
				exprNodes[pos] = nn;
			}
			pos++;
		}

		// Check if input has named parameters. If it does, not possible to get the parameters.
		if (!hasNamedParams && (paramPosition >= 0) && (exprNodes.length > paramPosition)) {
			return(exprNodes[paramPosition]);
		} else {
			return(null);
		}
	}


	@Override
	public void getSrcElements(LookupOptions lOptions, Collection<MIRClassifier> theSrcClassifiers, Collection<MIRElement> to) {
		MIRElementNode feature = lOptions.getNode();
		List<MIRElementNamePart> nameParts = feature.getElementNamePartByPosition();

		int nameCount = nameParts.size();
		// A node without name parts adds nothing.
		if (nameCount == 0) {
			return;
		}

		MIRClassifier cClassifier = null;
		if (cm != null) {
			cm.getRootModel();
		}
		if (fm != null) {
			// cClassifier stays null when there is no feature map.
			cClassifier = fm.getDestinationFeature().getClassifier();
		}

		int theDatabaseType = getDatabaseType();
		if (feature.getDestinationElementType() == 75) {
			// The last part is the table name and the one before it, if any, is the prefix.
			// Earlier parts are ignored.
			MIRElementNamePart tablePrefixPart = nameParts.size() > 1 ? nameParts.get(nameParts.size() - 2) : null;
			MIRElementNamePart tableNamePart = nameParts.get(nameParts.size() - 1);

			MIRClassifier tableClassifier = null;
			if (connection != null) {
				if (theDatabaseType == 6) {
					// For database type 6 the package is named after the table itself and a cube
					// is created in it. Otherwise the prefix names the package, or the connection
					// comment when there is no prefix.
					MIRConnectionPackage cp = Util.createConnectionPackage(connection, tableNamePart.getName(), tableNamePart.getQuoted(), getCollationMode());
					tableClassifier = Util.createOlapCube(cp, tableNamePart.getName(), tableNamePart.getQuoted(), getCollationMode());
				} else {
					MIRConnectionPackage cp = Util.createConnectionPackage(connection, tablePrefixPart == null ? connection.getComment() : tablePrefixPart.getName(), tablePrefixPart == null ? false : tablePrefixPart.getQuoted(), getCollationMode());
					tableClassifier = Util.createDatabaseTable(cp, tableNamePart.getName(), tableNamePart.getQuoted(), getCollationMode());
				}
			} else if (tabularModelCache != null) {
				tableClassifier = tabularModelCache.getTabularModelTable(tableNamePart.getName(), false);
			}
			if (tableClassifier != null) {
				// A table that is not found adds nothing.
				to.add(tableClassifier);
			}
		} else if (feature.getDestinationElementType() == 77) {
			MIRElementNamePart schemaPart = null;
			MIRElementNamePart tableNamePart = null;
			MIRElementNamePart colNamePart = null;

			// One part is a column only, and three parts are schema, table and column.
			if (nameCount == 1) {
				colNamePart = nameParts.get(0);
			} else if (nameCount == 2) {
				schemaPart = nameParts.get(0);
				tableNamePart = nameParts.get(1);
				colNamePart = nameParts.get(1);
			} else if (nameCount == 3) {
				schemaPart = nameParts.get(0);
				tableNamePart = nameParts.get(1);
				colNamePart = nameParts.get(2);
			} else if (nameCount == 4) {
				schemaPart = nameParts.get(0);
				tableNamePart = nameParts.get(1);
				colNamePart = nameParts.get(2);
				MIRElementNamePart dbPart = nameParts.get(3);
			}
			// The first name part is used as the table name
			String tableName = schemaPart != null ? schemaPart.getName() : "";
			String dimensionName = colNamePart.getName();
			MIRFeature xFeature = null;
			if (connection != null) { // model is imported
				if (!theSrcClassifiers.isEmpty()) {
					for (MIRClassifier cTable : theSrcClassifiers) {
						// For database type 6 and a type-0 dimension, a "Measures" table (any
						// case) yields a cube measure. Any other name yields an attribute of the
						// connection dimension with that name.
						if ((theDatabaseType == 6) && (cTable.getElementType() == MIR_Object.DIMENSION) && (((MIRDimension) cTable).getType() == 0)) {
							MIRConnectionPackage cp = (MIRConnectionPackage)cTable.getDataPackage();
							// handle special extended dimensions
							if ("Measures".equalsIgnoreCase(tableName)) {
								xFeature = TabularModelUtil.createCubeMeasure((MIRDimension) cTable, dimensionName);
							} else {
								xFeature = TabularModelUtil.createDimensionAttribute(TabularModelUtil.createConnectionDimension(cp, tableName), dimensionName, false);
							}
						} else {
							xFeature = Util.createDatabaseColumn(cTable, dimensionName, colNamePart.getQuoted(), getCollationMode(), false);
							if (xFeature == null) {
								// The second call is made only when the first returns null. Only a
								// column from this call is marked with lineage option 1 for
								// ambiguous references.
								xFeature = Util.createDatabaseColumn(cTable, dimensionName, colNamePart.getQuoted(), getCollationMode(), true);
								if ((xFeature != null) && lOptions.isAmbiguous()) {
									xFeature.setLineageOption(1);
								}
							}
						}
						if (xFeature != null) {
							to.add(xFeature);
						}
					}
				} else if (connection.getConnectionPackageCount() > 0) {
					// OLAP Dimensions can be handled without inserting a Dimension classifier:
					if (tableName.isEmpty()) {
						// With no source classifiers, an unqualified name falls back to a
						// dimension named "Model" in the first package of the connection.
						tableName = "Model";
					}

					MIRConnectionPackage cp = (MIRConnectionPackage) connection.getConnectionPackages().first();
					xFeature = TabularModelUtil.createDimensionAttribute(TabularModelUtil.createConnectionDimension(cp, tableName), dimensionName, false);
					to.add(xFeature);
				}
			} else { // model is not imported. only local objects can be found
				if (tableName.isEmpty()) {
					if (cClassifier != null) {
						// Unqualified names are looked up in cClassifier, then in the first source
						// classifier of the classifier map whose destination it is.
						xFeature = cClassifier.getFeature(dimensionName);
						if (xFeature == null) {
							if (cClassifier.getDestinationOfClassifierMap() != null) {
								MIRClassifier cCLassifier2 = (MIRClassifier) cClassifier.getDestinationOfClassifierMap().getSourceClassifiers().first();
								if (cCLassifier2 != null) {
									xFeature = cCLassifier2.getFeature(dimensionName);
								}
							}
						}
					}
				} else {
					MIRDimension tDimension = tabularModelCache.getTabularModelTable(tableName, false);
					if (tDimension != null) {
						xFeature = tDimension.getFeature(dimensionName);
					}
				}

				if (xFeature == null) { // handle measures without table name
					// As a last resort a measure is looked up by name alone. This also applies to
					// qualified names whose table lacks the feature.
					xFeature = tabularModelCache.getTabularModelMeasure(dimensionName);
				}
			}
			if (xFeature != null) {
				if (connection == null) { // imported model features are already added above
					to.add(xFeature);
				}
			} else {
				// An unresolved column is only logged. The message uses fm's operation, or cm's
				// when fm is null, so one of them must be set.
				String msg = String.format("Can't find a column for feature '%s' in expression: \r\n %s", dimensionName, fm == null ? cm.getOperation() : fm.getOperation());
				MBC_SSASDX.DEBUG_MSG.log(msg);
			}
		}
	}


}
