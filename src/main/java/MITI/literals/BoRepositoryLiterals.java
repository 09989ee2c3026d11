/*
 * Holds the BusinessObjects repository bridge's user-facing text as named literals in one shared
 * collection: long help and requirements pages, parameter display names, descriptions, defaults
 * and choice labels, and progress, warning and error message templates. A private constructor
 * builds the single collection under the name "BoRepository". Every public constant is then a
 * TextLiteral created as an inner instance of that collection, each with a key and an English
 * text. Callers either read a constant directly or look one up by its key through get, which hands
 * the key to the shared collection. Some texts point to other literals through ${Collection.key}
 * references, and others carry numbered placeholders such as {0} that are filled in when the
 * message is used.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Extends TextLiteralCollection so that the constants below can be built with the inherited inner
 * TextLiteral type. The only instance is the one held in COLLECTION.
 */
public class BoRepositoryLiterals extends TextLiteralCollection {
    /**
     * Private, so no code outside this class can create a second collection. Every literal is
     * attached to the one instance made here.
     */
    private BoRepositoryLiterals() {
        // The collection name "BoRepository" is the same prefix that the long description at
        // BRIDGE_SPEC_BOREPOSITORY11_IMPORT_DESCRIPTION uses in
        // ${BoRepository.bridge_spec_borepository11_import_description_requirements}. Changing
        // this string without also changing that reference leaves the two out of step.
        super("BoRepository");
    }

    /**
     * Must stay above every TextLiteral constant. Static fields are initialised in textual order,
     * and each constant is created with COLLECTION.new. If this field came later it would still be
     * null at that point, and qualified inner-class creation on a null outer instance throws
     * NullPointerException while the class initialises.
     */
    private static TextLiteralCollection COLLECTION = new BoRepositoryLiterals();

    /**
     * Lookup by key rather than by constant. The keys this class defines are the first constructor
     * arguments below; in every case the key is the lowercase form of the constant's name. For
     * example, get("bp_version11_name") is meant to reach the literal behind BP_VERSION11_NAME,
     * whose text is "Version".
     */
    public static final TextLiteralCollection.TextLiteral get(String argName) {
        // Passes argName unchanged to the shared collection's getLiteral. What comes back for a
        // key that no constant here declares is decided there, not in this class.
        return COLLECTION.getLiteral(argName);
    }

    /**
     * Main help page for the XI-generation repository import. Each "\n" ends one displayed line,
     * and a lone "\n" separates question-and-answer blocks, so keep both when editing. The
     * ${BridgeLib.*} parts name literals held in a different collection.
     * ${BoRepository.bridge_spec_borepository11_import_description_requirements} names the
     * requirements literal declared further down by its collection name and key. The doubled
     * backslashes in the Java source yield single backslashes in the text.
     */
    public static final TextLiteral BRIDGE_SPEC_BOREPOSITORY11_IMPORT_DESCRIPTION = COLLECTION.new TextLiteral("bridge_spec_borepository11_import_description", "This ${BridgeLib.import_bridge_name} extracts all files from BusinessObjects repository and imports the detailed metadata (including lineage) within each of them, including:\n" +
            "- BusinessObjects Universe design layers known including the classic BusinessObjects Designer's universe.UNV, and the newer BusinessObjects Information Design Tool (IDT)'s universe.UNX.\n" +
            "- BusinessObjects Reports including Crystal reports, Web Intelligence reports, Desktop Intelligence reports, and more.\n" +
            "\n" +
            "${BridgeLib.bridge_spec_common_requirements_header}\n" +
            "${BoRepository.bridge_spec_borepository11_import_description_requirements} \n" +
            "\n" +
            "${BridgeLib.bridge_spec_common_faq_header}\n" +
            "Q: What username and password should I supply as BO login?\n" +
            "A: Please provide a valid BO username and password, the same way you would login with Designer or Desktop Intelligence.\n" +
            "For example: Administrator\n" +
            "If you are not sure about which username and password to use, you should contact your BO system administrator.\n" +
            "For version 11.x and 12.x (XI), the user should be a member of BusinessObjects groups:\n" +
            "- 'Universe Designer Users' to be able to open universes.\n" +
            "- 'Administrators' to be able to access favorite folders.\n" +
            "\n" +
            "Q: The ${BridgeLib.import_bridge_name} fails to import a UNV universe for an unknown reasons, what can I do ?\n" +
            "A: Please try running the BusinessObjects Designer ${BridgeLib.import_bridge_name} to import the UNV universe, and set the parameter 'Execution mode' to 'Interactive'.\n" +
            "The application may display an error in a popup window.\n" +
            "\n" +
            "Q: Why does the Crystal Report Application Server (RAS) fail to start?\n" +
            "A: Since version 12.0 (XI 3.0), one needs to configure the RAS manually, as follows:\n" +
            "- Using the CMS Administration web console, enable the Guest account.\n" +
            "As of version XI 3.0, the Guest account is disabled by default.\n" +
            "- Using the CMS Administration web console, configure the RAS startup command line with a parameter -ipport to specify a port number that you know to be free.  For example, you can set the ipport switch to specify the default port 1566 with -ipport \"1566\".  For further details, see the BusinessObjects Enterprise Administrator's Guide.\n" +
            "For older versions 11.x, similar recommendations still apply, the Guest account must be enabled, and the RAS server must be running and enabled.  Use the Central Configuration Manager to check the status of the Report Application Server (RAS).\n" +
            "\n" +
            "Q: What report file formats does this ${BridgeLib.import_bridge_name} support?\n" +
            "A: This ${BridgeLib.import_bridge_name} can read the report formats supported by SAP BusinessObjects Desktop Intelligence:\n" +
            "- BusinessObjects documents (*.rep)\n" +
            "- BusinessObjects document templates (*.ret)\n" +
            "- BusinessQuery Files (*.bqy)\n" +
            "- WebIntelligence 2.x documents (*.wqy)\n" +
            "- Crystal reports (*.rpt) since version 11\n" +
            "\n" +
            "Q: What report file formats are not supported?\n" +
            "A: BusinessObjects Desktop Intelligence and this ${BridgeLib.import_bridge_name} do not support:\n" +
            "- WebIntelligence 6.x documents (*.wid)\n" +
            "- Crystal reports (*.rpt) prior to version 11\n" +
            "- Crystal OLAP Analysis reports (*.car)\n" +
            "\n" +
            "Q: Can this ${BridgeLib.import_bridge_name} run from an application server as a Windows service?\n" +
            "A: No, BO Designer is a desktop application, running the Designer COM API and this ${BridgeLib.import_bridge_name} as a service is not supported.  Please make sure that if running from a remote ${BridgeLib.import_bridge_name} server, it is configured to run as a regular desktop application, not as a service.\n" +
            "\n" +
            "Q: What are the recommended firewall settings for running this ${BridgeLib.import_bridge_name}?\n" +
            "A: This ${BridgeLib.import_bridge_name} relies on the BusinessObjects client components to be able to communicate reliably with the BO server.\n" +
            "Designer, DesktopIntelligence, WebIntelligence and Crystal must be able to logon with the CMS, download and open universes and documents.  If your firewall is not properly configured, the ${BridgeLib.import_bridge_name} may hang indefinitely, or fail with no clear explanation.  For detailed firewall settings, please ask your system administrator and refer to the BusinessObjects documentation.  Alternatively, you can disable the firewall and check the ${BridgeLib.import_bridge_name} runs correctly without it.\n" +
            "\n" +
            "Q: Why some universe dependent report documents appear missing?\n" +
            "A: The subsetting by universe feature relies on the BO Repository metadata cache of dependency between universes and report documents,  and therefore works well on production environments where all reports are actively used.  However, in the context of BO Repositories in development and test environments,  some universes and/or report documents may have been redesigned or moved leaving inaccurate dependency information in the BO Repository cache.  In such case, all dependent report documents of a given universe may not be detected.  The BO repository cache can be refreshed by editing such document, refreshing the queries, and saving it back into the BO server.\n" +
            "In order to verify that a particular document is properly linked to its universes in the BO server cache, you can:\n" +
            "- Start the CMC administration web console (not InfoView)\n" +
            "- Navigate through the public folders and find the document you are interested in\n" +
            "- Display the properties of the document\n" +
            "- The tab labeled 'Universe' (in versions 11.x) or 'Report Universes' (in versions 12.x) shows the universe dependencies\n" +
            "\n" +
            "Q: What are the BO requirements to properly use the BO bridges?\n" +
            "A: Ensure all the following recommendations are met:\n" +
            "1. The ${BridgeLib.import_bridge_name} should be installed on a machine with the SAP BusinessObjects client installation only.  It should not be installed on a machine which has SAP BusinessObjects server.\n" +
            "2. The ${BridgeLib.import_bridge_name} should be run as a desktop application, not as a Windows service.\n" +
            "3. Do not use remote access technologies such as Microsoft Netmeeting, SharedView or Office LiveMeeting,  as COM-based remote access technologies have been known to interfere with the SAP BusinessObjects API's and thus ${BridgeLib.import_bridge_name} function.\n" +
            "4. Ensure that there are no firewall restrictions for access to the SAP BusinessObjects API and server.   If the ${BridgeLib.import_bridge_name} is failing to connect properly, disable the firewall temporarily to ensure that it is not the cause of the failure.\n" +
            "5. Always use the SAP BusinessObjects user 'Administrator' when using this ${BridgeLib.import_bridge_name},  as many of the API calls that the ${BridgeLib.import_bridge_name} uses provide complete information only if one connects as the user 'Administrator'.\n" +
            "6. Be sure that the latest SAP BusinessObjects service packs are installed, and that they are installed consistently on the server and client machines.\n" +
            "7. Clean up the temporary universe download directory, as some stale or locked files can prevent importing universes.  Delete all temporary files from this directory.  This directory path is configured in Designer: Tools menu -> Options -> Save -> Default Universe Folder.  This directory path may be saved in the registry in: HKEY_LOCAL_MACHINE\\SOFTWARE\\Business Objects\\Suite XXXX\\default\\Shared\\General\\Directories\\Universes\n" +
            "8. If there are any 'designer.exe' processes running on the system before running the ${BridgeLib.import_bridge_name}, terminate them using the task manager, as they could interfere with proper COM apis execution.\n" +
            "\n" +
            "Q: Why are some universes imported which are not in the folders specified for the import?\n" +
            "A: The ${BridgeLib.import_bridge_name} tries to harvest a self-contained set of BO objects.  If the ${BridgeLib.import_bridge_name} parameter 'Add dependent objects = True' the ${BridgeLib.import_bridge_name} will import all reports dependent on the specified universes and in case these reports depend on any other universes the ${BridgeLib.import_bridge_name} should import them as well, in order to be sure these reports are fully defined.\n" +
            "\n" +
            "Q: Is there a way to test that the WebIntelligence RESTful Web Service is working correctly?\n" +
            "A: It is possible to test the BusinessObjects 14.x (XI R4) WebIntelligence RESTful Web Service by connecting to the following URLs:\n" +
            "Login API: http://boserver:6405/biprws/logon/long\n" +
            "InfoStore API: http://boserver:6405/biprws/infostore/12345\n" +
            "\n" +
            "The developer documentation is available at:\n" +
            "http://help.sap.com/businessobject/product_guides/boexir4/en/xi4sp9_webi_restful_ws_en.pdf\n" +
            "The Curl command line utility allows automating such API calls as command line scripts:\n" +
            "http://curl.haxx.se/\n" +
            "\n" +
            "${BridgeLib.bridge_spec_common_limitations_header}\n" +
            "\n" +
            "${BridgeLib.bridge_spec_common_support_header}\n" +
            "\n" +
            "Q: How do I provide metadata to the support team to reproduce an issue?\n" +
            "A: Provide the following files:\n" +
            "- For BusinessObjects 6.x, save the universe(s) as UNV file(s) and document(s) as REP file(s) with check the check-box 'Save for all users' enabled.\n" +
            "\n" +
            "- For BusinessObjects 11.x and 12.x (XI):\n" +
            "It is no longer possible to exchange metadata as files between different Central Management Server repositories.\n" +
            "To exchange universe(s) and document(s) between two CMS repositories, create a Business Intelligence Archive file (*.BIAR) using the BusinessObjects Import Wizard utility (ImportWiz.exe)  and include the universe(s) and document(s) of interest in it.\n" +
            "\n" +
            "- for BusinessObjects 14.x (XI R4):\n" +
            "Using the Lifecycle Management Console, create a promotion job that has the required Infoobjects in it. Export the job as BIAR file.  Below is the outline (for more details please see \"Lifecycle management console for SAP BusinessObjects Business Intelligence platform 4.0 User Guide\"):\n" +
            "1. Log into the lifecycle management console application. By default, you will be taken to the \"Promotion Jobs\" page.\n" +
            "2. Select New Job.\n" +
            "3. Enter the name, description, and keywords for the job in the appropriate fields.\n" +
            "4. In the \"Save Job in\" field, browse and select the repository folder where you want to save the job.\n" +
            "5. From the Source drop-down list, select the current system.\n" +
            "If the name of the current system is not listed, select the Login to a new CMS option. A new window is launched. Enter the name of the current system along with the username and password.\n" +
            "6. In the Destination drop-down list, select \"Output to LCMBIAR File\".\n" +
            "7. Click Create. A new job is created and stored in the CMS repository of the current system.\n" +
            "8. Add Infoobjects to the Job (including universes and connections of interest). You can also use the Manage Dependencies option to include the dependents of the selected Infoobjects.\n" +
            "9. Once done adding Infoobjects to the job, click Promote. The \"Promote\" window appears.\n" +
            "10.Click Export. You can choose to save the resulting BIAR file to a file System or an FTP location.\n" +
            "Send the BIAR file to the support team.");

