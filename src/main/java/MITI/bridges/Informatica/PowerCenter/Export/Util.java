package MITI.bridges.Informatica.PowerCenter.Export;

import MITI.MIRException;
import MITI.bridges.Informatica.PowerCenter.Export.PowerCenterObjects.PowerCenterNamedObject;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.messages.MIRInformaticaPowerCenter.MBE_IPC;
import MITI.sdk.MIRObject;
import MITI.sdk.MIR_Object;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Vector;

/**
 * The general utilities class
 *
 */
@SuppressWarnings("WeakerAccess")
public class Util
{
    /**
     * ensure that PowerCenter Object Name is Unique
     * @param objectToMakeUnique PowerCenter object to rename to a unique name
     * @param objectsToCheckAgainst PowerCenter object to check against
     * @param logWarning True to log a "invalid name warning"
     * @param performInfaValidation True to perform an additional validation (no -/\'"*%() characters)
     */
    public static void makePowerCenterObjectNameUnique(PowerCenterNamedObject objectToMakeUnique, List<? extends  PowerCenterNamedObject> objectsToCheckAgainst, boolean logWarning, boolean performInfaValidation)
    {
        makePowerCenterObjectNameUnique(objectToMakeUnique, objectsToCheckAgainst, logWarning, performInfaValidation, null);
    }

    /**
     * ensure that PowerCenter Object Name is Unique
     * @param objectToMakeUnique PowerCenter object to rename to a unique name
     * @param objectsToCheckAgainst PowerCenter object to check against
     * @param logWarning True to log a "invalid name warning"
     * @param performInfaValidation True to perform an additional validation (no -/\'"*%() characters)
     * @param additionalObjectsToCheckAgainst PowerCenter object to check against
     */
    public static void makePowerCenterObjectNameUnique(PowerCenterNamedObject objectToMakeUnique, List<? extends  PowerCenterNamedObject> objectsToCheckAgainst, boolean logWarning, boolean performInfaValidation, List<? extends  PowerCenterNamedObject> additionalObjectsToCheckAgainst)
    {
        //First ensure that the PowerCenter object name is valid
        makePowerCenterObjectNameValid(objectToMakeUnique, logWarning, performInfaValidation);

        //Grab the power center object name
        String powerCenterObjectName = objectToMakeUnique.getName();
        // Both namespace and name are compared case-insensitively, so "SRC" in namespace "a"
        // collides with "src" in namespace "A".
        String powerCenterObjectNameSpace = objectToMakeUnique.getNamespace();

        boolean hasCollision = true;
        // The suffix always goes on the validated base name, never on the last candidate: "Src"
        // collides and becomes "Src1", then "Src2", never "Src12".
        int count = 1;

        //Continue renaming the PowerCenter object name, until that name is no longer used by other objects within the same namespace
        while (hasCollision)
        {
            hasCollision = false;
            for (int i=0; i< objectsToCheckAgainst.size(); i++ )
            {
                PowerCenterNamedObject nameComparer = objectsToCheckAgainst.get(i);

                //if a collision exists, rename by adding a number to the end of the PowerCenter object name
                if (powerCenterObjectNameSpace.equalsIgnoreCase(nameComparer.getNamespace()))
                {
                    String testName = nameComparer.getName();
                    if (powerCenterObjectName.equalsIgnoreCase(testName))
                    {
                        hasCollision=true;
                        powerCenterObjectName = objectToMakeUnique.getName() + String.valueOf(count++);
                        // Leaving the loop after a rename rescans the whole list from the start,
                        // because the new candidate may match an entry already passed.
                        break;
                    }
                }
            }

            // The second list is checked only after a clean pass over the first, so the loop ends
            // only when one candidate clears both lists in the same pass.
            if (additionalObjectsToCheckAgainst!=null && !hasCollision)
            {
                for (int i=0; i< additionalObjectsToCheckAgainst.size(); i++ )
                {
                    PowerCenterNamedObject nameComparer = additionalObjectsToCheckAgainst.get(i);
                    //if a collision exists, rename by adding a number to the end of the PowerCenter object name
                    if (powerCenterObjectNameSpace.equalsIgnoreCase(nameComparer.getNamespace()))
                    {
                        String testName = nameComparer.getName();
                        if (powerCenterObjectName.equalsIgnoreCase(testName))
                        {
                            hasCollision=true;
                            powerCenterObjectName = objectToMakeUnique.getName() + String.valueOf(count++);
                            break;
                        }
                    }
                }
            }
        }

        // This compares references. The local is reassigned only when a collision built a new
        // candidate, so an unchanged name skips setName.
        if (powerCenterObjectName != objectToMakeUnique.getName())
        {
            objectToMakeUnique.setName(powerCenterObjectName, logWarning,performInfaValidation);
        }
    }

