/*
 * Imports one analytic report from an enterprise repository into a MIR store model. run reads the
 * bridge options and calls importModel, which logs in, queries the InfoStore for the report by
 * numeric id and parses its SI_DATA XML with AnalyticXmlUtil. importDocument and importReport then
 * build a "Report" design package holding a "Query" dataset, with one attribute per result item
 * and one boolean condition for all filter items. When a universe model loads from the universe
 * directory, each item is linked through a feature map to features placed under a store connection
 * named after that universe. Session, info store, model, universe and type caches are shared
 * instance fields, so login must come before any lookup, and importDocument must create the model
 * before any type is added; test only checks that the document id resolves.
 */
package MITI.bridges.bo.analytic.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRBoAnalytic.MBI_BOANLTC;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDataAttribute;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDataSet;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFilter;
import MITI.sdk.MIRMeasure;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;
import MITI.sdk.MIR_Object;
import MITI.sdk.mix.MIRMIXImport;
import MITI.util.log.MIRLogger;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.framework.CrystalEnterprise;
import com.crystaldecisions.sdk.framework.IEnterpriseSession;
import com.crystaldecisions.sdk.framework.ISessionMgr;
import com.crystaldecisions.sdk.occa.infostore.IInfoObject;
import com.crystaldecisions.sdk.occa.infostore.IInfoObjects;
import com.crystaldecisions.sdk.occa.infostore.IInfoStore;
import com.crystaldecisions.sdk.occa.security.IUserInfo;
import com.crystaldecisions.sdk.properties.IProperties;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * run and test both go through login and the shared fields, so calls on one instance reuse the
 * same session, caches and model field.
 */
public class MIRBoAnalyticImport extends JavaBridge implements ModelImport, ModelTest {


	/**
	 * Labels written as native types onto the report model, the dimensions built for universe
	 * classes, the store connection and the result attributes.
	 */
	private static final String NATIVE_TYPE_ANALYTIC  = "Analytic Report";
	private static final String NATIVE_TYPE_CLASS     = "Class";
	private static final String NATIVE_TYPE_UNIVERSE  = "Universe";
	private static final String NATIVE_TYPE_DIMENSION = "Dimension";
	private static final String NATIVE_TYPE_DETAIL    = "Detail";
	private static final String NATIVE_TYPE_MEASURE   = "Measure";

	/**
	 * Built for each document in importAnalyticXmlData and read later by importDocument for the
	 * query node and the universe id.
	 */
	private AnalyticXmlUtil util;
	/**
	 * Set by login and cleared by logout; null means no session is open, which lets logout be
	 * called more than once.
	 */
	private IEnterpriseSession enterpriseSession = null;
	/**
	 * InfoStore service fetched at login; lookupReportByID queries it, so it needs a prior
	 * successful login.
	 */
	private IInfoStore iStore = null;
	private IUserInfo userInfo = null;
	/**
	 * Assigned only at the end of a successful login; both callers read it only after login
	 * returned true.
	 */
	private Integer boEnterpriseVersion;
	/**
	 * Created in importDocument; importDatatype depends on it being set first.
	 */
	private MIRDataTypeConverter dataTypeConverter;
	/**
	 * Directory prefix taken from the universe directory option; for directory "/u" and universe
	 * id "42", findUniverseXmiModel reads "/u/42.xml".
	 */
	private String bo_Universes = "";
	/**
	 * The target model; importDocument creates it, importModel post-processes it and run returns
	 * it, with null meaning nothing was imported.
	 */
	private MIRStoreModel model = null;
	/**
	 * Universe model for the current document; when null, importResultObjects and importFilters
	 * skip all source linking.
	 */
	private MIRStoreModel universe = null;
	/**
	 * Cache keyed by logical type name, so each base type is added to the model once.
	 */
	private HashMap<String, MIRBaseType> baseTypes = new HashMap<String, MIRBaseType>();
	/**
	 * Universe models already loaded, keyed by universe id; failed loads are not stored.
	 */
	private HashMap<String, MIRStoreModel> universeXmiModelHashtable = new HashMap<String, MIRStoreModel>();


