/*
 * Classifies imported folder contents by pairing their model class (folder or store content) with
 * an exact, case-sensitive native type string. Callers can then tell reports, dashboard pages,
 * plain folders and Publisher items apart.
 */
package MITI.bridges.oracle.biee.Import;

import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRStoreContent;

/**
 * helper class for OBIEE bridge
 */

public class ObieeUtil {

    public static boolean isReport(MIRFolderContent o) 
    {
        // The native type is read before the instanceof test, so o must be non-null here, unlike
        // in the other checks.
        String nativeType = o.getNativeType();
        // Any one of three native types counts as a report.
        return (o instanceof MIRStoreContent &&
                (nativeType.equals("Answers Report")
                        ||nativeType.equals("KPI")
                        ||nativeType.equals("Dashboard Prompt")));
    }

    public static boolean isDashboardPage(MIRFolderContent o)
    {
        return (o instanceof MIRFolder && o.getNativeType().equals("Dashboard Page"));
    }

    public static boolean isFolder(MIRFolderContent o)
    {
        return (o instanceof MIRFolder && o.getNativeType().equals("Folder"));
    }
    
    public static boolean isPublisherDataModel(MIRFolderContent f) {
		return (f instanceof MIRStoreContent && f.getNativeType().equals("Publisher DataModel"));	
	}
    
    public static boolean isPublisherReport(MIRFolderContent f) {
		return (f instanceof MIRStoreContent && f.getNativeType().equals("Publisher Report"));	
	}
    
}
