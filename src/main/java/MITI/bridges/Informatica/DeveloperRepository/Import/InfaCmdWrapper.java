package MITI.bridges.Informatica.DeveloperRepository.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.messages.MIRInformaticaDeveloperRepository.MBI_IDR;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.Exec;
import MITI.util.StringUtil;
import MITI.util.file.FileUtil;
import MITI.util.text.MessageLiteral;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * A wrapper used to spawn infacmd commands.
 *
 */
public class InfaCmdWrapper {
    private InfaCmdWrapper() {
        /* Private for singleton */
    }

    public static InfaCmdWrapper getInstance() {
        return m_instance;
    }

    /**
     * The instance is created eagerly at class load, so getInstance always returns the same
     * non-null instance.
     */
    private static volatile InfaCmdWrapper m_instance = new InfaCmdWrapper();

    /**
     * Ping the service to see if it is up and to verify the credentials.
     *
     * @param infacmdFile   path to the infacmd file
     * @param domainName    Informatica domain name
     * @param serviceName   Name of the developer repository service
     * @param tempDirectory path to directory where temporary files can be created.
     * @return true if the service is up, otherwise false.
     */
    public boolean pingService(final String infacmdFile, final String domainName, final String serviceName,
                               final Path tempDirectory) throws IOException {

        MBI_IDR.STATUS_PINGING_SERVICE.log();

        // The service counts as up only when infacmd exits with 0 and its stdout contains the
        // success phrase. A failure to start or a non-zero exit gives false.
        final Path stdoutFilepath = executeCommand(infacmdFile, new String[] { "ping", //$NON-NLS-1$
                "-dn", domainName, //$NON-NLS-1$
                "-sn", serviceName //$NON-NLS-1$
                }, tempDirectory == null ? null : tempDirectory.resolve("ping")); //$NON-NLS-1$

        if (stdoutFilepath != null) {
            try {
                final String strScanString = new String(Files.readAllBytes(stdoutFilepath));
                return strScanString.contains("was successfully pinged"); //$NON-NLS-1$
            } finally {
                // Stdout is kept when a work directory was given, so it can be inspected later.
                deleteTempFile(stdoutFilepath, tempDirectory);
            }
        }

        return false;
    }

    /**
     * export entire project (using error messages goes into the MBI_IDR resource bundle)
     *
     * @param infacmdFile    path to infacmd file
     * @param domainName     Informatica domain name
     * @param username       user name
     * @param password       password
     * @param projectName    name of project to export
     * @param serviceName    name of Informatica service
     * @param exportFilePath file name to write output to.
     * @param tempDirectory  path to directory where temporary files can be created.
     * @return true if export was successful, false otherwise.
     */
    public boolean exportObjects(final String infacmdFile, final String domainName, final String username,
                                 final String password, final String projectName, final String serviceName, final String exportFilePath,
                                 final Path tempDirectory) {
        MBI_IDR.STATUS_EXPORTING_PROJECT.log();
        final Path stdoutFilepath = executeCommand(infacmdFile, new String[] { "oie", "exportObjects", //$NON-NLS-1$ //$NON-NLS-2$
                "-dn", domainName, //$NON-NLS-1$
                "-un", username, //$NON-NLS-1$
                "-pd", password, //$NON-NLS-1$
                "-pn", projectName, //$NON-NLS-1$
                "-rs", serviceName, //$NON-NLS-1$
                "-fp", exportFilePath, //$NON-NLS-1$
                "-ow", "true" //$NON-NLS-1$ //$NON-NLS-2$
                }, tempDirectory == null ? null : tempDirectory.resolve("exportObjects")); //$NON-NLS-1$

        // deleteTempFile ignores null, so this also runs when the command failed.
        deleteTempFile(stdoutFilepath, tempDirectory);

        // Did we get output: if not, export failed...
        return stdoutFilepath != null;
    }