	/**
	 * Maps the authentication mode id to secEnterprise, secLDAP or secWinAD; an unknown mode is
	 * logged and login returns false before any connection is tried.
	 */
	private boolean login(String repository, String user, String password, String authMethod)
	{
		String authentication = "";

		if (authMethod.equals(MBI_BOANLTC.BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_ENTERPRISE.getId()))
			authentication="secEnterprise";
		else if (authMethod.equals(MBI_BOANLTC.BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_LDAP.getId()))
			authentication = "secLDAP";
		else if (authMethod.equals(MBI_BOANLTC.BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_WINDOWS_AD.getId()))
			authentication = "secWinAD";
		else {
			MBI_BOANLTC.ERR_WRONG_AUTH_METHOD.log(new Object[] {authMethod});
			return false;
		}
		// Get the sessionMgr from CrystalEnterprise
		try {
			// logonEx takes the repository name as the system and the mapped authentication name,
			// with a fresh logon info object.
			ISessionMgr sessionMgr = CrystalEnterprise.getSessionMgr();
			enterpriseSession =
					sessionMgr.logonEx(user, password, repository, authentication,
							sessionMgr.createLogonInfo());

			//  if login failed
			if (enterpriseSession == null)
				return false;

			// User info and the InfoStore are fetched before the expiry check, so they stay set
			// even when login then returns false.
			userInfo = enterpriseSession.getUserInfo();
			iStore = (IInfoStore)enterpriseSession.getService("InfoStore");

			// A password expiry of 0 is reported as an expired password and counts as a failed
			// login.
			if (userInfo.getPasswordExpiry() == 0) {
				MBI_BOANLTC.ERR_EXPIRED_PASSWORD.log(new Object[] {});
				return false;
			}

			// Boxed so the success messages can call toString on it.
			boEnterpriseVersion = new Integer(enterpriseSession.getEnterpriseVersion());

		} catch (SDKException sdkError) {
			// Any SDK error is logged with its text and counts as a failed login; fields assigned
			// before the error keep their values.
			MBI_BOANLTC.ERR_LOGIN_ERROR.log(sdkError, new Object[] {sdkError.toString()});
			return false;
		}

		return true;
	}

	/**
	 * Parses the id as an int and rebuilds the query from that number, so "+12" becomes SI_ID=12
	 * while "abc" is logged as an invalid id and returns null.
	 */
	@SuppressWarnings("unused")
	private IInfoObject lookupReportByID(String docId) {

		int id = -1;

		try {
			id = Integer.parseInt(docId);
		} catch (NumberFormatException e) {
			MBI_BOANLTC.ERR_INVALID_DOCUMENT_ID.log(new Object[] {docId});
			return null;
		}

		// Selects the SI_DATA column that importAnalyticXmlData reads, limited to SI_KIND
		// 'Analytic' and SI_INSTANCE=0.
		String queryStr = "Select SI_ID, SI_NAME, SI_DATA From CI_INFOOBJECTS Where SI_ID="
				+ Integer.valueOf(id).toString()
				+ " And SI_KIND='" + "Analytic"
				+ "' And SI_INSTANCE=0 ";
		IInfoObjects iObjs = null;

		try {
			// Query errors and empty results are logged with the same invalid-id message; when
			// several objects match, the first is used.
			iObjs = this.iStore.query(queryStr);
		}
		catch (SDKException e)
		{
			MBI_BOANLTC.ERR_INVALID_DOCUMENT_ID.log(new Object[] {docId});
			return null;
		}

		if (iObjs == null || iObjs.isEmpty()) {
			MBI_BOANLTC.ERR_INVALID_DOCUMENT_ID.log(new Object[] {docId});
			return null;
		}

		return (IInfoObject) iObjs.get(0);
	}

	private String getNonNullString(String iStr)
	{
		if (iStr == null)
			return "";
		return iStr;
	}

	// Get the XML from the repository.
	private void importAnalyticXmlData( IInfoObject iObj ) throws MIRException
	{
		// The title names the model, and the SI_DATA property holds the report XML that the parser
		// reads.
		IProperties props = iObj.properties();
		String name = iObj.getTitle();
		String data = getNonNullString( props.getProperty("SI_DATA").getValue().toString() );

		// Manage the XML
		util = new AnalyticXmlUtil( data, MIRLogger.getLogger() );

		// Parse the XML string
		if( util.parseXmlDocument() )
		{
			// Only universe-based reports are accepted; any other report raises a MIRException,
			// which run logs before reporting a generic import error.
			if( !util.isUniverseBased() )
				throw new MIRException( MBI_BOANLTC.ERR_NOT_BASED_ON_UNIVERSE.getMessage(new Object[] {iObj.getTitle()}) );

			// When parsing fails or there is no selection node, no model is created, and run then
			// throws the import error.
			Element node = util.getUniverseSelectionNode();
			if( node != null )
				importDocument( name, node );
		}
	}