    /**
     * Help page for the 6.x repository import. Unlike the XI page, it contains no ${...}
     * references at all. It writes its section headers as plain capitals (REQUIREMENTS, FREQUENTLY
     * ASKED QUESTIONS, LIMITATIONS, SUPPORT) and says "bridge" literally, so edits to shared
     * header or bridge-name literals do not reach this text.
     */
    public static final TextLiteral BRIDGE_SPEC_BOREPOSITORY5TO6_IMPORT_DESCRIPTION = COLLECTION.new TextLiteral("bridge_spec_borepository5to6_import_description", "This SAP BusinessObjects Repository imports all BusinessObjects files and extract detailed metadata including lineage within each of them, including:\n" +
            "- BusinessObjects Universe design layers known as Universe from both the older Business\n" +
            "- BusinessObjects Reports including Crystal reports, Web Intelligence reports, Desktop Intelligence reports, and more.\n" +
            "\n" +
            "REQUIREMENTS\n" +
            "WARNING: This bridge uses the COM API of a Windows based tool client and/or SDK which must be properly installed and licensed on behalf of a Windows user capable of running this tool.\n" +
            "If this bridge is running as an application, then it must be logged with the same above Windows user.\n" +
            "If the bridge is running as a Windows service, then go to the services manager of Windows, right-click on the MIMB Application Server service, and go to the \"Log On\" tab to define an account by name under which the service will run.\n" +
            "\n" +
            "This bridge requires SAP BusinessObjects SDKs and a specific Java JRE as explained below:\n" +
            "Java Requirements:\n" +
            "BusinessObjects supports Java 8 only and is not compatible with any version of OpenJDK which may be the default JRE.\n" +
            "Use the Miscellaneous parameter to point to a Java Environment supported by BusinessObjects.\n" +
            "\n" +
            "BusinessObjects SDK Requirements:\n" +
            "The bridge relies on the BusinessObjects Designer OLE/COM API to import the Universe metadata.  Therefore, SAP BusinessObjects Designer must be properly installed on the machine executing this bridge.\n" +
            "\n" +
            "The bridge relies on the SAP BusinessObjects Desktop Intelligence COM/OLE API to import the Report metadata.  Therefore, SAP BusinessObjects Desktop Intelligence must be properly installed on the machine executing this bridge.\n" +
            "\n" +
            "FREQUENTLY ASKED QUESTIONS\n" +
            "Q: What username and password should I supply as BO login?\n" +
            "A: Please provide a valid BO username and password, the same way you would login with Designer or Desktop Intelligence.\n" +
            "For example: supervisor (version 6.x)\n" +
            "If you are not sure about which username and password to use, you should contact your BO system administrator.\n" +
            "\n" +
            "Q: The bridge fails to import some universes or reports for an unknown reasons, what can I do ?\n" +
            "A: Please try to run the bridge again with parameter 'Execution mode' set to 'Interactive'.\n" +
            "The application may display an error in a popup window.\n" +
            "\n" +
            "Q: What report file formats does this bridge support?\n" +
            "A: This bridge can read the report formats supported by BusinessObjects Desktop Intelligence:\n" +
            "- BusinessObjects documents (*.rep)\n" +
            "- BusinessObjects document templates (*.ret)\n" +
            "- BusinessQuery Files (*.bqy)\n" +
            "- WebIntelligence 2.x documents (*.wqy)\n" +
            "\n" +
            "Q: What report file formats are not supported?\n" +
            "A: BusinessObjects Desktop Intelligence and this bridge do not support:\n" +
            "- WebIntelligence 6.x documents (*.wid)\n" +
            "- Crystal reports (*.rpt)\n" +
            "- Crystal OLAP Analysis reports (*.car)\n" +
            "\n" +
            "Q: Can this bridge run from an application server as a Windows service?\n" +
            "A: No, BO Designer is a desktop application, running the Designer COM API and this bridge as a service is not supported.  Please make sure that if running from a remote bridge server, it is configured to run as a regular desktop application, not as a service.\n" +
            "\n" +
            "LIMITATIONS\n" +
            "n/a\n" +
            "\n" +
            "SUPPORT\n" +
            "Q: How do I provide metadata to the support team to reproduce an issue?\n" +
            "A: For BusinessObjects 6.x, save the universe(s) as UNV file(s) and document(s) as REP file(s) with check the check-box 'Save for all users' enabled.");

