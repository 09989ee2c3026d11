/*
 * Stand-in for Informatica's infacmd command-line program (a vendor tool that talks to an Informatica
 * domain, not to be had here), started by stubs/infacmd.sh. It serves the project files (Project.xml) of the
 * folder named by the environment variable INFACMD_DATA, for the commands the Developer repository import
 * runs: ping, mrs listProjects, oie exportObjects.
 */
package MITI.bridges.Informatica.DeveloperRepository.stub;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import MITI.util.XmlUtil;

/**
 * infacmd ping -dn D -sn S: answers that the service was successfully pinged. infacmd mrs listProjects:
 * one project name per project file. infacmd oie exportObjects -pn P -fp F [-cp C]: copies P's file to F;
 * with a control file C, only the folders and objects it lists (and the folders above them). An unknown
 * project or command exits with 1.
 */
public class InfaCmd {

	/** A folder entry of a control file: a whole folder (no types) or the objects of some types in it. */
	private static final class Selection {

		final String path;

		final Map<String, List<String>> objects = new HashMap<String, List<String>>();

		Selection(String path) {
			this.path = path;
		}
	}

	public static void main(String[] args) throws Exception {
		Map<String, String> options = new HashMap<String, String>();
		for (int i = 0; i + 1 < args.length; i++) {
			if (args[i].startsWith("-")) {
				options.put(args[i], args[++i]);
			}
		}
		File data = new File(System.getenv().getOrDefault("INFACMD_DATA", "."));
		String command = String.join(" ", Arrays.asList(args).subList(0, Math.min(2, args.length)));
		if (command.startsWith("ping")) {
			System.out.println("Service " + options.get("-sn") + " in domain " + options.get("-dn") + " was successfully pinged.");
			System.out.println("Command ran successfully.");
		} else if (command.equals("mrs listProjects")) {
			System.out.println("Listing projects for service " + options.get("-sn") + "...");
			String[] names = data.list((dir, name) -> name.endsWith(".xml"));
			Arrays.sort(names == null ? new String[0] : names);
			for (String name : names == null ? new String[0] : names) {
				System.out.println(name.substring(0, name.length() - 4));
			}
			System.out.println("Command ran successfully.");
		} else if (command.equals("oie exportObjects")) {
			File project = new File(data, options.get("-pn") + ".xml");
			if (!project.isFile()) {
				System.err.println("The project [" + options.get("-pn") + "] does not exist in the repository.");
				System.exit(1);
			}
			File out = new File(options.get("-fp"));
			if (options.containsKey("-cp")) {
				export(project, new File(options.get("-cp")), out);
			} else {
				Files.copy(project.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			System.out.println("Command ran successfully.");
		} else {
			System.err.println("Unknown command: " + command);
			System.exit(1);
		}
	}

	/** Writes the project file with only the contents that the control file selects. */
	private static void export(File project, File control, File out) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		List<Selection> selections = new ArrayList<Selection>();
		NodeList folders = factory.newDocumentBuilder().parse(control).getElementsByTagName("folder");
		for (int i = 0; i < folders.getLength(); i++) {
			Element folder = (Element) folders.item(i);
			Selection selection = new Selection(folder.getAttribute("path"));
			for (Element list : XmlUtil.getChildElements(folder, "objectList")) {
				List<String> names = selection.objects.computeIfAbsent(list.getAttribute("type"), k -> new ArrayList<String>());
				for (Element object : XmlUtil.getChildElements(list, "object")) {
					names.add(object.getAttribute("name"));
				}
			}
			selections.add(selection);
		}
		Document doc = factory.newDocumentBuilder().parse(project);
		for (Element p : XmlUtil.getChildElements(doc.getDocumentElement(), "project:Project")) {
			filter(p, "", selections, doc);
		}
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
	}

	/**
	 * Removes the objects of the container's contents that no selection keeps; a folder that a selection
	 * names wholly (or that lies below one) stays whole.
	 *
	 * @return whether anything of the container stays
	 */
	private static boolean filter(Element container, String path, List<Selection> selections, Document doc) {
		if (whole(path, selections)) {
			return true;
		}
		boolean kept = false;
		for (Element contents : XmlUtil.getChildElements(container, "contents")) {
			for (Element object : XmlUtil.getChildElements(contents, "IObject")) {
				Element definition = object;
				if (object.hasAttribute("imx:idref")) {
					definition = byId(doc.getDocumentElement(), object.getAttribute("imx:idref"));
				}
				String type = object.getAttribute("xsi:type").replaceAll(".*:", "");
				String name = definition == null ? "" : definition.getAttribute("name");
				boolean keep;
				if (type.equals("Folder")) {
					keep = filter(object, path + "/" + name, selections, doc);
				} else {
					keep = selected(path.isEmpty() ? "/" : path, type, name, selections);
				}
				if (keep) {
					kept = true;
				} else {
					contents.removeChild(object);
				}
			}
		}
		return kept;
	}

	private static boolean whole(String path, List<Selection> selections) {
		for (Selection s : selections) {
			if (s.objects.isEmpty() && (s.path.isEmpty() || path.equals(s.path) || path.startsWith(s.path + "/"))) {
				return true;
			}
		}
		return false;
	}

	private static boolean selected(String path, String type, String name, List<Selection> selections) {
		for (Selection s : selections) {
			List<String> names = s.objects.get(type);
			if (s.path.equals(path) && names != null && names.contains(name)) {
				return true;
			}
		}
		return false;
	}

	private static Element byId(Element root, String id) {
		NodeList nodes = root.getElementsByTagName("*");
		for (int i = 0; i < nodes.getLength(); i++) {
			Element e = (Element) nodes.item(i);
			if (id.equals(e.getAttribute("imx:id"))) {
				return e;
			}
		}
		return null;
	}
}