	// This is the real import procedure
	private void importDocument( String  name, Element  node ) throws MIRException
	{
		// Creates the model and its metadata origin; importModel fills in the origin's format,
		// source and profile afterwards.
		MBI_BOANLTC.STS_OPEN_DOC_SUCCESS.log(new Object[] {name});

		// Create a model
		this.model = new MIRStoreModel();
		this.model.setName( name );
		this.model.setNativeType( NATIVE_TYPE_ANALYTIC );
		this.model.setStoreType( (byte) 4 );
		MIRMetadataOrigin currentMetadataOrigin = this.generateMetadataOrigin();
		this.model.addMetadataOrigin( currentMetadataOrigin );

		// Instanciate the type converter
		MIRDataStoreVersion dataStoreVersion = new MIRDataStoreVersion( "BO ANALYTIC", 12, 0, 0 );
		// The converter must exist before importReport runs, because every result item's type goes
		// through importDatatype.
		this.dataTypeConverter = new MIRDataTypeConverter( dataStoreVersion, "BO ANALYTIC" );

		// Get the QUERY tag
		Element subNode = util.getUniverseQueryNode();
		// Without a QUERY node the model is still returned, but it has no design package.
		if( subNode == null )
			return;

		// Get the UNIVERSE Id and get the UNIVERSE model, if required
		String universeId = util.getUniverseId( subNode );
		// A universe id that cannot be loaded is logged and the import goes on with no source
		// links.
		if( universeId != null && universeId.length() > 0 ) {
			this.universe = findUniverseXmiModel( universeId );
			if( this.universe == null )
				MBI_BOANLTC.UNIVERSE_NOT_FOUND.log(new Object[] {universeId, name});
		}

		// Now import the report as a MIR dataset
		importReport( subNode );
	}


	// An import starts from here.
	private void importReport(Element node)
	{
		// Create an empty DESIGN PACKAGE
		MIRDesignPackage MIRpackage = new MIRDesignPackage();
		// The package and dataset are created before any item is read, so a report with no items
		// still produces an empty "Query" dataset.
		MIRpackage.setName( "Report" );
		MIRpackage.setUserDefined( false );
		this.model.addDesignPackage( MIRpackage );

		// Create and add the query dataset
		MIRDataSet dataSet = new MIRDataSet();
		dataSet.setName( "Query" );
		dataSet.setDesignLevel( (byte) 1 );
		dataSet.setNativeType( "Query" );
		MIRpackage.addNamespaceElement( dataSet );

		// Search for "RESULT_OBJECTS"
		NodeList nodeList = node.getElementsByTagName( "RESULT_OBJECTS" );
		// Only the first RESULT_OBJECTS element is used, and getElementsByTagName collects
		// UNV_ITEM elements at any depth below it.
		if( nodeList != null && nodeList.getLength() > 0 )
			importResultObjects( ((Element)nodeList.item(0)) .getElementsByTagName( "UNV_ITEM" ), dataSet );

		// Search for "FILTER_TREE"
		nodeList = node.getElementsByTagName( "FILTER_TREE" );
		// Filter items likewise come from the first FILTER_TREE element only.
		if( nodeList != null && nodeList.getLength() > 0 )
			importFilters( ((Element)nodeList.item(0)) .getElementsByTagName( "UNV_ITEM" ), dataSet );
	}


