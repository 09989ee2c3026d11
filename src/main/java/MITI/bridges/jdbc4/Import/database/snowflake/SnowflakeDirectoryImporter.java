/*
 * Connects Snowflake JavaScript stored procedures to the directory-based import. When the
 * superclass builds its item importer, an alternate parser is hooked into that importer's
 * operation helper. For each operation in JavaScript, the parser loads the Snowflake support
 * scripts from the bridge template directory into a GraalVM polyglot context. It then runs the
 * procedure body with placeholder arguments and collects the SQL text left in `snowflake.results`.
 * That SQL is joined and handed to `DiOperationParser` against the first classifier map of the DI
 * model.
 */
package MITI.bridges.jdbc4.Import.database.snowflake;

import MITI.MIRException;
import MITI.bridges.bridgelib.parsers.DiOperationParser;
import MITI.bridges.jdbc4.Import.DataIntegration.DiOperationHelper;
import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.mir.ModelProcessor;
import MITI.bridges.jdbc4.Import.database.multimodel.CatalogBasedDirectoryImporter;
import MITI.bridges.jdbc4.Import.database.multimodel.ModelItemImporter;
import MITI.bridges.jdbc4.Import.database.snowflake.mir.SnowflakeMultiModelProcessor;
import MITI.bridges.mimb.MIRSetup;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConcreteType;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRType;
import MITI.util.StringUtil;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import org.graalvm.polyglot.Context;
import org.graalvm.polyglot.Value;

public class SnowflakeDirectoryImporter extends CatalogBasedDirectoryImporter {
    /**
     * Supplies the Snowflake multi-model processor in place of the generic one used by the
     * catalog-based directory import.
     */
    protected ModelProcessor getMultiModelProcessor(ImportOptions importOptions) {
        return new SnowflakeMultiModelProcessor(importOptions);
    }

    @Override
    protected ModelItemImporter createModelItemImporter() {
        // Keeps everything the superclass configures and only swaps in the non-SQL alternate
        // parser, so procedures that are not SQL reach `parseSnowflakeOperation`.
        ModelItemImporter modelItemImporter = super.createModelItemImporter();
        modelItemImporter.getOperationHelper().setAlternateParser(new DiOperationHelper.NonSqlAlternateParser() {
            public void parseOperation(MIRDiModel diModel, MIRConnectionPackage cnxPackage, MIRClassifier action, String operation, String language) throws MIRException {
                parseSnowflakeOperation(diModel, cnxPackage, action, operation, language);
            }
        });
        return modelItemImporter;
    }

