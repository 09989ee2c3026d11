package MITI.server.services.remoterequest;

import org.w3c.dom.Element;

/**
 * A message of the remote request service: its id and its text, written to and read from an XML element.
 */
public abstract class RemoteMessage {

	private long id;

	private String text;

	public long getId() {
		return this.id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getText() {
		return this.text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * @return the message as one XML element
	 */
	public abstract String toXML();

	/**
	 * Reads the message from the element that {@link #toXML()} wrote.
	 */
	public abstract void parseXml(Element element);
}