	// Import the data items in the result set for the data set
	private void importResultObjects( NodeList list, MIRDataSet dataSet )
	{
		if( list == null || list.getLength() == 0 )
			return;

		for( int inx = 0; inx < list.getLength(); inx++ ) {
			Element element = (Element) list.item(inx);
			MIRDataAttribute dataAttribute = new MIRDataAttribute(); // Remember to add the type
			String name = element.getAttribute( "NAME" );
			dataAttribute.setName( name );
			// Position is the current feature count; result items come first, so three items get
			// 0, 1 and 2, and the filter condition later gets 3.
			dataAttribute.setPosition( (short) dataSet.getFeatureCount() );
			dataAttribute.setOptional( false );
			String OBJ_TYPE = element.getAttribute( "OBJ_TYPE" );
			// OBJ_TYPE 1, 2 and 3 give Dimension, Detail and Measure, and only measures get usage
			// 1; any other value leaves the native type unset.
			if( OBJ_TYPE.equals("1") )
				dataAttribute.setNativeType( NATIVE_TYPE_DIMENSION );
			else if( OBJ_TYPE.equals("2") )
				dataAttribute.setNativeType( NATIVE_TYPE_DETAIL );
			else if( OBJ_TYPE.equals("3") ) {
				dataAttribute.setUsage( (byte) 1 );
				dataAttribute.setNativeType( NATIVE_TYPE_MEASURE );
			}

			dataSet.addFeatureUniqueName(dataAttribute);
			// The attribute is the destination of this map, and each matching universe feature is
			// added to it as a source.
			MIRFeatureMap featuremap = MIRBridgeLib.getDestinationOfFeatureMap( dataAttribute, true );
			MIRType type = this.importDatatype(element);
			dataAttribute.addType( type );

			// If the source model was imported, let's find the universe feature and build
			// the source model
			if( this.universe != null ) {
				// Looks for universe classes of element type 87 that own a feature with this exact
				// name, and links one source feature per class found.
				for( MIRClassifier iMIRclassifier: findUniverseClassByObjectName( this.universe, name, (short) 87 ))
				{
					MIRFeature iFeature = createUniverseFeature( element, iMIRclassifier, name, (short) 87, type);
					if( iFeature != null )
						MIRBridgeLib.addSourceFeature( featuremap, iFeature );
				}
			}
		}
	}


	// Import the filters in the filter list for the data set
	private void importFilters( NodeList list, MIRDataSet dataSet )
	{
		if( list == null || list.getLength() == 0 )
			return;

		// Create a filter - just one for the moment
		MIRCondition condition = new MIRCondition();
		condition.setName( "Condition" );
		condition.setOptional( false );
		condition.setPosition( (short) dataSet.getFeatureCount() );
		dataSet.addFeature( condition );

		// Add the "boolean" type
		MIRBaseType baseType = this.getBaseType( "boolean" );
		condition.addType( baseType );

		MIRFeatureMap fmap = MIRBridgeLib.getDestinationOfFeatureMap( condition, true );

		for( int inx = 0; inx < list.getLength(); inx++ ) {
			Element element = (Element) list.item(inx);
			String name = element.getAttribute( "NAME" );
			// If the source model was imported, let's find the universe feature and build
			// the source model
			if( this.universe != null ) {
				// Classes of element type 89 are searched here, and each linked source feature is
				// typed boolean like the condition.
				for( MIRClassifier iMIRclassifier: findUniverseClassByObjectName( this.universe, name, (short) 89 ))
				{
					MIRFeature iFeature = createUniverseFeature( element, iMIRclassifier, name, (short) 89, baseType );
					if( iFeature != null )
						MIRBridgeLib.addSourceFeature( fmap, iFeature );
				}
			}
		}
	}


