/*
 * Holds two fixed lookup tables that turn BusinessObjects connection names into data store
 * versions: one for database types and one for network layers. Callers pass a name from a
 * connection to findDatabaseMapping or findNetworkLayer. Each scans its own table and returns the
 * shared entry, or null. The matching complain method logs a warning only the first time each
 * distinct name is seen. The tables and the two sets of reported names are static, so all callers
 * share them while the class stays loaded, and the sets are never cleared here.
 */
package MITI.bridges.bo.common;

import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.messages.MIRBoCommon.MBI_BOCOM;

import java.util.HashSet;
import java.util.Set;

/**
 * Maps BusinessObjects database types and network layers to MIMB data store versions.
 * New BusinessObjects database types and network layers are added to the tables below.
 */

public class DatabaseMapping extends MIRDataStoreVersion {
	/**
	 * The BusinessObjects name an entry answers to; both lookups compare against it ignoring case.
	 * It is public and not final, so changing it through a returned entry alters the shared table
	 * for every later lookup.
	 */
	public String boType;

	/**
	 * Private, so the only instances are the entries of the two static tables below, and each
	 * entry is shared by every caller that looks it up.
	 */
	private DatabaseMapping(String boType, String family, int p1, int p2, int p3)
	{
		// The family and the three numbers go to the base data store version; for example "DB2
		// 10.5 for LUW" passes DB2/UDB with 10, 5 and 0, while "DB2 10 for LUW" passes 10, 0 and
		// 0.
		super(family, p1, p2, p3);
		this.boType = boType;
	}

