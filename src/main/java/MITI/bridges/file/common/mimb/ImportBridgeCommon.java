/*
 * Runs a file import inside the bridge process and turns the folders, files and columns found by a
 * subclass-supplied file processor into a store model. run(BridgeOptions) calls init, which builds
 * ImportOptions through createOptions. It then calls run(), which loads the metadata and hands it
 * to createModel, so init or setOptions must have set the options before run() is called directly.
 * A Hadoop Configuration can be injected beforehand and is passed on to the file processor.
 * Loading the class switches log4j logging off.
 */
package MITI.bridges.file.common.mimb;

import MITI.MIRException;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.file.common.bridge.FileModelProcessor;
import MITI.bridges.file.common.bridge.IBridgeExecutable;
import MITI.bridges.file.common.bridge.ImportOptions;
import MITI.bridges.file.common.metadata.FileProcessorAbstract;
import MITI.bridges.file.common.metadata.objects.ColumnData;
import MITI.bridges.file.common.metadata.objects.FileData;
import MITI.bridges.file.common.metadata.objects.FolderData;
import MITI.bridges.file.common.utils.SystemPathMatcher;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRStoreModel;
import MITI.util.log.MIRLogger;

import java.util.Enumeration;
import java.util.List;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.Path;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public abstract class ImportBridgeCommon extends JavaBridge implements IBridgeExecutable, Browse, ModelTest 
{
	protected MIRLogger logger = null;
	protected ImportOptions options = null;
	protected Configuration hadoopConfiguration;
	/**
	 * Written into the metadata origin by createModel; setDefaultProfileId must replace it before
	 * run for another profile to take effect.
	 */
	protected int profileId = ProfileIds.FILE_SYSTEM__FILE;

	/**
	 * Runs once at class load: it turns off the root log4j logger and every logger that exists at
	 * that moment; loggers created later inherit OFF from the root unless they set their own
	 * level.
	 */
	static 
	{
        LogManager.getRootLogger().setLevel(Level.OFF);
        Enumeration current_loggers = LogManager.getCurrentLoggers();
        while (current_loggers.hasMoreElements())
            ((Logger) current_loggers.nextElement()).setLevel(Level.OFF);
    }

	@Override
	public MIRStoreModel run(BridgeOptions bridgeOptions) throws MIRException
	{
	    init(bridgeOptions);
	    return run();
	}

	@Override
    public MIRStoreModel run() throws MIRException
	{	
		List<FolderData> folderList = loadMetadata();
		// Null means the processor rejected the file in init or validateFile; an empty list means
		// nothing was found. In both cases no model is produced.
		if (folderList == null || folderList.isEmpty())
		{
		    // The invalid-format error is logged only when no Hadoop configuration was injected;
		    // with one set, the method returns null without this message.
		    if (hadoopConfiguration == null)
		        MBI_FILEMCOM.ERR_INVALID_FORMAT.log(options.getFilePath());
			return null;
		}

		return createModel(folderList);
	}

	protected abstract MIRDataStoreVersion getMIRDataStoreVersion();

	protected MIRStoreModel createModel(List<FolderData> folderList) throws MIRException
	{
	    MIRDataStoreVersion mirDswGeneric = getMIRDataStoreVersion();
		final MIRDataTypeConverter dataTypeConverter = new MIRDataTypeConverter(mirDswGeneric, "MIRGENERIC");
		String modelPath = this.options.getFilePath();
		// The simple name is whatever follows the last slash of the normalised path, so
		// /data/in/orders.csv gives orders.csv; a path with no slash is kept whole because
		// lastIndexOf returns -1.
		String normalisedModelPath = new Path(modelPath).toString();
		String modelName = normalisedModelPath.substring(normalisedModelPath.lastIndexOf("/") + 1);
		if (!options.isSimpleModelName())
        {
	        if (!SystemPathMatcher.startsWithSystemPrefix(modelPath))
	        {
	            modelPath = "file:/" + new Path(modelPath).toString();
	        }
			// Replaces the simple name with capture groups 3 and 4 of
			// SystemPathMatcher.commonPathPattern applied to the possibly prefixed path.
			modelName  =  SystemPathMatcher.commonPathPattern.matcher(modelPath).replaceAll("$3$4");
        }
		
		// Substitutes are computed before FileModelProcessor receives the options and before
		// substituteRoot is used for the origin source.
		options.calculateSubstitutes();
		FileModelProcessor fmp = new FileModelProcessor(this.options, dataTypeConverter, folderList, "FILE", modelName);

		MIRMetadataOrigin origin = generateMetadataOrigin();
		origin.setProfileId(this.profileId);
		// The source is the original file path after root substitution, not the prefixed form
		// built above.
		origin.setSource(options.substituteRoot(options.getFilePath()));
		return fmp.importMetadata(origin);
	}

	protected void init(BridgeOptions bridgeOptions) throws MIRException {
		logger = MIRLogger.getLogger(); 
		options = createOptions(bridgeOptions);
    }

    protected ImportOptions createOptions(BridgeOptions bridgeOptions) throws MIRException 
    {
		// The file path is read with true and miscellaneous with false, the same flags with which
		// ImportBridgeInterfaceCommon.addCommonParameters registers them.
		String filePath = bridgeOptions.getValue(MBI_FILEMCOM.BP_FILE_PATH, true);
		String miscellaneous = bridgeOptions.getValue(MBI_FILEMCOM.BP_MISCELLANEOUS, false);
		boolean simpleModelName = bridgeOptions.getBooleanValue(MBI_FILEMCOM.BP_SIMPLE_MODEL_NAME);
		
		ImportOptions options = createImportOptionsInstance();
		options.setFilePath(filePath);
		options.setMiscellaneous(miscellaneous);
		options.setSimpleModelName(simpleModelName);
        return options;
    }
	
	/**
	 * Hook for subclasses that need their own ImportOptions type; createOptions fills in the
	 * common fields either way.
	 */
	protected ImportOptions createImportOptionsInstance() {
		return new ImportOptions();
	}

	@Override
	public boolean test(BridgeOptions bridgeOptions) throws MIRException {
		MBI_FILEMCOM.MSG_TEST_EXECUTED.log();
		init(bridgeOptions);
		return true;
	}

	protected List<FolderData> loadMetadata() throws MIRException
	{
	    FileProcessorAbstract fileProcessor = getFileProcessor();
	    // Each step can end the load: init receives the file path and the injected Hadoop
	    // configuration, which may be null, and validateFile checks the parsed options.
	    // processFile runs only after both pass, and getFolders is read after it.
	    if (!fileProcessor.init(options.getFilePath(), hadoopConfiguration))
	        return null;
		if (!fileProcessor.validateFile(options))
			return null;
		fileProcessor.processFile();
		return fileProcessor.getFolders();		
	}

	protected abstract  FileProcessorAbstract getFileProcessor() throws MIRException;

	/**
	 * Logs the folder, file and column tree at debug level with one tab of indent per level; a
	 * null list throws.
	 */
	protected void debugMetadataObjects(List<FolderData> fileTreeObjects)
	{
		BLIB.DBG_DEBUG.log("iterate over "+ fileTreeObjects.size() + " folders " );
	
		for (FolderData folder : fileTreeObjects) 
		{
			BLIB.DBG_DEBUG.log("folder: " + folder.getName());
			for (FileData file : folder.getItems())
			{
			    BLIB.DBG_DEBUG.log("\tfile: " + file.getName());
				for (ColumnData col : file.getItems())
				{
				    BLIB.DBG_DEBUG.log("\t\tcolumn: " + col.getName());
				}
			}
		}
	}	

	@Override
	public MIRDirectoryStructureModel browse(String specification, BridgeOptions bridgeOptions) throws MIRException 
	{
		// Returns no directory structure for any specification.
		return null;
	}

	@Override
	public void setHadoopConfiguration(Configuration config)
	{
		this.hadoopConfiguration = config;
	}

	@Override
	public void setDefaultProfileId(int profileId)
	{
		this.profileId = profileId;
	}
	
    @Override
    public void setOptions(BridgeOptions bridgeOptions) throws MIRException {
        // init sets the logger as well and then parses the options, so a caller can prepare the
        // bridge this way and call run() afterwards.
        logger = MIRLogger.getLogger(); 
        init(bridgeOptions);
    }

    public ImportOptions getOptions() {
        return options;
    }

}
