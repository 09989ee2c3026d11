package MITI.bridges.Talend.Common.Wrappers;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A metadata element of a node (&lt;metadata connector="FLOW" name="..."&gt;) and its column elements.
 */
public class MetadataTypeWrapper implements IMetadata {

	protected Element _element;

	protected AbstractNodeType _node;

	public MetadataTypeWrapper(Element element, AbstractNodeType node) {
		_element = element;
		_node = node;
	}

	@Override
	public String getName() {
		return _element.getAttribute("name");
	}

	@Override
	public String getConnector() {
		return _element.getAttribute("connector");
	}

	@Override
	public List<IColumn> getColumns() {
		List<IColumn> columns = new ArrayList<IColumn>();
		NodeList list = _element.getElementsByTagName("column");
		for (int i = 0; i < list.getLength(); i++) {
			columns.add(new ColumnTypeWrapper((Element) list.item(i)));
		}
		return columns;
	}

	/** A column element; a length or precision that is absent reads as -1. */
	public static class ColumnTypeWrapper implements IColumn {

		protected Element _element;

		public ColumnTypeWrapper(Element element) {
			_element = element;
		}

		@Override
		public String getName() {
			return _element.getAttribute("name");
		}

		@Override
		public String getType() {
			return _element.getAttribute("type");
		}

		@Override
		public int getLength() {
			return asInt("length");
		}

		@Override
		public int getPrecision() {
			return asInt("precision");
		}

		@Override
		public String getPattern() {
			return _element.getAttribute("pattern");
		}

		@Override
		public String getOriginalDbColumnName() {
			return _element.getAttribute("originalDbColumnName");
		}

		@Override
		public String getComment() {
			return _element.getAttribute("comment");
		}

		@Override
		public String getAttribute(String name) {
			return _element.getAttribute(name);
		}

		private int asInt(String name) {
			String value = _element.getAttribute(name);
			return value.isEmpty() ? -1 : Integer.parseInt(value);
		}
	}
}
