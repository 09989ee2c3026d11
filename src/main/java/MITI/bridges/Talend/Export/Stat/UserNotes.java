package MITI.bridges.Talend.Export.Stat;

import MITI.sdk.MIRTransformation;

import java.util.ArrayList;
import java.util.List;

/**
 * The notes an export leaves for the user (what to check in the jobs written), each with the job and
 * transformation it is about.
 */
public class UserNotes {

	private static final List<String> notes = new ArrayList<String>();

	public static synchronized void noteWarn(String text, MIRTransformation transformation) {
		String job = transformation != null && transformation.getDiModel() != null ? transformation.getDiModel().getName() : "";
		notes.add("WARNING [" + job + (transformation != null ? "/" + transformation.getName() : "") + "] " + text);
	}

	/** @return the notes taken since the last clear, in order */
	public static synchronized List<String> getNotes() {
		return new ArrayList<String>(notes);
	}

	public static synchronized void clear() {
		notes.clear();
	}
}