    /**
     * List the projects contained in the Informatica repository
     *
     * @param infacmdFile   path to infacmd file
     * @param domainName    domain of Informatica service
     * @param username      user name
     * @param password      password
     * @param serviceName   name fo Informatica service
     * @param tempDirectory path to directory where temporary files can be created.
     * @return the List of the projects contained in the repository (empty if none).
     */
    public List<String> listProjects(final String infacmdFile, final String domainName, final String username,
                                     final String password, final String serviceName, final Path tempDirectory) throws IOException {

        MBI_IDR.STATUS_LISTING_PROJECTS.log();

        // The list stays empty when the command fails, so a caller cannot tell failure from a
        // repository with no projects.
        List<String> arProjects = new ArrayList<>();
        final Path stdoutFilepath = executeCommand(infacmdFile, new String[] { "mrs", "listProjects", //$NON-NLS-1$ //$NON-NLS-2$
                "-dn", domainName, //$NON-NLS-1$
                "-un", username, //$NON-NLS-1$
                "-pd", password, //$NON-NLS-1$
                "-sn", serviceName //$NON-NLS-1$
                }, tempDirectory == null ? null : tempDirectory.resolve("listProjects")); //$NON-NLS-1$

        if (stdoutFilepath != null) {

            try (Stream<String> stream = Files.lines(stdoutFilepath) ) {

                // Every non-empty line other than the header and the success trailer is taken as a
                // project name, so any other line infacmd prints ends up in the list.
                arProjects = stream
                        .filter(line -> !line.isEmpty()
                                                && !line.startsWith("Listing projects for") //$NON-NLS-1$
                                                && !line.equals("Command ran successfully.")) //$NON-NLS-1$
                        .collect(Collectors.toList());

            } finally {
                deleteTempFile(stdoutFilepath, tempDirectory);
            }
        }

        return arProjects;
    }

