/*
 * Declares callbacks around reading one file, plus static helpers that ready a value for display
 * by swapping non-Latin-1 text for a placeholder and capping length at 500 characters.
 */
package MITI.bridges.file.common.dataquality;

import java.nio.charset.Charset;

import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;

public interface ProfilingDataReader {
	public static final int MAX_VALUE_STRING_LENGTH = 500;
	
	public void onDataReadStart(FileSystem fs, Path p, long fileLen) throws Exception;
	public void onDataReadEnd() throws Exception;
	
    public static String prepareDataValue(String value) {
    	if (value == null)
    		return value;
    	
		value = hideBinaryData(value);
		if (value.length() > MAX_VALUE_STRING_LENGTH)
			value = value.substring(0, MAX_VALUE_STRING_LENGTH);
		return value;
    }
	
	public static String hideBinaryData(String value)
	{
		Charset asciiCharset = Charset.forName("ISO-8859-1"); 
		
		// One character outside ISO-8859-1 replaces the whole value.
		if (!asciiCharset.newEncoder().canEncode(value))
			value = "<binary data>";
	
		return value;
	}
}
