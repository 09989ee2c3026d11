/*
 * Models an XML output component. The connection is chosen by job type: an HDFS connection inside
 * a MapReduce job folder, a plain file connection otherwise. The flat-file descriptor carries only
 * an optional decimal separator. createConnectionDataSets collapses the input dataset into one
 * "XML file" dataset with a single column, fed by one feature map. In the non-document case it
 * tags each mapped source column with its XPath, built from ROOT_TAGS, the GROUP_BY levels and
 * ROW_TAG. It uses inherited state (_node, contextProcessor, model).
 */
package MITI.bridges.Talend.Import.files;

import MITI.bridges.Talend.Common.Wrappers.INodeParameter;
import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.FileConnection;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.HDFSConnectionEx;
import MITI.bridges.Talend.Import.DirectoryProcessor;
import MITI.bridges.Talend.Import.TalendHierarchicalProcessor;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRDelimitedFileDescriptor;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFlatFileDescriptor;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.MIRWriterTransformation;

import java.util.List;

public class tFileOutputXML extends GenericFileWriter {
    @Override
    protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter, INodeType node) {
        if (converter.parentJobItem.getFolder().getFolderType() == DirectoryProcessor.TalendFolderType.MapReduceJob)
            return new HDFSConnectionEx(converter, 8*1024);
        return new FileConnection(converter, 8*1024);
    }

    @Override
    protected MIRFlatFileDescriptor collectFlatFileDescriptor(INodeType node) {
        MIRDelimitedFileDescriptor ffd = new MIRDelimitedFileDescriptor();
        // Only the decimal separator is set here; the descriptor gets no delimiter, escape
        // character or rows to skip.
        if (node.getParameter("ADVANCED_SEPARATOR").asBool())
            ffd.setDecimalSeparator(node.getParameter("DECIMAL_SEPARATOR").getValue());
        return ffd;
    }

    @Override
    protected MIRConnectionDataSet createConnectionDataSets(MIRWriterTransformation writerTransformation) {
        INodeType node = _node;
        MIRTransformationDataSet tds = writerTransformation.getInputTransformationDataSet();
        // The first classifier map that reads from the writer's input dataset becomes the owner of
        // the new dataset and its feature map.
        MIRClassifierMap cm  = tds.getSourceOfClassifierMaps().first();
        MIRConnectionDataSet xmlCds = new MIRConnectionDataSet();
        xmlCds.setName("XML file");
        xmlCds.setNativeType("FILE");
        writerTransformation.addConnectionDataSet(xmlCds);
        cm.addDestinationClassifier(xmlCds);
        // The whole document is modelled as one attribute at position 1, and every source column
        // maps into it.
        MIRConnectionDataAttribute xmlColAttr = new MIRConnectionDataAttribute();
        xmlColAttr.setPosition((short)1);
        xmlCds.addFeature(xmlColAttr);
        MIRFeatureMap fm = new MIRFeatureMap();
        fm.addDestinationFeature(xmlColAttr);
        cm.addFeatureMap(fm);
        // Document mode: DOCUMENT_COL already holds a complete XML document, so that one input
        // column is linked directly, with no XPath tagging.
        if (node.getParameter("INPUT_IS_DOCUMENT").asBool()) {
            xmlColAttr.setName(node.getParameter("DOCUMENT_COL").getValue());
            MIRFeature f = tds.getFeature(node.getParameter("DOCUMENT_COL").getValue());
            if (f != null)
                fm.addSourceFeature(f);
        }
        else {
            String rootPath = "", rootUdp = "";
            // Builds the root path from the ROOT_TAGS values in order, with quotes removed. For
            // example, "root" and "a" give rootPath "/root/a".
            List<INodeParameter> rootTags_l = node.getParameter("ROOT_TAGS").getSubElementsByTagName("elementValue");
            for (int i=0; i<rootTags_l.size(); i++) {
                String rootTag = contextProcessor.removeQuotes(node, rootTags_l.get(i).getValue());
                rootPath += "/" + rootTag;
                rootUdp = rootUdp.isEmpty() ? rootTag : rootUdp + "." + rootTag;
            }
            xmlColAttr.setName(node.getParameter("DOCUMENT_COL").getValue());
            String rowPath = "";
            String rowTag = contextProcessor.removeQuotes(node, node.getParameter("ROW_TAG").getValue());
            // MAPPING is a flat list of four entries per column: column name, attribute flag,
            // use-column-name flag, element name. GROUP_BY has two entries per level: column name
            // and element name.
            List<INodeParameter> mapping_l = node.getParameter("MAPPING").getSubElementsByTagName("elementValue");
            List<INodeParameter> join_l = node.getParameter("GROUP_BY").getSubElementsByTagName("elementValue");
            for (int i=0; i<join_l.size(); i+=2) {
                String joinColumn = join_l.get(i).getValue();
                String joinElement = contextProcessor.removeQuotes(node, join_l.get(i+1).getValue());
                // The input feature is looked up under the original column name before joinColumn
                // may be renamed below.
                MIRFeature f = tds.getFeature(joinColumn);
                // When the column's MAPPING row has use-column-name off, its element name replaces
                // the column name as the path segment. Only the first matching row counts.
                for (int j=0; j<mapping_l.size(); j+=4) {
                    if (!mapping_l.get(j).getValue().equals(joinColumn))
                        continue;
                    if (!mapping_l.get(j+2).asBool()) {
                        joinColumn = contextProcessor.removeQuotes(node, mapping_l.get(j+3).getValue());
                    }
                    break;
                }
                // rowPath builds up, so each later group level nests under the earlier ones.
                // Example: root "/root", group column "dept" with element "name", mapped to
                // "Department" gives "/root/Department/@name".
                rowPath += "/" + joinColumn;
                String rel_xpath = rootPath + rowPath + "/@" + joinElement;
                // A group column missing from the input dataset still extends rowPath but adds no
                // source or UDP.
                if (f != null) {
                    fm.addSourceFeature(f);
                    TalendHierarchicalProcessor.setHierarchicalUDP(xmlColAttr, f, rel_xpath, model);
                }
            }
            // Regular columns sit under ROW_TAG below every group level. Example: with rowTag
            // "row", column "id" as an attribute using its column name gives
            // "/root/Department/row/@id".
            for (int i=0; i<mapping_l.size(); i+=4) {
                String mappingColumn = mapping_l.get(i).getValue();
                boolean isAttribute = mapping_l.get(i+1).asBool();
                boolean useColumnName = mapping_l.get(i+2).asBool();
                String elementName = contextProcessor.removeQuotes(node, mapping_l.get(i+3).getValue());
                if (isAttribute)
                    elementName = "@" + (useColumnName ? mappingColumn : elementName);
                else
                    elementName = useColumnName ? mappingColumn : elementName;
                boolean isGroup = false;
                // Columns already used as GROUP_BY levels are skipped here; the loop above has
                // mapped them.
                for (int j=0; j<join_l.size(); j+=2) {
                    if (join_l.get(j).getValue().equals(mappingColumn)) {
                        isGroup = true;
                        break;
                    }
                }
                if (!isGroup) {
                    String rel_xpath = rootPath + rowPath + "/" + rowTag + "/" + elementName;
                    MIRFeature f = tds.getFeature(mappingColumn);
                    if (f != null) {
                        fm.addSourceFeature(f);
                        TalendHierarchicalProcessor.setHierarchicalUDP(xmlColAttr, f, rel_xpath, model);
                    }
                }
            }
        }
        // The dataset has already been attached to the writer and the classifier map, so nothing
        // is returned.
        return null;
    }
}
