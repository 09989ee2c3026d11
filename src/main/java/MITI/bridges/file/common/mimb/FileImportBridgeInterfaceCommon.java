/*
 * Supplies the Maven artifact lists and jar names used to build the classpath of a file import
 * bridge started in a separate Java process, and extends the inherited classpath setup.
 * configureClassPath first lets ImportBridgeInterfaceCommon add FileMetadataCommon.jar. It then
 * adds the subclass's own jar from the bridge Java directory, then the subclass's stand-alone
 * artifacts when it returns any, and last the HDFS artifacts. Subclasses supply the jar name and
 * the artifact list through the two abstract methods. The public static arrays are shared by every
 * bridge class, and all of them except fileTypeBridgesJars can be reassigned.
 */
package MITI.bridges.file.common.mimb;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.maven.ArtifactId;
import MITI.util.log.MIRLogger;

/**
 * 
 * Base class for execution of file import bridges running in a JRE (Java Runtime Environment).
 *
 */
public abstract class FileImportBridgeInterfaceCommon extends ImportBridgeInterfaceCommon {

    /**
     * Hadoop common plus the SLF4J API with its no-op binding, so logging routed through SLF4J
     * produces no output.
     */
    public static ArtifactId[] localJsonBasedBridgesHadoopDependencies =
            new ArtifactId[] { new ArtifactId("org.apache.hadoop", "hadoop-common", "3.3.4"),
            new ArtifactId("org.slf4j", "slf4j-api", "2.0.2"),
            new ArtifactId("org.slf4j", "slf4j-nop", "2.0.2") };

    /**
     * Appended last by configureClassPath for every subclass, whatever file type the bridge reads;
     * it adds the HDFS library to hadoop-common and the SLF4J artifacts.
     */
    public static ArtifactId[] hdfsHadoopDependencies =
            new ArtifactId[] { new ArtifactId("org.apache.hadoop", "hadoop-common", "3.3.4"),
                    new ArtifactId("org.slf4j", "slf4j-api", "2.0.2"),
                    new ArtifactId("org.slf4j", "slf4j-nop", "2.0.2"),
                    new ArtifactId("org.slf4j", "slf4j-nop", "1.7.5"),
                    new ArtifactId("org.slf4j", "slf4j-log4j12", "1.7.5"),
                    new ArtifactId("org.apache.hadoop", "hadoop-hdfs", "2.7.3")};

    /**
     * Combines the Avro, ORC, Parquet, Jackson and Excel libraries in one list;
     * ImportBridgeInterfaceCommon.appendCommonThirdPartyDependencies adds it when it is called
     * without an explicit list.
     */
    public static ArtifactId[] commonThirdPartyDependencies = new ArtifactId[] {
        new ArtifactId("org.apache.avro", "avro", "1.8.1"),
        new ArtifactId("org.apache.orc", "orc-core", "1.8.0"),
        new ArtifactId("org.apache.orc", "orc-shims", "1.8.0"),
        new ArtifactId("io.airlift", "aircompressor", "0.10"),
        new ArtifactId("org.lz4", "lz4-java", "1.4.1"),
        new ArtifactId("org.apache.hive", "hive-storage-api", "2.8.1"),
        new ArtifactId("org.apache.parquet", "parquet-column", "1.9.0"), 
        new ArtifactId("org.apache.parquet", "parquet-common", "1.9.0"), 
        new ArtifactId("org.apache.parquet", "parquet-encoding", "1.9.0"),
        new ArtifactId("org.apache.parquet", "parquet-format", "2.3.1"),
        new ArtifactId("org.apache.parquet", "parquet-hadoop", "1.9.0"),
        new ArtifactId("com.fasterxml.jackson.core", "jackson-core", "2.11.3"),
        new ArtifactId("org.codehaus.jackson", "jackson-core-asl", "1.9.13"),
        new ArtifactId("org.codehaus.jackson", "jackson-mapper-asl", "1.9.13"),
        new ArtifactId("org.apache.poi", "poi", "4.1.2"),
        new ArtifactId("org.apache.poi", "poi-ooxml", "4.1.2"),
        new ArtifactId("org.apache.poi", "poi-ooxml-schemas", "4.1.2"),
        new ArtifactId("org.apache.xmlbeans", "xmlbeans", "3.1.0"),
        new ArtifactId("org.apache.commons", "commons-collections4", "4.4"),
        new ArtifactId("org.apache.commons", "commons-compress", "1.19")
    };
    /**
     * Holds a path relative to the bridge Java directory, not a Maven artifact;
     * appendCobolDependencies resolves only the first entry and adds it only when that file
     * exists.
     */
    public static String[] cobolThirdPartyDependencies = new String[] {
        "CobolCopybook/cb2xml.jar" 
    };
    /**
     * This list and the Excel, ORC and Parquet lists below repeat entries of
     * commonThirdPartyDependencies, narrowed to one format each.
     */
    public static ArtifactId[] avroThirdPartyDependencies = new ArtifactId[] {
        new ArtifactId("org.apache.avro", "avro", "1.8.1"),
        new ArtifactId("org.codehaus.jackson", "jackson-core-asl", "1.9.13"),
        new ArtifactId("org.codehaus.jackson", "jackson-mapper-asl", "1.9.13")
    };