	/**
	 * Database types keyed by the whole product name, so several names can share one result:
	 * "Oracle Exadata" and "Oracle Exadata 11" both give ORACLE 11, 0, 0. Matching is on the whole
	 * name, not a prefix, so "Oracle 12c" finds nothing even though "Oracle 12" and "Oracle 12c
	 * Release 2" exist. Some products map to another family, such as "SQlite" to POSTGRESQL 8 and
	 * the Excel versions to ODBC 2. A new entry whose name equals an earlier one, ignoring case,
	 * would never be returned, because the scan stops at the first match.
	 */
	private static DatabaseMapping[] targetDatabaseArray = {
		//BusinessObjects, targetMIMBdatastore
		new DatabaseMapping("DB2 v9",                 "DB2/UDB", 9,   0, 0),
		new DatabaseMapping("DB2 UDB v7",             "DB2/UDB", 7,   0, 0),
		new DatabaseMapping("DB2 UDB v8",             "DB2/UDB", 8,   0, 0),
		new DatabaseMapping("DB2 UDB for OS/390 v7",  "DB2/390", 7,   0, 0),
		new DatabaseMapping("DB2 for z/OS v9",        "DB2/ZOS", 9,   0, 0),
		new DatabaseMapping("DB2 for z/OS v11",       "DB2/ZOS", 11,   0, 0),
		new DatabaseMapping("DB2 10 for LUW",         "DB2/UDB", 10,   0, 0),		
		new DatabaseMapping("DB2 10.5 for LUW",       "DB2/UDB", 10,   5, 0),		
		new DatabaseMapping("DB2 11 for LUW",         "DB2/UDB", 11,   0, 0),	
		new DatabaseMapping("DB2 10 for z/OS",        "DB2/ZOS", 10,   0, 0),		
		new DatabaseMapping("DB2 UDB for iSeries v5", "AS/400", 5,  0, 0),
		new DatabaseMapping("DB2 for i v6",           "AS/400", 6,   0, 0),
		new DatabaseMapping("DB2 for i v7",           "AS/400", 7,   0, 0),
		new DatabaseMapping("Apache Hadoop HIVE",     "HIVE", 1,   0, 0),
		new DatabaseMapping("Apache Hadoop Hive 0.12","HIVE", 1,   0, 0),
		new DatabaseMapping("Amazon EMR HIVE",        "HIVE", 1,   0, 0),
		new DatabaseMapping("Amazon Redshift",        "REDSHIFT", 1,   0, 0),
		new DatabaseMapping("Cloudera Impala 2.0",    "HIVE", 1,   0, 0),
		new DatabaseMapping("Derby 10 Embedded",      "DERBY", 10,  0, 0),
		new DatabaseMapping("Generic JDBC datasource","JDBC", 3,  0, 0),
		new DatabaseMapping("GreenPlum 3",            "POSTGRESQL", 3,  0, 0),
		new DatabaseMapping("GreenPlum 4",            "POSTGRESQL",   4,    0, 0),
		new DatabaseMapping("GreenPlum 5",            "POSTGRESQL",   5,    0, 0),
		new DatabaseMapping("Google BigQuery",        "GOOGLE BIGQUERY",  1,    0, 0),
		new DatabaseMapping("BigQuery",               "GOOGLE BIGQUERY",  1,    0, 0),
		new DatabaseMapping("HP Neoview",             "NONSTOP SQL", 1,   0, 0),
		new DatabaseMapping("HSQLDB 1.8 Embedded",    "JDBC",        3,    0, 0),
		new DatabaseMapping("Informix Dynamic Server 11", "INFORMIX",  11,   0, 0),
		new DatabaseMapping("Informix Dynamic Server 12", "INFORMIX",  12,   0, 0),
		new DatabaseMapping("Ingres Database 9",      "INGRES",        9,    0, 0),
		new DatabaseMapping("MS SQL Server 6.5",      "MICROSOFT SQL SERVER",  6,   5, 0),
		new DatabaseMapping("MS SQL Server 7.x",      "MICROSOFT SQL SERVER",  7,   0, 0),
		new DatabaseMapping("MS SQL Server 2000",     "MICROSOFT SQL SERVER",  8,   0, 0),
		new DatabaseMapping("MS SQL Server 2005",     "MICROSOFT SQL SERVER",  9,   0, 0),
		new DatabaseMapping("MS SQL Server 2008",     "MICROSOFT SQL SERVER",  10,   0, 0),
		new DatabaseMapping("MS SQL Server 2012",     "MICROSOFT SQL SERVER",  11,   0, 0),
		new DatabaseMapping("MS SQL Server 2014",     "MICROSOFT SQL SERVER",  12,   0, 0),
		new DatabaseMapping("MS SQL Server 2016",     "MICROSOFT SQL SERVER",  13,   0, 0),
		new DatabaseMapping("MS SQL Server 2017",     "MICROSOFT SQL SERVER",  14,   0, 0),
		new DatabaseMapping("Azure SQL Data Warehouse",     "MICROSOFT SQL AZURE",  1,   0, 0),		
		
		new DatabaseMapping("Netezza Server 4",       "NETEZZA",        4,    0, 0),
		new DatabaseMapping("Netezza Server 5",       "NETEZZA",        5,    0, 0),
		new DatabaseMapping("Netezza Server 6",       "NETEZZA",        6,    0, 0),
		new DatabaseMapping("Netezza Server 7",       "NETEZZA",        7,    0, 0),
		new DatabaseMapping("Netezza Server",         "NETEZZA",        7,    0, 0),
		new DatabaseMapping("IBM Puredata (Netezza) Server 6",         "NETEZZA",        6,    0, 0),
		new DatabaseMapping("IBM Puredata (Netezza) Server 7",         "NETEZZA",        7,    0, 0),
		
		new DatabaseMapping("MySQL 5",                "MYSQL",   5,    0, 0),
		new DatabaseMapping("Oracle 8.0",             "ORACLE",  8,    0, 0),
		new DatabaseMapping("Oracle 8.1",             "ORACLE",  8,    1, 0),
		new DatabaseMapping("Oracle 9",               "ORACLE",  9,    0, 0),
		new DatabaseMapping("Oracle 10",              "ORACLE",  10,   0, 0),
		new DatabaseMapping("Oracle 11",              "ORACLE",  11,   0, 0),
		new DatabaseMapping("Oracle 12",              "ORACLE",  12,   0, 0),
		new DatabaseMapping("Oracle 12c Release 2",   "ORACLE",  12,  2, 0),
		new DatabaseMapping("Oracle 18c",             "ORACLE",  18,   0, 0),
		new DatabaseMapping("Oracle 19c",             "ORACLE",  19,   0, 0),
		new DatabaseMapping("Oracle Exadata",         "ORACLE",  11,   0, 0),
		new DatabaseMapping("Oracle Exadata 11",      "ORACLE",  11,   0, 0),
		new DatabaseMapping("Oracle Exadata 12",      "ORACLE",  12,   0, 0),
		new DatabaseMapping("Oracle Exadata 18c",     "ORACLE",  18,   0, 0),
		new DatabaseMapping("Oracle Exadata 19c",     "ORACLE",  19,   0, 0),
		
		
		new DatabaseMapping("PostgreSQL 8",           "POSTGRESQL", 8,    0, 0),
		new DatabaseMapping("PostgreSQL 9",           "POSTGRESQL", 9,    0, 0),
		new DatabaseMapping("PostgreSQL 10",          "POSTGRESQL", 10,    0, 0),
		new DatabaseMapping("PostgreSQL 11",          "POSTGRESQL", 11,    0, 0),
		new DatabaseMapping("Progress OpenEdge 10",   "PROGRESS",      10,   0, 0),
		new DatabaseMapping("MaxDB 7.7",              "ADABAS D",      7,    7, 0),
		new DatabaseMapping("SAP HANA database 1.0",  "SAP HANA", 1,    0, 0),
		new DatabaseMapping("SAP HANA database 2.0",  "SAP HANA", 2,    0, 0),
		new DatabaseMapping("SAP HANA http",          "SAP HANA", 1,    0, 0),
		new DatabaseMapping("SAP HANA",               "SAP HANA", 1,    0, 0),
		new DatabaseMapping("SAP HANA 2.0",           "SAP HANA", 2,    0, 0),
		new DatabaseMapping("SQlite",                 "POSTGRESQL", 8,   0, 0),
		new DatabaseMapping("Sybase Adaptive Server Enterprise 15",   "SYBASE AS ENTERPRISE",  15,   0, 0),
		new DatabaseMapping("Sybase Adaptive Server Enterprise 15.5", "SYBASE AS ENTERPRISE",  15,   5, 0),
		new DatabaseMapping("Sybase ASIQ 12",                         "SYBASE IQ",      12,  0, 0),
		new DatabaseMapping("Sybase IQ 15",                         "SYBASE IQ",      15,  0, 0),
		new DatabaseMapping("Sybase IQ 16",                         "SYBASE IQ",      16,  0, 0),
		new DatabaseMapping("Sybase SQL Anywhere 10",                 "SYBASE SQL ANYWHERE", 10,  0, 0),
		new DatabaseMapping("Sybase SQL Anywhere 11",                 "SYBASE SQL ANYWHERE", 11,  0, 0),
		new DatabaseMapping("Sybase SQL Anywhere 12",                 "SYBASE SQL ANYWHERE", 12,  0, 0),
		new DatabaseMapping("Sybase SQL Anywhere 16",                 "SYBASE SQL ANYWHERE", 16,  0, 0),
		new DatabaseMapping("Sybase SQL Anywhere 17",                 "SYBASE SQL ANYWHERE", 17,  0, 0),
		new DatabaseMapping("Teradata V2 R3",         "TERADATA",       2,    3, 0),
		new DatabaseMapping("Teradata V2 R6",         "TERADATA",       2,    6, 0),		
		new DatabaseMapping("Teradata 12",            "TERADATA",      12,    0, 0),
		new DatabaseMapping("Teradata 13",            "TERADATA",      13,    0, 0),
		new DatabaseMapping("Teradata 14",            "TERADATA",      14,    0, 0),
		new DatabaseMapping("Teradata 15",            "TERADATA",      15,    0, 0),
		new DatabaseMapping("Teradata 16",            "TERADATA",      16,    0, 0),
		
		new DatabaseMapping("Generic ODBC datasource","ODBC",    2,    0, 0),
		new DatabaseMapping("Generic ODBC3 datasource","ODBC",    3,    0, 0),
		new DatabaseMapping("MS Access 97",           "ACCESS",         8,    0, 0),
		new DatabaseMapping("MS Access 2000",         "ACCESS",         9,    0, 0),
		new DatabaseMapping("MS Access 2002",         "ACCESS",        10,    0, 0),
		new DatabaseMapping("MS Access 2003",         "ACCESS",        11,    0, 0),
		new DatabaseMapping("MS Access 2007",         "ACCESS",        12,    0, 0),
		new DatabaseMapping("MS Access 2010",         "ACCESS",        14,    0, 0),
		new DatabaseMapping("MS Access 2013",         "ACCESS",        15,    0, 0),
		
		new DatabaseMapping("MS Excel 2003",         "ODBC",        2,    0, 0),
		new DatabaseMapping("MS Excel 2007",         "ODBC",        2,    0, 0),
		new DatabaseMapping("MS Excel 2010",         "ODBC",        2,    0, 0),
		new DatabaseMapping("MS Excel 2013",         "ODBC",        2,    0, 0),
		new DatabaseMapping("Text Files",             "FILE",        1,   0, 0),
		new DatabaseMapping("OpenAccess for Salesforce", "ODBC",     2,     0, 0),
		new DatabaseMapping("Generic OLEDB Provider", "ODBC",         2,     0, 0),
		new DatabaseMapping("Oracle EBS", "ORACLE",         11,     0, 0),
		new DatabaseMapping("Data Federator Server", "ODBC",2, 0, 0),
		new DatabaseMapping("Data Federator Server XI R4", "ODBC",2, 0, 0),
		new DatabaseMapping("mySAP ERP 2004", "SAP_R3",9, 0, 0),
		new DatabaseMapping("SAP BI platform CMS system database", "ODBC",2, 0, 0),
		new DatabaseMapping("SAP BI Solution WebI change source",  "ODBC",2, 0, 0),
		new DatabaseMapping("SAP ERP 6",	"SAP_R3",6, 0, 0),
		new DatabaseMapping("SAP R/3 Release 4", "SAP_R3",4, 0, 0),
		new DatabaseMapping("SAP Netweaver BI 7.x", "SAP_BW",7, 0, 0),
		new DatabaseMapping("SAP Business Warehouse", "SAP_BW",7, 0, 0),
		new DatabaseMapping("SAP NetWeaver Business Warehouse", "SAP_BW",7, 0, 0),
		new DatabaseMapping("SAP BW 7.x", "SAP_BW",7, 0, 0),
		
		new DatabaseMapping("MS Analysis Services 2005", "MICROSOFT SSAS API",9, 0, 0),
		new DatabaseMapping("Microsoft Analysis Services 2005", "MICROSOFT SSAS API",9, 0, 0),
		new DatabaseMapping("Microsoft Analysis Services 2008", "MICROSOFT SSAS API",10, 0, 0),
		new DatabaseMapping("Microsoft Analysis Services 2012", "MICROSOFT SSAS API",11, 0, 0),
		new DatabaseMapping("Hyperion Essbase 9",               "ORACLE HYPERION EIS", 9, 0, 0),
		new DatabaseMapping("Hyperion Essbase 11.x",            "ORACLE HYPERION EIS",11, 0, 0),
		new DatabaseMapping("Web Services (WSDL 1.1)", "ODBC",2,   0, 0),
		new DatabaseMapping("XML Files", "XML ODBC",2,   0, 0),		
	};
	/**
	 * Network layers, looked up apart from the database types, so a bare name like "ODBC" or
	 * "JDBC" resolves only here. Here "JDBC" gives version 2, whereas "Generic JDBC datasource" in
	 * the database table gives 3.
	 */
	private static DatabaseMapping[] networkLayerArray = {
		new DatabaseMapping("JDBC", 		"JDBC",			 2,    0, 0),
		new DatabaseMapping("JDBC Drivers", 		"JDBC",			 2,    0, 0),
		new DatabaseMapping("ODBC",		    "ODBC", 			2,    0, 0),
		new DatabaseMapping("ODBC Drivers",		    "ODBC", 			2,    0, 0),
		new DatabaseMapping("Oracle OCI",	"ORACLE",  			8,    0, 0),
		new DatabaseMapping("Oracle Client",	"ORACLE",  			8,    0, 0),
		new DatabaseMapping("Web Services",     "ODBC",                          2,    0, 0),
		new DatabaseMapping("Web Service Connector",     "ODBC",                          2,    0, 0),
		new DatabaseMapping("XML",				"XML ODBC",                          2,    0, 0),
	};
	
