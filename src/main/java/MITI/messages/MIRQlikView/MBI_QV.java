/*
 * Defines, as static constants built once when the class loads, the option settings and log
 * messages of a QlikView import: five BridgeOptionLiteral entries (file, miscellaneous string,
 * close-after-execution, user ID, password) and twenty-two MessageLiteral entries. Each option
 * pairs a label and a BridgeOptionType with name, description and default text taken from
 * QlikViewImportLiterals. The close-after-execution option is the only exception: it takes the
 * MBCM boolean enumeration, with true as its default. Each message code is MBI_QV_ plus a letter
 * matching its level (F fatal, S status, W warning) and a number from 0001 to 0022, each used
 * once. The class keeps no mutable state.
 */
package MITI.messages.MIRQlikView;

import MITI.literals.QlikViewImportLiterals;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
* <p>Title: MBI_QV</p>
* <p>Description: Message Literals File</p>
*/
public
class MBI_QV {

    //### QlikViewImport.BridgeProperty: base bridge properties

        private static final String PREFIX = "QlikViewImport";

        /**
         * Gives callers read access to the private PREFIX constant without needing an instance.
         * MBI_QVF has a method of the same shape that returns QlikViewFilesImport, so the two
         * import literal sets carry distinct prefixes. Every call returns the same value.
         */
        public static
        String
        prefix () {

                // PREFIX is a final String set from a literal, so this always returns
                // QlikViewImport and never null or an empty string. Editing that literal changes
                // the prefix seen by every caller of this method at once.
                return PREFIX;
            }


        //## BP_FILE: the file to import
            public static final BridgeOptionLiteral BP_FILE =
                new BridgeOptionLiteral ("File",
                                         BridgeOptionType.FILE,
                                         QlikViewImportLiterals.BP_FILE_NAME,
                                         QlikViewImportLiterals.BP_FILE_DESC,
                                         QlikViewImportLiterals.BP_FILE_DEFAULT);

        //## BP_CUSTOMIZATION: miscellaneous settings
            public static final BridgeOptionLiteral BP_CUSTOMIZATION =
                new BridgeOptionLiteral ("Miscellaneous",
                                         BridgeOptionType.STRING,
                                         QlikViewImportLiterals.BP_CUSTOMIZATION_NAME,
                                         QlikViewImportLiterals.BP_CUSTOMIZATION_DESC,
                                         QlikViewImportLiterals.BP_CUSTOMIZATION_DEFAULT);

        //## BP_CLOSE_AFTER_EXECUTION: close QlikView when done
            public static final BridgeOptionLiteral BP_CLOSE_AFTER_EXECUTION =
                new BridgeOptionLiteral ("Close after execution",
                                         BridgeOptionType.BOOLEAN,
                                         QlikViewImportLiterals.BP_CLOSE_AFTER_EXECUTION_NAME,
                                         QlikViewImportLiterals.BP_CLOSE_AFTER_EXECUTION_DESC,
                                         MBCM.BOOLEAN_ENUM,
                                         MBCM.BOOLEAN_ENUM_VALUE_TRUE);

        //## BP_USER: the name of the user required to connect to a secure QV Document Server
            public static final BridgeOptionLiteral BP_USER =
                new BridgeOptionLiteral ("User ID",
                                         BridgeOptionType.STRING,
                                         QlikViewImportLiterals.BP_USER_NAME,
                                         QlikViewImportLiterals.BP_USER_DESC,
                                         QlikViewImportLiterals.BP_USER_DEFAULT);

        //## BP_PASSWORD: password of the above user
            public static final BridgeOptionLiteral BP_PASSWORD =
                new BridgeOptionLiteral ("Password",
                                         BridgeOptionType.PASSWORD,
                                         QlikViewImportLiterals.BP_PASSWORD_NAME,
                                         QlikViewImportLiterals.BP_PASSWORD_DESC,
                                         QlikViewImportLiterals.BP_PASSWORD_DEFAULT);

    //### General Import messages

        //## FATAL: attempt to instantiate QVDist failed
        public static final MessageLiteral CANNOT_START_QLIKVIEW =
            new MessageLiteral ("MBI_QV_F0001",
                                QlikViewImportLiterals.CANNOT_START_QLIKVIEW,
                                MessageLevel.FATAL);

        //## STATUS: QVDist started successfully
        public static final MessageLiteral STARTED_QLIKVIEW =
            new MessageLiteral ("MBI_QV_S0002",
                                QlikViewImportLiterals.STARTED_QLIKVIEW,
                                MessageLevel.STATUS);

        //## STATUS: the version of QlikView connected
        public static final MessageLiteral CONNECTED_VERSION =
            new MessageLiteral ("MBI_QV_S0003",
                                QlikViewImportLiterals.CONNECTED_VERSION,
                                MessageLevel.STATUS);

        //## FATAL: unable to read the source file
        public static final MessageLiteral UNABLE_TO_OPEN_INPUT_FILE =
            new MessageLiteral ("MBI_QV_F0004",
                                QlikViewImportLiterals.UNABLE_TO_OPEN_INPUT_FILE,
                                MessageLevel.FATAL);

