/*
 * Turns a Tableau workbook or data source file into a store model in two steps. parse reads the
 * XML, unpacking a packaged file first, into TableauWorkbook objects through read, readDatasource,
 * readConnection and readRelation; importWorkbook then builds the model from those objects.
 * importDatasource makes store connections, packages and tables for a data source's relations,
 * then a class of fields whose attributes are mapped to the columns that the metadata records
 * name, and last the remaining fields, a calculated one carrying its formula. The warnings flag is
 * reset at the start of each model build and set by warn, so containsWarnings reports only the
 * last build. Data types go through one shared TABLEAU-to-MIRGENERIC converter and are reused by
 * name within a model.
 */
package MITI.bridges.Tableau.Import.file;

import MITI.MIRException;
import MITI.bridges.Tableau.Objects.TableauDataSource;
import MITI.bridges.Tableau.Objects.TableauDataSource.TableauField;
import MITI.bridges.Tableau.Objects.TableauDataSourceConnection;
import MITI.bridges.Tableau.Objects.TableauDataSourceConnection.TableauColumnRecord;
import MITI.bridges.Tableau.Objects.TableauDataSourceConnection.TableauRelation;
import MITI.bridges.Tableau.Objects.TableauDataStoreTypes;
import MITI.bridges.Tableau.Objects.TableauWorkbook;
import MITI.bridges.Tableau.Objects.TableauWorkbook.TableauSheet;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRTableau.MBI_TABLEAU;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRReportPage;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.bridges.javabridge.JavaBridge;
import MITI.util.XmlUtil;
import MITI.util.text.MessageLiteral;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads a Tableau workbook (.twb) or data source (.tds) file, or the one in a packaged file (.twbx, .tdsx),
 * and builds a store model of it: per data source its store connections (the connection class as system
 * type, TABLEAU for a published data source) with the relations as tables and the metadata records as their
 * columns, and a class of its fields mapped from those columns; the worksheets and dashboards become the
 * pages of a report in the design package "Report".
 */
public class MIRTableauImport {

	/** What is read from a server: a data source without its extract, a data source's extract, a workbook. */
	public enum TableauInputType {
		Datasource, Dataextract, Workbook
	}

	/** The design package of the report of a workbook. */
	public static final String REPORT_PACKAGE = "Report";

	private static final MIRDataTypeConverter TYPES;

	static {
		try {
			// Built once when the class loads; a failure is rethrown unchecked, so the class
			// cannot be initialised at all.
			TYPES = new MIRDataTypeConverter(new MIRDataStoreVersion("TABLEAU", 1, 0, 0), "MIRGENERIC");
		} catch (MIRException e) {
			throw new IllegalStateException(e);
		}
	}

	private boolean warnings;

	/** @return whether the last import logged a warning */
	public boolean containsWarnings() {
		return warnings;
	}

	/**
	 * Parses a workbook or data source file, or the first one found in a packaged file.
	 *
	 * @throws MIRException when the file is no workbook or data source
	 */
	public TableauWorkbook parse(String path) throws MIRException {
		MBI_TABLEAU.STS_PARSING_FILE.log(path);
		File file = new File(path);
		try {
			Document document;
			String lower = file.getName().toLowerCase();
			// Case is ignored when telling packaged files from plain ones.
			if (lower.endsWith(".twbx") || lower.endsWith(".tdsx")) {
				try (ZipFile zip = new ZipFile(file)) {
					ZipEntry found = null;
					// Among all .twb and .tds entries, the one with the shortest full entry name
					// is chosen, with ties keeping the first listed, e.g. "Sales.twb" wins over
					// "Data/Sales.twb".
					for (ZipEntry entry : Collections.list(zip.entries())) {
						String name = entry.getName().toLowerCase();
						if ((name.endsWith(".twb") || name.endsWith(".tds"))
								&& (found == null || entry.getName().length() < found.getName().length())) {
							found = entry;
						}
					}
					if (found == null) {
						throw new MIRException(MBI_TABLEAU.ERR_UNSUPPORTED_FILE_TYPE.getMessage(path));
					}
					try (InputStream in = zip.getInputStream(found)) {
						document = newBuilder().parse(in);
					}
				}
			} else {
				try (InputStream in = new FileInputStream(file)) {
					document = newBuilder().parse(in);
				}
			}
			return read(document.getDocumentElement(), path);
		} catch (MIRException e) {
			// MIRExceptions, such as the unsupported-file error, pass unchanged; any other
			// failure, such as I/O or XML parsing, is wrapped in the parse-workbook message with
			// the exception's text appended.
			throw e;
		} catch (Exception e) {
			throw new MIRException(MBI_TABLEAU.ERR_PARSE_WORKBOOK.getMessage(path) + " " + e, e);
		}
	}

