/*
 * Serves API responses from a folder on disk: each api string names a subfolder whose
 * response.json is parsed into the requested class with the inherited gson.
 */
package MITI.bridges.Talend.Import.client;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/*
 * client for reading dump json file from given folder
 */
public class DumpReaderClient extends AbstractClient
{
	private File dumpFolder = null;
	
	public DumpReaderClient(Path path)
	{
		dumpFolder = path.toFile();
		// The constructor rejects a missing path or a plain file, so doGetData can rely on the
		// folder existing.
		if(!dumpFolder.exists() || !dumpFolder.isDirectory())
			throw new IllegalArgumentException("dumpFodler");
	}

	@Override
	protected <T> T doGetData(String api, Class<T> classOfT)
	{
		Path responsePath = Paths.get(dumpFolder.getPath(), api, "response.json");
		File responseFile = responsePath.toFile();		
		// A missing response file, or a directory with that name, gives null instead of an error.
		if(!responseFile.exists() || responseFile.isDirectory())
			return null;
		
		T returnValue = null;
		
		try
		{
			String strResponse =  new String(Files.readAllBytes(responsePath));	
			if(strResponse != null)
				returnValue = gson.fromJson(strResponse, classOfT);
		} catch (IOException e)		{
			// A read error is printed and null is returned.
			e.printStackTrace();
		} 

		return returnValue;
	}

}