    /**
     * Requirements section that the XI description above names through its ${BoRepository...}
     * reference rather than repeating it inline. The text itself still uses
     * ${BridgeLib.import_bridge_name} in many places. It splits SDK use by release: RESTful Web
     * Service from 4.0 SP6, Rebean up to SP5 and for 3.x. That same split is reflected in the
     * version choice labels BP_VERSION_ENUM_14_0_6 and BP_VERSION_ENUM_14_0.
     */
    public static final TextLiteral BRIDGE_SPEC_BOREPOSITORY11_IMPORT_DESCRIPTION_REQUIREMENTS = COLLECTION.new TextLiteral("bridge_spec_borepository11_import_description_requirements", "This ${BridgeLib.import_bridge_name} requires SAP BusinessObjects SDKs and a specific Java JRE as explained below:\n" +
            "\n" +
            "WARNING: This bridge uses the COM API of a Windows based tool client and/or SDK which must be properly installed and licensed on behalf of a Windows user capable of running this tool.\n" +
            "If this bridge is running as an application, then it must be logged with the same above Windows user.\n" +
            "If the bridge is running as a Windows service, then go to the services manager of Windows, right-click on the MIMB Application Server service, and go to the \"Log On\" tab to define an account by name under which the service will run.\n" +
            "\n" +
            "Java Requirements:\n" +
            "BusinessObjects supports Java 8 only and is not compatible with any version of OpenJDK which may be the default JRE.\n" +
            "The ${BridgeLib.import_bridge_name} will try to reuse the JRE bundled with the BusinessObjects Client software.\n" +
            "You may also use the Miscellaneous parameter to point to a Java environment supported by BusinessObjects.\n" +
            "UNX Universes based on JDBC connections are supported with a 64 bit JVM.\n" +
            "For XI versions 4.2 and older, UNX Universes based on other types of connections (odbc, oledb, ...) are only supported if using a 32bit JVM.\n" +
            "You may specify the path to a 32 bit JVM in this option, in order to support UNX universes based on an odbc connection.\n" +
            "\n" +
            "BusinessObjects SDK Requirements:\n" +
            "The ${BridgeLib.import_bridge_name} relies on the SAP BusinessObjects Universe Designer OLE/COM API to import the Universe metadata.  Therefore, SAP BusinessObjects Universe Designer must be properly installed on the machine executing this ${BridgeLib.import_bridge_name}.\n" +
            "\n" +
            "The ${BridgeLib.import_bridge_name} relies on the SAP BusinessObjects Desktop Intelligence COM/OLE API to import the Report metadata.  Therefore, SAP BusinessObjects Desktop Intelligence must be properly installed on the machine executing this ${BridgeLib.import_bridge_name}.\n" +
            "\n" +
            "The ${BridgeLib.import_bridge_name} relies on the SAP BusinessObjects Web Intelligence SDK to import Report metadata.\n" +
            "For XI versions 4.0 SP6 and newer, the WebIntelligence import ${BridgeLib.import_bridge_name} uses the WebIntelligence RESTful Web Service SDK.\n" +
            "For XI versions 4.0 up to SP5, the WebIntelligence import ${BridgeLib.import_bridge_name} uses the deprecated WebIntelligence Report Engine (Rebean) SDK, which provides limited metadata.\n" +
            "For XI versions up to 3.x, the WebIntelligence import ${BridgeLib.import_bridge_name} uses the WebIntelligence Report Engine (Rebean) SDK.\n" +
            "\n" +
            "The ${BridgeLib.import_bridge_name} relies on the Semantic Layer Java SDK to import Information Design Tool (IDT) universe metadata.\n" +
            "For XI versions 4.1 and newer, the Semantic Layer Java SDK is supported.\n" +
            "For XI versions 4.0 and older, the Semantic Layer Java SDK is not supported.\n" +
            "\n" +
            "If unsure whether the Semantic Layer Java SDK is installed properly, be sure to check the following:\n" +
            "- BusinessObjects Information Design Tool can be started on the machine which the ${BridgeLib.import_bridge_name} runs on.  It generally is installed as part of the BusinessObjects client tools.\n" +
            "- In Windows Control Panel > Programs > Programs and Features, you see 'SAP BusinessObjects BI platform 4.1 Client Tools'.\n" +
            "- In the BusinessObjects client tools installation directory, you see a folder 'SL SDK'. For example: C:\\Program Files (x86)\\SAP BusinessObjects\\SAP BusinessObjects Enterprise XI 4.0\\SL SDK\n" +
            "\n" +
            "The required SL SDK is not installed by default. You need to install the SL SDK as an additional component to the Client Tools.\n" +
            "If the 'SL SDK' folder is not present in the client installation directory:\n" +
            "- click the button 'Uninstall/Change' on the 'SAP BusinessObjects BI platform 4.1 Client Tools' to run the installation wizard again,\n" +
            "- Select the Modify option and click Next twice.\n" +
            "- In the 'Select Features' screen, scroll down to Developer Components and check 'SAP BusinessObjects Semantic Layer Java SDK',\n" +
            "- Follow the remaining steps to install the Semantic Layer SDK resources on your machine. The 'SL SDK' folder should now be available.\n" +
            "\n" +
            "There is a tool available from SAP BusinessObjects which can test for some connectivity issues.   Go to Start -> All Programs -> Business Objects XI -> Diagnostic Tool.   You must login with the same credentials as you use with the ${BridgeLib.import_bridge_name}.   Then go to the menu Tests -> Run All Tests.  You should see that all tests 'Pass'.\n" +
            "\n" +
            "In addition, one may customize the configuration file used to control what tests are performed.   It is located at C:\\Program Files (x86)\\Business Objects\\common\\4.0\\java\\lib\\TestClasses.xml in the default SAP BusinessObjects client installation.\n" +
            "\n" +
            "If any of these tests fail, please contact the local SAP BusinessObjects Administrator to resolve these issues.   Please refer to Chapter 5, 'Working with Firewalls' in the SAP BusinessObjects Administration Guide.\n" +
            "\n" +
            "At runtime, the ${BridgeLib.import_bridge_name} requires the following SAP BusinessObjects 'servers' to be started and enabled on the SAP BusinessObjects environment:\n" +
            "- for WebIntelligence Report Engine (Rebean) SDK: WebIntelligenceProcessingServer\n" +
            "- for WebIntelligence RESTful Web Service SDK: WebApplicationContainerServer (applicable for version XI R4.x)\n" +
            "\n" +
            "Use the Central Management Console web application to check:\n" +
            "- Under the 'Servers' menu: the above servers are available and running correctly\n" +
            "- Under the 'Applications' menu: the 'RESTful Web Service' is available, it may not be installed by default.\n" +
            "\n" +
            "The BusinessObjects BI Platform SDK is based on CORBA technology.\n" +
            "When connecting to a remote server, the CORBA networking layer performs a bi-directional resolution of the server name/address.\n" +
            "Therefore, it is necessary to ensure that the specified server name/address can be resolved in the client environment.\n" +
            "The name resolution is usually successful when the client and server are part of the same enterprise network.\n" +
            "However when connecting from a client network to a server in a different network (for example Amazon AWS),\n" +
            "it may be necessary to configure an entry in the local host file (C:\\Windows\\System32\\drivers\\etc\\hosts) like so:\n" +
            "1.2.3.4   servername");

    /**
     * Display name of the version parameter for the 6.x import. BP_VERSION11_NAME has the same
     * text "Version" but its own key, so the two can be changed independently.
     */
    public static final TextLiteral BP_VERSION56_NAME = COLLECTION.new TextLiteral("bp_version56_name", "Version");

    /**
     * Description paired with BP_VERSION56_NAME. It is shorter than the XI description because
     * there is no auto-detect choice among the 6.x version labels.
     */
    public static final TextLiteral BP_VERSION56_DESC = COLLECTION.new TextLiteral("bp_version56_desc", "The BusinessObjects software version.\n" +
            "This software version must be installed on the computer that runs this bridge.");

