/*
 * Implements the ADF import bridge's browse, test and run entry points. Each entry point parses
 * its options into the static importOptions and then builds a repository from an ARM template
 * file, a local dump folder or a REST login. run also clears the dump folder, imports and saves
 * the directory structure, and runs ADFDesignProcessor with the "$" parameter finder. It then logs
 * how many activities were processed and which were unsupported. Failures are logged with their
 * stack trace and rethrown as MIRException.
 */
package MITI.bridges.azuredatafactory.Import;

import MITI.EtlBridgeLib.DesignTreeProcessor;
import MITI.EtlBridgeLib.parameterProcessor.MIRParameterFinder;
import MITI.MIRException;
import MITI.bridges.azuredatafactory.Import.repository.ArmTemplateRepository;
import MITI.bridges.azuredatafactory.Import.repository.IRepository;
import MITI.bridges.azuredatafactory.Import.repository.Repository;
import MITI.bridges.azuredatafactory.client.ADFRestAPIDump;
import MITI.bridges.azuredatafactory.client.ADFRestClient;
import MITI.bridges.azuredatafactory.client.IADFClient;
import MITI.bridges.azuredatafactory.helper.DirectoryStructureHelper;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.messages.MIRMircrosoftAzureDataFactory.MBI_ADF;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;

public class MIRADFImportBridge extends JavaBridge implements MultiModelImport, ModelTest, Browse {

    /**
     * Static and replaced on every browse, test or run, so the latest call's options are what
     * createRepository and other readers see.
     */
    public static ImportOptions importOptions = null;
    public static MIRDataTypeConverter mirTypeConverter = null;
    /**
     * Built only on the first call and then reused.
     */
    private static MIRDataTypeConverter getTypeConverter() throws MIRException
    {
        if (mirTypeConverter == null ) {
            MIRDataStoreVersion version = new MIRDataStoreVersion("MICROSOFT AZURE DATA FACTORY", 1, 0, 0);
            mirTypeConverter = new MIRDataTypeConverter(version, "MICROSOFT AZURE DATA FACTORY");
        }
        return mirTypeConverter;
    }

    public MIRDirectoryStructureModel browse (String platform, BridgeOptions options) throws MIRException
    {
        importOptions = new ImportOptions(options);
        // Starts unnamed and takes the repository's name once a repository exists. If there is no
        // repository, the empty structure is returned.
        MIRDirectoryStructureModel dirModel = DirectoryStructureHelper.createDirectoryStructure("");
        try {
            IRepository repository = createRepository();
            if (repository != null) {
                dirModel.setName(repository.getName());
                new DataFactoryImport(importOptions, repository).importDirectoryStructureBrowse(dirModel);
            }
        } catch (Exception e) {
            MBI_ADF.FATAL_BRIDGE_ERROR.log(e);
            logException(e);
            throw new MIRException(e);
        }
        return dirModel;
    }

    public boolean test (BridgeOptions options) throws MIRException
    {
        importOptions = new ImportOptions(options);
        IRepository repository = null;
        try {
            repository = createRepository();

        } catch (Exception e) {
            MBI_ADF.FATAL_BRIDGE_ERROR.log(e);
            logException(e);
            throw new MIRException(e);
        }
        // A repository is null only when the REST login returns no client; an ARM template or a
        // dump folder always yields one.
        return (repository != null);
    }

