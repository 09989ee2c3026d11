package oracle.bi.soa.proxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.IntFunction;
import java.util.function.Supplier;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMXMLBuilderFactory;
import org.apache.axis2.databinding.ADBException;

/**
 * What the request and result wrappers and the data types of this package share: each is an element of
 * namespace {@value #NAMESPACE} whose children it names in {@link #children()} and reads back in
 * {@link #read(OMElement)}. A child's value is written as text, as the element of a data type, or, for
 * an array, as one element per item; a null value is left out.
 */
abstract class AdbBean {

	static final String NAMESPACE = "com.siebel.analytics.web/soap/v5";

	static QName qname(String localName) {
		return new QName(NAMESPACE, localName);
	}

	/**
	 * @return the child elements' names and values, in pairs
	 */
	Object[] children() {
		return new Object[0];
	}

	/**
	 * Takes the values of the element's children.
	 */
	void read(OMElement element) {
	}

	/**
	 * @return this bean as an element of the given name
	 */
	public OMElement getOMElement(QName qname, OMFactory factory) throws ADBException {
		OMElement element = factory.createOMElement(qname.getLocalPart(),
				factory.createOMNamespace(qname.getNamespaceURI(), "sawsoap"));
		Object[] children = children();
		for (int i = 0; i < children.length; i += 2) {
			addChild(element, qname((String) children[i]), children[i + 1], factory);
		}
		return element;
	}

	private static void addChild(OMElement parent, QName name, Object value, OMFactory factory) throws ADBException {
		if (value instanceof Object[]) {
			for (Object item : (Object[]) value) {
				addChild(parent, name, item, factory);
			}
		} else if (value instanceof AdbBean) {
			parent.addChild(((AdbBean) value).getOMElement(name, factory));
		} else if (value != null) {
			factory.createOMElement(name, parent).setText(value.toString());
		}
	}

	/**
	 * Reads the element the reader stands on (or the next one) into the bean.
	 */
	static <T extends AdbBean> T parse(XMLStreamReader reader, T bean) throws XMLStreamException {
		while (!reader.isStartElement()) {
			reader.next();
		}
		OMElement element = OMXMLBuilderFactory.createStAXOMBuilder(reader).getDocumentElement();
		element.build();
		bean.read(element);
		return bean;
	}

	/**
	 * @return the parent's children of that local name, in their order
	 */
	static List<OMElement> elements(OMElement parent, String localName) {
		List<OMElement> elements = new ArrayList<OMElement>();
		for (Iterator<?> i = parent.getChildElements(); i.hasNext();) {
			OMElement child = (OMElement) i.next();
			if (child.getLocalName().equals(localName)) {
				elements.add(child);
			}
		}
		return elements;
	}

	/**
	 * @return the text of the parent's first child of that local name, or null when it has none
	 */
	static String text(OMElement parent, String localName) {
		List<OMElement> elements = elements(parent, localName);
		return elements.isEmpty() ? null : elements.get(0).getText();
	}

	/**
	 * @return a new bean read from the parent's first child of that local name, or null when it has none
	 */
	static <T extends AdbBean> T readOne(OMElement parent, String localName, Supplier<T> create) {
		List<OMElement> elements = elements(parent, localName);
		return elements.isEmpty() ? null : readList(elements.subList(0, 1), create).get(0);
	}

	/**
	 * @return a new bean read from each of the parent's children of that local name
	 */
	static <T extends AdbBean> T[] readAll(OMElement parent, String localName, Supplier<T> create,
			IntFunction<T[]> array) {
		return readList(elements(parent, localName), create).toArray(array.apply(0));
	}

	private static <T extends AdbBean> List<T> readList(List<OMElement> elements, Supplier<T> create) {
		List<T> beans = new ArrayList<T>();
		for (OMElement element : elements) {
			T bean = create.get();
			bean.read(element);
			beans.add(bean);
		}
		return beans;
	}
}