    /**
     * ensure that PowerCenter Object Name is Valid
     * @param objectToRename PowerCenter object to rename
     * @param logWarning True to log a "invalid name warning"
     * @param performInfaValidation True to perform an additional validation (no -/\'"*%() characters)
     */
    public static void makePowerCenterObjectNameValid(PowerCenterNamedObject objectToRename, boolean logWarning, boolean performInfaValidation)
    {
        // This runs before the uniqueness check so collisions are tested against the cleaned name.
        String cleanedName = makePowerCenterNameValid(objectToRename.getName(), performInfaValidation);
        if (!cleanedName.equals(objectToRename.getName())) {
            if (logWarning) {
                MBE_IPC.WRN_RENAMED_INVALID.log(new Object[]{objectToRename.getName(), objectToRename.getObjectType(), cleanedName});
            }
            objectToRename.setName(cleanedName, logWarning, performInfaValidation);
        }
    }

    /**
     * ensure that PowerCenter Name is Valid
     * @param name The original PowerCenter Name
     * @param performInfaValidation True to perform an additional validation (no -/\'"*%() characters)
     * @return The clean PowerCenter name
     */
    public static String makePowerCenterNameValid(String name, boolean performInfaValidation) {
        // convert white space, ':' and '.' to _, names longer than 78 characters are cut to 70
        StringBuilder cleanedName = new StringBuilder(name);

        // Names of 79 or more characters are cut to their first 70, and names of exactly 78 are
        // kept. The leading-digit rule below can add one more character: 71 after a cut, or 79
        // without one.
        if (cleanedName.length() > 78) {
            cleanedName = new StringBuilder(name.substring(0, 70));
        }

        // Replacements are one-for-one, so the length set above does not change in this loop.
        for (int i = 0; i < cleanedName.length(); i++) {
            char c = cleanedName.charAt(i);
            if (c == ' ' || c == ':' || c == '.') { //Invalid Character
                cleanedName.setCharAt(i, '_');
            }

            if (performInfaValidation) {
                //Invalid Character
                if (c == '-' || c == '/' || c == '\\' || c == '\'' || c == '"' || c == '*' || c == '%' || c == '(' || c == ')') {
                    cleanedName.setCharAt(i, '_');
                }
            }
        }

        // The name must be non-empty here, or charAt(0) throws. Example: "1st.Table" becomes
        // "_1st_Table".
        if (cleanedName.charAt(0) >= '0' && cleanedName.charAt(0) <= '9') {
            cleanedName.insert(0, "_");
        }

        return cleanedName.toString();
    }

    /**
     * Get the Informatica Client Bin Path
     * @param informaticaInstallationPath Path to INFA_HOME
     * @return the path to the Informatica Client Bin folder
     */
    public static String getPmClientBin(String informaticaInstallationPath)
    {
        // client/bin directly under the home folder wins when it exists. The
        // clients/PowerCenterClient fallback is returned without an existence check.
        String powerCenterClientPath = "client" + File.separator + "bin";
        File powerCenterClientBin = new File(informaticaInstallationPath + File.separator + powerCenterClientPath);
        if (powerCenterClientBin.exists())
        {
            return powerCenterClientBin.getPath();
        }

        String powerCenterClientsPath = "clients" + File.separator + "PowerCenterClient" + File.separator + powerCenterClientPath;
        return informaticaInstallationPath + File.separator + powerCenterClientsPath;
    }

    /**
     * Get the path to the pmjtx jar
     * @param informaticaInstallationPath This is the infa home
     * @return The path to the pmjtx jar
     */
    public static String getPmJtxJarPath(String informaticaInstallationPath)
    {
        return getPmClientBin(informaticaInstallationPath) + File.separator + "pmjtx.jar";
    }

    /**
     * Get the path to the pmserver sdk jar
     * @param informaticaInstallationPath This is the infa home
     * @return The path to the pmserver sdk jar
     */
    @SuppressWarnings("WeakerAccess")
    public static String getPmServerSdkJarPath(String informaticaInstallationPath)
    {
        return getPmClientBin(informaticaInstallationPath) + File.separator + "pmserversdk.jar";
    }

    /**
     * Get the path to javac.exe
     * @param informaticaHomePath The Informatica home folder
     * @return The path to javac.exe
     */
    public static String getJavacExePath(String informaticaHomePath)
    {
        String javacPath = informaticaHomePath + File.separator + "java" + File.separator + "bin" + File.separator + "javac.exe";
        // The clients/java fallback is returned unchecked, and areAllInfaFilesPresent is what
        // confirms the file exists.
        if (new File(javacPath).exists())
        {
            return javacPath;
        }
        return informaticaHomePath + File.separator + "clients" + File.separator + "java" + File.separator + "bin" + File.separator + "javac.exe";
    }