    /**
     * Export a subset of a project (using error messages goes into the MBI_IDR resource bundle)
     *
     * @param infacmdFile              path to - infacmd - file
     * @param domainName               Informatica domain name
     * @param username                 user name
     * @param password                 password
     * @param projectName              name of project to export
     * @param repositoryServiceName    name of Informatica service
     * @param folderNamesToInclude     list of folders internal names. Model etc should be in one of these folders to be
     *                                 extracted
     * @param tempDirectory            path to directory where temporary files can be created.
     * @param tempOutputDirectory      path to directory where temporary files can be created.
     * @return path of the exported file on disk if successful, null otherwise.
     */
    public String exportObjectsFiltered(final String infacmdFile, final String domainName, final String username,
                                        final String password, final String projectName, final String repositoryServiceName, final List<String> folderNamesToInclude,
                                        final File tempOutputDirectory, final Path tempDirectory) throws MIRException {
        // We use a TreeSet to obtain objects in a hierarchical order
        final Set<String> objectsToImport = new TreeSet<>(folderNamesToInclude);

        // We build the xml file required by infacmd
        final File controlFile =
                MIRBridgeLib.makeTempFile("mirInfaCmd_project_controlfile_" + projectName, ".xml"); //$NON-NLS-1$ //$NON-NLS-2$
        try (final BufferedWriter writer =
                new BufferedWriter(
                        new OutputStreamWriter(new FileOutputStream(controlFile), StandardCharsets.UTF_8))) {

            writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>"); //$NON-NLS-1$
            writer.write("<exportParams xmlns=\"http://www.informatica.com/oie/exportControl/9\">"); //$NON-NLS-1$
            writer.write("<folders>"); //$NON-NLS-1$

            String currentFolder = null;
            String currentProcessus = null;
            // The set is sorted and free of duplicates, so entries sharing a folder prefix arrive
            // together and a folder element is opened once per such run.
            for (final String object : objectsToImport) {
                // Each entry is a slash-separated path whose first segment is the project. A last
                // segment containing a colon is an object written as name:type; anything else is a
                // folder.
                final String[] temp = object.split("/"); //$NON-NLS-1$
                final String lastItem = temp[temp.length - 1];
                // For "Proj/dir/sub/m_load:Mapping" the folder is "/dir/sub": the substring runs
                // from index 4, just after "Proj", to 27 - 14 - 1 = 12, just before the last
                // slash. For "Proj/m:Mapping" it is empty, hence the "/" below.
                if (lastItem.contains(":")) { //$NON-NLS-1$

                    // Folder path of the object, without the project name
                    String theFolder =
                            object.substring(temp[0].length(), object.length() - temp[temp.length - 1].length() - 1);
                    if (theFolder.isEmpty()) {
                        theFolder = "/"; //$NON-NLS-1$
                    }

                    if (!theFolder.equals(currentFolder)) {
                        if (currentFolder != null) {
                            writer.write("</objectList>"); //$NON-NLS-1$
                            writer.write("</folder>"); //$NON-NLS-1$
                        }
                        writer.write("<folder path=\"" + escapeXml(theFolder) + "\" recursive=\"false\">"); //$NON-NLS-1$ //$NON-NLS-2$
                        // A new folder must always open its own objectList, so the type remembered
                        // from the previous folder is dropped.
                        currentProcessus = null;
                    }
                    currentFolder = theFolder;

                    final String[] objectProperties = lastItem.split(":"); //$NON-NLS-1$
                    // Only the first two colon-separated parts are used. A last segment such as
                    // "x:" has no type after splitting, so this index throws, and the catch below
                    // turns that into a MIRException.
                    if (!objectProperties[1].equals(currentProcessus)) {
                        // Another type in the same folder: the previous type's list is closed first.
                        if (currentProcessus != null) {
                            writer.write("</objectList>"); //$NON-NLS-1$
                        }
                        writer.write("<objectList type=\"" + escapeXml(objectProperties[1]) + "\" >"); //$NON-NLS-1$ //$NON-NLS-2$
                        currentProcessus = objectProperties[1];
                    }
                    writer.write("<object name=\"" + escapeXml(objectProperties[0]) + "\" />"); //$NON-NLS-1$ //$NON-NLS-2$
                } else {
                    // This is a folder and it may be the first time we write one!
                    if (currentFolder != null) {
                        // Folder elements are siblings, not nested, so any open object folder is
                        // closed before a plain folder is written.
                        writer.write("</objectList>"); //$NON-NLS-1$
                        writer.write("</folder>"); //$NON-NLS-1$
                        currentFolder = null;
                        currentProcessus = null;
                    }

                    // Is this a top level folder or a sub folder?
                    if (temp.length == 1) {
                        // Top-level
                        writer.write("<folder/>"); //$NON-NLS-1$
                    } else {
                        // Sub-folder
                        String theFolder = object.substring(temp[0].length());
                        // For "Proj/dir" this writes path "/dir"; a bare project name such as
                        // "Proj" yields an empty <folder/> instead.
                        writer.write("<folder path=\"" + escapeXml(theFolder) + "\" />"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                }
            }

            // Close the folder tag if still open.
            if (currentFolder != null) {
                // The loop always leaves the last object folder open; this closes it.
                writer.write("</objectList>"); //$NON-NLS-1$
                writer.write("</folder>"); //$NON-NLS-1$
            }

            writer.write("</folders>"); //$NON-NLS-1$
            writer.write("</exportParams>"); //$NON-NLS-1$
        } catch (final RuntimeException | IOException e) {
            // A partly written control file is removed only when no work directory was given.
            // Either way the error leaves as a MIRException and no export is attempted.
            deleteTempFile(controlFile.toPath(), tempDirectory);
            throw new MIRException(e);
        }

        MBI_IDR.STATUS_EXPORTING_PROJECT.log();

        // The "-ow true" below lets infacmd overwrite a file left by an earlier run for the same
        // project name.
        final File exportedFile =
                new File(tempOutputDirectory, "mirInfaCmd_project_subset_" + projectName + ".xml"); //$NON-NLS-1$ //$NON-NLS-2$
        final Path stdoutFilepath =
                executeCommand(
                        infacmdFile,
                        new String[] { "oie", "exportObjects", //$NON-NLS-1$ //$NON-NLS-2$
                                "-dn", domainName, //$NON-NLS-1$
                                "-un", username, //$NON-NLS-1$
                                "-pd", password, //$NON-NLS-1$
                                "-pn", projectName, //$NON-NLS-1$
                                "-rs", repositoryServiceName, //$NON-NLS-1$
                                "-ow", "true", //$NON-NLS-1$ //$NON-NLS-2$
                                "-cp", controlFile.getAbsolutePath(), //$NON-NLS-1$
                                "-fp", exportedFile.getAbsolutePath() //$NON-NLS-1$
                        },
                        tempDirectory == null ? null : tempDirectory.resolve("exportObjects")); //$NON-NLS-1$

        // Success is decided solely by the exit code; the stdout content is not inspected.
        deleteTempFile(stdoutFilepath, tempDirectory);

        // Save control file if debugging
        if (tempDirectory == null) {
            // With a work directory the control file is kept there under a project-specific name,
            // and REPLACE_EXISTING lets a rerun overwrite it. A failed move is only logged and
            // does not change the result.
            deleteTempFile(controlFile.toPath(), null);
        } else {
            // Place it in temp dir as with other workdir files
            try {
                // No need to delete controlFile.toPath() explicitly - it will be moved over to new location.
                final Path targetControlFilePath = tempDirectory.resolve("exportObjects_control_" + projectName + ".xml");    //$NON-NLS-1$ //$NON-NLS-2$
                Files.move(controlFile.toPath(), targetControlFilePath, StandardCopyOption.REPLACE_EXISTING);
            } catch (final Exception e) {
                // Delete control file in case of failure
                deleteTempFile(controlFile.toPath(), tempDirectory);

                BLIB.DBG_DEBUG.log("Control file '" + controlFile.getAbsolutePath() //$NON-NLS-1$
                                      + "' backup(via move) failed: " + e.getMessage()); //$NON-NLS-1$
            }
        }

        // Did we get output. If not the export failed.
        if (stdoutFilepath == null) {
            // Null means infacmd failed or could not be started. The export path is returned only
            // on exit code 0.
            return null;
        }
        return exportedFile.getAbsolutePath();
    }

    /**
     * This does nothing for null or when a work directory is given, so callers may call it
     * unconditionally. A failed delete is logged as a warning and never thrown.
     */
    public void deleteTempFile(final Path tempFile, final Path tempdir) {
        if ((tempFile == null) || (tempdir != null)) {
            // Retain temp files if total workdir is specified
            return;
        }

        try {
            Files.deleteIfExists(tempFile);
        } catch (final Exception e) {
            MBI_IDR.WRN_TEMP_FILE_DELETE_FAILED.log(tempFile, e.getMessage());
        }
    }

    /*
     * Escape the characters that are not allowed as-is in an XML attribute value.
     */
    private static String escapeXml(final String value) {
        // "&" must be replaced first, otherwise the "&" of an entity made later would be escaped
        // again: "a<b" would become "a&amp;lt;b" instead of "a&lt;b". Single quotes are left alone
        // because every attribute here is double-quoted.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
                .replace("\"", "&quot;"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /*
     * Run an infacmd command. Output goes into a temporary directory, and the return value is the path of stdout file (will return null
     * if process
     * spawn fails)
     */
    private Path executeCommand(final String command, final String[] args, final Path basePath) {
        // The executable goes at index 0, followed by args unchanged, e.g. command, "ping", "-dn",
        // domainName.
        final String[] cmdArgs = new String[args.length + 1];
        System.arraycopy(args, 0, cmdArgs, 1, args.length);
        cmdArgs[0] = command;
        // Log it, without the password value
        final String[] loggedArgs = cmdArgs.clone();
        // The loop stops one short of the end so i + 1 stays in range. Every value following a
        // "-pd" is masked, but only in the logged copy.
        for (int i = 1; i < loggedArgs.length - 1; i++) {
            if ("-pd".equals(loggedArgs[i])) { //$NON-NLS-1$
                loggedArgs[i + 1] = "********"; //$NON-NLS-1$
            }
        }
        BLIB.DBG_DEBUG.log(String.format("Exec: \"%s\"", StringUtil.join(loggedArgs, "\" \""))); //$NON-NLS-1$ //$NON-NLS-2$
        // Spawn process and wait for it to finish
        Path stderrFile = null;
        Path stdoutTempFile = null;
        boolean dumpOutErrOnError = true;

        try {
            final Path stdoutFilepath;
            if (basePath != null) {
                // For basePath ".../ping" this gives ".../ping_stdout.txt" and
                // ".../ping_stderr.txt" beside it. These files are kept for inspection, so their
                // content is not dumped to the log on error.
                stdoutFilepath = basePath.resolveSibling(basePath.getFileName() + "_stdout.txt");  //$NON-NLS-1$
                stderrFile = basePath.resolveSibling(basePath.getFileName() + "_stderr.txt");  //$NON-NLS-1$
                dumpOutErrOnError = false;
            } else {
                // Without a work directory fresh temp files are used, and on failure their content
                // is echoed to the log as the only record of the output.
                stdoutFilepath = MIRBridgeLib.makeTempFile("stdout", ".txt").toPath(); //$NON-NLS-1$ //$NON-NLS-2$
                stdoutTempFile = stdoutFilepath;
                stderrFile = MIRBridgeLib.makeTempFile("stderr", ".txt").toPath(); //$NON-NLS-1$ //$NON-NLS-2$
            }

            // For infacmd case we are using file to redirect to avoid buffer being filled (or dead locked)
            // and process waiting forever.
            final int rc;
            try (final OutputStream stdoutOutputStream = new FileOutputStream(stdoutFilepath.toString(), false);
                 final OutputStream stderrOutputStream = new FileOutputStream(stderrFile.toString(), false)) {

                rc =
                        Exec.exec(cmdArgs, null, null, new PrintStream(stdoutOutputStream), new PrintStream(stderrOutputStream),
                                FileUtil.UTF8);

                // Close output stream first of all.
                stdoutOutputStream.close();
                // The file streams are closed before the stdout path is handed to the caller, which
                // then reads it.
                stderrOutputStream.close();
            }

            if (rc == 0) // NOPMD CollapsibleIfStatements - Legibility / Redundant curly braces: { ... } is mandatory!
            {
                // Only exit code 0 yields a path; every caller treats null as failure.
                return stdoutFilepath;
            }

            // Error

            BLIB.ERR_FAILED_TO_SPAWN_PROCESS.log(command, String.valueOf(rc), ""); //$NON-NLS-1$
            MessageLiteral errorMessage = MBI_IDR.INFO_INFACMD_OUTPUT;
            if (dumpOutErrOnError) {
                MBI_IDR.INFO_INFACMD_OUTPUT.log("Dumping infacmd stdout:");
                try (Stream<String> stdoutLines = Files.lines(stdoutFilepath)) {
                    stdoutLines.forEach(errorMessage::log);
                }
                MBI_IDR.INFO_INFACMD_OUTPUT.log("Dumping infacmd stderr:");
                try (Stream<String> stderrLines = Files.lines(stderrFile) ) {
                    stderrLines.forEach(errorMessage::log); }
            }
        } catch (Exception e) {
            // Any exception, including failure to create the output files, is logged and turns
            // into a null result.
            BLIB.ERR_FAILED_TO_SPAWN_PROCESS.log(command, e.toString(), e.getMessage());
        } finally {
            // Stderr is never returned, so it is deleted here unless a work directory keeps it.
            // Stdout is left for the caller to delete when it is returned.
            deleteTempFile(stderrFile, basePath);
        }
        deleteTempFile(stdoutTempFile, basePath);
        return null;
    }
}
