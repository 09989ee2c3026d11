/*
 * Walks the folder tree of a directory structure model, loads each DI design content through the
 * mix manager and writes it as a Talend job: one .item with the process XML and one .properties
 * pointing to it. run writes talend.project first, then exportFolder recurses into folders and
 * calls exportJob per model. exportJob builds the nodes through the component exporters, appends
 * them, then adds FLOW connections with connect. The jobNames set and the static UserNotes are
 * shared by all jobs of a run and cleared at its start, so job labels stay unique and warnings.txt
 * holds only this run's notes.
 */
package MITI.bridges.Talend.Export;

import MITI.MIRException;
import MITI.bridges.Talend.Export.Components.Converter.AbstractComponentExporter;
import MITI.bridges.Talend.Export.Components.Converter.ConnectedTransformationExporter;
import MITI.bridges.Talend.Export.Components.Converter.SqlQueryExporter;
import MITI.bridges.Talend.Export.Stat.UserNotes;
import MITI.bridges.Talend.Export.Wrappers.NodeTypeWrapper;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelExport;
import MITI.messages.MIRTalend.MBE_TALEND;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRParameterDefinition;
import MITI.sdk.MIRReaderTransformation;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRWriterTransformation;
import MITI.sdk.mix.MIRMixManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes the DI models of a multi-model as the jobs of a Talend project folder: talend.project, and per DI
 * model process/NAME_0.1.item (the process: a component per reader, writer and SQL query, FLOW connections
 * along the classifier maps, through the transformations that are not exported, and a Default context of
 * its parameters) with its .properties. The notes taken go to warnings.txt in the report files folder, if
 * one is set.
 */
public class MIRTalendExport extends JavaBridge implements MultiModelExport, ModelTest {

	/**
	 * Version suffix of every item file name and the version of its property; a model named Sales
	 * gives Sales_0.1.item.
	 */
	private static final String VERSION = "0.1";

	/**
	 * Date pattern from the options, given to each exporter for the pattern of id_Date columns.
	 */
	private String dateFormat;

	/**
	 * Optional folder the file components build their file names from.
	 */
	private String dataFilesFolder;

	/** The job names taken in the project (in lower case: a job's name is unique in the whole project). */
	private final Set<String> jobNames = new HashSet<String>();

	@Override
	public void run(MIRDirectoryStructureModel model, BridgeOptions options, MIRMixManager manager) throws MIRException {
		// The project folder and date format are read as required options; the data files and
		// report folders as optional.
		File project = new File(options.getValue(MBE_TALEND.BP_PROJECT_FOLDER, true));
		dateFormat = options.getValue(MBE_TALEND.BP_DATE_FORMAT, true);
		dataFilesFolder = options.getValue(MBE_TALEND.BP_DATA_FILES_FOLDER, false);
		String reportFolder = options.getValue(MBE_TALEND.BP_REPORT_FILES_FOLDER, false);
		// Both clears make a reused bridge instance start each run with no earlier notes or taken
		// job names.
		UserNotes.clear();
		jobNames.clear();
		try {
			Document doc = newDocument();
			Element xmi = xmi(doc);
			Element p = (Element) xmi.appendChild(doc.createElement("TalendProperties:Project"));
			p.setAttribute("xmi:id", "_project");
			p.setAttribute("label", project.getName().toUpperCase());
			p.setAttribute("technicalLabel", project.getName().toUpperCase());
			p.setAttribute("language", "java");
			write(doc, new File(project, "talend.project"));
			// Every job, at any folder depth, lands in the one process folder of the project.
			exportFolder(model.getFolderContentIterator(), manager, new File(project, "process"));
			if (!reportFolder.isEmpty()) {
				new File(reportFolder).mkdirs();
				Files.write(new File(reportFolder, "warnings.txt").toPath(), UserNotes.getNotes(), StandardCharsets.UTF_8);
			}
		} catch (IOException | ParserConfigurationException | TransformerException e) {
			// Checked I/O, parser and transformer failures are wrapped so run only throws
			// MIRException.
			throw new MIRException(e);
		}
	}

	private void exportFolder(java.util.Iterator<?> contents, MIRMixManager manager, File processFolder)
			throws MIRException, IOException, ParserConfigurationException, TransformerException {
		while (contents.hasNext()) {
			MIRFolderContent content = (MIRFolderContent) contents.next();
			if (content instanceof MIRFolder) {
				// Subfolders are flattened: their jobs go to the same process folder as the top
				// level.
				exportFolder(((MIRFolder) content).getFolderContentIterator(), manager, processFolder);
			} else if (content instanceof MIRDiDesignContent) {
				// Contents that are neither folders nor DI design contents are skipped.
				exportJob((MIRDiModel) manager.loadModel((MIRDiDesignContent) content), processFolder);
			}
		}
	}