    /**
     * Database type names already reported as unknown. The set compares exactly and with case,
     * unlike the lookups, so names that differ only in case each get their own warning.
     */
    private static Set<String> unknownDatabaseTypes = new HashSet<String>();
    /**
     * Network layer names already reported, kept apart from the database type names so one string
     * can be reported once as each kind.
     */
    private static Set<String> unknownNetworkLayers = new HashSet<String>();

	public static DatabaseMapping findDatabaseMapping(String boType)
	{
		// Linear scan in table order, where the first entry whose name matches ignoring case wins.
		// A null boType throws a NullPointerException from compareToIgnoreCase, since the table is
		// not empty.
		for (DatabaseMapping dbMap : targetDatabaseArray)
		{
			// For example "ms sql server 2008" matches "MS SQL Server 2008" and yields MICROSOFT
			// SQL SERVER 10, 0, 0, but a trailing space or any other extra character makes it
			// miss.
			if (dbMap.boType.compareToIgnoreCase(boType) == 0)
			{
				// The result is the shared table instance itself, so callers see the same object
				// on every lookup of that name.
				return dbMap;
			}
		}

		// not found
		return null;
	}
	
	public static DatabaseMapping findNetworkLayer(String boType)
	{
		// Same first-match, case-insensitive scan as findDatabaseMapping, over the network layer
		// table only. For example "oracle client" returns ORACLE 8, 0, 0, and null input throws as
		// it does there.
		for (DatabaseMapping dbMap : networkLayerArray)
		{
			if (dbMap.boType.compareToIgnoreCase(boType) == 0)
			{
				return dbMap;
			}
		}

		// not found
		return null;
	}

	public static void complainUnknownDatabaseType(String dbType)
	{
		// The check followed by the add limits each distinct name to one warning while the class
		// stays loaded, however many connections use it; a second call with the same string logs
		// nothing.
		if(! unknownDatabaseTypes.contains(dbType) )
		{
			unknownDatabaseTypes.add(dbType);
			MBI_BOCOM.WRN_CONNECTION_TYPE_UNKNOWN.log(dbType);
		}
	}
	
	public static void complainUnknownNetworkLayer(String networkLayer)
	{
		// Same once-only rule as complainUnknownDatabaseType, using its own set and the network
		// layer warning.
		if (!unknownNetworkLayers.contains(networkLayer))
		{
			unknownNetworkLayers.add(networkLayer);
			MBI_BOCOM.WRN_NETWORK_LAYER_UNKNOWN.log(networkLayer);
		}
	}
}
