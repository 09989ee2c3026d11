/*
 * Turns each stored procedure of an imported relational store model into a data-integration
 * operation: a design content holding a DI model, filed under a schema and, for package members, a
 * package folder, plus a runtime content copied from it. processOperations drives the loop,
 * building each DI model fresh or restoring it through ModelCacheManager. processConnections then
 * splits each content's store connections: names listed for conversion are recorded in the shared
 * connectionTypes map, and the rest are linked by createConnections to store contents. cleanup
 * prunes the new model before it is attached, and setOperationId gives the runtime content its
 * native id.
 */
package MITI.bridges.jdbc4.Import.DataIntegration;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRConnectionSummarizer;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.bridgelib.parsers.DiOperationParser;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.jdbc4.Import.cache.ModelCacheManager;
import MITI.bridges.jdbc4.Import.database.SchemaChecksumData;
import MITI.bridges.jdbc4.Import.database.mir.ModelProcessor;
import MITI.bridges.profiles.ProfileIds;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.expression.analyzer.MIRExpressionAnalyzerHelper;
import MITI.expression.analyzer.engine.CollationMode;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRArgument;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDataAttribute;
import MITI.sdk.MIRDataSet;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDiRuntimeContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRFolderContentModel;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoredProcedure;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIR_Object;
import MITI.sdk.mix.MIRMixCache;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;
import MITI.summary.EtlSummarizer;
import MITI.util.StringDigest;
import MITI.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class DiOperationHelper
{
	/**
	 * Stored-procedure property read to choose between the built-in SQL parser and the alternate
	 * parser.
	 */
	public static final String PROPERTY_TYPE__LANGUAGE = "Language";
	/**
	 * When null, only SQL-language procedures are parsed, and a non-empty Script property
	 * overwrites the procedure's semantics.
	 */
	private NonSqlAlternateParser alternateParser = null;

	private final JavaBridge bridge;
	
	/**
	 * When true, each schema gets its own "CATALOG SCHEMA" folder under the model folder;
	 * otherwise procedures go straight into the model folder.
	 */
	private final boolean isCatalogSupported;
	
	public DiOperationHelper(JavaBridge bridge, boolean isCatalogSupported)
	{
		this.bridge = bridge;
		this.isCatalogSupported = isCatalogSupported;
	}
	
	public void setAlternateParser(NonSqlAlternateParser alternateParser)
	{
		this.alternateParser = alternateParser;
	}

	/**
	 * A null connectionsToConvert is treated as empty; connectionTypes gains one entry per
	 * processed design and runtime content. An exception for one procedure deletes its design
	 * content, drops its map entries and is only logged, so the loop goes on with the next
	 * procedure.
	 */
	public void processOperations(MIRMixManager mrr, MIMBCache cache, MIRStoreModel rootModel, Map<MIRContent, Map<String, short[]>> connectionTypes, Set<String> connectionsToConvert, String storedProcLibraryName, SchemaChecksumData checksumData) throws MIRException
	{
		if (connectionsToConvert == null)
		{
			connectionsToConvert = Collections.emptySet();
		}
		
		MIRFolderContent content = rootModel.getContent();
		MIRFolderContentModel folderContentModel;

		// Climbs the folder chain from the root model's content until some content reports a
		// folder content model; this relies on such an ancestor existing.
		do
		{
			folderContentModel = content.getFolderContentModel();
			content = content.getFolder();
		}
		while (folderContentModel == null);

		ObjectCollector storedProcedureCollector = new ObjectCollector(new short[] { MIR_Object.STORED_PROCEDURE });
		rootModel.depthTraversal(storedProcedureCollector);

		Set<MIRClassifier> classifiersForParser = null;

		// Classes are collected only when there is at least one procedure; the SQL parser receives
		// them, and stays null otherwise.
		if (storedProcedureCollector.getObjects().size() > 0)
		{
			BLIB.STS_PARSING_PROCEDURES.log();

			ObjectCollector classifierCollector = new ObjectCollector(new short[] { MIR_Object.CLASS });
			rootModel.depthTraversal(classifierCollector);
			classifiersForParser = classifierCollector.getObjects();
		}

		for (MIRStoredProcedure storedProcedure : (Set<MIRStoredProcedure>) (Set) storedProcedureCollector.getObjects())
		{
			// Procedures already inside a connection package are skipped.
			if (storedProcedure.getNamespace() instanceof MIRConnectionPackage)
			{
				continue;
			}

			String schemaName = "";
			String packageName = null;

			// A package member has no namespace but an associated class: the schema comes from
			// that class's namespace and the package name from the class itself. With neither,
			// schemaName stays empty.
			if (storedProcedure.getNamespace() != null)
			{
				schemaName = storedProcedure.getNamespace().getName();
			}
			else if (storedProcedure.getAssociatedClass() != null)
			{
				MIRClassifier classifier = storedProcedure.getAssociatedClass();
				schemaName = classifier.getNamespace().getName();
				packageName = classifier.getName();
			}

			// The model folder is looked up by the root model's name and is expected to exist.
			MIRFolder modelFolder = (MIRFolder)folderContentModel.getFolderContent(rootModel.getName());
			MIRFolder schemaFolder = null;
			MIRFolder packageFolder = null;
			
			if (this.isCatalogSupported)
			{
				schemaFolder = (MIRFolder)modelFolder.getFolderContent(schemaName);

				if (schemaFolder == null)
				{
					schemaFolder = new MIRFolder();
					schemaFolder.setName(schemaName);
					schemaFolder.setNativeType("CATALOG SCHEMA");
					modelFolder.addFolderContent(schemaFolder);
				}
			}
			else
			{
				schemaFolder = modelFolder;
			}
			
			// Package procedures nest one level deeper, and schemaFolder is reassigned so later
			// code uses the innermost folder.
			if (packageName != null)
			{
				packageFolder = (MIRFolder)schemaFolder.getFolderContent(packageName);

				if (packageFolder == null)
				{
					packageFolder = new MIRFolder();
					packageFolder.setName(packageName);
					packageFolder.setNativeType("PACKAGE");
					schemaFolder.addFolderContent(packageFolder);
				}
				
				schemaFolder = packageFolder;
			}

			MIRDiDesignContent diContent = new MIRDiDesignContent();
			diContent.setName(storedProcedure.getName());
			diContent.setNativeType("PROCEDURE");
			diContent.setLastModificationTime(rootModel.getContent().getLastModificationTime());
			diContent.setExecutable(true);
			// Library name, schema name, package name (if any) and procedure name form the key,
			// e.g. "LIB" + "SALES" + "." + "PKG." + "P1" gives "LIBSALES.PKG.P1".
			String cacheKey = storedProcLibraryName + schemaName + "." + (packageName != null ? packageName + "." : "") + diContent.getName();
			
			// try-with-resources closes the cache manager for each procedure, including when the
			// catch below runs.
			try (ModelCacheManager cacheManager = new ModelCacheManager(mrr, cache, "di", cacheKey);)
			{
				MIRDiModel diModel = null;

				// On a cache hit the content is placed in its folder before restoreFromCache fills
				// it, and the model is then loaded from it instead of being rebuilt.
				if (cacheManager.isObjectInCache(checksumData.getLastModificationDate()))
				{
					BLIB.DBG_DEBUG.log("Restore operation model " + diContent.getPath(false));
					schemaFolder.addFolderContentUniqueName(diContent);
					cacheManager.restoreFromCache(diContent);
					diModel = (MIRDiModel)mrr.loadModel(diContent);
				}
				else
				{
					// The model name joins the non-empty schema, package and procedure names with
					// dots, e.g. "SALES.PKG.P1", or just "P1" when both are empty.
					diModel = new MIRDiModel();
					List<String> path = new LinkedList<>();
					
					if (schemaName != null && !schemaName.isEmpty())
					{
						path.add(schemaName);
					}
					
					if(packageName != null && !packageName.isEmpty())
					{
						path.add(packageName);
					}
					
					path.add(storedProcedure.getName());
					diModel.setName(StringUtil.join(path, "."));
					MIRMetadataOrigin origin = bridge.generateMetadataOrigin();
					diModel.addMetadataOrigin(origin);
					diModel.getMetadataOrigin().setProfileId(ProfileIds.RDBMS_RELATIONAL_DATABASE__OPERATION);
					diModel.setSystemType(rootModel.getSystemType());
					diModel.setSystemTypeOld(rootModel.getSystemTypeOld());
					// One store connection, named after the root model in upper case, is added as
					// store, source and destination connection; cleanup later removes whichever
					// direction has no matching classifiers.
					MIRStoreConnection storeConnection = new MIRStoreConnection();
					storeConnection.setName(rootModel.getName().toUpperCase());
					storeConnection.setStoreType((byte)0);
					storeConnection.setSystemType(rootModel.getSystemType());
					diModel.addStoreConnection(storeConnection);
					diModel.addSourceStoreConnection(storeConnection);
					diModel.addDestinationStoreConnection(storeConnection);
					MIRConnectionPackage connectionPackage = new MIRConnectionPackage();
					connectionPackage.setName(schemaName);
					storeConnection.addConnectionPackage(connectionPackage);
					MIRStoredProcedure diStoredProcedure = new MIRStoredProcedure();
					diStoredProcedure.setName(storedProcedure.getName());
					connectionPackage.addNamespaceElement(diStoredProcedure);
					// The result data set is the classifier map's destination, and the map's
					// operation is the procedure's current semantics; the parsers fill in its
					// attributes.
					MIRDataSet diResultDataSet = new MIRDataSet();
					diResultDataSet.setName(storedProcedure.getName());
					diStoredProcedure.addResultDataSet(diResultDataSet);
					MIRDataSet diParameterDataSet = new MIRDataSet();
					diParameterDataSet.setName(storedProcedure.getName() + "_params");
					diStoredProcedure.addParametersDataSet(diParameterDataSet);
					MIRClassifierMap classifierMap = new MIRClassifierMap();
					classifierMap.setOperation(storedProcedure.getSemantics());
					diModel.addClassifierMap(classifierMap);
					classifierMap.addDestinationClassifier(diResultDataSet);
					
					String script = MIRUdpLib.getPropertyValueValue(MIRUdpLib.fetchPropertyType(rootModel, MIR_Object.STORED_PROCEDURE, "Script",
							(byte)0, "", "", "SQL_VARCHAR", false), storedProcedure);

					// Only without an alternate parser does the script replace the semantics; with
					// one, the script is handed to it separately.
					if (!script.isEmpty() && alternateParser == null)
					{
						storedProcedure.setSemantics(script);
					}

					MIRUdpLib.setPropertyValue(
							MIRUdpLib.fetchPropertyType(diModel, diModel.getElementType(), "Script",
									(byte)0, "", "", "SQL_VARCHAR", true),
							storedProcedure.getSemantics(), diModel);

					String language = MIRUdpLib.getPropertyValueValue(MIRUdpLib.fetchPropertyType(rootModel, MIR_Object.STORED_PROCEDURE, PROPERTY_TYPE__LANGUAGE,
							(byte)0, "", "", "SQL_VARCHAR", true), storedProcedure);
					
					// A null, empty or "SQL" (any case) language goes to DiOperationParser; other
					// languages are parsed only when an alternate parser is set, otherwise the
					// model keeps just its skeleton.
					if(language == null || language.isEmpty() || "SQL".equalsIgnoreCase(language))
					{
						DiOperationParser parser = new DiOperationParser(diModel, connectionPackage, 0, MIRExpressionAnalyzer.getExpressionDatabaseType(diModel.getSystemType()), diParameterDataSet, classifiersForParser);
						parser.parse(classifierMap);
					}
					else
					{
						if(alternateParser != null)
						{
							// The alternate parser declares the operation's parameters from this data
							// set, so it gets one attribute per argument (its name, a copy of its type).
							for (MIRArgument arg : storedProcedure.getArguments())
							{
								MIRDataAttribute attr = new MIRDataAttribute();
								attr.setName(arg.getName());
								// Derived types are copied and registered in the DI model so the
								// attribute points at a type owned by that model; other argument
								// types leave the attribute untyped.
								if (arg.getType() instanceof MIRDerivedType)
								{
									MIRDerivedType type = new MIRDerivedType((MIRDerivedType)arg.getType());
									diModel.addType(type);
									attr.addType(type);
								}
								attr.setPosition(arg.getPosition());
								diParameterDataSet.addFeature(attr);
							}
							alternateParser.parseOperation(diModel, connectionPackage, diParameterDataSet, script, language);
						}
					}

					// Back on the source procedure: a missing or empty result data set is filled
					// with copies of the parser's result attributes in position order, each given
					// the root model's undefined base type.
					MIRDataSet resultDataSet = storedProcedure.getResultDataSet();
					
					if (resultDataSet == null)
					{
						resultDataSet = new MIRDataSet();
						resultDataSet.setName(storedProcedure.getName());
						storedProcedure.addResultDataSet(resultDataSet);
					}
					
					if (resultDataSet.getFeatureCount() == 0)
					{
						for (MIRFeature feature : diResultDataSet.getFeatureByPosition())
						{
							if (feature instanceof MIRDataAttribute)
							{
								MIRDataAttribute attr = new MIRDataAttribute((MIRDataAttribute)feature);

								attr.addType(MIRTypeLib.getUndefinedBaseType(rootModel));

								resultDataSet.addFeature(attr);
							}
						}
					}

					MIRDataSet parameterDataSet = storedProcedure.getParametersDataSet();

					if (parameterDataSet == null)
					{
						parameterDataSet = new MIRDataSet();
						parameterDataSet.setName(storedProcedure.getName() + "_params");
						storedProcedure.addParametersDataSet(parameterDataSet);
					}
					
					// Only an empty parameter data set is filled, with one attribute per argument
					// reusing the argument's own type object.
					if (parameterDataSet.getFeatureCount() == 0)
					{
						for (MIRArgument arg : storedProcedure.getArguments())
						{
							MIRDataAttribute attr = new MIRDataAttribute();

							attr.setName(arg.getName());

							attr.addType(arg.getType());
							attr.setPosition(arg.getPosition());
							parameterDataSet.addFeature(attr);
						}
					}

					//cleanup() will remove the classifiermap if it has no source or control classifiers
					//in order to correctly track the connections, that classifiermap must have a destination classifier
					//therefore, cleanup must be called after the destination classifier was set and before it's connected classifier mappings are removed
					cleanup(diModel);
					diContent.addModel(diModel);

					schemaFolder.addFolderContentUniqueName(diContent);
					BLIB.DBG_DEBUG.log("Cleanup external connections");
					// Runs only for freshly built models, after the design content has been placed
					// in its folder.
					ModelProcessor.emptyConnectionsCleanup(rootModel);
				}
				
				// Runs before saveModelToCache, so the cached design content already carries the
				// connection links made here.
				processConnections(connectionTypes, connectionsToConvert, folderContentModel, diContent);

				cacheManager.saveModelToCache(diContent, null);

				// The runtime content mirrors the design content's name, native type and time, and
				// is registered both as its runtime and as its executed runtime content.
				MIRDiRuntimeContent diRuntime = new MIRDiRuntimeContent();
				diRuntime.setName(diContent.getName());
				diRuntime.setNativeType(diContent.getNativeType());
				diRuntime.setLastModificationTime(diContent.getLastModificationTime());

				diContent.addDiRuntimeContent(diRuntime);
				diContent.addExecutedDiRuntimeContent(diRuntime);
				setOperationId(diRuntime, storedProcedure);
				
				// The runtime model starts as a file copy of the design model; summary links are
				// built on the loaded copy, its connections are processed for the runtime content,
				// and only then is it saved.
				mrr.copyModel(diRuntime, mrr.getFile(diContent));

				MIRModel etlModel = mrr.loadModel(diRuntime);
				EtlSummarizer sums = new EtlSummarizer(new MIRMixCache(mrr), true);
				sums.buildSummaryLinks((MIRDiModel)etlModel);

				processConnections(connectionTypes, connectionsToConvert, folderContentModel, diRuntime);

				mrr.saveModel(diRuntime);
			}
			catch (Exception ex)
			{
				// Removes the design content and any connectionTypes entries for it and its
				// runtime content, so the map never refers to a deleted content.
				diContent.delete();
				connectionTypes.remove(diContent);
				MIRDiRuntimeContent rc = diContent.getDiRuntimeContent(diContent.getName());

				if (rc != null)
				{
					connectionTypes.remove(rc);
				}

				BLIB.DBG_DEBUG.log("Failed importing operation model '" + diContent.getName() + "': " + ex.getMessage());
			}
		}
	}

	/**
	 * Two passes. First, classifier maps in transformations with neither source nor control
	 * classifiers are gathered into a list and deleted afterwards, so the collections are not
	 * changed while being iterated. Second, for each store connection, the classifiers of its
	 * packages (both getClassifiers and classifier namespace elements) are checked for map roles,
	 * and an unused mapping direction is removed.
	 */
	private void cleanup(MIRDiModel diModel)
	{
		List<MIRObject> toDelete = new ArrayList<>();
		
		for (MIRTransformation transformation : diModel.getTransformations())
		{
			for (MIRClassifierMap classifierMap : transformation.getClassifierMaps())
			{
				if (classifierMap.getSourceClassifierCount() == 0 && classifierMap.getControlClassifierCount() == 0)
				{
					toDelete.add(classifierMap);
				}
			}
		}

		for (MIRObject obj : toDelete)
		{
			obj.delete();
		}

		for (MIRStoreConnection storeConnection : diModel.getStoreConnections())
		{
			boolean sourceClassifiersFound = false;
			boolean destinationClassifiersFound = false;

			for (MIRConnectionPackage connectionPackage : storeConnection.getConnectionPackages())
			{
				Collection<MIRClassifier> obj = new LinkedList<>(connectionPackage.getClassifiers());
				
				for (MIRNamespaceElement elem : connectionPackage.getNamespaceElements())
				{
					if (elem instanceof MIRClassifier)
					{
						obj.add((MIRClassifier)elem);
					}
				}

				for (MIRClassifier classifier : obj)
				{
					if (classifier.getSourceOfClassifierMapCount() > 0)
					{
						sourceClassifiersFound = true;
					}

					if (classifier.getDestinationOfClassifierMapCount() > 0)
					{
						destinationClassifiersFound = true;
					}
				}
			}
			
			//If there are no destination classifiers then it only has source classifiers and therefore is only a destination connection
			if(!destinationClassifiersFound && storeConnection.getSourceOfMappingModel() != null)
			{
				storeConnection.removeDestinationOfMappingModel();
			}
			//If there are no source classifiers then it only has destination classifiers and therefore is only a source connection
			else if(!sourceClassifiersFound && storeConnection.getDestinationOfMappingModel() != null)
			{
				storeConnection.removeSourceOfMappingModel();
			}
		}
	}

	/**
	 * Connection names are matched case-insensitively: "sales" in connectionsToConvert converts a
	 * connection named "SALES". Converted connections map name to {matching rule, usage}; put
	 * replaces any earlier entry for this content. The remaining ones go to createConnections
	 * before the model's connections are summarized.
	 */
	protected void processConnections(Map<MIRContent, Map<String, short[]>> connectionTypes, Set<String> connectionsToConvert, MIRFolderContentModel folderContentModel, MIRContent diContent) throws MIRException
	{
		MIRModel datastorageModel = diContent.getModel();
		Set<MIRStoreConnection> remainingConnections = new LinkedHashSet<>();
		Map<String, short[]> connections = new LinkedHashMap<>();
		Set<String> upperCasedConnectionsToConvert = new HashSet<>();
		connectionsToConvert.stream().forEach( x -> {upperCasedConnectionsToConvert.add(x.toUpperCase());});
		
		for (MIRStoreConnection conn : datastorageModel.getStoreConnections())
		{
			if (upperCasedConnectionsToConvert.contains(conn.getName().toUpperCase()))
			{
				connections.put(conn.getName(), new short[] { conn.getMatchingRule(), getUsage(conn) });
			}
			else
			{
				remainingConnections.add(conn);
			}
		}

		createConnections((MIRDirectoryStructureModel)folderContentModel, diContent, remainingConnections);
		connectionTypes.put(diContent, connections);
		MIRConnectionSummarizer.summarizeConnections(datastorageModel);
	}

	private short getUsage(MIRStoreConnection conn)
	{
		// Usage code: 2 when the connection is both source and destination of a mapping model, 1
		// when only destination, 0 otherwise; e.g. source-only gives 0.
		return (conn.getSourceOfMappingModel() != null && conn.getDestinationOfMappingModel() != null) ? (short)2 : (conn.getDestinationOfMappingModel() != null) ? (short)1 : (short)0;
	}
	
	private void setOperationId(MIRDiRuntimeContent diRuntimeContent, MIRStoredProcedure proc)
	{
		// The procedure's native id is preferred; without one, an MD5 digest of the semantics plus
		// each argument's name and type string is used, and with empty semantics too no id is set.
		String opId = proc.getNativeId();
		
		if (opId.isEmpty() && !proc.getSemantics().isEmpty())
		{	
			String opSemantics = proc.getSemantics();
			
			String arguments = proc.getArguments().stream().map(p -> p.getName()+p.getType()).collect(Collectors.joining());
			
			//create an id using the semantics and the arguments for the original operation
			opId = StringDigest.getMd5().update(opSemantics + arguments).toString();
		}
		
		if (opId.isEmpty())
		{
			return;
		}
		
		List<String> path = new LinkedList<>();
		MIRFolderContent parent = diRuntimeContent.getDiDesignContent();
		
		// Folder names are gathered nearest first, so procedure P1 in PKG under SALES under DB
		// yields a prefix starting "PKG/SALES/DB/" and an id such as "PKG/SALES/DB/P1/<digest>".
		while (parent.getFolder() != null)
		{
			parent = parent.getFolder();
			path.add(parent.getName());
		}
		
		String folderPath = "";
		
		if (!path.isEmpty())
		{
			folderPath = StringUtil.join(path, "/") + "/";
		}
		
		opId = folderPath + proc.getName() + "/" + opId;
		diRuntimeContent.setNativeId(opId);
		
		// The same id is written back onto the source procedure as its "Operation Id" property.
		MIRUdpLib.setPropertyValue(MIRUdpLib.fetchPropertyType(proc.getRootModel(), proc.getElementType(),
				"Operation Id", (byte)0, "ALL", "", "SQL_VARCHAR", true), diRuntimeContent.getNativeId(), proc);
	}
	
	/**
	 * A store connection whose name already has a client connection on the content is left alone.
	 * Otherwise a connection with matching rule 1 and the same usage code as getUsage is created.
	 * Its supplier is looked up case-insensitively among the top-level folder contents, one level
	 * inside a folder of that name, then among the connection store contents. If none is found, a
	 * new external store content with a store model is created; whatever is found is cast to
	 * MIRStoreContent.
	 */
	private void createConnections(MIRDirectoryStructureModel folderContentModel, MIRContent diModelContent, Set<MIRStoreConnection> connectionsFilter) throws MIRException
	{
		CollationMode cm = CollationMode.CaseInsensitive;

		for (MIRStoreConnection storeConnection : connectionsFilter)
		{
			
			String storeConnectionName = storeConnection.getName();
			MIRConnection conn = diModelContent.getClientOfConnection(storeConnectionName);

			if (conn == null)
			{
				conn = new MIRConnection();
				conn.setName(storeConnectionName);
				int usage = (storeConnection.getSourceOfMappingModel() != null && storeConnection.getDestinationOfMappingModel() != null) ? 2 : (storeConnection.getDestinationOfMappingModel() != null) ? 1 : 0;
				conn.setMatchingRule((short)1);
				conn.setUsage((byte)usage);

				diModelContent.addClientOfConnection(conn);

				MIRFolderContent folderContent = (MIRFolderContent)MIRExpressionAnalyzerHelper.getItem(storeConnectionName, false, folderContentModel.getFolderContents(), cm);

				if (folderContent instanceof MIRFolder)
				{
					folderContent = (MIRFolderContent)MIRExpressionAnalyzerHelper.getItem(storeConnectionName, false, ((MIRFolder)folderContent).getFolderContents(), cm);
				}

				if (folderContent == null)
				{
					folderContent = (MIRFolderContent)MIRExpressionAnalyzerHelper.getItem(storeConnectionName, false, folderContentModel.getConnectionStoreContents(), cm);
				}

				if (folderContent == null)
				{
					// In case not found, it will be created.
					MIRStoreContent newContent = new MIRStoreContent();
					newContent.setLastModificationTime(MIRDate.NONE);
					newContent.setName(storeConnectionName);
					newContent.setNativeType("ExternalConnectionContent");
					folderContentModel.addConnectionStoreContent(newContent);
					folderContent = newContent;

					MIRStoreModel storeModel = new MIRStoreModel();
					MIRMetadataOrigin origin = bridge.generateMetadataOrigin();
					origin.setEncoding("UTF-8");
					storeModel.addMetadataOrigin(origin);
					origin.setProfileId(ProfileIds.META_INTEGRATION_ETL_SUMMARY__DATA_STORE);
					storeModel.setName(storeConnectionName);
					storeModel.setSystemType(storeConnection.getSystemType());
					storeModel.setStoreType(storeConnection.getStoreType());
					newContent.addModel(storeModel);
				}

				MIRStoreContent storeContent = (MIRStoreContent)folderContent;
				storeContent.addSupplierOfConnection(conn);
			}
		}
	}
	
	/**
	 * Receives the DI model, its connection package, a parameter data set holding one attribute
	 * per procedure argument, the raw script and its language, and is expected to populate the
	 * model.
	 */
	public interface NonSqlAlternateParser
	{
		public void parseOperation(MIRDiModel opModel, MIRConnectionPackage connectionPackage, MIRClassifier dataSet, String script, String language) throws MIRException;
	}
}