	private void exportJob(MIRDiModel model, File processFolder)
			throws IOException, ParserConfigurationException, TransformerException {
		MBE_TALEND.STS_EXPORTING_JOB.log(model.getName());
		Document doc = newDocument();
		Element process = doc.createElement("talendfile:ProcessType");
		doc.appendChild(process);
		process.setAttribute("xmi:version", "2.0");
		process.setAttribute("xmlns:xmi", "http://www.omg.org/XMI");
		process.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		process.setAttribute("xmlns:talendfile", "platform:/resource/org.talend.model/model/TalendFile.xsd");
		process.setAttribute("defaultContext", "Default");
		process.setAttribute("jobType", "Standard");
		Element context = (Element) process.appendChild(doc.createElement("context"));
		context.setAttribute("name", "Default");
		context.setAttribute("confirmationNeeded", "false");
		for (MIRParameterDefinition p : model.getParameterDefinitions()) {
			Element cp = (Element) context.appendChild(doc.createElement("contextParameter"));
			// Leading dollar signs are stripped from the name, so $$LOAD_DATE becomes LOAD_DATE;
			// every parameter is typed id_String whatever its value.
			cp.setAttribute("name", p.getName().replaceAll("^\\$+", ""));
			cp.setAttribute("type", "id_String");
			cp.setAttribute("value", p.getValue() == null ? "" : p.getValue());
			cp.setAttribute("comment", p.getDescription() == null ? "" : p.getDescription());
		}

		// Insertion order keeps the nodes in the model's transformation order, which sets both
		// their positions and the order targets are connected in.
		Map<MIRTransformation, NodeTypeWrapper> nodes = new LinkedHashMap<MIRTransformation, NodeTypeWrapper>();
		// Count of nodes made so far per component name, used to number unique names.
		Map<String, Integer> counters = new HashMap<String, Integer>();
		for (MIRTransformation t : model.getTransformations()) {
			AbstractComponentExporter exporter = null;
			if (t instanceof MIRSqlQuery) {
				exporter = new SqlQueryExporter();
			} else if (t instanceof MIRReaderTransformation || t instanceof MIRWriterTransformation) {
				exporter = ConnectedTransformationExporter.create(t, model.getStoreConnection(t.getConnectionName()), dataFilesFolder);
			}
			if (exporter == null) {
				MBE_TALEND.WARN_UNSUPPORTED_TRANSFORMATION.log(t.getName(), t.getNativeType(), model.getName());
				UserNotes.noteWarn(MBE_TALEND.WARN_UNSUPPORTED_TRANSFORMATION.getMessage(t.getName(), t.getNativeType(), model.getName()), t);
				// Transformations with no exporter get no node; connect later passes through them
				// to the exported transformations beyond.
				continue;
			}
			NodeTypeWrapper node = exporter.convert(doc, t, "", dateFormat);
			// merge starts each component name at 1 and adds 1 per further node, so two database
			// readers become tDBInput_1 and tDBInput_2.
			int n = counters.merge(node.getComponentName(), 1, Integer::sum);
			node.setParameter("TEXT", "UNIQUE_NAME", node.getComponentName() + "_" + n);
			// Nodes are spaced 192 apart in model order: the first at 64, the second at 256, the
			// third at 448.
			node.setPosition(64 + 192 * nodes.size());
			nodes.put(t, node);
		}
		for (NodeTypeWrapper node : nodes.values()) {
			// All nodes are appended before any connection, so node elements precede connection
			// elements in the process.
			process.appendChild(node.toElement());
		}
		// Shared by all targets so the same source, target and name triple makes only one
		// connection.
		Set<String> done = new HashSet<String>();
		for (Map.Entry<MIRTransformation, NodeTypeWrapper> target : nodes.entrySet()) {
			// Each target gets a fresh visited set, so a pass-through transformation can be walked
			// again for another target, while the walk for one target still stops on cycles.
			connect(doc, process, nodes, target.getValue(), target.getKey(), null, done, new HashSet<MIRTransformation>());
		}

		String label = model.getName();
		// Labels are tried case-insensitively until one is free: a second model named Sales
		// becomes Sales_1 and a third Sales_2, and Sales and SALES also collide.
		for (int i = 1; !jobNames.add(label.toLowerCase()); i++) {
			label = model.getName() + "_" + i;
		}
		String item = label + "_" + VERSION;
		write(doc, new File(processFolder, item + ".item"));
		writeProperties(label, item, new File(processFolder, item + ".properties"));
	}