	// create an association to the universe feature
	private MIRFeature createUniverseFeature( Element element, MIRClassifier iMIRclassifier, String iName, short iType, MIRType type  )
	{
		// All universe features go into the connection package named by this path under the
		// universe's store connection.
		String conCode = "";

		// Search connections for the name of the universe
		MIRConnectionPackage IMIRconnpkg = getConnectionPackage( this.universe, conCode );

		// Create or find a feature
		MIRFeature feature = null;
		MIRClassifier iClassifier = null;

		// Elements are found by the universe class name, so items from the same class share one
		// classifier; "City" and "Region" from class "Geography" become two features of one
		// "Geography" dimension.
		MIRNamespaceElement in = IMIRconnpkg.getNamespaceElement( iMIRclassifier.getName() );
		if( iType == 89 )
		{
			MIRFilter ifilter = (MIRFilter) in;
			if( ifilter == null ) {
				ifilter = new MIRFilter();
				ifilter.setName( iMIRclassifier.getName() );
				ifilter.setPhysicalName( iMIRclassifier.getPhysicalName() );
				ifilter.setDescription( iMIRclassifier.getDescription() );
				ifilter.setDesignLevel( iMIRclassifier.getDesignLevel() );
				ifilter.setNativeId( iMIRclassifier.getNativeId() );
				IMIRconnpkg.addNamespaceElementUniqueName(ifilter);
			}
			iClassifier = ifilter ;
		} else
		{
			MIRDimension idimen = (MIRDimension) in;
			if( idimen == null ) {
				idimen = new MIRDimension();
				idimen.setName( iMIRclassifier.getName() );
				idimen.setPhysicalName( iMIRclassifier.getPhysicalName() );
				idimen.setNativeType( NATIVE_TYPE_CLASS );
				idimen.setDescription( iMIRclassifier.getDescription() );
				idimen.setDesignLevel( iMIRclassifier.getDesignLevel() );
				idimen.setNativeId( iMIRclassifier.getNativeId() );
				IMIRconnpkg.addNamespaceElementUniqueName(idimen);
			}
			iClassifier = idimen ;
		}

		// An item name already present on the classifier returns the existing feature, which is
		// then added as a source again.
		feature = iClassifier.getFeature( iName );
		if( feature == null )
		{
			// This lookup matches because findUniverseClassByObjectName returns only classes that
			// own a feature with exactly this name.
			MIRFeature iSourceFeature = iMIRclassifier.getFeature( iName );
			String OBJ_TYPE = element.getAttribute( "OBJ_TYPE" );

			/* Allow different ways to arrive here ! */
			if( iSourceFeature.getElementType() == MIR_Object.DIMENSION_ATTRIBUTE && OBJ_TYPE.equals("1") ) {
				feature = new MIRDimensionAttribute();
				((MIRDimensionAttribute) feature).setOptional( false );
			}
			else if( iSourceFeature.getElementType() == MIR_Object.DIMENSION_ATTRIBUTE && OBJ_TYPE.equals("2") ) {
				feature = new MIRDimensionAttribute();
				((MIRDimensionAttribute) feature).setOptional( false );
			}
			else if( iSourceFeature.getElementType() == MIR_Object.MEASURE && OBJ_TYPE.equals("3") ) {
				feature = new MIRMeasure();
				((MIRMeasure) feature).setOptional( false );
			}
			else if( iSourceFeature.getElementType() == 84 && OBJ_TYPE.equals("4") ) {
				feature = new MIRCondition();
				((MIRCondition) feature).setOptional( false );
			}

			if( feature != null )
			{
				// The new feature copies native type, id and description from the universe feature
				// and takes the attribute's type or the boolean type.
				feature.setName( iName );
				feature.setNativeType( iSourceFeature.getNativeType() );
				feature.setNativeId( iSourceFeature.getNativeId() );
				feature.setDescription( iSourceFeature.getDescription() );
				feature.addClassifier( iClassifier );
				feature.addType(type);
			}
		}

		return feature;
	}


	private MIRConnectionPackage getConnectionPackage( MIRStoreModel iUniverse, String ctxPath )
	{
			// The universe name is the key of the store connection
			MIRStoreConnection astoreconn = model.getStoreConnection( iUniverse.getName() );
			if( astoreconn == null )
			{
				astoreconn = new MIRStoreConnection();

				astoreconn.setStoreType( (byte) 1 );
				astoreconn.setName( iUniverse.getName() );
				astoreconn.setStoreType( (byte) 1 );
				astoreconn.setConnection( iUniverse.getNativeId() );
				astoreconn.setNativeType( NATIVE_TYPE_UNIVERSE );

				model.addStoreConnection( astoreconn );
			}

		// The package is created once for each path and reused for later items.
		MIRConnectionPackage connpkg = astoreconn.getConnectionPackage( ctxPath );
		if( connpkg == null )
		{
			connpkg = new MIRConnectionPackage();
			connpkg.setName( ctxPath );
			connpkg.setNativeType( NATIVE_TYPE_UNIVERSE );
			astoreconn.addConnectionPackage( connpkg );
		}

		return connpkg;
	}