    /**
     * First of the 6.x version choice labels. Each label is a bare version number with no release
     * name, and they are declared newest first, down to 6.0.
     */
    public static final TextLiteral BP_VERSION_ENUM_6_5_1 = COLLECTION.new TextLiteral("bp_version_enum_6_5_1", "6.5.1");

    public static final TextLiteral BP_VERSION_ENUM_6_1_3 = COLLECTION.new TextLiteral("bp_version_enum_6_1_3", "6.1.3");

    /**
     * The letter suffix in "6.1b" is lowercased in the key, giving bp_version_enum_6_1b, like
     * every other key in this class.
     */
    public static final TextLiteral BP_VERSION_ENUM_6_1B = COLLECTION.new TextLiteral("bp_version_enum_6_1b", "6.1b");

    public static final TextLiteral BP_VERSION_ENUM_6_1 = COLLECTION.new TextLiteral("bp_version_enum_6_1", "6.1");

    public static final TextLiteral BP_VERSION_ENUM_6_0 = COLLECTION.new TextLiteral("bp_version_enum_6_0", "6.0");

    /**
     * Version parameter name for the XI import. Its choices are BP_VERSION_ENUM_AUTO_DETECT and
     * the 14.x to 11.x labels that follow.
     */
    public static final TextLiteral BP_VERSION11_NAME = COLLECTION.new TextLiteral("bp_version11_name", "Version");

    /**
     * The last sentence quotes 'Auto detect', which must stay equal to the text of
     * BP_VERSION_ENUM_AUTO_DETECT so users can match the description to the choice they see.
     */
    public static final TextLiteral BP_VERSION11_DESC = COLLECTION.new TextLiteral("bp_version11_desc", "The BusinessObjects software version.\n" +
            "This software version must be installed on the computer that runs this bridge.\n" +
            "Note that applying different SAP BusinessObjects Service Packs may or may not change the version number.\n" +
            "Use 'Auto detect' for the bridge to try to detect the version of the BusinessObjects client software installed locally.");

    /**
     * Declared ahead of the numbered XI versions. Its text is the 'Auto detect' that the
     * BP_VERSION11_DESC description refers to.
     */
    public static final TextLiteral BP_VERSION_ENUM_AUTO_DETECT = COLLECTION.new TextLiteral("bp_version_enum_auto_detect", "Auto detect");

    /**
     * XI version labels run newest first from here to 11.0. Each one pairs the numeric version
     * with a release name in parentheses; for example, 14.3 is shown as "14.3 (XI R4.3)".
     */
    public static final TextLiteral BP_VERSION_ENUM_14_3 = COLLECTION.new TextLiteral("bp_version_enum_14_3", "14.3 (XI R4.3)");

    public static final TextLiteral BP_VERSION_ENUM_14_2 = COLLECTION.new TextLiteral("bp_version_enum_14_2", "14.2 (XI R4.2)");

    public static final TextLiteral BP_VERSION_ENUM_14_1 = COLLECTION.new TextLiteral("bp_version_enum_14_1", "14.1 (XI R4.1)");

    /**
     * Splits release 4.0 at service pack 6: this label covers SP6 and above, and
     * BP_VERSION_ENUM_14_0 below covers up to SP5. The boundary matches the SDK change described
     * in the requirements text.
     */
    public static final TextLiteral BP_VERSION_ENUM_14_0_6 = COLLECTION.new TextLiteral("bp_version_enum_14_0_6", "14.0.6 (XI R4.0 SP6 and above)");

    /**
     * Counterpart of 14.0.6: same release name, but limited to service packs up to SP5.
     */
    public static final TextLiteral BP_VERSION_ENUM_14_0 = COLLECTION.new TextLiteral("bp_version_enum_14_0", "14.0 (XI R4.0 up to SP5)");

    /**
     * From here down, the labels are the XI 3.x and older releases. The key drops the dot, so
     * "12.1" becomes bp_version_enum_12_1.
     */
    public static final TextLiteral BP_VERSION_ENUM_12_1 = COLLECTION.new TextLiteral("bp_version_enum_12_1", "12.1 (XI R3.1)");

    public static final TextLiteral BP_VERSION_ENUM_12_0 = COLLECTION.new TextLiteral("bp_version_enum_12_0", "12.0 (XI R3)");

    public static final TextLiteral BP_VERSION_ENUM_11_5 = COLLECTION.new TextLiteral("bp_version_enum_11_5", "11.5 (XI R2)");

    /**
     * Oldest XI choice. The main description's answers for "11.x and 12.x (XI)" cover this and the
     * three labels above it.
     */
    public static final TextLiteral BP_VERSION_ENUM_11_0 = COLLECTION.new TextLiteral("bp_version_enum_11_0", "11.0 (XI)");

    /**
     * The main description's answer about extra universes quotes this display name as 'Add
     * dependent objects = True'. Renaming this text would leave that answer pointing at a name
     * users no longer see.
     */
    public static final TextLiteral BP_ADD_DEPENDENT_OBJECTS_NAME = COLLECTION.new TextLiteral("bp_add_dependent_objects_name", "Add dependent objects");

    /**
     * Explains the 'True' and 'False' settings in prose; no choice-label literals for them are
     * declared in this class. The warning paragraph repeats, almost word for word, the main
     * description's answer on missing universe-dependent documents.
     */
    public static final TextLiteral BP_ADD_DEPENDENT_OBJECTS_DESC = COLLECTION.new TextLiteral("bp_add_dependent_objects_desc", "Add documents dependent on selected universes:\n" +
            "\n" +
            "'True'\n" +
            "The documents dependent on selected universes are imported.\n" +
            "\n" +
            "'False'\n" +
            "The documents dependent on selected universes are not imported.\n" +
            "\n" +
            "WARNING: This feature relies on the BO Repository metadata cache of dependency between universes and report documents,  and therefore works well on production environments where all reports are actively used.  However, in the context of BO Repositories in development and test environments,  some universes and/or report documents may have been redesigned or moved leaving inaccurate dependency information in the BO Repository cache.  In such case, all dependent report documents of a given universe may not be detected.  The BO repository cache can be refreshed by loading such modified or moved report documents and refreshing the queries.");

    /**
     * Display name for the choice of extra universe-independent documents. Its two choice labels
     * are BP_ADD_SPECIFIC_OBJECTS_ENUM_NONE and
     * BP_ADD_SPECIFIC_OBJECTS_ENUM_UNIVERSE_INDEPENDENT_DOCUMENTS.
     */
    public static final TextLiteral BP_ADD_SPECIFIC_OBJECTS_NAME = COLLECTION.new TextLiteral("bp_add_specific_objects_name", "Add specific objects");

    /**
     * Lists the two choices by their quoted labels, in the same way the browsing-mode and
     * authentication descriptions quote theirs.
     */
    public static final TextLiteral BP_ADD_SPECIFIC_OBJECTS_DESC = COLLECTION.new TextLiteral("bp_add_specific_objects_desc", "Add documents that do not depend on any universe:\n" +
            "\n" +
            "'Universe independent documents'\n" +
            "The documents that do not depend on any universe are imported.\n" +
            "\n" +
            "'None'");

    /**
     * Choice label "None"; its key ends in _enum_none like the other choice labels' _enum_ keys.
     */
    public static final TextLiteral BP_ADD_SPECIFIC_OBJECTS_ENUM_NONE = COLLECTION.new TextLiteral("bp_add_specific_objects_enum_none", "None");

    /**
     * Second choice label for the add-specific-objects parameter; the key spells out the whole
     * constant name in lowercase.
     */
    public static final TextLiteral BP_ADD_SPECIFIC_OBJECTS_ENUM_UNIVERSE_INDEPENDENT_DOCUMENTS = COLLECTION.new TextLiteral("bp_add_specific_objects_enum_universe_independent_documents", "Universe independent Documents");

    /**
     * Server-name parameter for the 6.x import. The XI import has its own at
     * BP_REPOSITORY11_NAME_NAME, shown as "System" instead.
     */
    public static final TextLiteral BP_REPOSITORY56_NAME_NAME = COLLECTION.new TextLiteral("bp_repository56_name_name", "Repository name");

    /**
     * The example given, bomain, is the same text as the 6.x default BP_REPOSITORY56_NAME_DEFAULT
     * just below.
     */
    public static final TextLiteral BP_REPOSITORY56_NAME_DESC = COLLECTION.new TextLiteral("bp_repository56_name_desc", "The BusinessObjects Repository server name used to connect.\n" +
            "\n" +
            "For BusinessObjects version 6.x it is the name of the repository defined by the Supervisor application.  For example: bomain");

