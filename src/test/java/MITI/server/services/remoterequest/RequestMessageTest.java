/*
 * Checks that a RequestMessage survives being written with toXML and read back with parseXml.
 * roundTrip turns the XML into UTF-8 bytes, parses them with a default DOM builder and hands the
 * root element to a new message. One test puts quotes, ampersands and angle brackets in each
 * string field; the other leaves both tokens unset.
 */
package MITI.server.services.remoterequest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

/**
 * A request message written as XML and read back.
 */
class RequestMessageTest {

	private static RequestMessage roundTrip(RequestMessage message) throws Exception {
		byte[] xml = message.toXML().getBytes(StandardCharsets.UTF_8);
		// The written XML must be well-formed, so a special character left unescaped in any field
		// fails here, before the asserts run.
		Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getDocumentElement();
		RequestMessage read = new RequestMessage();
		read.parseXml(element);
		return read;
	}

	@Test
	void toXmlThenParseXmlGivesBackTheMessage() throws Exception {
		RequestMessage message = new RequestMessage();
		message.setId(42);
		message.setServiceName("Import \"A&B\"");
		message.setOemPartnerToken("oem<1>");
		message.setLicenseToken("lic'2'");
		// The text looks like markup itself, so the match below shows that it came back as the
		// same string.
		message.setText("<run bridge=\"x\">a & b</run>");

		RequestMessage read = roundTrip(message);
		assertEquals(42, read.getId());
		assertEquals("Import \"A&B\"", read.getServiceName());
		assertEquals("oem<1>", read.getOemPartnerToken());
		assertEquals("lic'2'", read.getLicenseToken());
		assertEquals("<run bridge=\"x\">a & b</run>", read.getText());
	}

	@Test
	void tokensNotSetStayNull() throws Exception {
		RequestMessage message = new RequestMessage();
		message.setId(7);
		message.setServiceName("s");
		message.setText("");

		RequestMessage read = roundTrip(message);
		// Tokens that were never set must read back as null, not as empty strings.
		assertNull(read.getOemPartnerToken());
		assertNull(read.getLicenseToken());
		assertEquals(7, read.getId());
	}
}
