package MITI.bridges.oracle.biee.Import;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.XmlUtil;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Utility class to parse dashboards.
 */
public class DashboardParser {

	/** URL parameter holding the portal path. */
	private static final String PARAM_PORTAL_PATH = "&PortalPath";
	
	/** URL parameter holding the page. */
	private static final String PARAM_PAGE = "&Page";

	/**
	 * Answers true if the link list is null or empty.  Answers false otherwise.
	 * @param links The link list.
	 */
	public static boolean isEmpty(NodeList links) {
				
		// Both a missing list and a list with no nodes count as empty, so callers can skip the
		// loop without a null check.
		return (links == null || links.getLength() == 0);
	
	}
	
	/**
	 * Parse the dashboard refs out of the links of an HTML node.
	 * @param htmlNode The HTML node.
	 * @param dashboardRefs The dashboard ref collection.
	 */
	private static void parseDashboardRefs(Element htmlNode, Set<String> dashboardRefs) throws Exception {
		
		// The HTML is stored as text content, so it is parsed again with jsoup to find its links.
		String html = htmlNode.getTextContent();
		
		if (html == null || html.isEmpty()) {
	
			BLIB.DBG_DEBUG.log("Html node is empty: " + htmlNode.getNodeName());
			
			return;
		
		}

		Document doc = Jsoup.parse(html);

		Elements links = doc.select("a[href]");
		
		// One builder is reused for every link; addDashboardPageRef clears it before each use.
		StringBuilder sb = new StringBuilder();
		
		for (org.jsoup.nodes.Element link : links) {
			
			String url = link.attr("href");

            // Only links that carry both the portal path and the page parameter count as dashboard
            // page links. The check runs on the raw href, before decoding.
            if (url != null && url.indexOf(PARAM_PORTAL_PATH) >= 0 && url.indexOf(PARAM_PAGE) > 0) {
            	
            	try {
            		
                	// The link is decoded after its parameters are split, so an encoded '&' stays in
                	// a name. A malformed percent escape throws IllegalArgumentException; that link
                	// is logged and skipped, and the other links are still parsed.
                	addDashboardPageRef(dashboardRefs, url.trim(), sb);
            		
            	} catch (IllegalArgumentException ex) {
            	
            		BLIB.DBG_DEBUG.log(ex, "Error decoding url: " + url.trim());
            	
            	}
            
            }
        
		}
	
	}

	/** Extracts path and adds it to dashboard references collection. */
	private static void addDashboardPageRef(Set<String> dashboardRefs, String url, StringBuilder sb) {

		// Clear the text left by the previous link.
		sb.setLength(0);
		
		// For "...&PortalPath=/shared/d&Page=p1" the folder is "/shared/d" and the page is "p1",
		// so the ref becomes "/shared/d/p1".
		int idxStart = url.indexOf(PARAM_PORTAL_PATH) + PARAM_PORTAL_PATH.length();
		
		int idxMiddle = url.indexOf(PARAM_PAGE);
		
		int idxFolderEnd = idxMiddle > idxStart ? idxMiddle : url.indexOf('&', idxStart);
		
		if (idxFolderEnd < 0) {
		
			idxFolderEnd = url.length();
		
		}
		
		String folder = url.substring(idxStart, idxFolderEnd).trim();
		
		if (folder.startsWith("=")) {
		
			folder = folder.substring(1);
		
		}
		
		sb.append(folder);

		// The page runs to the next parameter or the end of the URL, so "&Page=p1&Action=Navigate"
		// gives the page "p1".
		int idxPageStart = idxMiddle + PARAM_PAGE.length();
		
		int idxPageEnd = url.indexOf('&', idxPageStart);
		
		String page = url.substring(idxPageStart, idxPageEnd < 0 ? url.length() : idxPageEnd).trim();
		
		if (page.startsWith("=")) {
		
			page = page.substring(1);
		
		}
		
		sb.append("/").append(page);

		dashboardRefs.add(URLDecoder.decode(sb.toString(), StandardCharsets.UTF_8));

	}