	private static DocumentBuilder newBuilder() throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Secure processing is turned on, and any document that has a DOCTYPE declaration is
		// refused by the parser.
		factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		return factory.newDocumentBuilder();
	}

	private TableauWorkbook read(Element root, String path) throws MIRException {
		TableauWorkbook workbook = new TableauWorkbook();
		// The root tag decides the kind of file: a datasource root gives a workbook with one data
		// source and no sheets, which importWorkbook then treats as a data source model.
		if ("datasource".equals(root.getTagName())) {
			workbook.getDatasources().add(readDatasource(root));
		} else if ("workbook".equals(root.getTagName())) {
			for (Element datasources : XmlUtil.getChildElements(root, "datasources")) {
				for (Element datasource : XmlUtil.getChildElements(datasources, "datasource")) {
					workbook.getDatasources().add(readDatasource(datasource));
				}
			}
			for (Element worksheets : XmlUtil.getChildElements(root, "worksheets")) {
				for (Element worksheet : XmlUtil.getChildElements(worksheets, "worksheet")) {
					TableauSheet sheet = new TableauSheet(worksheet.getAttribute("name"), false);
					// A worksheet's references are the data source names that its views list;
					// importWorkbook uses them to decide which data sources are used.
					for (Element view : XmlUtil.getElements(worksheet, "view")) {
						for (Element datasources : XmlUtil.getChildElements(view, "datasources")) {
							for (Element datasource : XmlUtil.getChildElements(datasources, "datasource")) {
								sheet.getReferences().add(datasource.getAttribute("name"));
							}
						}
					}
					workbook.getSheets().add(sheet);
				}
			}
			for (Element dashboards : XmlUtil.getChildElements(root, "dashboards")) {
				for (Element dashboard : XmlUtil.getChildElements(dashboards, "dashboard")) {
					TableauSheet sheet = new TableauSheet(dashboard.getAttribute("name"), true);
					for (Element zone : XmlUtil.getElements(dashboard, "zone")) {
						// Zones without a name are skipped; named zones are kept as references,
						// but importWorkbook leaves dashboard references out when deciding which
						// data sources are used.
						if (!zone.getAttribute("name").isEmpty()) {
							sheet.getReferences().add(zone.getAttribute("name"));
						}
					}
					workbook.getSheets().add(sheet);
				}
			}
		} else {
			throw new MIRException(MBI_TABLEAU.ERR_UNSUPPORTED_FILE_TYPE.getMessage(path));
		}
		return workbook;
	}

	private TableauDataSource readDatasource(Element element) {
		TableauDataSource datasource = new TableauDataSource();
		datasource.setName(element.getAttribute("name"));
		// The caption falls back to formatted-name, the attribute that the export writes.
		datasource.setCaption(element.hasAttribute("caption") ? element.getAttribute("caption") : element.getAttribute("formatted-name"));
		for (Element location : XmlUtil.getChildElements(element, "repository-location")) {
			// When there are several repository-location or connection children, the last one read
			// wins, since each pass overwrites the value.
			datasource.setId(location.getAttribute("id"));
		}
		for (Element connection : XmlUtil.getChildElements(element, "connection")) {
			datasource.setConnection(readConnection(connection));
		}
		for (Element column : XmlUtil.getChildElements(element, "column")) {
			String formula = null;
			for (Element calculation : XmlUtil.getChildElements(column, "calculation")) {
				// Only the last calculation child's formula is kept; a column without one keeps a
				// null formula, and so gets no feature-map operation later.
				formula = calculation.getAttribute("formula");
			}
			datasource.getFields().add(new TableauField(column.getAttribute("name"), column.getAttribute("caption"),
					column.getAttribute("datatype"), column.getAttribute("role"), formula));
		}
		return datasource;
	}

	private TableauDataSourceConnection readConnection(Element element) {
		TableauDataSourceConnection connection = new TableauDataSourceConnection();
		connection.setConnectionClass(element.getAttribute("class"));
		connection.setServer(element.getAttribute("server"));
		connection.setDbName(element.getAttribute("dbname"));
		connection.setSchema(element.getAttribute("schema"));
		for (Element named : XmlUtil.getChildElements(element, "named-connections")) {
			for (Element namedConnection : XmlUtil.getChildElements(named, "named-connection")) {
				for (Element inner : XmlUtil.getChildElements(namedConnection, "connection")) {
					// Each named connection is read recursively and stored under its
					// named-connection name; a later duplicate name replaces the earlier entry.
					TableauDataSourceConnection c = readConnection(inner);
					c.setName(namedConnection.getAttribute("name"));
					c.setCaption(namedConnection.getAttribute("caption"));
					connection.getNamedConnections().put(c.getName(), c);
				}
			}
		}
		for (Element relation : XmlUtil.getChildElements(element, "relation")) {
			readRelation(relation, connection.getRelations());
		}
		for (Element records : XmlUtil.getChildElements(element, "metadata-records")) {
			for (Element record : XmlUtil.getChildElements(records, "metadata-record")) {
				if ("column".equals(record.getAttribute("class"))) {
					// Only column records are kept; the parent name loses its brackets so that
					// "[Orders]" matches the relation named Orders in importDatasource.
					connection.getColumns().add(new TableauColumnRecord(text(record, "remote-name"), text(record, "local-name"),
							unbracket(text(record, "parent-name")), text(record, "local-type")));
				}
			}
		}
		return connection;
	}

	/** A table relation is kept; a join's relations are read in turn; custom SQL and others are left out. */
	private void readRelation(Element element, List<TableauRelation> relations) {
		String type = element.getAttribute("type");
		// Only table relations are kept; joins, unions and collections recurse, flattening nested
		// tables into the same list, and any other type, such as custom SQL, adds nothing, so its
		// columns later find no table.
		if ("table".equals(type)) {
			String[] parts = splitTable(element.getAttribute("table"));
			// The connection stays null when the attribute is absent, which makes importDatasource
			// fall back to the single store connection.
			relations.add(new TableauRelation(element.getAttribute("name"), parts[0], parts[1],
					element.hasAttribute("connection") ? element.getAttribute("connection") : null));
		} else if ("join".equals(type) || "union".equals(type) || "collection".equals(type)) {
			for (Element child : XmlUtil.getChildElements(element, "relation")) {
				readRelation(child, relations);
			}
		}
	}

	/** @return schema and table of "[schema].[table]" or "[table]" (schema "" when there is none) */
	static String[] splitTable(String table) {
		List<String> parts = new ArrayList<String>();
		StringBuilder part = new StringBuilder();
		boolean quoted = false;
		// One pass that toggles a quoted state at brackets: a dot splits parts only outside
		// brackets, and "]]" inside brackets is one literal "]", e.g. "[a]]b]" gives "a]b".
		for (int i = 0; i < table.length(); i++) {
			char c = table.charAt(i);
			if (c == '[' && !quoted) {
				quoted = true;
			} else if (c == ']' && quoted) {
				if (i + 1 < table.length() && table.charAt(i + 1) == ']') {
					part.append(']');
					i++;
				} else {
					quoted = false;
				}
			} else if (c == '.' && !quoted) {
				parts.add(part.toString());
				part.setLength(0);
			} else {
				part.append(c);
			}
		}
		parts.add(part.toString());
		String name = parts.get(parts.size() - 1);
		// Only the last two parts are returned, e.g. "[db].[dbo].[Orders]" gives {"dbo",
		// "Orders"}, "[Orders]" gives {"", "Orders"} and "a.b" gives {"a", "b"}.
		return new String[] { parts.size() > 1 ? parts.get(parts.size() - 2) : "", name };
	}

	/** @return a name without its enclosing brackets ("[Sales]" gives "Sales") */
	static String unbracket(String name) {
		// null, names shorter than two characters and names not enclosed in brackets come back
		// unchanged; doubled closing brackets are undone, e.g. "[a]]b]" gives "a]b".
		if (name != null && name.length() >= 2 && name.startsWith("[") && name.endsWith("]")) {
			return name.substring(1, name.length() - 1).replace("]]", "]");
		}
		return name;
	}

	/**
	 * Builds the store model of a parsed workbook.
	 *
	 * @param importUnused whether data sources that no worksheet shows are imported
	 * @param mergeDs whether published data sources have been merged into the workbook's
	 * @param importOLAP whether data sources over cubes are imported
	 * @param importSheets whether worksheets and dashboards become report pages
	 * @param externalizeDs whether extracts are kept on the server as data sources of their own
	 */
	public MIRStoreModel importWorkbook(TableauWorkbook workbook, String name, boolean importUnused, boolean mergeDs,
			boolean importOLAP, boolean importSheets, boolean externalizeDs) throws MIRException {
		MIRStoreModel model = new MIRStoreModel();
		MIRMetadataOrigin origin = JavaBridge.generateMetadataOrigin(MIRTableauImport.class);
		// A workbook without sheets, read from a data source file, gets the data source profile
		// and native type; one with sheets gets the workbook ones.
		origin.setProfileId(workbook.getSheets().isEmpty() ? ProfileIds.TABLEAU__DATASOURCE : ProfileIds.TABLEAU__WORKBOOK);
		model.addMetadataOrigin(origin);
		model.setName(name);
		model.setSystemType("TABLEAU");
		model.setNativeType(workbook.getSheets().isEmpty() ? "Data Source" : "Workbook");
		return importWorkbook(workbook, model, importUnused, mergeDs, importOLAP, importSheets);
	}

	/** Builds the store model of a parsed workbook into model (see the other form for the flags). */
	public MIRStoreModel importWorkbook(TableauWorkbook workbook, MIRStoreModel model, boolean importUnused, boolean mergeDs,
			boolean importOLAP, boolean importSheets) throws MIRException {
		warnings = false;
		// A data source counts as used only when some worksheet, not a dashboard, lists its name.
		Set<String> used = new HashSet<String>();
		for (TableauSheet sheet : workbook.getSheets()) {
			if (!sheet.isDashboard()) {
				used.addAll(sheet.getReferences());
			}
		}
		for (TableauDataSource datasource : workbook.getDatasources()) {
			// The Parameters data source and data sources without a connection element are skipped
			// whatever the flags say.
			if ("Parameters".equals(datasource.getName()) || datasource.getConnection() == null) {
				continue;
			}
			// The used filter applies only when the workbook has sheets, so every data source of a
			// data source file is imported whatever importUnused says.
			if (!importUnused && !workbook.getSheets().isEmpty() && !used.contains(datasource.getName())) {
				continue;
			}
			TableauDataStoreTypes type = TableauDataStoreTypes.getValueFromTableauId(datasource.getConnection().getConnectionClass());
			// Data sources of store type 3 are skipped with a warning unless importOLAP is set.
			if (type.getStoreType() == 3 && !importOLAP) {
				warn(MBI_TABLEAU.WRN_NOT_SUPPORTED_DATASOURCE, datasource.getDisplayName(), type.getTableauId());
				continue;
			}
			importDatasource(datasource, model);
		}
		if (importSheets && !workbook.getSheets().isEmpty()) {
			MIRDesignPackage reportPackage = new MIRDesignPackage();
			reportPackage.setName(REPORT_PACKAGE);
			model.addDesignPackage(reportPackage);
			MIRReport report = new MIRReport();
			report.setName(model.getName());
			report.setNativeType("Workbook");
			reportPackage.addNamespaceElement(report);
			// Pages follow the order in which read collected the sheets: all worksheets first,
			// then all dashboards.
			for (TableauSheet sheet : workbook.getSheets()) {
				MIRReportPage page = new MIRReportPage();
				page.setName(sheet.getName());
				page.setNativeType(sheet.isDashboard() ? "Dashboard" : "Worksheet");
				page.setComment(sheet.getName());
				report.addReportItemUniqueName(page);
			}
		}
		return model;
	}

	private void importDatasource(TableauDataSource datasource, MIRStoreModel model) {
		TableauDataSourceConnection connection = datasource.getConnection();
		Map<String, MIRStoreConnection> storeConnections = new HashMap<String, MIRStoreConnection>();
		MIRStoreConnection single = null;
		// A federated connection gets one store connection per named connection, keyed by its
		// name, and single ends as the last one made; any other connection gets one store
		// connection for all its relations.
		if (TableauDataStoreTypes.getValueFromTableauId(connection.getConnectionClass()) == TableauDataStoreTypes.Federated) {
			for (TableauDataSourceConnection named : connection.getNamedConnections().values()) {
				single = createStoreConnection(named, datasource, model);
				storeConnections.put(named.getName(), single);
			}
		} else {
			single = createStoreConnection(connection, datasource, model);
		}
		// the relations become tables of their connection's packages
		Map<String, MIRClassifier> tables = new HashMap<String, MIRClassifier>();
		for (TableauRelation relation : connection.getRelations()) {
			// A relation uses the store connection it names when that name is known, else single;
			// when there is none at all, as for a federated source without named connections, the
			// relation is skipped.
			MIRStoreConnection storeConnection = relation.getConnection() != null && storeConnections.containsKey(relation.getConnection())
					? storeConnections.get(relation.getConnection()) : single;
			if (storeConnection == null) {
				continue;
			}
			// Packages and tables are looked up by name before being made, so relations naming the
			// same schema and table share one class; a relation without a schema gives a package
			// named "".
			MIRConnectionPackage pkg = storeConnection.getConnectionPackage(relation.getSchema());
			if (pkg == null) {
				pkg = new MIRConnectionPackage();
				pkg.setName(relation.getSchema());
				storeConnection.addConnectionPackage(pkg);
			}
			MIRClassifier table = pkg.getClassifier(relation.getTable());
			if (table == null) {
				table = new MIRClass();
				table.setName(relation.getTable());
				table.setNativeType("Table");
				pkg.addClassifier(table);
			}
			// Keyed by the relation's name, which the records' parent names refer to; two
			// relations with one name leave the later table.
			tables.put(relation.getName(), table);
		}
		// the fields: a class of the data source in a design package of its name
		MIRDesignPackage pkg = new MIRDesignPackage();
		pkg.setName(datasource.getDisplayName());
		pkg.setNativeType("Data Source");
		pkg.setNativeId(datasource.getName());
		pkg.setPhysicalName(connection.getRepositoryDirectory());
		model.addDesignPackageUniqueName(pkg);
		MIRClass fields = new MIRClass();
		fields.setName(datasource.getDisplayName());
		fields.setNativeType("Data Source");
		pkg.addNamespaceElement(fields);
		// The fields class gets one classifier map, made on first request, and each mapped column
		// adds its table as a source.
		MIRClassifierMap classifierMap = MIRBridgeLib.getDestinationOfClassifierMap(fields, true);
		Set<String> mapped = new HashSet<String>();
		// Records come first, so the class's attributes follow record order; the field matched by
		// the record's local name supplies caption and role when there is one.
		for (TableauColumnRecord record : connection.getColumns()) {
			TableauField field = datasource.getField(record.getLocalName());
			MIRFeature attribute = createField(fields, record.getLocalName(), field, record.getLocalType(), model);
			// The local name is marked before the table check, so a record whose table is missing
			// still keeps the loop over fields below from adding its field a second time.
			mapped.add(record.getLocalName());
			// a field of a relation that is no table (custom SQL) is kept without its column
			MIRClassifier table = tables.get(record.getParentName());
			if (table == null) {
				warn(MBI_TABLEAU.WRN_CANNOT_FIND_TABLE_FOR_COLUMN, record.getParentName(), record.getRemoteName());
				continue;
			}
			// The column is found by remote name or appended at the next position, e.g. a table
			// with 2 columns gives the new one position 3, typed from the record's local type.
			MIRFeature column = table.getFeature(record.getRemoteName());
			if (column == null) {
				column = new MIRAttribute();
				column.setName(record.getRemoteName());
				column.setPosition((short) (table.getFeatureCount() + 1));
				column.addType(type(model, record.getLocalType()));
				table.addFeature(column);
			}
			MIRBridgeLib.addSourceClassifier(classifierMap, table);
			// The field's feature map takes the table column as its source, which links the
			// Tableau field to the database column.
			MIRBridgeLib.addSourceFeature(MIRBridgeLib.getDestinationOfFeatureMap(attribute, true), column);
		}
		// Fields that no record named, such as calculated ones, are added afterwards with their
		// declared datatype; a formula becomes the operation of the field's feature map, which has
		// no source column.
		for (TableauField field : datasource.getFields()) {
			if (!mapped.contains(field.getName())) {
				MIRFeature attribute = createField(fields, field.getName(), field, field.getDataType(), model);
				if (field.getFormula() != null) {
					MIRFeatureMap map = MIRBridgeLib.getDestinationOfFeatureMap(attribute, true);
					map.setOperation(field.getFormula());
				}
			}
		}
	}

	private MIRFeature createField(MIRClass fields, String name, TableauField field, String dataType, MIRStoreModel model) {
		MIRFeature attribute = new MIRAttribute();
		// The name is the field's caption when it is non-empty, else the unbracketed local name,
		// and the physical name is always the unbracketed one, e.g. "[Order ID]" with no caption
		// gives "Order ID" for both.
		String caption = field != null && !field.getCaption().isEmpty() ? field.getCaption() : unbracket(name);
		attribute.setName(caption);
		attribute.setPhysicalName(unbracket(name));
		// Without a matching field, the role defaults to dimension.
		attribute.setNativeType(field == null ? "dimension" : field.getRole());
		// Positions start at 1: the count before adding, plus one.
		attribute.setPosition((short) (fields.getFeatureCount() + 1));
		attribute.addType(type(model, dataType));
		fields.addFeatureUniqueName(attribute);
		return attribute;
	}

	/** @return the type of a Tableau data type (string, integer, real, date, datetime, boolean...), shared in the model */
	private static MIRDerivedType type(MIRStoreModel model, String dataType) {
		// A missing or empty data type falls back to string, and a derived type already in the
		// model under that name is reused, so two integer columns share one "integer" type.
		String name = dataType == null || dataType.isEmpty() ? "string" : dataType;
		if (model.getType(name) instanceof MIRDerivedType) {
			return (MIRDerivedType) model.getType(name);
		}
		MIRDerivedType type = TYPES.getImportType(name, 0, 0, name);
		model.addType(type);
		return type;
	}

	private MIRStoreConnection createStoreConnection(TableauDataSourceConnection connection, TableauDataSource datasource,
			MIRStoreModel model) {
		TableauDataStoreTypes type = TableauDataStoreTypes.getValueFromTableauId(connection.getConnectionClass());
		String caption = connection.getCaption() != null && !connection.getCaption().isEmpty() ? connection.getCaption()
				: datasource.getDisplayName();
		// Published data sources (TableauServer) get system type TABLEAU and the db name as
		// physical name; others use the connection class and "server/db", or whichever of the two
		// is non-empty, e.g. server "srv" and db "sales" give "srv/sales".
		String systemType = type == TableauDataStoreTypes.TableauServer ? "TABLEAU" : connection.getConnectionClass();
		String physicalName = connection.getDbName();
		if (type != TableauDataStoreTypes.TableauServer) {
			String server = connection.getServer() == null ? "" : connection.getServer();
			String db = connection.getDbName() == null ? "" : connection.getDbName();
			physicalName = server.isEmpty() ? db : db.isEmpty() ? server : server + "/" + db;
		}
		// the data sources of a workbook that read one database share its store connection
		MIRStoreConnection storeConnection = model.getStoreConnection(caption);
		// An existing store connection with this name is reused only when its system type and
		// physical name also agree; otherwise another one with the same name is added.
		if (storeConnection != null && systemType.equals(storeConnection.getSystemType())
				&& String.valueOf(physicalName).equals(storeConnection.getPhysicalName())) {
			return storeConnection;
		}
		storeConnection = new MIRStoreConnection();
		storeConnection.setName(caption);
		storeConnection.setNativeType(connection.getConnectionClass());
		storeConnection.setStoreType(type.getStoreType());
		storeConnection.setSystemType(systemType);
		storeConnection.setPhysicalName(physicalName);
		model.addStoreConnection(storeConnection);
		return storeConnection;
	}

	private void warn(MessageLiteral message, Object... args) {
		// Sets the flag that containsWarnings reads before the message is logged.
		warnings = true;
		message.log(args);
	}

	private static String text(Element parent, String tag) {
		List<Element> list = XmlUtil.getChildElements(parent, tag);
		// Only the first child with that tag counts and its text is trimmed; a missing child gives
		// null, e.g. a record without local-type gets a null type, which type() turns into string.
		return list.isEmpty() ? null : list.get(0).getTextContent().trim();
	}
}