    /**
     * Get the path to the pmrep.exe
     * @param informaticaHomePath The Informatica home folder
     * @return The path to pmrep.exe
     */
    public static String getPmrepExePath(String informaticaHomePath)
    {
        // pmrep.exe directly in the given folder takes precedence, which covers being handed the
        // bin folder itself.
        String pmrepPath = informaticaHomePath + File.separator + "pmrep.exe";
        if (new File(pmrepPath).exists())
        {
            return pmrepPath;
        }
        return getPmClientBin(informaticaHomePath) + File.separator + "pmrep.exe";
    }

    /**
     * Validate the existence of the pmjtx jar, the pmserver sdk jar and javac.exe
     * @param informaticaHomePath The Informatica home folder
     * @return True if all required files are present, false if not
     */
    public static Boolean areAllInfaFilesPresent(String informaticaHomePath)
    {
        File powerCenterCustomFunctionsSource = new File(getPmJtxJarPath(informaticaHomePath));
        File powerCenterPmServerSdkSource = new File(getPmServerSdkJarPath(informaticaHomePath));
        File javacSource = new File(getJavacExePath(informaticaHomePath));

        return powerCenterCustomFunctionsSource.exists() && powerCenterPmServerSdkSource.exists() && javacSource.exists();
    }

    /**
     * Copy one file to another
     * @param copyFrom file to copy FROM
     * @param copyTo file to copy TO (will be overwritten)
     * @return True if copy was successful
     * @throws MIRException
     */
    public static boolean fileCopy(File copyFrom, File copyTo) throws MIRException
    {
        try
        {
            // An existing target is overwritten. Failure arrives as MIRException wrapping the
            // IOException, so this never returns false.
            Files.copy(copyFrom.toPath(), copyTo.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        }
        catch (IOException ioe) { throw new MIRException(ioe); }
    }

    /**
     * Returns int.  If empty or null, then return 0, else call Integer.parseInt
     */
    public static int GetInt(String value)
    {
        // Only null and "" map to 0. Whitespace such as " " still reaches parseInt and throws
        // NumberFormatException.
        if ((value==null) || (value.isEmpty()))
        {
            return 0;
        }
        else{
            return Integer.parseInt(value);
        }
    }

    public static File makeTempFile(String name) throws MIRException
    {
        File outputFile = MIRBridgeLib.makeTempFile(name, ".tmp");
        return outputFile;
    }

    public static boolean isNullOrEmpty(String input)
    {
        return (null == input || input.isEmpty());
    }

    public static String getInfaHome(File startingPath)
    {
        File candidateForInfaHome = startingPath;
        // Ancestors are inserted at index 0, so the list runs root first. startingPath itself is
        // never tested, and the loop leaves candidateForInfaHome at the filesystem root.
        Vector<File> foldersUp = new Vector<>(8);

        while (candidateForInfaHome.getParentFile() != null)
        {
            foldersUp.add(0, candidateForInfaHome.getParentFile());
            candidateForInfaHome = candidateForInfaHome.getParentFile();
        }

        for (File folder : foldersUp) //Start from root and move down
        {
            if (folder.isDirectory() && folder.exists())
            {
                String[] files = folder.list(new FilenameFilter()
                {
                    @Override
                    public boolean accept(File dir, String name)
                    {
                        return (name.equalsIgnoreCase("domains.infa") || name.equalsIgnoreCase("version.txt") || name.equalsIgnoreCase("version"));
                    }
                });

                // At least two of the three marker names must be present. A folder holding only
                // version.txt is passed over.
                if (files.length > 1)
                {
                    return folder.getPath();
                }
            }
        }

        //If we can't figure it out from domains.infa or version, then we'll go with the topmost folder reached.
        return candidateForInfaHome.getPath();
    }

    /**
     * Workaround to parse the string into an Integer that may be a long
     * @param value The string value
     * @return the int
     */
    public static int saveParseInt(String value)
    {
        int returnInt;
        try

        {
            returnInt = Integer.parseInt(value);
        }
        catch (NumberFormatException nfe)
        {
            // The cast keeps only the low 32 bits: "2147483648" gives -2147483648 and "4294967297"
            // gives 1. Text that is not a number still throws from Long.parseLong.
            returnInt = (int) Long.parseLong(value);
        }
        return returnInt;
    }

    public static String getReference(MIRObject mirObject)
    {
        // An object of type 218 yields an empty reference, and a 218 parent ends the recursion, so
        // that type never appears in a path. Parts are joined root first, for example "A/B/C".
        if (mirObject.isInstanceOf((short) 218))
        {
            return "";
        }

        // Objects of type 59 use the physical name instead of getName().
        String objectName = mirObject.isInstanceOf(MIR_Object.MODEL_OBJECT) ? MIRBridgeLib.getPhysicalName(mirObject) : mirObject.getName();

        if (mirObject.getParent() == null || mirObject.getParent().isInstanceOf((short) 218))
        {
            return objectName;
        }

        return getReference(mirObject.getParent()) + "/" + objectName;
    }
}
