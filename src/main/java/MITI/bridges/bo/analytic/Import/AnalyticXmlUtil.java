package MITI.bridges.bo.analytic.Import;

import java.io.StringReader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import MITI.messages.MIRBoAnalytic.MBI_BOANLTC;
import MITI.util.XmlUtil;
import MITI.util.log.MIRLogger;

/**
 * Reads the XML of an Analytic document (its SI_DATA). A document built on a universe holds a
 * UNIVERSE_SELECTION element, whose QUERY names the universe (UNIVERSE_ID) and holds the query's
 * RESULT_OBJECTS and FILTER_TREE, each a list of UNV_ITEM (NAME, OBJ_TYPE 1 dimension, 2 detail, 3 measure,
 * 4 condition, DATA_TYPE):
 *
 * <pre>
 * &lt;ANALYTIC&gt;
 *   &lt;UNIVERSE_SELECTION&gt;
 *     &lt;QUERY UNIVERSE_ID="eFashion"&gt;
 *       &lt;RESULT_OBJECTS&gt;&lt;UNV_ITEM NAME="Year" OBJ_TYPE="1" DATA_TYPE="Character"/&gt;...&lt;/RESULT_OBJECTS&gt;
 *       &lt;FILTER_TREE&gt;&lt;UNV_ITEM NAME="This year" OBJ_TYPE="4"/&gt;&lt;/FILTER_TREE&gt;
 *     &lt;/QUERY&gt;
 *   &lt;/UNIVERSE_SELECTION&gt;
 * &lt;/ANALYTIC&gt;
 * </pre>
 */
public class AnalyticXmlUtil {

	private final String xml;

	private final MIRLogger logger;

	private Document document;

	public AnalyticXmlUtil(String xml, MIRLogger logger) {
		this.xml = xml;
		this.logger = logger;
	}

	/**
	 * @return true when the text is XML; else the error is logged
	 */
	public boolean parseXmlDocument() {
		try {
			document = XmlUtil.getDocumentBuilder().parse(new InputSource(new StringReader(xml)));
			return true;
		} catch (Exception e) {
			MBI_BOANLTC.EXCEPTION.log(logger, e, e.getMessage());
			return false;
		}
	}

	public boolean isUniverseBased() {
		return getUniverseSelectionNode() != null;
	}

	/**
	 * @return the UNIVERSE_SELECTION element, or null
	 */
	public Element getUniverseSelectionNode() {
		return XmlUtil.getFirstElement(document.getDocumentElement(), "UNIVERSE_SELECTION");
	}

	/**
	 * @return the QUERY element of the universe selection, or null
	 */
	public Element getUniverseQueryNode() {
		Element selection = getUniverseSelectionNode();
		return selection == null ? null : XmlUtil.getFirstElement(selection, "QUERY");
	}

	/**
	 * @return the id of the universe the query reads ("" when it names none)
	 */
	public String getUniverseId(Element query) {
		return query.getAttribute("UNIVERSE_ID");
	}

}