    /**
     * Default repository name for the 6.x import; it matches the example in its description.
     */
    public static final TextLiteral BP_REPOSITORY56_NAME_DEFAULT = COLLECTION.new TextLiteral("bp_repository56_name_default", "bomain");

    /**
     * XI server-name parameter shown to users as "System". The key still follows the _name_name
     * pattern of its 6.x counterpart.
     */
    public static final TextLiteral BP_REPOSITORY11_NAME_NAME = COLLECTION.new TextLiteral("bp_repository11_name_name", "System");

    /**
     * Gives the cluster form cms:port@cluster. In the example localhost:6400@MYCLUSTER, the server
     * is localhost, the port is 6400 (also the default named earlier in the sentence), and the
     * cluster name is MYCLUSTER.
     */
    public static final TextLiteral BP_REPOSITORY11_NAME_DESC = COLLECTION.new TextLiteral("bp_repository11_name_desc", "The BusinessObjects Repository server name used to connect.\n" +
            "\n" +
            "For BusinessObjects version 11.x and 12.x (XI), it is the name of the Central Management Server.  This server will be used to login, by default on port 6400. For example: localhost  If the CMS server is configured in a Cluster environment, the cluster name can be specified with the following syntax: cms:port@cluster.  For example: localhost:6400@MYCLUSTER");

    /**
     * Default server for the XI import. It is the same host used in both examples of the
     * description.
     */
    public static final TextLiteral BP_REPOSITORY11_NAME_DEFAULT = COLLECTION.new TextLiteral("bp_repository11_name_default", "localhost");

    /**
     * User-name parameter for the 6.x import; the XI one is BP_REPOSITORY11_USER_NAME_NAME, shown
     * as "User name".
     */
    public static final TextLiteral BP_REPOSITORY56_USER_NAME_NAME = COLLECTION.new TextLiteral("bp_repository56_user_name_name", "Repository user name");

    /**
     * The example login "supervisor" matches BP_REPOSITORY56_USER_NAME_DEFAULT. The text also
     * suggests a first harvest as 'Administrator', which is the XI default rather than the 6.x
     * one.
     */
    public static final TextLiteral BP_REPOSITORY56_USER_NAME_DESC = COLLECTION.new TextLiteral("bp_repository56_user_name_desc", "The BusinessObjects user name used to connect.\n" +
            "\n" +
            "A repository installation of BusinessObjects (BO) requires the user to identify himself/herself using a login.\n" +
            "For example: supervisor (version 6.x)\n" +
            "If you are not sure about which username and password to use, you should contact your BO system administrator.\n" +
            "\n" +
            "This import bridge is warrantied to be read only and will never affect the Repository contents. It is therefore safe to attempt the initial metadata harvesting  as 'Administrator' in order to ensure that the entire Repository content is extracted without any access permission issue. Eventually, the administrator can set up a 'read only' user.\n" +
            "\n" +
            "Refer to the tool documentation on permissions and security for more details.");

    /**
     * 6.x default login; it equals the example in its description and in the 6.x help page's FAQ.
     */
    public static final TextLiteral BP_REPOSITORY56_USER_NAME_DEFAULT = COLLECTION.new TextLiteral("bp_repository56_user_name_default", "supervisor");

    public static final TextLiteral BP_REPOSITORY11_USER_NAME_NAME = COLLECTION.new TextLiteral("bp_repository11_user_name_name", "User name");

    /**
     * Repeats the group memberships ('Universe Designer Users', 'Administrators') listed in the
     * main description's first FAQ answer. Keep the two in step when one changes.
     */
    public static final TextLiteral BP_REPOSITORY11_USER_NAME_DESC = COLLECTION.new TextLiteral("bp_repository11_user_name_desc", "The BusinessObjects user name used to connect.\n" +
            " \n" +
            "A repository installation of BusinessObjects (BO) requires the user to identify himself/herself using a login.\n" +
            "For example: Administrator (versions 11.x and 12.x)\n" +
            "If you are not sure about which username and password to use, you should contact your company BO system administrator (supervisor).\n" +
            "For version 11.x and 12.x (XI), the user should be a member of BusinessObjects groups:\n" +
            "- 'Universe Designer Users' to be able to open universes.\n" +
            "- 'Administrators' to be able to access favorite folders.");

    /**
     * XI default login. It matches the example here and item 5 of the main description's
     * requirements list.
     */
    public static final TextLiteral BP_REPOSITORY11_USER_NAME_DEFAULT = COLLECTION.new TextLiteral("bp_repository11_user_name_default", "Administrator");

    /**
     * 6.x password parameter name; the description that follows is word for word the same as the
     * XI one at BP_REPOSITORY11_USER_PASSWORD_DESC.
     */
    public static final TextLiteral BP_REPOSITORY56_USER_PASSWORD_NAME = COLLECTION.new TextLiteral("bp_repository56_user_password_name", "Repository user password");

    public static final TextLiteral BP_REPOSITORY56_USER_PASSWORD_DESC = COLLECTION.new TextLiteral("bp_repository56_user_password_desc", "The BusinessObjects user password used to connect.");

    /**
     * The only password default here: its key carries neither 56 nor 11, unlike the name and
     * description literals on either side of it.
     */
    public static final TextLiteral BP_REPOSITORY_USER_PASSWORD_DEFAULT = COLLECTION.new TextLiteral("bp_repository_user_password_default", "");

    /**
     * XI password parameter, shown as "Password" against the 6.x "Repository user password".
     */
    public static final TextLiteral BP_REPOSITORY11_USER_PASSWORD_NAME = COLLECTION.new TextLiteral("bp_repository11_user_password_name", "Password");

    public static final TextLiteral BP_REPOSITORY11_USER_PASSWORD_DESC = COLLECTION.new TextLiteral("bp_repository11_user_password_desc", "The BusinessObjects user password used to connect.");

    /**
     * First of three ODBC parameters: DSN, user name and password. Each has a name, description
     * and default, and none carries a version number in its key.
     */
    public static final TextLiteral BP_REPOSITORY_ODBC_DSN_NAME = COLLECTION.new TextLiteral("bp_repository_odbc_dsn_name", "Repository ODBC DSN");

    /**
     * Each of the three ODBC descriptions ends with the same sentence about the ODBC
     * Administrator, so a change in wording belongs in all three.
     */
    public static final TextLiteral BP_REPOSITORY_ODBC_DSN_DESC = COLLECTION.new TextLiteral("bp_repository_odbc_dsn_desc", "The BusinessObjects Repository server ODBC Data Source Name (DSN) name used to connect (in order to list domains, categories and documents).\n" +
            "Use the ODBC Administrator to configure the DSN for the repository database.");

    public static final TextLiteral BP_REPOSITORY_ODBC_DSN_DEFAULT = COLLECTION.new TextLiteral("bp_repository_odbc_dsn_default", "");

    /**
     * ODBC user name parameter; the same pattern of name, description and default applies as for
     * the DSN above it.
     */
    public static final TextLiteral BP_REPOSITORY_ODBC_USER_NAME_NAME = COLLECTION.new TextLiteral("bp_repository_odbc_user_name_name", "Repository ODBC user name");

    public static final TextLiteral BP_REPOSITORY_ODBC_USER_NAME_DESC = COLLECTION.new TextLiteral("bp_repository_odbc_user_name_desc", "The BusinessObjects Repository server ODBC Data Source Name (DSN) user name used to connect (in order to list domains, categories and documents).\n" +
            "Use the ODBC Administrator to configure the DSN for the repository database.");

    public static final TextLiteral BP_REPOSITORY_ODBC_USER_NAME_DEFAULT = COLLECTION.new TextLiteral("bp_repository_odbc_user_name_default", "");

    /**
     * ODBC password parameter, last of the three ODBC groups.
     */
    public static final TextLiteral BP_REPOSITORY_ODBC_USER_PASSWORD_NAME = COLLECTION.new TextLiteral("bp_repository_odbc_user_password_name", "Repository ODBC user password");

    public static final TextLiteral BP_REPOSITORY_ODBC_USER_PASSWORD_DESC = COLLECTION.new TextLiteral("bp_repository_odbc_user_password_desc", "The BusinessObjects Repository server ODBC Data Source Name (DSN) user password used to connect (in order to list domains, categories and documents).\n" +
            "Use the ODBC Administrator to configure the DSN for the repository database.");

    public static final TextLiteral BP_REPOSITORY_ODBC_USER_PASSWORD_DEFAULT = COLLECTION.new TextLiteral("bp_repository_odbc_user_password_default", "");

    /**
     * Subset parameter for the XI import. BP_REPOSITORY_SUBSET56_NAME shows the same "Repository
     * subset" text under a different key. The messages BOREPO_I_NO_UNIVERSE and NO_UNIVERSE quote
     * this display name, so renaming it would leave those messages out of date.
     */
    public static final TextLiteral BP_REPOSITORY_SUBSET11_NAME = COLLECTION.new TextLiteral("bp_repository_subset11_name", "Repository subset");