	// Load the universe model from its xmi file in the universe directory, caching it
	private MIRStoreModel findUniverseXmiModel( String universeId )
	{
		// Results are cached by id; a missing or unreadable file is only logged and is not cached,
		// so a later call for the same id reads the file again.
		MIRStoreModel iModel = null;

		if( universeId != null )
		{
			iModel = this.universeXmiModelHashtable.get( universeId );
			if( iModel == null )
			{
				// Try to read an actual model as xmi
				String fname = bo_Universes + "/" + universeId + ".xml";

				BLIB.DBG_DEBUG.log(new Object[] {"Using cached universe xmi on disk: " + fname });

				MIRObject iobj = null;
				try {
					iobj = MIRMIXImport.load( new File( fname ) );
				} catch (MIRException mirexc) { }
				// A file that loads as anything other than a store model is treated as a failed
				// load.
				if( iobj == null || ! (iobj instanceof MIRStoreModel ))
					BLIB.DBG_DEBUG.log(new Object[] {"Could not load model: " + fname });
				else
				{
					iModel = (MIRStoreModel) iobj;
					this.universeXmiModelHashtable.put( universeId, iModel );
				}
			}
		}

		return iModel;
	}


	/**
	 * Walks every data package's imported elements of the given type and keeps each class that has
	 * a feature whose name matches exactly, comparing case by case.
	 */
	private Collection<MIRClassifier> findUniverseClassByObjectName( MIRStoreModel iModel, String iName, short elementType )
	{
		Collection<MIRClassifier> klist = new HashSet<MIRClassifier>();

		// Look in data packages
		for (Iterator<MIRDataPackage> it = iModel.getDataPackageIterator(); it.hasNext();)
		{
			// Search for the namespace element
			for (Iterator<MIRNamespaceElement> it2 = it.next().getImportedNamespaceElementIterator(); it2.hasNext();)
			{
				MIRNamespaceElement in = it2.next();
				if( in.getElementType() != elementType )
					continue;

				MIRClassifier iClassifier = (MIRClassifier)in;
				for( Iterator<MIRFeature> it3 = iClassifier.getFeatureIterator(); it3.hasNext(); )
				{
					MIRFeature iFeature = it3.next();
					// After the first match in a class the search moves on, and the HashSet keeps
					// a class imported by several packages only once.
					if( iFeature.getName().compareTo( iName ) == 0 )
					{
						klist.add( iClassifier );
						break;
					}
				}
			}
		}

		// The class list is returned
		return klist;
	}


	private MIRType importDatatype(Element element)
	{
		// Create the name/id key
		String datatype = element.getAttribute( "DATA_TYPE" );
		// The DATA_TYPE attribute is converted with length and scale 0.
		MIRDerivedType derivedType = this.dataTypeConverter.getImportType( datatype, 0, 0, "" );

		// Associate the concrete type
		MIRBaseType baseType = this.getBaseType( MIRBaseTypeList.getLogicalName( derivedType.getDataType() ) );

		derivedType.setUserDefined(false);
		// Each item adds its own derived type to the model; factorizeTypes in importModel later
		// merges similar ones.
		model.addType( derivedType );

		derivedType.addDerivedFromConcreteType( baseType );

		// Move the native logical data type into the native data type
		derivedType.setNativeDataType( derivedType.getNativeLogicalDataType() );
		derivedType.setNativeLogicalDataType( "" );

		return derivedType;
	}


	private MIRBaseType getBaseType( String type )
	{
		// First, try to get the base type
		MIRBaseType baseType = (MIRBaseType) baseTypes.get( type );
		if( baseType == null )
		{
			baseType = new MIRBaseType();
			baseType.setName( type );
			baseType.setDataType( MIRBaseTypeList.getDataTypeName( type ) );
			baseType.setPhysicalName( MIRBaseTypeList.getDataTypeName( type ) );

			model.addType( baseType );
			baseTypes.put( type, baseType );
		}

		return baseType;
	}