    public static ArtifactId[] excelThirdPartyDependencies = new ArtifactId[] {
        new ArtifactId("org.apache.poi", "poi", "4.1.2"),
        new ArtifactId("org.apache.poi", "poi-ooxml", "4.1.2"),
        new ArtifactId("org.apache.poi", "poi-ooxml-schemas", "4.1.2"),
        new ArtifactId("org.apache.xmlbeans", "xmlbeans", "3.1.0"),
        new ArtifactId("org.apache.commons", "commons-collections4", "4.4"),
        new ArtifactId("org.apache.commons", "commons-compress", "1.19")
    };
    public static ArtifactId[] orcThirdPartyDependencies = new ArtifactId[] {
        new ArtifactId("org.apache.orc", "orc-core", "1.8.0"),
        new ArtifactId("org.apache.orc", "orc-shims", "1.8.0"),
        new ArtifactId("io.airlift", "aircompressor", "0.10"),
        new ArtifactId("org.apache.hive", "hive-storage-api", "2.8.1"),
    };
    public static ArtifactId[] parquetThirdPartyDependencies = new ArtifactId[] {
        new ArtifactId("org.apache.parquet", "parquet-column", "1.9.0"), 
        new ArtifactId("org.apache.parquet", "parquet-common", "1.9.0"), 
        new ArtifactId("org.apache.parquet", "parquet-encoding", "1.9.0"),
        new ArtifactId("org.apache.parquet", "parquet-format", "2.3.1"),
        new ArtifactId("org.apache.parquet", "parquet-hadoop", "1.9.0"),
        new ArtifactId("org.codehaus.jackson", "jackson-core-asl", "1.9.13"),
        new ArtifactId("org.codehaus.jackson", "jackson-mapper-asl", "1.9.13")
    };
    /**
     * Pins jackson-core 2.9.10, whereas commonThirdPartyDependencies lists 2.11.3, so the version
     * on the classpath depends on which list a bridge adds.
     */
    public static ArtifactId[] jsonThirdPartyDependencies = new ArtifactId[] {
        new ArtifactId("com.fasterxml.jackson.core", "jackson-core", "2.9.10")
    };
    /**
     * Unlike the artifact lists this reference is final, although its elements can still be
     * replaced.
     */
    public static final String[] fileTypeBridgesJars = new String[] 
        {
            "Avro.jar",
            "ApacheOrc.jar",
            "Parquet.jar",
            "JsonCommon.jar",
            "Json.jar",
            "FlatFile.jar",
            "ExcelFile.jar",
            "FileSystem.jar",
            "W3cXml.jar",
            "CobolCopybook.jar",
            "PositionalFile.jar"
    };

    /**
     * Resolved against the bridge Java directory and added right after FileMetadataCommon.jar.
     */
    protected abstract String getBridgeJarName();


    @Override
    public void configureClassPath(ClassPath classPathBuilder, MimbOptions mimbOptions,
            BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException
    {
        // Runs first, so FileMetadataCommon.jar is added before the bridge jar and all the
        // artifacts.
        super.configureClassPath(classPathBuilder, mimbOptions, bridgeEnvironment, logger);
        classPathBuilder.addRelativePaths(bridgeEnvironment.getJavaDirectory(), new String[] {getBridgeJarName()});

        // The format libraries go in before the HDFS artifacts.
        appendStandAloneFileTypeBridgesDependenciesToClassPath(bridgeEnvironment, classPathBuilder, logger);
        classPathBuilder.addArtifacts(hdfsHadoopDependencies); 
    }

    /**
     * Appends to the java classpath any dependencies related to one or more
     * stand alone file type bridges are enabled.
     */
    protected void appendStandAloneFileTypeBridgesDependenciesToClassPath(BridgeEnvironment bridgeEnvironment,
            ClassPath classPathBuilder, MIRLogger logger) throws MIRException
    {
        // A null return means the bridge needs no extra libraries. The getter is called twice, so
        // it should return the same array both times.
        if (getStandAloneFileTypeBridgeDependencies() == null)
            return;
        classPathBuilder.addArtifacts(getStandAloneFileTypeBridgeDependencies()); 
    }

    /**
     * May return null, which the check in the method above handles by adding nothing.
     */
    protected abstract ArtifactId[] getStandAloneFileTypeBridgeDependencies();

}
