/*
 * Loads name/value pairs from .txt, .prm and .csv files in a folder tree. Files directly in the
 * given folder fill one global set, and files in subfolders at any depth fill a per-job set keyed
 * by that subfolder's own name. processFileTree is the only way to get an instance: it reads the
 * top-level files first and then calls traverseTree recursively. Every line is parsed with one
 * shared static pattern, and setDelimiter replaces that pattern for all later reads.
 * getOverrideValue looks in the job set first and falls back to the global set.
 */
package MITI.bridges.Talend.Import.parameter;

import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRTalend.MBI_TALEND;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * Reads context parameter files (.txt, .prm, .csv) from a folder tree.
 * Files directly in the top folder provide global values, files in each subfolder
 * provide values for the job named after that subfolder.
 */
public class ContextParameterOverride {

	//stores parameter values read from the files in the top folder
	private  FileParameterSet globalOverride = new FileParameterSet(); 
	
	//stores parameter values for Job models, keyed by job name
	private Map<String,FileParameterSet> jobOverride = new HashMap<String,FileParameterSet>();
	
	
	//Find top-most override values
	public String getOverrideValue(String modelName, String paramName) {
		
		// A job value wins, and the global set is checked only when the job has no set or lacks
		// the name. For example, if job "load" has a=1 and the global set has a=2 and b=3, then
		// ("load","a") gives 1, ("load","b") gives 3 and ("load","c") gives null.
		String value = null;
		FileParameterSet pf = jobOverride.get(modelName);
		
		if (pf != null) {
			value = pf.getValue(paramName);
		}
		
		if (value == null) {
			value = globalOverride.getValue(paramName);
		}
		
		return value;
	}
	
	
	/**
	 * Only regular files pass, matched by a case-sensitive suffix, so "X.TXT" is skipped and
	 * directories never match.
	 */
	private static FileFilter getTxtFilter() {
		return new FileFilter() {
			@Override
			public boolean accept(File pathname) {
				if (pathname.isFile()) {
					String name = pathname.getName();
					if (name.endsWith(".txt") || name.endsWith(".prm") || name.endsWith(".csv")) {
						return true;
					}
				}
				return false;
			}
		};
	}
	
	/**
	 * Private, so instances come only from processFileTree.
	 */
	private ContextParameterOverride() {};
	
	
	/**
	 * Always returns a loader, which is empty when the folder is null, missing or cannot be
	 * listed, so callers never need a null check.
	 */
	public static ContextParameterOverride processFileTree(File folder) {
		
		ContextParameterOverride parameterLoader  = new ContextParameterOverride();
		
		
		if (folder == null) {
			BLIB.DBG_DEBUG.log("Context files folder is not set.");
			return parameterLoader;
		}			
		
		if (folder.exists()) {
			BLIB.DBG_DEBUG.log("Reading Context files folder " + folder.getPath());
		}
		else  {
			MBI_TALEND.ERROR_CONTEXT_FILES_FOLDER_NOT_EXISTS.log(folder.getAbsolutePath());
			return parameterLoader;
		}
		
		//process files immediately in this folder (global)
		FileFilter txtFilter = getTxtFilter();
		
		// listFiles returns null when the path is not a directory or cannot be read.
		File[] topFiles = folder.listFiles(txtFilter);
		if (topFiles == null) {
			BLIB.DBG_DEBUG.log("Context files folder cannot be listed " + folder.getPath());
			return parameterLoader;
		}
		
		for (File file: topFiles) {
			
			// FileParameter defines no equals, so this set keeps one entry per parsed line. When
			// two top-level files share a name, the file listed later overwrites the earlier one
			// in the global set.
			Set<FileParameterSet.FileParameter> parameters = new HashSet<FileParameterSet.FileParameter>();
			readFile(file, parameters);
			parameterLoader.globalOverride.add(parameters);
			
			for (FileParameterSet.FileParameter p: parameters) {
				BLIB.DBG_DEBUG.log(String.format("Added global context parameter %s=%s",p.getName(),p.getValue()));
			}
		}
		
		// Subfolders are read only after the global files.
		parameterLoader.traverseTree(folder);
		
		return parameterLoader;
	}


