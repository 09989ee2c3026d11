package MITI.bridges.spark.Import;

import MITI.code.astree.Node;
import MITI.code.tools.ParametersManagerBase;
import MITI.messages.MIRApacheSpark.MBI_SPRK;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/*
    The purpose of this class is to remember those files that have been analysed
    in order to avoid repeated analysis.
 */

class ParametersManager extends ParametersManagerBase
{
    private Set<String> processedFiles = new HashSet();

    // language of the analysed code
    private final String language;

    ParametersManager(String sessionId, String language )
    {
        super(sessionId);
        this.language = language;
    }

    public void registerNamespaceItem(String aFileName, Node aNamespace)
    {
        this.registerNamespaceItemInternal(aFileName, aNamespace);
    }

    public void registerEntryNode(Node aNamespace)
    {
        // Entry nodes are registered only for Python, and only the first time a full path is seen.
        // The separator is added only when directoryPath lacks it, so "/nb" + "a.py" and "/nb/" +
        // "a.py" both give "/nb/a.py".
        if (MBI_SPRK.BP_LANGUAGE_ENUM_PYTHON.getId().equals(this.language) && this.processedFiles.add(directoryPath.endsWith(File.separator) ? directoryPath + path : directoryPath + File.separator + path))
        {
            this.registerEntryNodeInternal(aNamespace);
        }
    }

    public String getLanguage()
    {
        return this.language;
    }
}