    /**
     * Separator rule for the value: IDs joined by semicolons. For example, "a;b;c" names three
     * universes, reports or folders.
     */
    public static final TextLiteral BP_REPOSITORY_SUBSET11_DESC = COLLECTION.new TextLiteral("bp_repository_subset11_desc", "The subset of the BusinessObjects repository to import defined as a semicolon (;) separated list of IDs of universes, reports and/or folders.");

    /**
     * The subset default has no version number in its key, so a single default serves the subset
     * parameter whichever version-specific name and description sit alongside it.
     */
    public static final TextLiteral BP_REPOSITORY_SUBSET_DEFAULT = COLLECTION.new TextLiteral("bp_repository_subset_default", "");

    public static final TextLiteral BP_REPOSITORY_SUBSET56_NAME = COLLECTION.new TextLiteral("bp_repository_subset56_name", "Repository subset");

    /**
     * Adds the 6.x path format UniverseDomain/UniverseName to the XI wording. Its example
     * "Universe/beach; Universe/efashion" lists two universes, beach and efashion, both in the
     * domain Universe.
     */
    public static final TextLiteral BP_REPOSITORY_SUBSET56_DESC = COLLECTION.new TextLiteral("bp_repository_subset56_desc", "The subset of the BusinessObjects repository to import defined as a semicolon (;) separated list of IDs of universes, reports and/or folders.\n" +
            "\n" +
            "For BusinessObjects version 6.x, the format of universes path is: UniverseDomain/UniverseName. Example: Universe/beach; Universe/efashion");

    /**
     * Browsing-mode parameter. Its three choice labels are the BP_REPOSITORY_BROWSING_MODE_ENUM_*
     * constants after the description.
     */
    public static final TextLiteral BP_REPOSITORY_BROWSING_MODE_NAME = COLLECTION.new TextLiteral("bp_repository_browsing_mode_name", "Repository browsing mode");

    /**
     * The quoted option names 'Universes only', 'Connections only' and 'All' are exactly the texts
     * of the three choice labels below. Changing a label means changing its quote here too. The
     * text names 'All' as the default.
     */
    public static final TextLiteral BP_REPOSITORY_BROWSING_MODE_DESC = COLLECTION.new TextLiteral("bp_repository_browsing_mode_desc", "The mode of browsing for available objects in the BusinessObjects repository:\n" +
            "\n" +
            "'Universes only'\n" +
            "The tree of Universes and Folders is retrieved. No documents are retrieved.\n" +
            "\n" +
            "'Connections only'\n" +
            "The list of Connections is retrieved.\n" +
            "\n" +
            "'All'\n" +
            "The tree of Universes, Folders and Documents is retrieved. This mode requires more time to complete on large repositories. This is the default.");

    /**
     * Choice label that the description says retrieves universes and folders but no documents.
     */
    public static final TextLiteral BP_REPOSITORY_BROWSING_MODE_ENUM_UNIVERSES = COLLECTION.new TextLiteral("bp_repository_browsing_mode_enum_universes", "Universes only");

    public static final TextLiteral BP_REPOSITORY_BROWSING_MODE_ENUM_CONNECTIONS = COLLECTION.new TextLiteral("bp_repository_browsing_mode_enum_connections", "Connections only");

    /**
     * Choice label for the full tree; the description calls this the default and warns that it is
     * slower on large repositories.
     */
    public static final TextLiteral BP_REPOSITORY_BROWSING_MODE_ENUM_ALL = COLLECTION.new TextLiteral("bp_repository_browsing_mode_enum_all", "All");

    /**
     * Authentication-mode parameter; the choices are the three
     * BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_* labels below.
     */
    public static final TextLiteral BP_REPOSITORY_AUTHENTICATION_MODE_NAME = COLLECTION.new TextLiteral("bp_repository_authentication_mode_name", "Authentication mode");

    /**
     * Quotes 'Enterprise', 'LDAP' and 'Windows AD', matching the three choice labels. The Windows
     * AD paragraph gives a sample M_JAVA_OPTIONS line, and its doubled backslashes in the source
     * become single backslashes in the text.
     */
    public static final TextLiteral BP_REPOSITORY_AUTHENTICATION_MODE_DESC = COLLECTION.new TextLiteral("bp_repository_authentication_mode_desc", "The BusinessObjects Repository server authentication mode used to connect:\n" +
            "\n" +
            "'Enterprise'\n" +
            "BusinessObjects Enterprise login.\n" +
            "\n" +
            "'LDAP'\n" +
            "Login using an LDAP server.\n" +
            "\n" +
            "'Windows AD'\n" +
            "Login using a Windows Active Directory server.\n" +
            "Note: Windows AD authentication can be configured using Kerberos configuration files.\n" +
            "Update the file $MetaIntegration/conf/conf.properties to specify the Java virtual machine parameters:\n" +
            "M_JAVA_OPTIONS=-Djava.security.auth.login.config=C:\\Windows\\bscLogin.conf -Djava.security.krb5.conf=C:\\Windows\\krb5.ini\n" +
            "For details, see SAP Note 1621106:\n" +
            "http://service.sap.com/sap/support/notes/1621106");

    /**
     * First authentication choice; its text matches the first quoted option in the description.
     */
    public static final TextLiteral BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_ENTERPRISE = COLLECTION.new TextLiteral("bp_repository_authentication_mode_enum_enterprise", "Enterprise");

    public static final TextLiteral BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_LDAP = COLLECTION.new TextLiteral("bp_repository_authentication_mode_enum_ldap", "LDAP");

    /**
     * Its key spells the choice as windows_ad, the lowercase form of the constant's name.
     */
    public static final TextLiteral BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_WINDOWS_AD = COLLECTION.new TextLiteral("bp_repository_authentication_mode_enum_windows_ad", "Windows AD");

    /**
     * Display name quoted by COULD_NOT_DETECT_BO_JAVA_SDK, which asks users to fill in 'Java API
     * path'. Keep the two texts equal.
     */
    public static final TextLiteral BP_JAVA_API_PATH_NAME = COLLECTION.new TextLiteral("bp_java_api_path_name", "Java API path");

    /**
     * Lists a client library directory for each of the 14.x, 12.x, 11.5 and 11.0 releases, each
     * under a quoted version heading, with doubled backslashes in the source for each path
     * separator.
     */
    public static final TextLiteral BP_JAVA_API_PATH_DESC = COLLECTION.new TextLiteral("bp_java_api_path_desc", "The BusinessObjects Enterprise Server Java API patch directory used to connect via BusinessObjects remote access Java JAR libraries.\n" +
            "If the value is left empty (by default), the ${BridgeLib.import_bridge_name} will try to autodetect the location of the BusinessObjects JAR libraries.\n" +
            "The client installation usually provides the libraries in the following directory:\n" +
            "\n" +
            "'BusinessObjects 14.x'\n" +
            "C:\\Program Files (x86)\\SAP BusinessObjects\\SAP BusinessObjects Enterprise XI 4.0\\java\\lib\n" +
            "\n" +
            "'BusinessObjects 12.0 and 12.1'\n" +
            "C:\\Program Files\\Business Objects\\common\\4.0\\java\\lib\n" +
            "\n" +
            "'BusinessObjects 11.5'\n" +
            "C:\\Program Files\\Business Objects\\common\\3.5\\java\\lib\n" +
            "\n" +
            "'BusinessObjects 11.0'\n" +
            "C:\\Program Files\\Common Files\\Business Objects\\3.0\\java\\lib");

    public static final TextLiteral BP_JAVA_API_PATH_DEFAULT = COLLECTION.new TextLiteral("bp_java_api_path_default", "");

    /**
     * From here on, each literal is a log, progress or error message. Placeholders {0}, {1}, ...
     * mark values supplied when the message is used, so every caller must pass at least as many
     * values as the highest index plus one.
     */
    public static final TextLiteral OBJECT_NOT_FOUND = COLLECTION.new TextLiteral("object_not_found", "Could not find object '{0}'");

    /**
     * {0} is the detected client version and {1} the specified one. For example, detected 14.2
     * against specified 14.3 reads "... version '14.2' does not match with the specified version
     * '14.3'. Trying anyway."
     */
    public static final TextLiteral CLIENT_VERSION_CONFLICT = COLLECTION.new TextLiteral("client_version_conflict", "The detected BusinessObjects client version '{0}' does not match with the specified version '{1}'. Trying anyway.");