    /**
     * Runs a JavaScript procedure body against the Snowflake JS support files and
     * parses the SQL statements it issued.
     */
    private void parseSnowflakeOperation(MIRDiModel diModel, MIRConnectionPackage cnxPackage, MIRClassifier action, String operation, String language) throws MIRException {
        // A missing body or action leaves nothing to run or attach results to, so the operation is
        // skipped without error.
        if (operation == null || operation.isEmpty() || action == null) {
            return;
        }
        // Only JavaScript procedures are handled (the comparison ignores case); operations in any
        // other language return without being parsed here.
        if ("JAVASCRIPT".equalsIgnoreCase(language)) {
            List<String> statements = new LinkedList<>();
            // The context is closed by try-with-resources, so each operation is evaluated in a
            // fresh JavaScript environment with no globals left over from earlier procedures.
            try (Context context = Context
                    .create()) {
                // The support scripts are evaluated first so that the globals they define exist
                // before the procedure body runs.
                context.eval("js", loadJsFiles().toString());
                List<String> featureNames = action.getFeatures().stream().map(f -> f.getName()).collect(Collectors.toList());
                List<String> defaultValues = action.getFeatures().stream().map(f -> getParameterDefaultValue(f.getType())).collect(Collectors.toList());
                // Wraps the body in a function whose parameters are named after the action's
                // features, then calls it with type-based defaults. For example, features A
                // (numeric) and B (string) give `var sp = function(A,B) {body}; sp(0,"");`.
                String jsFunction = "var sp = function(" + StringUtil.join(featureNames, ",") + ") {" + operation + "}; " + "sp(" + StringUtil.join(defaultValues, ",") + ");";
                context.eval("js", jsFunction);
                // After the call, each element of the `snowflake.results` array that has a
                // `sqlText` member contributes that text, in array order.
                Value value = context.eval("js", "snowflake.results;");
                if (value.hasArrayElements()) {
                    for (int i = 0; i < value.getArraySize(); i++) {
                        Value v = value.getArrayElement(i);
                        if (v.hasMembers()) {
                            for (String memberKey : v.getMemberKeys()) {
                                if ("sqlText".equals(memberKey)) {
                                    statements.add(v.getMember(memberKey).asString());
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any script or polyglot failure is rethrown as MIRException, so an operation that
                // fails partway parses none of its collected statements.
                throw new MIRException(e.getMessage(), e);
            }
            // If the procedure produced no SQL, the model is left untouched.
            if (!statements.isEmpty()) {
                // Parse the SQL.
                operation = StringUtil.join(statements, ";");
                DiOperationParser parser = new DiOperationParser(diModel, cnxPackage, 0, MIRExpressionAnalyzer
                        .getExpressionDatabaseType(diModel.getSystemType()), action, null);
                // The joined SQL replaces the operation text on the model's first classifier map
                // before parsing.
                MIRClassifierMap classifierMap = diModel.getClassifierMaps().iterator().next();
                classifierMap.setOperation(operation);
                parser.parse(classifierMap);
            }
        }
    }

    /**
     * Loads the JS supporting for Snowflake model.
     *
     * @return the contents of the JS file found in template directory.
     */
    private static StringBuilder loadJsFiles() {
        // Each file's text is appended in the order `listFiles` returns, preceded by a line
        // comment holding its absolute path.
        StringBuilder codeEditorContents = new StringBuilder();
        try {
            // Support scripts are read from the JdbcSnowflake/js folder under the bridge template
            // directory.
            File modelsDir = new File(MIRSetup.getDefault().getBridgeTemplateDirectory(), "JdbcSnowflake/js/");
            for (File file : modelsDir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    // Only regular files ending in .js are loaded; subdirectories are not
                    // searched.
                    return !file.isDirectory() && file.getName().endsWith(".js");
                }
            })) {
                try {
                    String content = new String(Files.readAllBytes(Paths.get(file.getAbsolutePath())));
                    codeEditorContents.append(System.lineSeparator() + "//" + file.getAbsolutePath() + System.lineSeparator());
                    codeEditorContents.append(content);
                } catch (IOException e) {
                    // An unreadable file is logged and skipped, and the remaining scripts are
                    // still concatenated.
                    BLIB.DBG_DEBUG.log(e, e.getMessage());
                }
            }

        } catch (MIRException e) {
            // If the template directory cannot be resolved, the error is logged and an empty
            // buffer is returned.
            BLIB.DBG_DEBUG.log(e, e.getMessage());
        }
        BLIB.DBG_DEBUG.log("Project javaScript:" + codeEditorContents);
        return codeEditorContents;
    }

    /**
     * @param parameter the parameter
     * @return the default value of the parameter
     */
    private String getParameterDefaultValue(MIRType parameter) {
        // A parameter's type is resolved to the concrete type it derives from, when there is one,
        // so its base type name picks the default.
        MIRType parameterType = parameter;
        if (parameterType instanceof MIRConcreteType) {
            MIRDerivedType derivedType = (MIRDerivedType) parameterType;
            if (derivedType.getDerivedFromConcreteType() != null) {
                parameterType = derivedType.getDerivedFromConcreteType();
            }
        }

        // Numeric types get 0, string types get an empty JS string literal, and every other type
        // gets null.
        if (MIRBaseTypeList.isMIRNumeric(parameterType.getName())) {
            return "0";
        } else if (MIRBaseTypeList.isMIRString(parameterType.getName())) {
            return "\"\"";
        } else {
            return "null";
        }
    }
}
