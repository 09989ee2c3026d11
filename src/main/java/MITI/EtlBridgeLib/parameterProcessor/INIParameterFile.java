/*
 * Reads and writes INI-style parameter files. Reading goes line by line. A comment line starting
 * with "#" or ";" becomes the pending description. A "[name]" line finds or creates a domain and
 * makes it current. A key/value line becomes a parameter, which goes in the current domain, or
 * into the model itself if no section has been seen yet. The next domain or parameter takes the
 * pending description and clears it. Writing reuses the base class, with "[name]" headers and
 * "name=" prefixes.
 */
package MITI.EtlBridgeLib.parameterProcessor;

import MITI.messages.MIRModelBridge.BLIB;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Arrays;

/**
 * Model parameter set configuration file reader/writer.
 */
public class INIParameterFile extends BasicParameterFile  implements IParameterFile {
	/**
	 * SCOPE_NAME_SFX opens a section header and SCOPE_NAME_PFX closes it.
	 */
	private final static String SCOPE_NAME_SFX = "[";
	private final static String SCOPE_NAME_PFX = "]";
	/**
	 * The list is static, so every instance shares it. The earliest delimiter found in a line
	 * splits the key from the value.
	 */
	private static String[] keyValueDelimiters = new String[] { "=", ";", ":", "," };

	/**
	 * Sets the delimiter which separates keys and values when reading INI files
	 */
	static public void setDelimiter(String delim) {
		// This swaps in a single delimiter for all later reads by every instance.
		keyValueDelimiters =  new String[] { delim };
	}
	
	/**
	 * read settings configuration data from the given input stream
	 */
	@Override
	public void read(InputStream stream,IParameterModel model) {
		BufferedReader reader;
		try {

			reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
			try {
				String line;
				String paramDescription = "";
				IDomain currentDomain = null;
				while ((line = reader.readLine()) != null) {
					// Blank lines keep any pending description.
					if (line.trim().isEmpty(	)) continue;
					String comment = getCommentLine(line);
					if (comment != null) {
						// A bare "#" keeps the earlier description. Of several comment lines in a
						// row, only the last non-empty one is kept.
						if (!comment.trim().isEmpty()) {
							paramDescription = comment;
						}
						continue;
					}
					IDomain domain = getDomain(line, model);
					if (domain != null)  {
						domain.setDescription(paramDescription);
						paramDescription ="";
						currentDomain = domain;
						continue;
					}
					IParameter param = getParameter(line, model);
					if (param != null) {
						param.setDescription(paramDescription);
						paramDescription="";
						// Parameters after a section header go to that domain, not to the model.
						if (currentDomain != null)
							param.setDomain(currentDomain);
						else
							model.addParameter(param);
					}
				}
			} finally {
				if (reader != null) {
					reader.close();
				}
			}
		}  catch (IOException e) {
			// log exception
			BLIB.DBG_DEBUG.log(e);
		}
	}

	// case(3) read comment line
	protected String getCommentLine(String line) {

		String comment = line.trim();
		if (comment.length() == 0) { // empty line
			return null;
		}
		String startTime = comment.substring(0, 1);
		if (!startTime.equals("#") && !startTime.equals(";")) { // not a
																// comment
																// line
			return null;
		}
		return comment.substring(1).trim(); // return comment with leading
											// marker ("#" or ";") removed
	}

	// case(1) domain name
	protected IDomain getDomain(String line,IParameterModel model) {
		IDomain domain = null;
		if (line == null || line.trim().isEmpty())
			return domain;
		String domainName = null;
		line = line.trim();

		

		// Both markers are one character long, so "[Global]" yields "Global".
		if (line.startsWith(SCOPE_NAME_SFX) && line.endsWith(SCOPE_NAME_PFX)) {
			domainName = line.substring(SCOPE_NAME_SFX.length(),
										line.length() - SCOPE_NAME_SFX.length());
		}

		if (domainName != null) {
			domain = model.getDomain(domainName);
			// Finding an existing domain means a repeated header merges into the same domain. Its
			// description is then replaced with whatever description is pending.
			if (domain == null) {
				domain = model.createDomain(domainName);
				model.addDomain(domain);
			} 
		}
		return domain;
	}

	// case(2) parameter values for undefined domain
	protected IParameter getParameter(String line,IParameterModel model) {
		IParameter param = null;
		line = line.trim();
		int texLen = line.length();
		int delimieterIndx =getDelimieterIndex(line);
		
		// A line with no delimiter after its first character yields no parameter.
		if (delimieterIndx != -1 &&  delimieterIndx != texLen)  {
			String paramName = line.substring(0, delimieterIndx).trim();
			Object val = preProcessParameterValue(line.substring(delimieterIndx+1));

			param = model.createParameter(paramName, val);
		}
		return param;
	}
	
	/**
	 * Looks for the first delimiter in the line (string)
	 * @param line - line to extract key - values from
	 * @return the found delimiter index or -1 if none is found
	 */
	private static int getDelimieterIndex(String line) {
		int index = Arrays.stream(keyValueDelimiters)
				.map(delim -> line.indexOf(delim))
				.filter(s -> s > 0)
				.min(Integer::compareTo)
				.orElse(-1);
		return index;
	}
	/**
	 * pre-processing on the (trimmed) parameter value
	 */
	private static String preProcessParameterValue(String paramValue) {
		String val = paramValue.trim();
	
		// A value is wrapped in double quotes unless it already starts and ends with one, e.g. abc
		// becomes "abc".
		if (!(val.startsWith("\"") && val.endsWith("\""))) {
			val = "\"" + val + "\"";
		}
		return val;
	}

	@Override
	protected void printDomainName(PrintWriter pw, String domainName) {
		if (!isNullOrEmpty(domainName)) {
			pw.println(SCOPE_NAME_SFX+domainName+SCOPE_NAME_PFX);
		}
	}

	@Override
	protected void printParameterName(PrintWriter pw, String paramName) {
		if (!isNullOrEmpty(paramName)) {
			// Names are always written with "=", whichever delimiter was used when reading.
			pw.print(paramName+"=");
		}
	}
	
	@Override
	protected String printValue(Object value, int indent) {
		String txt = "";
		
		if (value instanceof String) {
			String valStr = (String) value;
			if (valStr.contains(System.lineSeparator())) {
				
				// Line breaks become spaces, so a multi-line string value stays on its parameter's
				// line.
				txt = valStr.replaceAll(System.lineSeparator(), " ");
			} else 
				txt = value.toString();
		} else if (value != null)
			txt = value.toString();		
			
		return txt;
	}
}