	/**
	 * Walks depth-first. A job set is named after the folder name alone, not its path, so "a/x"
	 * and "b/x" both use key "x", and the one visited later replaces the earlier one. Folders
	 * without matching files are still descended into.
	 */
	private void traverseTree(File folder) {
		FileFilter dirFilter = new FileFilter() {
			@Override
			public boolean accept(File pathname) {
				if (pathname.isDirectory() ) {
					return true;
				}
				return false;
			}
		};
		
		FileFilter txtFilter = getTxtFilter();
		
		
		//process subdirectories
		for (File subDir: folder.listFiles(dirFilter)) {
			
			File[] files = subDir.listFiles(txtFilter);
			
			if (files.length > 0) {
				
				FileParameterSet parameters = new FileParameterSet();	
				parameters.jobName = subDir.getName();
				
				BLIB.DBG_DEBUG.log(String.format("Processing files for %s job",subDir.getName()));
	
				for (File file: files) {
	
					Set<FileParameterSet.FileParameter> parameterList = new HashSet<FileParameterSet.FileParameter>();
					readFile(file, parameterList);
					
					if (parameterList.size() > 0) {
					
						parameters.add(parameterList);
						
						for (FileParameterSet.FileParameter p: parameterList) {
							BLIB.DBG_DEBUG.log(String.format("Added context parameter %s=%s",p.getName(),p.getValue()));
						}
						
					}
					else {
						BLIB.DBG_DEBUG.log("No context variables found");
					}
				}
				
				// A job is registered only when at least one line parsed.
				if (parameters.parameters.size() > 0) {
					jobOverride.put(parameters.jobName, parameters);
				}
			}
				
			//now process subdirectories of the current subdir
			traverseTree(subDir);
		}
	}
	
	

	/**
	 * Group 1 is the name (letters, digits, underscore, dot) after optional leading whitespace.
	 * Group 2 is everything after the first delimiter, untrimmed. For example, "  db.host = srv1"
	 * gives name "db.host" and value " srv1".
	 */
	static String regexTemplate = "^\\s*([a-zA-Z_0-9\\.]+)\\s*(?:%s)(.*)$";
	/**
	 * The default delimiter is any one of pipe, equals, colon, comma, semicolon or tab.
	 */
	static String delimiterString  = "\\||=|:|,|;|\t";
	
	/**
	 * Quoting makes a delimiter such as "|" or "." match literally. The field is static, so the
	 * change affects every later read and must happen before processFileTree to take effect.
	 */
	public static void setDelimiter(String delim) {
		delimiterString = Pattern.quote(delim);
		String regex = String.format(regexTemplate, delimiterString);
		BLIB.DBG_DEBUG.log("Appying context file delimiter " + delim + ". Pattern " + regex);
		pattern =  Pattern.compile(regex);
	}
	
	/**
	 * This initializer depends on regexTemplate and delimiterString, which are declared above it
	 * and so are already set.
	 */
	static Pattern  pattern = Pattern.compile(String.format(regexTemplate, delimiterString));
	
	private static void readFile(File file, Set<FileParameterSet.FileParameter> parameters) {
		
				
		BLIB.DBG_DEBUG.log("Reading Context file " +file.getPath());
		
		// Lines that do not match, such as blanks or comments, are skipped silently. An
		// IOException is only logged, and the lines read before it are kept.
		try (BufferedReader br = new BufferedReader(new FileReader(file))) {
		    for (String line; (line = br.readLine()) != null;) {
		    
		    	Matcher m = pattern.matcher(line);
		    	
		    	if (m.find()) {
		    		String parameterName = m.group(1).trim();
		    		String parameterValue = m.group(2);
		    		
		    		parameters.add(new FileParameterSet.FileParameter(parameterName, parameterValue));
		    	}
		    }
		}
		catch (IOException x) {
			BLIB.DBG_DEBUG.log(x, x.getMessage());
		}
		

		
	}
	
}