	/**
	 * Parse a dashboard xml and return all reports, dashboard pages and other
	 * paths referenced by the dashboard page.
	 * @param xmlFile The xml file representing a dashboard.
	 * @return dashboardRefs The collection of all references found in the page.
	 */
	public static Set<String> parseDashboardPageXml(File xmlFile) throws Exception {

		Element root = MIRBridgeLib.parseXmlFile(xmlFile, MIRLogger.getLogger()).getDocumentElement();

		// A set, so a path referenced from several elements is kept once; order is not preserved.
		Set<String> dashboardRefs = new HashSet<>();

		/* Collect references from the dashboard elements that point to
		 * reports, dashboards, filters and folders. */
		
		NodeList reportRefs = root.getElementsByTagName("sawd:reportRef");
		
		if (!isEmpty(reportRefs)) {

			for (int i=0, len=reportRefs.getLength(); i<len; i++) {
			
				Element reportRef = (Element)reportRefs.item(i);
				
				// An absent attribute gives an empty string, not null, and that empty value is
				// added like any other path.
				String path = reportRef.getAttribute("path");
				dashboardRefs.add(path);
			
			}
		
		}

		NodeList linkViews = root.getElementsByTagName("sawd:linkView");
		
		if (!isEmpty(linkViews)) {

			for (int i=0, len=linkViews.getLength(); i<len; i++) {
			
				Element linkView = (Element)linkViews.item(i);
				
				String type = linkView.getAttribute("type");
				String destination = linkView.getAttribute("destination");

				// Links of type "url" are skipped quietly; any other type apart from "report" is
				// logged and skipped.
				if (type.equals("report")) {
				
					dashboardRefs.add(destination);
				
				} else if (!type.equals("url")) {
				
					BLIB.DBG_DEBUG.log("Unsupported linkView type: " + type);
				
				} 		
				
			}
		
		}

		// Tag names are matched literally, so the unprefixed and the prefixed kpiRef forms are
		// collected in two passes.
		NodeList kpis = root.getElementsByTagName("kpiRef");

		if (!isEmpty(kpis)) {

			for (int i=0, len=kpis.getLength(); i<len; i++) {
			
				Element kpi = (Element)kpis.item(i);
				
				String value = XmlUtil.getElementValue(kpi);
				
				if (value != null) {
				
					dashboardRefs.add(value);
				
				}
			
			}
		
		}
		

		NodeList kpisX = root.getElementsByTagName("sawd:kpiRef");

		if (!isEmpty(kpisX)) {

			for (int i=0, len=kpisX.getLength(); i<len; i++) {
			
				Element kpi = (Element)kpisX.item(i);
				
				String value = XmlUtil.getElementValue(kpi);
				
				if (value != null) {
				
					dashboardRefs.add(value);
				
				}
			
			}
		
		}
		
		NodeList filterViews = root.getElementsByTagName("sawd:globalFilterView");
		
		if (!isEmpty(filterViews)) {

			for (int i=0, len=filterViews.getLength(); i<len; i++) {
			
				Element filterView = (Element)filterViews.item(i);
				
				String path = filterView.getAttribute("path");
				
				dashboardRefs.add(path);
			
			}
		
		}
	
		NodeList htmlNodes = root.getElementsByTagName("sawd:HTML");
		
		if (!isEmpty(htmlNodes)) {

			for (int i=0, len=htmlNodes.getLength(); i<len; i++) {
			
				Element htmlNode = (Element)htmlNodes.item(i);
				
				parseDashboardRefs(htmlNode, dashboardRefs);
			
			}
		
		}
		
		NodeList folderViews = root.getElementsByTagName("sawd:folderView");
		
		if (!isEmpty(folderViews)) {

			for (int i=0, len=folderViews.getLength(); i<len; i++) {
			
				Element folderView = (Element)folderViews.item(i);
				
				String path = folderView.getAttribute("path");
				
				dashboardRefs.add(path);
			
			}
		
		}
		
		return dashboardRefs;
	
	}

}