	// This method actually creates the MIR model
	private MIRStoreModel importModel( String repository
			, String user
			, String password
			, String authMethod
			, String documentID ) throws MIRException, Exception
			{

		// Login
		if( !login(repository, user, password, authMethod) )
			MBI_BOANLTC.ERR_LOGIN_FAILED.log(new Object[] {user, repository});
		else if( documentID != null && documentID.length() > 0 )
		{
			// Reached only after a successful login with a non-empty id; a failed login is only
			// logged, and run then reports the import error if no model exists.
			MBI_BOANLTC.STS_LOGIN_SUCCESS.log(new Object[] {user, repository, boEnterpriseVersion.toString()});
			// The finally block closes the session even when parsing or import throws, and the
			// later logout does nothing because logout clears the session.
			try {

				// Take the document via the AR SDK
				IInfoObject iObj = lookupReportByID( documentID );
				if( iObj != null )
					importAnalyticXmlData( iObj );

			} finally {
				this.logout();
			}
		}

		this.logout(); // To be sure !

		// Post-processing runs only if a document produced a model: similar types are merged, and
		// the origin gets format "AR", the document id as source and the profile id.
		if( this.model != null )
		{
			MIRTypeLib.factorizeTypes( this.model ); // This shares similar types

			MIRMetadataOrigin metadataOrigin = this.model.getMetadataOrigin();
			metadataOrigin.setFormatName("AR");
			metadataOrigin.setSource(documentID);
			metadataOrigin.setProfileId( ProfileIds.SAP_BUSINESSOBJECTS__ANALYTIC );
		}

		return this.model;
	}


	// Log out, closing the session
	private boolean logout()
	{
		// Logs off and clears the field, so repeated calls are harmless; the result is true in
		// every case.
		if (this.enterpriseSession != null) {
			this.enterpriseSession.logoff();
			this.enterpriseSession = null;
		}
		return true;
	}


	// The main entry point
	@Override
	public MIRStoreModel run( BridgeOptions options ) throws MIRException
	{
		// The bridge options
		final String repository       = options.getValue(MBI_BOANLTC.BP_REPOSITORY_NAME, true);
		final String authenticationID = options.getValue(MBI_BOANLTC.BP_REPOSITORY_AUTHENTICATION_MODE, true);
		final String user             = options.getValue(MBI_BOANLTC.BP_REPOSITORY_USER_NAME, true);
		final String password         = options.getValue(MBI_BOANLTC.BP_REPOSITORY_USER_PASSWORD, false);
		final String documentId       = options.getValue(MBI_BOANLTC.BP_ANALYTIC_DOCUMENT_ID, true);

		// Directory used by findUniverseXmiModel to build universe file paths.
		this.bo_Universes = options.getValue(MBI_BOANLTC.BP_UNIVERSE_DIRECTORY, false);

		try {
			// Every Throwable from the import, including a report that is not universe-based, is
			// logged here and turned into a null model.
			this.model = importModel( repository, user, password, authenticationID, documentId );
		} catch (Throwable exc) {
			MBI_BOANLTC.EXCEPTION.log(exc, new Object[] {exc.getMessage()});
			this.model = null;
		}

		// With no model, the caller gets a single MIRException carrying the generic import error
		// message.
		if( this.model == null )
			throw new MIRException( MBCM.ERR_IMPORT_ERROR.getMessage(new Object[0]) );

		return this.model;
	}


	// Testing connection
	@Override
	public boolean test(BridgeOptions options) throws MIRException {

		// The bridge options
		final String repository       = options.getValue(MBI_BOANLTC.BP_REPOSITORY_NAME, true);
		final String authenticationID = options.getValue(MBI_BOANLTC.BP_REPOSITORY_AUTHENTICATION_MODE, true);
		final String user             = options.getValue(MBI_BOANLTC.BP_REPOSITORY_USER_NAME, true);
		final String password         = options.getValue(MBI_BOANLTC.BP_REPOSITORY_USER_PASSWORD, false);
		final String documentId       = options.getValue(MBI_BOANLTC.BP_ANALYTIC_DOCUMENT_ID, true);

		// The result is true only if login succeeds, the id is non-empty and lookupReportByID
		// finds the report.
		boolean res = false;

		if( !login( repository, user, password, authenticationID ) )
			MBI_BOANLTC.ERR_LOGIN_FAILED.log(new Object[] {user, repository});
		else
		{
			MBI_BOANLTC.STS_LOGIN_SUCCESS.log(new Object[] {user, repository, boEnterpriseVersion.toString()});
			try {

				// Resolving the id
				if( documentId != null && documentId.length() > 0 )
					res = (boolean) (lookupReportByID( documentId ) != null );

			} finally {
				this.logout();
			}
		}

		// Covers a failed login whose session may still be open, since login can return false
		// after logonEx has succeeded.
		this.logout(); // To be sure !

		return res;
	}
}
