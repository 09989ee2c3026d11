/*
 * Turns XML text returned by a REST reporting service into this package's model objects: document
 * id lists, data providers with their expressions and properties, links, variables, info objects
 * and document property maps. Each public parser parses the string through XmlParser, reads
 * attributes and child values, and fills a new object. On a parse failure, depending on the
 * method, it throws MIRException, returns null or returns an empty result. parseQuerySpec adds
 * BoQuery objects to an existing DataProvider: each query first collects its result objects, then
 * harvests condition references and renders its filter as readable text through a set of mutually
 * recursive private methods. Name lookups during that rendering depend on the result objects
 * already stored on the query, and no state is kept between calls.
 */
package MITI.bridges.bo.webintelligence.Import.Restful;

import MITI.MIRException;
import MITI.bridges.bo.common.XmlParser;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDate;
import MITI.util.XmlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BoXmlParser {
	

	/**
	 * Returns the text content of the first element in the list whose "name" attribute matches
	 * name ignoring case, or null when none match. Every node in the list must be an Element,
	 * since each is cast without a check; parseInfoObject uses it on "attr" elements, so an attr
	 * with name="cuid" yields its text as the CUID.
	 */
	public static String getXmlElementValue(NodeList nodes, String name) {
		int len = nodes.getLength();
		for (int i = 0; i < len; ++i) {
			Element node = (Element) nodes.item(i);
			// Found the attribute
			if (name.equalsIgnoreCase(node.getAttribute("name")))
				return node.getTextContent();
		}
		return null;
	}

	/**
	 * Collects the "id" value of every "document" element at any depth, in document order. An
	 * unparsable string or a response with no documents gives an empty list rather than an
	 * exception, and ids that XmlParser.isEmpty rejects are skipped, so the list can be shorter
	 * than the number of document elements.
	 */
	public static ArrayList<String> getDocumentList(String docListString)
			throws MIRException {
		ArrayList<String> docList = new ArrayList<String>();

		Document dom = XmlParser.parseXMLString(docListString);
		if (null == dom) {
			return docList;
		}

		NodeList nodes = dom.getElementsByTagName("document");
		if (XmlParser.isEmpty(nodes)) {
			return docList;
		}

		int len = nodes.getLength();
		for (int i = 0; i < len; ++i) {
			Element node = (Element) nodes.item(i);

			String id = XmlParser.getXmlElementValue(node, "id");
			if (false == XmlParser.isEmpty(id)) {
				docList.add(id);
			}
		}

		return docList;
	}

	/**
	 * This function parses the XML for the data provider. The output of this
	 * parse is a DataProvider object, which is populated with all the parsed
	 * fields from the XML. Parsed elements are: id, name, dataSourceId,
	 * dataSourceCuid, dataSourcePrefix, dataSourceType, updated, duration,
	 * expressions and properties. An expression is populated with id, name,
	 * dataSourceObjectId, dataProviderId, description, data type,
	 * qualification, as well as an aggregation function.
	 * 
	 * @param xml
	 * @param objectId
	 * @return
	 * @throws MIRException
	 */
	public static DataProvider parseDataProviderXml(String xml, String objectId)
			throws MIRException {
		Document dom = XmlParser.parseXMLString(xml);
		if (null == dom) {
			throw new MIRException("Failed to parse data provider XML");
		}

		// Provider-level fields are read from the root element only, while expressions and
		// properties below are searched across the whole document.
		Element node = dom.getDocumentElement();
		DataProvider dataProvider;

		String id = XmlParser.getXmlElementValue(node, "id");
		String name = XmlParser.getXmlElementValue(node, "name");

		// Get datasource CUID
		String dsId = XmlParser.getXmlElementValue(node, "dataSourceId");
		String dsCuid = XmlParser.getXmlElementValue(node, "dataSourceCuid");
		String dsPrefix = XmlParser.getXmlElementValue(node, "dataSourcePrefix");
		String dsType = XmlParser.getXmlElementValue(node, "dataSourceType");

		// Get date and time
		String lastUpdate = XmlParser.getXmlElementValue(node, "updated");
		String duration = XmlParser.getXmlElementValue(node, "duration");

		dataProvider = new DataProvider(id, name);
		dataProvider.setDataSourceId(dsId);
		dataProvider.setDataSourceCuid(dsCuid);
		dataProvider.setDataSourcePrefix(dsPrefix);
		dataProvider.setDataSourceType(dsType);
		// The objectId passed by the caller is stored as the query; nothing from the XML feeds
		// this field.
		dataProvider.setQuery(objectId);
		dataProvider.setLastUpdate(lastUpdate);
		dataProvider.setLastUpdateDuration(duration);

		// getElementsByTagName matches expression elements at any depth, so every one in the
		// document becomes an expression of this provider, added in document order.
		NodeList exprs = dom.getElementsByTagName("expression");
		if (false == XmlParser.isEmpty(exprs)) {
			int len = exprs.getLength();
			for (int i = 0; i < len; ++i) {
				node = (Element) exprs.item(i);

				// Qualification and dataType are attributes of the expression element and read as
				// empty strings when absent; the remaining fields are child element values.
				String qualification = node.getAttribute("qualification");
				String dataType = node.getAttribute("dataType");
				String exprId = XmlParser.getXmlElementValue(node, "id");
				String exprName = XmlParser.getXmlElementValue(node, "name");
				String exprDescription = XmlParser.getXmlElementValue(node,
						"description");

				String exprDsObjId = XmlParser.getXmlElementValue(node,
						"dataSourceObjectId");

				String exprDataProviderId = XmlParser.getXmlElementValue(node,
						"dataProviderId");

				String aggrFunc = XmlParser.getXmlElementValue(node,
						"aggregationFunction");

				DataProviderExpression expr = new DataProviderExpression(exprId,
						exprName);
				expr.setDataType(dataType);
				expr.setDescription(exprDescription);
				expr.setQualification(qualification);
				expr.setDataSourceObjectId(exprDsObjId);
				expr.setDataProviderId(exprDataProviderId);
				expr.setAggregationFunction(aggrFunc);
				dataProvider.addExpression(expr);
			}
		}

		// Parse additional properties for this provider
		NodeList propertiesList = dom.getElementsByTagName("property");
		if (!XmlParser.isEmpty(propertiesList)) {
			for (int i = 0; i < propertiesList.getLength(); i++) {
				Element propertyNode = (Element) propertiesList.item(i);
				// A property without a key attribute is stored under an empty-string key; its
				// value is read through XmlUtil.getElementValue rather than getTextContent.
				String key = propertyNode.getAttribute("key");
				String value = XmlUtil.getElementValue(propertyNode);
				dataProvider.addProperty(key, value);
			}
		}

		return dataProvider;
	}

	/**
	 * Parses the XML of a document link into a Link object.
	 * 
	 * @param xml
	 * @return the link, or null if the XML could not be parsed or has no link
	 * @throws MIRException
	 */
	public static Link parseLinkXml(String xml) throws MIRException {
		// A parse failure is only logged at debug level and reported as null, so callers must
		// handle a null link.
		Document dom = XmlParser.parseXMLString(xml);
		if (null == dom) {
			BLIB.DBG_DEBUG.log(new Object[]{"Could not parse document link XML: "+xml});
			return null;
		}

		NodeList nodes = dom.getElementsByTagName("link");
		if (XmlParser.isEmpty(nodes)) {
			return null;
		}

		// Only the first link element is used, yet linkedExpression ids below are gathered from
		// the entire document, not just from under that link.
		Element node = (Element) nodes.item(0);

		String id = XmlParser.getXmlElementValue(node, "id");
		String name = XmlParser.getXmlElementValue(node, "name");
		Link link = new Link(id, name);
		link.setQualification(node.getAttribute("qualification"));
		link.setDataType(node.getAttribute("dataType"));
		link.setDescription(XmlParser.getXmlElementValue(node, "description"));
		link.setDataSourceObjectId(XmlParser.getXmlElementValue(node,
				"dataSourceObjectId"));

		nodes = dom.getElementsByTagName("linkedExpression");
		if (!XmlParser.isEmpty(nodes)) {
			int len = nodes.getLength();
			for (int i = 0; i < len; ++i) {
				node = (Element) nodes.item(i);
				// Linked expression ids come from the id attribute, unlike the link's own id,
				// which is a child value.
				id = node.getAttribute("id");
				link.addLinkedId(id);
			}
		}

		return link;
	}

	/**
	 * Records every object the query's conditions refer to, then renders the filter text.
	 * getElementsByTagName reaches conditions at any depth, so conditions inside sub-queries and
	 * nested trees are harvested too. A condition with an empty itemIdentifier adds nothing, even
	 * when it has an itemName.
	 */
	private static void harvestAllConditions(Element element, BoQuery boQuery) {
		NodeList l = element.getElementsByTagName("condition");
		if (XmlParser.isEmpty(l))
			return;

		int len = l.getLength();
		for (int i = 0; i < len; i++) {
			Element node = (Element) l.item(i);
			String itemId = node.getAttribute("itemIdentifier");
			String itemName = node.getAttribute("itemName");
			// TODO - can itemIdentifier be empty or does itemName is used
			// instead?
			if (null != itemId && !itemId.isEmpty())
				boQuery.addConditionObject(new ObjectReference(itemId, itemName,
						ObjectReference.Type.BUSINESS_OBJECT));
		}

		// Handle the case when this condition is referencing data provider
		// result. In this case, we keep the referenced data provider name
		l = element.getElementsByTagName("operands");
		if (!XmlParser.isEmpty(l)) {
			len = l.getLength();
			for (int j = 0; j < len; ++j) {
				Element operand = (Element) l.item(j);
				String dataProviderIdentifier = operand
						.getAttribute("referencedDPObject");
				if (null != dataProviderIdentifier
						&& !dataProviderIdentifier.isEmpty()) {
					boQuery.addConditionObject(new ObjectReference(
							dataProviderIdentifier, "",
							ObjectReference.Type.DATAPROVIDER_RESULT));
				}
				// In some cases, the referenced data is not a data provider, but
				// a result object from a different data provider
				NodeList obj = operand.getElementsByTagName("resultObjects");
				// Result objects under an operand are added without the emptiness check used for
				// conditions, so an identifier of "" is still passed to addConditionObject.
				if (!XmlParser.isEmpty(obj)) {
					int count = obj.getLength();
					for (int k = 0; k < count; ++k) {
						Element oper = (Element) obj.item(k);
						String identifier = oper.getAttribute("identifier");
						String name = oper.getAttribute("name");
						boQuery.addConditionObject(new ObjectReference(
								identifier, name,
								ObjectReference.Type.BUSINESS_OBJECT));
					}
				}

			}
		}
		// Rendering resolves identifiers through result objects that parseBoQuery stored before
		// calling this method.
		setQueryFilterText(element, boQuery);
	}

	/**
	 * Only a conditionPart that is a direct child of the query element is rendered; deeper ones
	 * belong to sub-query or rank conditions and are handled by processConditionPart. If several
	 * direct conditionParts exist, the last one's text wins; with none, the expression is set to
	 * "".
	 */
	private static void setQueryFilterText(Element element, BoQuery boQuery) {
		String filterText = "";
		NodeList l = element.getElementsByTagName("conditionPart");
		if (!XmlParser.isEmpty(l)) {
			int len = l.getLength();
			for (int j = 0; j < len; ++j) {
				Element conditionPart = (Element) l.item(j);
				Node parent = conditionPart.getParentNode();
				if (parent == element) {
					filterText = processConditionTree(conditionPart, boQuery);
				}
			}
		}
		
		boQuery.setConditionExpression(filterText);
	}

	/**
	 * Renders the direct conditionTree children of a conditionPart by xsi:type. An operator node
	 * joins its children with a line break before its logicalOperator; a data node is rendered
	 * with an empty operator. Each matching tree overwrites filterText, so the last direct tree is
	 * returned, and an unknown type is logged and keeps the earlier text.
	 */
	private static String processConditionTree(final Element conditionPart,
			BoQuery boQuery) {
		String filterText = "";
		NodeList trees = conditionPart.getElementsByTagName("conditionTree");
		if (XmlParser.isEmpty(trees))
			return filterText;

		int len = trees.getLength();
		for (int index = 0; index < len; index++) {
			Element tree = (Element) trees.item(index);
			Node parent = tree.getParentNode();
			if (parent != conditionPart)
				continue;

			String treeText = "";
			if (getNodeType(tree).equals("queryspec:ConditionOperatorNode")) {
				String logicalOperator = tree.getAttribute("logicalOperator");
				// With logicalOperator "And" and two data children rendering "[A] Equal ('x')" and
				// "[B] Equal ('y')", the result is "[A] Equal ('x') \r\nAnd [B] Equal ('y')",
				// because the separator is wrapped in spaces.
				treeText = processChildren(tree, "\r\n" + logicalOperator,
						boQuery);
				filterText = treeText;
			} else if (getNodeType(tree).equals("queryspec:ConditionDataNode")) {
				StringBuilder sb = new StringBuilder();
				processConditionDataNode("", boQuery, sb, tree);
				treeText = sb.toString();
				filterText = treeText;
			} else {
				BLIB.DBG_DEBUG.log(new Object[]{"Unsupported condition node: "+getNodeType(tree)});
			}
		}

		return filterText;
	}

	/**
	 * Appends each direct "children" element in order, joined by operator. The parent check is
	 * needed because getElementsByTagName also returns grandchildren, which the nested call for
	 * their own operator node renders. Returns "" when there are no children.
	 */
	private static String processChildren(final Element parent, String operator,
			BoQuery boQuery) {
		StringBuilder sb = new StringBuilder();

		NodeList children = parent.getElementsByTagName("children");

		if (XmlParser.isEmpty(children))
			return sb.toString();

		int len = children.getLength();
		for (int index = 0; index < len; index++) {
			Element child = (Element) children.item(index);
			Node expectedParent = child.getParentNode();
			if (expectedParent != parent)
				continue;

			if (getNodeType(child).equals("queryspec:ConditionDataNode")) {
				processConditionDataNode(operator, boQuery, sb, child);

			} else if (getNodeType(child).equals(
					"queryspec:ConditionOperatorNode")) {
				processConditionOperatorNode(operator, boQuery, sb, child);
			} else {
				BLIB.DBG_DEBUG.log(new Object[]{"Unsupported condition node: "+getNodeType(child)});
			}
		}
		return sb.toString();
	}

	/**
	 * A nested group is parenthesised and joined to earlier siblings by the parent's operator,
	 * while its own children use the group's logicalOperator without a line break: outer "\r\nOr"
	 * around an inner "And" group gives "X \r\nOr (Y And Z)".
	 */
	private static void processConditionOperatorNode(String operator,
			BoQuery boQuery, StringBuilder sb, Element child) {
		String logicalOperator = child.getAttribute("logicalOperator");
		if (sb.length() > 0)
			sb.append(" " + operator + " ");
		sb.append("(");
		sb.append(processChildren(child, logicalOperator, boQuery));
		sb.append(")");
	}

	/**
	 * A data node contributes text only when its logicalOperator attribute is "Null" in any case;
	 * an absent attribute reads as "" and the node adds nothing. Its direct condition children are
	 * appended in order, preceded by operator whenever the shared buffer already holds text.
	 */
	private static void processConditionDataNode(String operator,
			BoQuery boQuery, StringBuilder sb, Element child) {
		String logicalOp = child.getAttribute("logicalOperator");
		if (logicalOp.equalsIgnoreCase("Null")) {
			NodeList conditions = child.getElementsByTagName("condition");
			if (!XmlParser.isEmpty(conditions)) {
				int length = conditions.getLength();
				for (int conditionIndex = 0; conditionIndex < length; conditionIndex++) {
					Element condition = (Element) conditions
							.item(conditionIndex);
					Node condParent = condition.getParentNode();
					if (condParent == child) {
						if (sb.length() > 0)
							sb.append(" " + operator + " ");
						sb.append(processCondition(condition, boQuery));
					}
				}
			}
		}
	}

	/**
	 * Returns the rendered condition as a String typed as Object. Comparison and Predefined
	 * conditions render as "[item] operator " plus operands: itemName "Country",
	 * comparisonOperator "InList" and untyped constants FR and DE give "[Country] InList ('FR',
	 * 'DE')". Sub-query and rank types are delegated; any other type is logged and yields "".
	 */
	private static Object processCondition(final Element condition,
			BoQuery boQuery) {
		StringBuilder sb = new StringBuilder();
		String type = condition.getAttribute("conditionType");
		if (type.equalsIgnoreCase("Comparison")
				|| type.equalsIgnoreCase("Predefined")) {
			String comparisonOper = condition
					.getAttribute("comparisonOperator");
			String itemName = getItemName(condition, boQuery);

			sb.append("[");
			sb.append(itemName);
			sb.append("]");
			sb.append(" ");
			sb.append(comparisonOper);
			sb.append(" ");
			processOperands(condition, boQuery, sb);
		} else if (type.equalsIgnoreCase("SubQuery")) {
			processSubQuery(condition, boQuery, sb);
		} else if (type.equalsIgnoreCase("Rank")) {
			processRank(condition, boQuery, sb);
		} else {
			BLIB.DBG_DEBUG.log(new Object[]{"Unsupported condition node: "+getNodeType(condition)});
		}

		return sb.toString();
	}

	/**
	 * Renders a rank condition as function, count, item and ordering object, then any nested where
	 * clauses. Defaults "Top" and "10" apply only when no analyticalFunction or captionField
	 * descendant exists; a present element lacking the attribute yields "". Example: "Bottom", 5,
	 * Revenue and Customer give "Bottom 5  [Revenue]  Based On [Customer]", the doubled spaces
	 * coming from the appended separators.
	 */
	private static void processRank(final Element subQuery, BoQuery boQuery,
			StringBuilder sb) {
		String itemName = getItemName(subQuery, boQuery);
		// default values before iterating the xml nodes
		String functionType = "Top";
		String cationFieldValue = "10";
		String orderByIdentifier = "";

		NodeList analitycalFuncNodeList = subQuery
				.getElementsByTagName("analyticalFunction");
		if (!XmlParser.isEmpty(analitycalFuncNodeList)
				&& analitycalFuncNodeList.getLength() > 0) {
			Element analyticalFunction = (Element) analitycalFuncNodeList
					.item(0);
			orderByIdentifier = getNameByrefId(analyticalFunction, boQuery,
					"orderByIdentifier");
			functionType = analyticalFunction.getAttribute("functionType");
		}
		// Only the first captionField in document order is used, searched among all descendants of
		// the condition rather than its direct children.
		NodeList captionFieldNodeList = subQuery
				.getElementsByTagName("captionField");
		if (!XmlParser.isEmpty(captionFieldNodeList)
				&& captionFieldNodeList.getLength() > 0) {
			Element captionField = (Element) captionFieldNodeList.item(0);
			cationFieldValue = captionField.getAttribute("value");
		}
		sb.append(functionType);
		sb.append(" " + cationFieldValue + " ");

		sb.append(" [");
		sb.append(itemName);
		sb.append("] ");

		sb.append(" Based On ");
		sb.append("[" + orderByIdentifier + "]");

		processConditionPart(subQuery, boQuery, sb);

	}

	/**
	 * Renders a sub-query condition as "[item] comparisonOperator correlationType ", then its
	 * direct operands, then a " Where " clause for each nested condition part.
	 */
	private static void processSubQuery(final Element subQuery, BoQuery boQuery,
			StringBuilder sb) {
		String corelationType = subQuery.getAttribute("correlationType");
		String comparisonOper = subQuery.getAttribute("comparisonOperator");
		String itemName = getItemName(subQuery, boQuery);

		sb.append("[");
		sb.append(itemName);
		sb.append("]");
		sb.append(" ");
		sb.append(comparisonOper + " " + corelationType);
		sb.append(" ");

		processOperands(subQuery, boQuery, sb);
		processConditionPart(subQuery, boQuery, sb);
	}

	/**
	 * Appends " Where " and the rendered tree for each direct conditionPart, recursing through
	 * processConditionTree so sub-queries nested at any depth are rendered; parts that render to
	 * "" add nothing.
	 */
	private static void processConditionPart(final Element subQuery,
			BoQuery boQuery, StringBuilder sb) {
		String treeText;
		NodeList conditionParts = subQuery
				.getElementsByTagName("conditionPart");
		if (!XmlParser.isEmpty(conditionParts)) {
			int condPartslength = conditionParts.getLength();
			for (int index = 0; index < condPartslength; index++) {
				Element oper = (Element) conditionParts.item(index);
				if (oper.getParentNode() != subQuery)
					continue;
				treeText = processConditionTree(oper, boQuery);
				if (!treeText.isEmpty()) {
					sb.append(" Where ");
					sb.append(treeText);
				}
			}
		}
	}

	/**
	 * Prefers the itemName attribute; when it is empty, resolves itemIdentifier against the
	 * query's result objects, so these must be added before rendering.
	 */
	private static String getItemName(final Element element, BoQuery boQuery) {
		String itemName = element.getAttribute("itemName");
		if (null == itemName || itemName.isEmpty()) {
			itemName = getNameByrefId(element, boQuery, "itemIdentifier");
		}
		return itemName;
	}

	/**
	 * Looks up the id held in attribute attrName among the query's result objects and falls back
	 * to the raw id when the lookup gives null or "", so the output is "" only when the attribute
	 * itself is absent or empty.
	 */
	private static String getNameByrefId(final Element element,
			BoQuery boQuery, String attrName) {
		String IdentifierAttr = element.getAttribute(attrName);
		String IdentifierName = boQuery.getResultObjectById(IdentifierAttr);
		if (null == IdentifierName || IdentifierName.isEmpty()) {
			IdentifierName = IdentifierAttr;
		}
		return IdentifierName;
	}

	/**
	 * Renders each direct operands child by xsi:type, compared ignoring case. Consecutive operands
	 * are appended with no separator, and operands of unknown type add nothing. A sub-query
	 * operand renders every resultObjects descendant by its identifier.
	 */
	private static void processOperands(Element element, BoQuery boQuery,
			StringBuilder sb) {
		NodeList operands = element.getElementsByTagName("operands");
		if (!XmlParser.isEmpty(operands)) {
			int op_length = operands.getLength();
			for (int op_index = 0; op_index < op_length; op_index++) {
				Element operand = (Element) operands.item(op_index);
				if (operand.getParentNode() != element)
					continue;
				if (getNodeType(operand).equalsIgnoreCase(
						"queryspec:ConstantOperand")) {
					processConstant(operand, sb);
				}

				else if (getNodeType(operand).equalsIgnoreCase(
						"queryspec:ObjectOperand"))
					processObjectOperand(boQuery, sb, operand,
							"objectIdentifier");
				else if (getNodeType(operand).equalsIgnoreCase(
						"queryspec:DataProviderOperand"))
					processObjectOperand(boQuery, sb, operand,
							"referencedDPObject");
				else if (getNodeType(operand).equalsIgnoreCase(
						"queryspec:QueryPromptOperand"))
					processObjectOperand(boQuery, sb, operand, "question");
				else if (getNodeType(operand).equalsIgnoreCase(
						"queryspec:SubQueryOperand")) {
					NodeList resultObjects = operand
							.getElementsByTagName("resultObjects");
					if (!XmlParser.isEmpty(resultObjects)) {
						int resOpLengthth = resultObjects.getLength();
						for (int i = 0; i < resOpLengthth; i++) {
							Element resOperand = (Element) resultObjects
									.item(i);
							processObjectOperand(boQuery, sb, resOperand,
									"identifier");
						}
					}
				}
			}
		}
	}

	/**
	 * Renders as "[name]"; when the name attribute is empty, the reference attribute chosen by the
	 * caller (objectIdentifier, referencedDPObject, question or identifier) is resolved through
	 * the result objects, falling back to its raw value.
	 */
	private static void processObjectOperand(BoQuery boQuery, StringBuilder sb,
			Element operand, String refAttrName) {
		String itemName = operand.getAttribute("name");
		if (null == itemName || itemName.isEmpty()) {
			itemName = getNameByrefId(operand, boQuery, refAttrName);
		}
		sb.append("[");
		sb.append(itemName);
		sb.append("]");
	}

	/**
	 * Joins caption values with ", " inside parentheses: untyped values get single quotes, Date
	 * values are converted, other typed values stay bare. With no caption fields the result is
	 * "()".
	 */
	private static void processConstant(Element operand, StringBuilder sb) {
		String operands = "";

		NodeList captionFields = operand.getElementsByTagName("captionField");
		if (!XmlParser.isEmpty(captionFields)) {
			int captLength = captionFields.getLength();
			for (int capInd = 0; capInd < captLength; capInd++) {
				Element field = (Element) captionFields.item(capInd);
				if (operands.length() > 0)
					operands += ", ";
				String type = field.getAttribute("type");
				String value = field.getAttribute("value");
				String quotes = "";
				if (null == type || type.isEmpty()) {
					quotes = "'";
				}
				else if(type.equalsIgnoreCase("Date"))
				{
					value = convertToDate(value);
				}
				operands += quotes + value + quotes;
			}
		}

		sb.append("(");
		sb.append(operands);
		sb.append(")");

	}

	/**
	 * Parses the value as a long millisecond count and returns MIRDate's string form; non-numeric
	 * input, including "", is returned unchanged.
	 */
	private static String convertToDate(String value) {
		String dateValue = value;
		try
		{
			long millis = Long.parseLong(value);
			MIRDate miriaDate = new MIRDate(millis);
			dateValue = miriaDate.toString();
		}
		catch(NumberFormatException nfe)
		{
			return dateValue;
		}
		return dateValue;
	}

	/**
	 * Reads the attribute by its literal qualified name, so it matches only when the XML uses the
	 * "xsi" prefix; otherwise it returns "" and every type comparison falls through to its default
	 * branch.
	 */
	private static String getNodeType(final Element Node) {
		return Node.getAttribute("xsi:type");
	}

	/**
	 * Builds one query from a bOQuery element, returning null for null input, for another tag
	 * name, or for an element with no child nodes. The name falls back to the identifier
	 * attribute. Result objects are collected only from direct children, and before harvesting,
	 * because condition rendering resolves identifiers against them.
	 */
	private static BoQuery parseBoQuery(Element element) {
		if (null == element) {
			return null;
		}

		String name = element.getTagName();
		if (!"bOQuery".equalsIgnoreCase(name)) {
			BLIB.DBG_DEBUG.log(new Object[]{"Query type '"+name+"' is not supported"});
			return null;
		}

		BoQuery boQuery = new BoQuery();
		boQuery.setId(element.getAttribute("identifier"));
		String queryName = element.getAttribute("name");
		if (null == queryName || queryName.isEmpty())
			queryName = boQuery.getId();

		boQuery.setName(queryName);

		NodeList list = element.getChildNodes();
		if (XmlParser.isEmpty(list)) {
			BLIB.DBG_DEBUG.log(new Object[]{"BO Query node is empty: "+ boQuery.getName()});
			return null;
		}

		int len = list.getLength();
		for (int i = 0; i < len; ++i) {
			Node node = list.item(i);
			// getChildNodes also returns text and other nodes; the name check ensures only
			// resultObjects elements are cast.
			if ("resultObjects".equals(node.getNodeName())) {
				Element oper = (Element) node;
				String identifier = oper.getAttribute("identifier");
				String nodeName = oper.getAttribute("name");
				boQuery.addResultObject(new ResultObject(identifier, nodeName));
			}

		}

		harvestAllConditions(element, boQuery);
		return boQuery;
	}

	/**
	 * Parses the query specification XML and stores the duplicated rows
	 * setting, the BO queries and the query operator in the data provider.
	 * 
	 * @param dataProvider
	 * @param xml
	 * @throws MIRException
	 */
	public static void parseQuerySpec(DataProvider dataProvider, String xml)
			throws MIRException {

		Document dom = XmlParser.parseXMLString(xml);
		if (null == dom) {
			throw new MIRException("Failed to parse query specification");
		}

		// Only the first queryParameters element and its first duplicatedRowsProperty are read;
		// the provider keeps its existing setting when either is missing.
		NodeList queryParameters = dom
				.getElementsByTagName("queryParameters");
		if (!XmlParser.isEmpty(queryParameters)) {
			NodeList duplicatedRowsNode = ((Element) queryParameters.item(0))
					.getElementsByTagName("duplicatedRowsProperty");
			if (!XmlParser.isEmpty(duplicatedRowsNode)) {
				String duplicatedRows = ((Element) duplicatedRowsNode.item(0))
						.getAttribute("value");
				dataProvider.setDuplicatedRows(duplicatedRows);
			}
		}

		ArrayList<BoQuery> boQueries = new ArrayList<BoQuery>();
		// Queries are searched at any depth under the root; elements rejected by parseBoQuery are
		// dropped, and the provider's query list is replaced even when it ends up empty.
		NodeList list = dom.getDocumentElement().getElementsByTagName(
				"bOQuery");
		if (!XmlParser.isEmpty(list)) {
			int len = list.getLength();
			for (int i = 0; i < len; ++i) {
				BoQuery boQuery = parseBoQuery((Element) list.item(i));
				if (null != boQuery)
					boQueries.add(boQuery);
			}
		}

		dataProvider.setBoQueries(boQueries);

		// The combining operator is recorded only when more than one query was parsed, taken from
		// the first queriesTree element.
		if (boQueries.size() > 1) {
			NodeList queryOpNode = dom.getElementsByTagName("queriesTree");
			if (!XmlParser.isEmpty(queryOpNode)) {
				String queryOperator = ((Element) queryOpNode.item(0))
						.getAttribute("queryOperator");
				dataProvider.setQueryOperator(queryOperator);
			}
		}

	}

	/**
	 * This function parses the XML given for the BO variable. The output of the
	 * parse is a Variable object.
	 * 
	 * @param xml
	 * @return
	 * @throws MIRException
	 */
	public static Variable parseVariableXml(String xml) throws MIRException {
		Document dom = XmlParser.parseXMLString(xml);
		if (null == dom) {
			throw new MIRException("Failed to parse variable specification");
		}

		Element node = dom.getDocumentElement();

		// Qualification and data type are root attributes, while id, name and definition are child
		// values of the root.
		String qualification = node.getAttribute("qualification");
		String dataType = node.getAttribute("dataType");
		String id = XmlParser.getXmlElementValue(node, "id");
		String name = XmlParser.getXmlElementValue(node, "name");
		String definition = XmlParser.getXmlElementValue(node, "definition");

		Variable ret = new Variable(id, name);
		ret.setDataType(dataType);
		ret.setDefinition(definition);
		ret.setQualification(qualification);

		return ret;
	}

	/**
	 * Requires an already parsed Document. Reads author name, title and updated from the root,
	 * then identity fields from "attr" elements anywhere in the document, matched by their name
	 * attribute; a missing attr leaves its field set to null.
	 */
	public static InfoObject parseInfoObject(Document dom) {

		Element node = dom.getDocumentElement();
		InfoObject infoObject = new InfoObject();
		Element author = XmlUtil.getFirstElement(node, "author");
		if (null != author)
			infoObject.setAuthor(XmlParser.getXmlElementValue(author, "name"));

		String title = XmlParser.getXmlElementValue(node, "title");
		String updated = XmlParser.getXmlElementValue(node, "updated");
		infoObject.setTitle(title);
		infoObject.setUpdated(updated);

		// Extract all attributes
		NodeList list = dom.getElementsByTagName("attr");
		if (!XmlParser.isEmpty(list)) {
			// Each getXmlElementValue call rescans the whole list and takes the first attr whose
			// name matches ignoring case.
			String isCategorized = getXmlElementValue(list, "cuid");
			String count = getXmlElementValue(list, "name");
			String strPageLevelDP = getXmlElementValue(list, "description");
			String storageToken = getXmlElementValue(list, "id");
			String kind = getXmlElementValue(list, "type");

			infoObject.setCuid(isCategorized);
			infoObject.setName(count);
			infoObject.setDescription(strPageLevelDP);
			infoObject.setId(storageToken);
			infoObject.setType(kind);
		}

		return infoObject;
	}
	
	/**
	 * Maps every property element's key attribute to its text content. With duplicate keys the
	 * later element in document order replaces the earlier, a missing key attribute maps under "",
	 * and an empty map is returned when no property exists.
	 */
	public static Map<String,String> parseDocumentProperties(Document doc){
		NodeList node = doc.getElementsByTagName("property");
		Map<String,String> propertyMap = new HashMap<String, String>();
		if(!XmlParser.isEmpty(node)){

			for(int i=0; i<node.getLength(); i++){
				Element e = (Element) node.item(i);
				propertyMap.put(e.getAttribute("key"), e.getTextContent());
			}
		}
		return propertyMap;
	}

}
