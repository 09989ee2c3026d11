/*
 * Loads every .json file directly inside an export folder as a PreparationExport when the client
 * is built, then answers all queries from memory. Each export is indexed twice, by preparation id
 * and by dataset id, so both kinds of lookup reach the same export object. All preparations are
 * reported under one fixed folder, whatever folder id is asked for.
 */
package MITI.bridges.Talend.Import.client;

import MITI.bridges.Talend.Import.entity.Folder;
import MITI.bridges.Talend.Import.entity.FolderPreparations.FolderPreparation;
import MITI.bridges.Talend.Import.entity.IDatasetMetadata;
import MITI.bridges.Talend.Import.entity.IPreparation;
import MITI.bridges.Talend.Import.entity.PreparationExport;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExportReaderClient implements IDataPreparationClient
{
	private File dumpFolder;
	/**
	 * Single root folder that getFolders returns for every export.
	 */
	Folder fake = new Folder("id", "", "/");
	
	/**
	 * Filled only by readFolder; when two files share an id, the file read later replaces the
	 * earlier entry.
	 */
	Map<String, PreparationExport> preparations = new HashMap<String, PreparationExport>();
	Map<String, PreparationExport> datasets = new HashMap<String, PreparationExport>();
	Gson gson = new GsonBuilder().create();

	
	
	public ExportReaderClient(Path path) 
	{
		dumpFolder = path.toFile();
		if(!dumpFolder.exists() || !dumpFolder.isDirectory())
			throw new IllegalArgumentException("exportFolder");
		
		readFolder();
	}
	
	private void readFolder()
	{
		// Only regular files whose name ends in .json, in any letter case, are read, and
		// subfolders are not searched.
		File[] exportFiles = dumpFolder.listFiles(new FileFilter() 
		{
			@Override
			public boolean accept(File pathname) 
			{
				return pathname.isFile() && pathname.getName().toLowerCase().endsWith(".json");
			}
		});
	
		for(File exportFile: exportFiles)
		{
			try 
			{
				String strJson = new String(Files.readAllBytes(exportFile.toPath()));
				if(strJson != null)
				{
					PreparationExport exportInfo = gson.fromJson(strJson, PreparationExport.class);
					preparations.put(exportInfo.getId(), exportInfo);
					datasets.put(exportInfo.getDataSetId(), exportInfo);
				}
			} catch (IOException e) 
			{
				// A file that cannot be read is skipped after its error is printed, and the
				// remaining files still load.
				e.printStackTrace();
			}
		}
	}

	@Override
	public Folder getFolders() { return fake;	}

	@Override
	public List<FolderPreparation> getFolderPreparationsIds(String folderId) 
	{
		// folderId is not used: every loaded preparation is listed.
		List<FolderPreparation> results = new ArrayList<FolderPreparation>();
		for(PreparationExport export : preparations.values())
			results.add(new FolderPreparation(export.getId(), export.getName()));
		
		return results;
	}

	@Override
	public IPreparation getPreparationDetails(String preparationId) { return preparations.get(preparationId); }

	@Override
	public IDatasetMetadata getDatasetMetadata(String datasetId) { return datasets.get(datasetId).getDatasetMetadata(); }

	@Override
	public void printVersion() {	}

}