        //## STATUS: QVDist is loading the document
        public static final MessageLiteral OPENING_DOCUMENT =
            new MessageLiteral ("MBI_QV_S0005",
                                QlikViewImportLiterals.OPENING_DOCUMENT,
                                MessageLevel.STATUS);

        //## FATAL: unable to open the QVW document
        public static final MessageLiteral UNABLE_TO_OPEN_DOCUMENT =
            new MessageLiteral ("MBI_QV_F0006",
                                QlikViewImportLiterals.UNABLE_TO_OPEN_DOCUMENT,
                                MessageLevel.FATAL);

        //## STATUS: importing script
        public static final MessageLiteral IMPORTING_SCRIPT =
            new MessageLiteral ("MBI_QV_S0007",
                                QlikViewImportLiterals.IMPORTING_SCRIPT,
                                MessageLevel.STATUS);

        //## STATUS: importing tables
        public static final MessageLiteral IMPORTING_TABLES =
            new MessageLiteral ("MBI_QV_S0008",
                                QlikViewImportLiterals.IMPORTING_TABLES,
                                MessageLevel.STATUS);

        //## STATUS: importing field information from sheets
        public static final MessageLiteral IMPORTING_SHEET =
            new MessageLiteral ("MBI_QV_S0009",
                                QlikViewImportLiterals.IMPORTING_SHEET,
                                MessageLevel.STATUS);

        //## STATUS: parsing script statements
        public static final MessageLiteral PARSING_SCRIPT_STATEMENTS =
            new MessageLiteral ("MBI_QV_S0010",
                                QlikViewImportLiterals.PARSING_SCRIPT_STATEMENTS,
                                MessageLevel.STATUS);

        //## STATUS: parsing sheet field expressions
        public static final MessageLiteral PARSING_EXPRESSIONS =
            new MessageLiteral ("MBI_QV_S0011",
                                QlikViewImportLiterals.PARSING_EXPRESSIONS,
                                MessageLevel.STATUS);

        //## STATUS: importing document variables
        public static final MessageLiteral IMPORTING_VARIABLES =
            new MessageLiteral ("MBI_QV_S0012",
                                QlikViewImportLiterals.IMPORTING_VARIABLES,
                                MessageLevel.STATUS);

        //## FATAL: unexpected file format
        public static final MessageLiteral UNEXPECTED_FILE_FORMAT =
            new MessageLiteral ("MBI_QV_F0013",
                                QlikViewImportLiterals.UNEXPECTED_FILE_FORMAT,
                                MessageLevel.FATAL);

        //## WARNING: unable to open include file
        public static final MessageLiteral UNABLE_TO_OPEN_INCLUDE_FILE =
            new MessageLiteral ("MBI_QV_W0014",
                                QlikViewImportLiterals.UNABLE_TO_OPEN_INCLUDE_FILE,
                                MessageLevel.WARNING);

        //## WARNING: unable to find variable in document
        public static final MessageLiteral UNABLE_TO_FIND_VARIABLE =
            new MessageLiteral ("MBI_QV_W0015",
                                QlikViewImportLiterals.UNABLE_TO_FIND_VARIABLE,
                                MessageLevel.WARNING);

        //## WARNING: ODBC DSN type is missing
        public static final MessageLiteral MISSING_ODBC_DSN_TYPE =
            new MessageLiteral ("MBI_QV_W0016",
                                QlikViewImportLiterals.MISSING_ODBC_DSN_TYPE,
                                MessageLevel.WARNING);

        //## STATUS: inlining a script include file
        public static final MessageLiteral INLINING_INCLUDE_FILE =
            new MessageLiteral ("MBI_QV_S0017",
                                QlikViewImportLiterals.INLINING_INCLUDE_FILE,
                                MessageLevel.STATUS);

        //## WARNING: unable to open QlikView log file
        public static final MessageLiteral UNABLE_TO_OPEN_LOG_FILE =
            new MessageLiteral ("MBI_QV_W0018",
                                QlikViewImportLiterals.UNABLE_TO_OPEN_LOG_FILE,
                                MessageLevel.WARNING);

        //## STATUS: processing QlikView log file
        public static final MessageLiteral PROCESSING_LOG_FILE =
            new MessageLiteral ("MBI_QV_S0019",
                                QlikViewImportLiterals.PROCESSING_LOG_FILE,
                                MessageLevel.STATUS);

        //## FATAL: log file is unavailable but required
        public static final MessageLiteral LOG_FILE_IS_UNAVAILABLE_REQUIRE_YES =
            new MessageLiteral ("MBI_QV_F0020",
                                QlikViewImportLiterals.LOG_FILE_IS_UNAVAILABLE_REQUIRE_YES,
                                MessageLevel.FATAL);

        //## WARNING: log file is unavailable
        public static final MessageLiteral LOG_FILE_IS_UNAVAILABLE_REQUIRE_NO =
            new MessageLiteral ("MBI_QV_W0021",
                                QlikViewImportLiterals.LOG_FILE_IS_UNAVAILABLE_REQUIRE_NO,
                                MessageLevel.WARNING);

        //## WARNING: log file path problem
        public static final MessageLiteral FILEPATH_NOT_EMPTY =
            new MessageLiteral ("MBI_QV_W0022",
                                QlikViewImportLiterals.FILEPATH_NOT_EMPTY,
                                MessageLevel.WARNING);

}