    public MIRDirectoryStructureModel run (BridgeOptions options, MIRMixManager mixManager) throws MIRException
    {
        importOptions = new ImportOptions(options);

        // Called for its side effect of creating the shared converter before import; the returned
        // value is not used.
        MIRADFImportBridge.getTypeConverter();
        MIRDirectoryStructureModel dirModel = DirectoryStructureHelper.createDirectoryStructure("");
        try {
            clearPath(importOptions.getDumpFolder());
            IRepository repository = createRepository();
            if (repository != null)
            {
                dirModel.setName(repository.getName());
                new DataFactoryImport(importOptions, repository).importDirectoryStructure(dirModel);
                // The directory structure is saved before the processor is given
                // DirectoryStructureHelper.getDirectoryStructure() to work on.
                DirectoryStructureHelper.save(mixManager);
                ArrayList<MIRParameterFinder> finders= new ArrayList<>();
                finders.add(new ADFDesignProcessor.ContextParameterFinder());
                ADFDesignProcessor p = new ADFDesignProcessor(this,
                                                              MIRLogger.getLogger(),
                                                              mixManager,
                                                              finders,
                                                              0,
                                                              DirectoryStructureHelper.getDirectoryStructure(),
                                                              options.getValue(MBI_ADF.BP_MISCELLANEOUS),
                                                              DesignTreeProcessor.SqlOverrideType.BOTH);
                p.execute();

                int processed = DataFactoryImport.activitiesProcessed;
                // Example: 40 processed with 6 unsupported prints "15.0 %". With 0 processed the
                // float division gives NaN or Infinity rather than throwing.
                String summary = String.format("%d activities processed. Unsupported %d (%.1f %%) ",
                        processed,
                        DataFactoryImport.unsupportedActitivies.size(),
                        (((float)DataFactoryImport.unsupportedActitivies.size())/processed)*100
                        );
                BLIB.DBG_DEBUG.log(summary);

                BLIB.DBG_DEBUG.log("Unsupported activities:");

                for (String type: DataFactoryImport.unsupportedActitivies)
                {
                    BLIB.DBG_DEBUG.log("["+type+"]");
                }
            }
        } catch (Exception e) {
            // Only the message is logged here; the stack trace goes to the debug log, and the
            // thrown MIRException carries a generic message without the original cause.
            MBI_ADF.FATAL_BRIDGE_ERROR.log(e.getMessage());
            logException(e);
            throw new MIRException("Fatal bridge error");
        }
        return dirModel;
    }

    /**
     * Writes the full stack trace to the debug log as one entry.
     */
    public static void logException(Exception e) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        BLIB.DBG_DEBUG.log(writer.toString());
    }

    /**
     * An ARM template path takes precedence. Without one, a dump source folder selects the offline
     * client; otherwise a REST login is attempted.
     */
    private IRepository createRepository() throws MIRException, IOException {
        IRepository repository = null;
        IADFClient client = null;
        File armTemplate = importOptions.getArmTemplatePath();
        if (armTemplate == null )
        {
            Path dumpPath = importOptions.getDumpSrcFolder();
            if (dumpPath != null)
                client = new ADFRestAPIDump(dumpPath, importOptions.getSubscriptionId());
            else
                client = ADFRestClient.login(importOptions);

            if (client != null) repository = new Repository(client, importOptions);
        }
        else
        {
            repository = new ArmTemplateRepository(armTemplate);
        }
        return repository;
    }

    /**
     * Generates the MetadataOrigin for the given model and adds it to the model.
     *
     * @param model
     * @return The MetadataOrigin that was created.
     */
    public static MIRMetadataOrigin createMetadataOriginGeneric(MIRModel model) {
        // The origin is added to the model and then named after the model.
        MIRMetadataOrigin mo = generateMetadataOrigin(MIRADFImportBridge.class);
        model.addMetadataOrigin(mo);
        mo.setName(model.getName());
        return mo;
    }

    /**
     * Deletes the whole tree, including the folder itself: files as they are visited, directories
     * after their contents. Any IOException, such as a folder that does not exist, stops the walk
     * silently and may leave part of the tree in place.
     */
    private static void clearPath(Path path)
    {
        if (path != null) {
            try {
                Files.walkFileTree(path, new SimpleFileVisitor<Path>() {
                    @Override
                    public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
                        Files.delete(dir);
                        return FileVisitResult.CONTINUE;
                    }

                    @Override
                    public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                        Files.delete(file);
                        return FileVisitResult.CONTINUE;
                    }
                });
            } catch (IOException ignore) {
            }
        }
    }

}