	/**
	 * Adds a FLOW connection into node from each exported transformation whose data set a classifier map of
	 * t reads; a transformation that is not exported is passed through. The connection is named after the
	 * target's data set when the target is a tMap (its input table), else after the source's data set.
	 */
	private static void connect(Document doc, Element process, Map<MIRTransformation, NodeTypeWrapper> nodes,
			NodeTypeWrapper node, MIRTransformation t, MIRClassifier targetDataSet, Set<String> done,
			Set<MIRTransformation> visited) {
		// Stops when t is already on this walk, which ends cycles of pass-through transformations.
		if (!visited.add(t)) {
			return;
		}
		for (MIRClassifierMap map : t.getClassifierMaps()) {
			for (MIRClassifier source : map.getSourceClassifiers()) {
				// Skips source classifiers not owned by a transformation, and t's own data sets.
				if (!(source.getParent() instanceof MIRTransformation) || source.getParent() == t) {
					continue;
				}
				MIRTransformation from = (MIRTransformation) source.getParent();
				// During a pass-through, the destination data set taken at the first level is
				// kept, so the name chosen for a tMap target stays that of its own input table.
				MIRClassifier target = targetDataSet != null ? targetDataSet : map.getDestinationClassifier();
				NodeTypeWrapper sourceNode = nodes.get(from);
				if (sourceNode == null) {
					// The unexported transformation is walked in place of t with the same target
					// node, so its own sources connect straight into node.
					connect(doc, process, nodes, node, from, target, done, visited);
					continue;
				}
				String name = node.getComponentName().equals("tMap") ? target.getName() : source.getName();
				// The key joins source, target and connection names, so one link reached by
				// several routes adds one connection.
				if (!done.add(sourceNode.getUniqueName() + "/" + node.getUniqueName() + "/" + name)) {
					continue;
				}
				Element c = (Element) process.appendChild(doc.createElement("connection"));
				c.setAttribute("connectorName", "FLOW");
				c.setAttribute("label", name);
				c.setAttribute("lineStyle", "0");
				c.setAttribute("metaname", source.getName());
				c.setAttribute("offsetLabelX", "0");
				c.setAttribute("offsetLabelY", "0");
				c.setAttribute("source", sourceNode.getUniqueName());
				c.setAttribute("target", node.getUniqueName());
				Element p = (Element) c.appendChild(doc.createElement("elementParameter"));
				p.setAttribute("field", "TEXT");
				p.setAttribute("name", "UNIQUE_NAME");
				p.setAttribute("value", name);
			}
		}
	}

	private static void writeProperties(String label, String item, File file)
			throws ParserConfigurationException, TransformerException {
		Document doc = newDocument();
		Element xmi = xmi(doc);
		Element property = (Element) xmi.appendChild(doc.createElement("TalendProperties:Property"));
		property.setAttribute("xmi:id", "_property");
		// The property id is the label with an underscore in front; its item reference links it to
		// the ProcessItem below.
		property.setAttribute("id", "_" + label);
		property.setAttribute("label", label);
		property.setAttribute("version", VERSION);
		property.setAttribute("item", "_item");
		Element processItem = (Element) xmi.appendChild(doc.createElement("TalendProperties:ProcessItem"));
		processItem.setAttribute("xmi:id", "_item");
		processItem.setAttribute("property", "_property");
		Element process = (Element) processItem.appendChild(doc.createElement("process"));
		// Points the process item at the root of the .item file written next to this one.
		process.setAttribute("href", item + ".item#/");
		write(doc, file);
	}

	private static Document newDocument() throws ParserConfigurationException {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
	}

	private static Element xmi(Document doc) {
		Element xmi = doc.createElement("xmi:XMI");
		xmi.setAttribute("xmi:version", "2.0");
		xmi.setAttribute("xmlns:xmi", "http://www.omg.org/XMI");
		xmi.setAttribute("xmlns:TalendProperties", "http://www.talend.org/properties");
		doc.appendChild(xmi);
		return xmi;
	}

	private static void write(Document doc, File file) throws TransformerException {
		// Missing parent folders are made first, so the process folder of a new project can be
		// written into.
		file.getParentFile().mkdirs();
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.transform(new DOMSource(doc), new StreamResult(file));
	}

	@Override
	public boolean test(BridgeOptions options) throws MIRException {
		// Reads the two options run reads as required, passing true as run does; the values are
		// not kept and the method returns true once both calls return.
		options.getValue(MBE_TALEND.BP_PROJECT_FOLDER, true);
		options.getValue(MBE_TALEND.BP_DATE_FORMAT, true);
		return true;
	}
}
