package oracle.bi11.soa.proxy;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.axiom.soap.SOAP11Constants;
import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.Options;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.context.ConfigurationContext;

/**
 * The part the web-service clients of this package share: a service client that posts SOAP 1.1 requests to
 * one endpoint, with the action "#operation", and hands back the answer's first body element. A SOAP
 * fault comes back as an AxisFault.
 */
abstract class ServiceStub extends org.apache.axis2.client.Stub {

	static final String NAMESPACE = "urn://oracle.bi.webservices/v6";

	ServiceStub(ConfigurationContext configurationContext, String targetEndpoint) throws AxisFault {
		this._serviceClient = new ServiceClient(configurationContext, null);
		Options options = this._serviceClient.getOptions();
		options.setTo(new EndpointReference(targetEndpoint));
		options.setSoapVersionURI(SOAP11Constants.SOAP_ENVELOPE_NAMESPACE_URI);
		options.setExceptionToBeThrownOnSOAPFault(true);
	}

	/**
	 * Sends the operation's element with one child for each name and value pair (a null value is left
	 * out).
	 * 
	 * @return the answer's first body element, read to its end
	 */
	synchronized OMElement call(String operation, Object... namesAndValues) throws AxisFault {
		OMFactory factory = OMAbstractFactory.getOMFactory();
		OMNamespace namespace = factory.createOMNamespace(NAMESPACE, "sawsoap");
		OMElement request = factory.createOMElement(operation, namespace);
		for (int i = 0; i < namesAndValues.length; i += 2) {
			if (namesAndValues[i + 1] != null) {
				factory.createOMElement((String) namesAndValues[i], namespace, request)
						.setText(namesAndValues[i + 1].toString());
			}
		}
		this._serviceClient.getOptions().setAction("#" + operation);
		try {
			OMElement result = this._serviceClient.sendReceive(request);
			result.build();
			return result;
		} finally {
			this._serviceClient.cleanupTransport();
		}
	}

	/**
	 * @return the text of the parent's first child of that name, or null when it has none
	 */
	static String childText(OMElement parent, String localName) {
		OMElement child = parent.getFirstChildWithName(new QName(NAMESPACE, localName));
		return child == null ? null : child.getText();
	}
}
