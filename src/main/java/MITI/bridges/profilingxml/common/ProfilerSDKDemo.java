package MITI.bridges.profilingxml.common;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import MITI.MIRException;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.mix.MIRMixCache;
import MITI.sdk.profiles.ProfileLink;
import MITI.sdk.profiles.ProfiledAttribute;
import MITI.sdk.profiles.ProfiledObject;
import MITI.sdk.profiles.ProfilerOptions;
import MITI.sdk.profiles.impl.memory.simple.ProfilerSimpleImpl;

/**
 * Profiles a model and writes what the profiler gives as XML: each profiled object (its type, name and
 * attributes) and each link (its type, name and ends).
 *
 * <pre>
 * &lt;profile&gt;
 *   &lt;object id="2" type="Class" name="MOVIE"&gt;&lt;attribute name="physicalName" value="MOVIE"/&gt;&lt;/object&gt;
 *   &lt;link type="AGGREGATION" source="1" target="2"/&gt;
 * &lt;/profile&gt;
 * </pre>
 *
 * A single model goes to the file given. A directory structure goes into the directory given: main.xml
 * holds the objects of the directory structure (each content names the file of its model), and a file per
 * content's model holds that model's objects and the links that end in them. Objects are named by their
 * number, or by their object definition with {@link #setUseProfiledObjectIdentity(boolean)}.
 */
public class ProfilerSDKDemo {

	private boolean useProfiledObjectIdentity;

	/** The parts of the output: null for main.xml (or the single file), else the content of a model. */
	private final Map<MIRContent, Part> parts = new LinkedHashMap<MIRContent, Part>();

	private ProfilerSimpleImpl profiler;

	/** What goes into one file. */
	private static class Part {

		String fileName;

		final Set<ProfiledObject> objects = new LinkedHashSet<ProfiledObject>();

		final List<ProfileLink> links = new ArrayList<ProfileLink>();
	}

	public void setUseProfiledObjectIdentity(boolean useProfiledObjectIdentity) {
		this.useProfiledObjectIdentity = useProfiledObjectIdentity;
	}

	public void processModel(MIRModel model, MIRMixCache cache, File file) throws MIRException, FileNotFoundException {
		profiler = new ProfilerSimpleImpl(model, cache, new ProfilerOptions());
		Part main = new Part();
		parts.put(null, main);
		main.objects.add(profiler.getProfiledObject(model));
		profiler.iterate(link -> {
			getPart(link.getSource()).objects.add(link.getSource());
			Part part = getPart(link.getTarget());
			part.objects.add(link.getTarget());
			part.links.add(link);
		});
		if (model instanceof MIRDirectoryStructureModel) {
			file.mkdirs();
			Set<String> names = new HashSet<String>();
			names.add("main.xml");
			for (Map.Entry<MIRContent, Part> entry : parts.entrySet()) {
				if (entry.getKey() != null) {
					String name = String.valueOf(entry.getKey().getName()).replaceAll("[^A-Za-z0-9._-]", "_");
					String fileName = name + ".xml";
					for (int i = 1; !names.add(fileName); i++) {
						fileName = name + "_" + i + ".xml";
					}
					entry.getValue().fileName = fileName;
					write(entry.getValue(), new File(file, fileName));
				}
			}
			write(main, new File(file, "main.xml"));
		} else {
			if (file.getAbsoluteFile().getParentFile() != null) {
				file.getAbsoluteFile().getParentFile().mkdirs();
			}
			write(main, file);
		}
	}

	/** @return the part of the model that holds the object (main for the directory structure's own objects) */
	private Part getPart(ProfiledObject object) {
		MIRObject cur = profiler.getMIRObject(object.getObjectDefinition());
		while (cur.getParent() != null) {
			cur = cur.getParent();
		}
		MIRContent content = cur instanceof MIRModel ? ((MIRModel) cur).getContent() : null;
		return parts.computeIfAbsent(content, c -> new Part());
	}

	private String getId(ProfiledObject object) {
		return useProfiledObjectIdentity ? object.getObjectDefinition().toString() : String.valueOf(object.getId());
	}

	private void write(Part part, File file) throws MIRException, FileNotFoundException {
		try (OutputStream out = new FileOutputStream(file)) {
			XMLStreamWriter xml = XMLOutputFactory.newInstance().createXMLStreamWriter(out, "UTF-8");
			xml.writeStartDocument("UTF-8", "1.0");
			xml.writeCharacters("\n");
			xml.writeStartElement("profile");
			for (ProfiledObject object : part.objects) {
				xml.writeCharacters("\n  ");
				xml.writeStartElement("object");
				xml.writeAttribute("id", getId(object));
				xml.writeAttribute("type", object.getType());
				if (object.getName() != null) {
					xml.writeAttribute("name", object.getName());
				}
				MIRObject mirObject = profiler.getMIRObject(object.getObjectDefinition());
				Part modelPart = mirObject instanceof MIRContent ? parts.get(mirObject) : null;
				if (modelPart != null && modelPart.fileName != null) {
					xml.writeAttribute("file", modelPart.fileName);
				}
				for (ProfiledAttribute attribute : object.getAttributes()) {
					xml.writeCharacters("\n    ");
					xml.writeEmptyElement("attribute");
					xml.writeAttribute("name", attribute.getName());
					xml.writeAttribute("value", attribute.getValue());
				}
				xml.writeCharacters("\n  ");
				xml.writeEndElement();
			}
			for (ProfileLink link : part.links) {
				xml.writeCharacters("\n  ");
				xml.writeEmptyElement("link");
				xml.writeAttribute("type", link.getLinkType().name());
				if (link.getName() != null) {
					xml.writeAttribute("name", link.getName());
				}
				xml.writeAttribute("source", getId(link.getSource()));
				xml.writeAttribute("target", getId(link.getTarget()));
			}
			xml.writeCharacters("\n");
			xml.writeEndElement();
			xml.writeEndDocument();
			xml.close();
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException | XMLStreamException e) {
			throw new MIRException("Can't write " + file + ": " + e.getMessage(), e);
		}
	}

	/** Lets go of the profiler and what it gave. */
	public void close() {
		parts.clear();
		profiler = null;
	}
}
