/*
 * Writes a parameter model as commented text, leaving each subclass to decide how domain names,
 * parameter names and values are rendered. The domain found under the empty name is written first
 * with its parameters at indent 0, then every other domain gets its description, its name line and
 * its parameters at indent 1. Descriptions become lines starting with "#".
 */
package MITI.EtlBridgeLib.parameterProcessor;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

public abstract class BasicParameterFile  {

	public void write(IParameterModel model, OutputStream stream) {
		PrintWriter pw = new PrintWriter(new OutputStreamWriter(stream, StandardCharsets.UTF_8));

		IDomain defaultDomain = model.getDomain("");
		if (defaultDomain != null) {
			printParagraphDescription(pw, defaultDomain.getDescription());
			for (IParameter param : defaultDomain.getParameters()) {
				printParameter(param,pw,0);
			}
		}
		
		for (IDomain domain : model.getDomains()) {
			// The default domain is skipped by identity, since its parameters were already written
			// above without a domain name line.
			if (domain == defaultDomain) continue;
			String domainName = domain.getName();
			printParagraphDescription(pw, domain.getDescription());
			printDomainName(pw, domainName);
			for (IParameter param : domain.getParameters()) {
				printParameter(param,pw,1);
			}
		}
		
		// The writer is flushed but not closed, so the caller still owns the stream.
		pw.flush();
	}
	
	abstract protected void printDomainName(PrintWriter pw, String domainName);
	abstract protected void printParameterName(PrintWriter pw, String paramName);
	
	public static boolean isNullOrEmpty(String str) {
		return (str == null || str.isEmpty());
	}
	
	protected void printParagraphDescription(PrintWriter pw, String comment) {
		if (!isNullOrEmpty(comment)) {
			pw.println("#");
			printDescription(pw, comment, 0);
			pw.println("#");
		}
	}
	
	/**
	 * Each level adds two spaces, e.g. indent 2 gives four spaces.
	 */
	protected static String getIndentString(int indent) {
		String prefixStr = "";
		while(indent-- > 0) prefixStr +="  ";
		return prefixStr;
	}

	protected void printDescription(PrintWriter pw, String description, int indent) {
		String prefixStr = getIndentString(indent);
		if (!isNullOrEmpty(description)) {
			prefixStr += "#\t";
			// Every line break in the description is followed by the same prefix, so each line of
			// a multi-line description stays a comment; at indent 1 that prefix is two spaces then
			// "#" and a tab.
			pw.println(prefixStr
			  +description.replaceAll(System.lineSeparator(), 
					System.lineSeparator()+prefixStr));
		}
	}
	
	protected void printParameter(IParameter param, PrintWriter pw, int indent) {
		
		String comment = param.getDescription();
		String prefixStr = getIndentString(indent);
		printDescription(pw, comment, indent);
		pw.print(prefixStr);
		printParameterName(pw, param.getName());
		pw.println(printValue(param.getValue(),indent));
	}

	protected abstract String printValue(Object obj, int indent);
}