    /**
     * Ambiguity warning; it takes only the universe name in {0}.
     */
    public static final TextLiteral MANY_UNIVERSES_WITH_NAME = COLLECTION.new TextLiteral("many_universes_with_name", "Detected ambiguity, there are 2 or more universes with name '{0}'");

    /**
     * Reports the directory found for the client libraries; the path goes in {0} without quotes.
     */
    public static final TextLiteral DETECTED_BO_JAVA_SDK = COLLECTION.new TextLiteral("detected_bo_java_sdk", "Detected BusinessObjects Java API path: {0}");

    /**
     * Has no placeholders; it names the 'Java API path' parameter so users know which value to set
     * by hand.
     */
    public static final TextLiteral COULD_NOT_DETECT_BO_JAVA_SDK = COLLECTION.new TextLiteral("could_not_detect_bo_java_sdk", "Could not detect BusinessObjects installation. Please specify a value for the 'Java API path' parameter.");

    /**
     * Same opening sentence as the message above, but points users to the client installation
     * instead of a parameter; it takes no values.
     */
    public static final TextLiteral COULD_NOT_DETECT_BO_INSTALLATION = COLLECTION.new TextLiteral("could_not_detect_bo_installation", "Could not detect BusinessObjects installation. Please verify the BusinessObjects client software is correctly installed.");

    /**
     * Progress line with no placeholders.
     */
    public static final TextLiteral BOREPO_I_POST_PROCESSING = COLLECTION.new TextLiteral("borepo_i_post_processing", "Post-processing the imported metadata...");

    /**
     * Takes no values; the success form with the version is DETECTED_BO_VERSION just below.
     */
    public static final TextLiteral COULD_NOT_DETECT_BO_VERSION = COLLECTION.new TextLiteral("could_not_detect_bo_version", "Could not detect BusinessObjects client version.");

    /**
     * {0} receives the detected client version.
     */
    public static final TextLiteral DETECTED_BO_VERSION = COLLECTION.new TextLiteral("detected_bo_version", "Detected BusinessObjects client version '{0}'");

    /**
     * Built from two string literals; the trailing space in the first keeps the two sentences
     * apart after the + joins them.
     */
    public static final TextLiteral BO_VERSION_NOT_SUPPORTED = COLLECTION.new TextLiteral("bo_version_not_supported", "BusinessObjects version '{0}' is not recognized by this bridge. " +
            "Please specify the version explicitly.");

    /**
     * Server counterpart of CLIENT_VERSION_CONFLICT. {0} is the detected server version and {1}
     * the expected one, and it lacks the "Trying anyway." ending.
     */
    public static final TextLiteral SERVER_VERSION_CONFLICT = COLLECTION.new TextLiteral("server_version_conflict", "The detected BusinessObjects server version '{0}' does not match with the expected version '{1}'");

    /**
     * Progress and error messages come in pairs per object type. Each takes the object's name
     * quoted in {0} and a second value in parentheses in {1}. The progress form ends in "...", the
     * error form begins "An error occurred while importing".
     */
    public static final TextLiteral BOREPO_I_DESIGNER_IMPORT = COLLECTION.new TextLiteral("borepo_i_designer_import", "Importing universe: '{0}' ({1})...");

    public static final TextLiteral BOREPO_I_DESIGNER_IMPORT_ERROR = COLLECTION.new TextLiteral("borepo_i_designer_import_error", "An error occurred while importing universe '{0}' ({1})");

    /**
     * Desktop Intelligence pair; it uses the same {0} and {1} layout as the universe pair above.
     */
    public static final TextLiteral BOREPO_I_REPORTER_IMPORT = COLLECTION.new TextLiteral("borepo_i_reporter_import", "Importing Desktop Intelligence document: '{0}' ({1})...");

    public static final TextLiteral BOREPO_I_REPORTER_IMPORT_ERROR = COLLECTION.new TextLiteral("borepo_i_reporter_import_error", "An error occurred while importing Desktop Intelligence document '{0}' ({1})");

    /**
     * Web Intelligence pair; same two-value layout as the other document pairs.
     */
    public static final TextLiteral BOREPO_I_WEBI_IMPORT = COLLECTION.new TextLiteral("borepo_i_webi_import", "Importing Web Intelligence document: '{0}' ({1})...");

    public static final TextLiteral BOREPO_I_WEBI_IMPORT_ERROR = COLLECTION.new TextLiteral("borepo_i_webi_import_error", "An error occurred while importing Web Intelligence document '{0}' ({1})");

    /**
     * Crystal Reports pair; same two-value layout.
     */
    public static final TextLiteral BOREPO_I_CRYSTAL_IMPORT = COLLECTION.new TextLiteral("borepo_i_crystal_import", "Importing Crystal Reports document: '{0}' ({1})...");

    public static final TextLiteral BOREPO_I_CRYSTAL_IMPORT_ERROR = COLLECTION.new TextLiteral("borepo_i_crystal_import_error", "An error occurred while importing Crystal Reports document '{0}' ({1})");

    /**
     * Fixed text with no values.
     */
    public static final TextLiteral BOREPO_I_FAILED_INITIALIZATION = COLLECTION.new TextLiteral("borepo_i_failed_initialization", "Failed during bridge initialization");

    /**
     * The whole message is the value passed as {0}, so its wording comes entirely from the caller.
     */
    public static final TextLiteral BOREPO_I_DB_CONNECTION_FAILED = COLLECTION.new TextLiteral("borepo_i_db_connection_failed", "{0}");

    /**
     * {0} is the DSN, quoted in the text.
     */
    public static final TextLiteral BOREPO_I_DB_CONNECTION_SUCCESS = COLLECTION.new TextLiteral("borepo_i_db_connection_success", "Successfully connected to the database via DSN '{0}'");

    public static final TextLiteral BOREPO_I_DB_TRANSACTION_FAILED = COLLECTION.new TextLiteral("borepo_i_db_transaction_failed", "Could not create a transaction");

    /**
     * Two values: {0} names the statement and {1} carries the failure text after the colon.
     */
    public static final TextLiteral BOREPO_I_DB_STATEMENT_FAILED = COLLECTION.new TextLiteral("borepo_i_db_statement_failed", "Failed to execute statement {0}: {1}");

    /**
     * Three values: {0} and {1} are joined by a dot inside the quotes, and {2} follows the colon.
     * For example, values T, C and E read "Failed to retrieve column value 'T.C': E".
     */
    public static final TextLiteral BOREPO_I_DB_BIND_FAILED = COLLECTION.new TextLiteral("borepo_i_db_bind_failed", "Failed to retrieve column value '{0}.{1}': {2}");

    /**
     * {0} is the table name and {1} the failure text.
     */
    public static final TextLiteral BOREPO_I_DB_FETCH_FAILED = COLLECTION.new TextLiteral("borepo_i_db_fetch_failed", "Failed to retrieve column values of table '{0}': {1}");

    /**
     * No values; the document-domain counterpart follows.
     */
    public static final TextLiteral BOREPO_I_DB_UNIVERSE_DOMAIN_NOT_FOUND = COLLECTION.new TextLiteral("borepo_i_db_universe_domain_not_found", "The repository does not contain any universe domain");

    public static final TextLiteral BOREPO_I_DB_DOCUMENT_DOMAIN_NOT_FOUND = COLLECTION.new TextLiteral("borepo_i_db_document_domain_not_found", "The repository does not contain any document domain");

    /**
     * One value: the universe name in {0}.
     */
    public static final TextLiteral BOREPO_I_UNIVERSE_NOT_FOUND = COLLECTION.new TextLiteral("borepo_i_universe_not_found", "Could not retrieve universe '{0}'");

    /**
     * Three values: the document name in {0}, a second document value in parentheses in {1}, and
     * the universe in {2}.
     */
    public static final TextLiteral BOREPO_I_STITCHING_FAILED = COLLECTION.new TextLiteral("borepo_i_stitching_failed", "Could not connect document '{0}' ({1}) with universe '{2}'");

    /**
     * {0} is the subset value, shown after the quoted parameter name 'Repository subset'.
     * NO_UNIVERSE further down has the same shape but says "model(s)".
     */
    public static final TextLiteral BOREPO_I_NO_UNIVERSE = COLLECTION.new TextLiteral("borepo_i_no_universe", "No universes could be retrieved. Check parameter 'Repository subset'='{0}'");

    /**
     * {0} names what is being connected to, in quotes.
     */
    public static final TextLiteral BOREPO_I_INITIALIZATION = COLLECTION.new TextLiteral("borepo_i_initialization", "Connecting to '{0}'");

    public static final TextLiteral BOREPO_I_BROWSING = COLLECTION.new TextLiteral("borepo_i_browsing", "Importing folder structure");

    /**
     * {0} is a count. With 5 the line reads "Importing 5 universes"; the plural word is fixed, so
     * a count of 1 still reads "universes".
     */
    public static final TextLiteral BOREPO_I_IMPORTING_UNIVERSES = COLLECTION.new TextLiteral("borepo_i_importing_universes", "Importing {0} universes");

    /**
     * Document counterpart of the count message above; the same fixed plural applies.
     */
    public static final TextLiteral BOREPO_I_IMPORTING_DOCUMENTS = COLLECTION.new TextLiteral("borepo_i_importing_documents", "Importing {0} documents");

    public static final TextLiteral BOREPO_I_STITCHING = COLLECTION.new TextLiteral("borepo_i_stitching", "Connecting documents to universes");

    /**
     * {0} is the authentication method that was not accepted.
     */
    public static final TextLiteral ERR_WRONG_AUTH_METHOD = COLLECTION.new TextLiteral("err_wrong_auth_method", "Login failed: the authentication method {0} is not supported");

    /**
     * Like EXCEPTION and BOREPO_I_DB_CONNECTION_FAILED, the text is only {0}, so the caller
     * supplies the full message.
     */
    public static final TextLiteral ERR_LOGIN_ERROR = COLLECTION.new TextLiteral("err_login_error", "{0}");

    public static final TextLiteral ERR_EXPIRED_PASSWORD = COLLECTION.new TextLiteral("err_expired_password", "Login failed: password is expired");

    /**
     * {0} is the user name and {1} the server.
     */
    public static final TextLiteral ERR_LOGIN_FAILED = COLLECTION.new TextLiteral("err_login_failed", "Failed to login as {0} on server {1}");

    /**
     * Extends the failed-login layout with {2} for the server version. For example, values
     * Administrator, localhost and 14.3 read "Successfully logged in as Administrator on server
     * localhost (version 14.3)".
     */
    public static final TextLiteral STS_LOGIN_SUCCESS = COLLECTION.new TextLiteral("sts_login_success", "Successfully logged in as {0} on server {1} (version {2})");

    /**
     * Bare {0} message; the text shown depends wholly on the value passed.
     */
    public static final TextLiteral EXCEPTION = COLLECTION.new TextLiteral("exception", "{0}");

    /**
     * {0} is the document name; the message gives special characters in its folder path as the
     * reason for skipping it.
     */
    public static final TextLiteral SKIPPING_DESKI_DOCUMENT = COLLECTION.new TextLiteral("skipping_deski_document", "Skipping Desktop Intelligence document '{0}'. Its folder path has special characters.");

    /**
     * One of four root-folder messages (enterprise, favorite, universe, connection). None takes a
     * value.
     */
    public static final TextLiteral COULD_NOT_RETRIEVE_ROOT_ENTERPRISE_FOLDER = COLLECTION.new TextLiteral("could_not_retrieve_root_enterprise_folder", "Could not retrieve the root enterprise folder.");

    public static final TextLiteral COULD_NOT_RETRIEVE_ROOT_FAVORITE_FOLDER = COLLECTION.new TextLiteral("could_not_retrieve_root_favorite_folder", "Could not retrieve the root favorite folder.");

    public static final TextLiteral COULD_NOT_RETRIEVE_ROOT_UNIVERSE_FOLDER = COLLECTION.new TextLiteral("could_not_retrieve_root_universe_folder", "Could not retrieve the root universe folder.");

    /**
     * The indexes are not in reading order: {2} sits between the success count {0} and the word
     * "documents", and {1} is the failed count. Values 12, 3 and Crystal read "Imported 12 Crystal
     * documents successfully, 3 failed."
     */
    public static final TextLiteral DOCUMENT_STATISTICS = COLLECTION.new TextLiteral("document_statistics", "Imported {0} {2} documents successfully, {1} failed.");

    /**
     * Universe form of the statistics line, with the same index layout: {0} successes, {1}
     * failures, {2} the qualifier before "universes".
     */
    public static final TextLiteral UNIVERSE_STATISTICS = COLLECTION.new TextLiteral("universe_statistics", "Imported {0} {2} universes successfully, {1} failed.");

    /**
     * {0} is the total elapsed time, already formatted by the caller.
     */
    public static final TextLiteral TOTAL_EXECUTION_TIME = COLLECTION.new TextLiteral("total_execution_time", "Total execution time: {0}");

    /**
     * {1} is followed by a literal "%" sign, so it must be a bare number. For example, values 2m
     * and 40 read "Queries execution time: 2m (40%)".
     */
    public static final TextLiteral QUERY_EXECUTION_TIME = COLLECTION.new TextLiteral("query_execution_time", "Queries execution time: {0} ({1}%)");

    /**
     * Same layout as the query-time line: {0} is the duration and {1} the percentage.
     */
    public static final TextLiteral MIMB_EXECUTION_TIME = COLLECTION.new TextLiteral("mimb_execution_time", "MIMB execution time: {0} ({1}%)");

    /**
     * Uses {1} before {0} and uses {0} twice. {0} is the derived universe and {1} the core
     * universe, so values D and C read "The core universe 'C' has been updated more recently than
     * the derived universe 'D'..." with D named again at the end.
     */
    public static final TextLiteral DERIVED_UNIVERSE_OLDER_THAN_CORE_UNIVERSE = COLLECTION.new TextLiteral("derived_universe_older_than_core_universe", "The core universe '{1}' has been updated more recently than the derived universe '{0}'. It is recommended that the derived universe '{0}' be updated to avoid inconsistencies.");

    /**
     * {0} is the document name and {1} the download failure text.
     */
    public static final TextLiteral BOREPO_I_REPORTER_DOWNLOAD_ERROR = COLLECTION.new TextLiteral("borepo_i_reporter_download_error", "An error occurred while downloading Desktop Intelligence document '{0}': {1}");

    /**
     * Same layout as BOREPO_I_NO_UNIVERSE, worded as "model(s)"; {0} is again the 'Repository
     * subset' value.
     */
    public static final TextLiteral NO_UNIVERSE = COLLECTION.new TextLiteral("no_universe", "No model(s) could be retrieved. Check parameter 'Repository subset'='{0}'");

    /**
     * {0} names the object whose type is not handled.
     */
    public static final TextLiteral OBJECT_NOT_SUPPORTED = COLLECTION.new TextLiteral("object_not_supported", "Object '{0}' is not supported");

    /**
     * Analytic document messages: a download error plus a progress and error pair with the same
     * {0} and {1} layout as the other document types.
     */
    public static final TextLiteral BOREPO_I_ANALYTIC_DOWNLOAD_ERROR = COLLECTION.new TextLiteral("borepo_i_analytic_download_error", "An error occurred while downloading Analytic document '{0}': {1}");

    public static final TextLiteral BOREPO_I_ANALYTIC_IMPORT = COLLECTION.new TextLiteral("borepo_i_analytic_import", "Importing Analytic document: '{0}' ({1})...");

    public static final TextLiteral BOREPO_I_ANALYTIC_IMPORT_ERROR = COLLECTION.new TextLiteral("borepo_i_analytic_import_error", "An error occurred while importing Analytic document '{0}' ({1})");

    /**
     * {0} is the port text as given, quoted, so a non-numeric value is shown exactly as it was
     * typed.
     */
    public static final TextLiteral INVALID_PORT_NUMBER = COLLECTION.new TextLiteral("invalid_port_number", "The specified port number '{0}' is not valid.");

    /**
     * Progress line with no values.
     */
    public static final TextLiteral RETRIEVING_FILES = COLLECTION.new TextLiteral("retrieving_files", "Retrieving files...");

    /**
     * Progress and error pair for design-tool universes, with the same {0} name and {1}
     * parenthesised value as the universe pair BOREPO_I_DESIGNER_IMPORT.
     */
    public static final TextLiteral UNIVERSE_IDT_IMPORT = COLLECTION.new TextLiteral("universe_idt_import", "Importing information design tool universe: '{0}' ({1})...");

    public static final TextLiteral UNIVERSE_IDT_IMPORT_ERROR = COLLECTION.new TextLiteral("universe_idt_import_error", "An error occurred while importing information design tool universe '{0}' ({1})");

    /**
     * Fourth root-folder message, for connections; like the other three, it takes no values.
     */
    public static final TextLiteral COULD_NOT_RETRIEVE_ROOT_CONNECTION_FOLDER = COLLECTION.new TextLiteral("could_not_retrieve_root_connection_folder", "Could not retrieve the root connection folder.");

    /**
     * Last literal in the class. {0} is the connection type that was not recognised, shown in
     * quotes.
     */
    public static final TextLiteral WRN_CONNECTION_TYPE_UNKNOWN = COLLECTION.new TextLiteral("wrn_connection_type_unknown", "Unknown connection type '{0}'");

}
