package MITI.bridges.Informatica.PowerCenter.Export;

import MITI.util.XmlUtil;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * Small helper class to create xml files
 * Elements, attributes and values are simply just appended to the given
 * output stream
 */
public class XMLWriter
{
    protected String bo_indent = "";
    protected String currentIndentation = "";
    /**
     * This is true right after an element value is written. The next tag then stays on the same
     * line instead of starting a new indented one.
     */
    protected boolean hasElementValue = false;
    /**
     * When false, attributes go one level deeper than the element's children. With indent "  ", a
     * top-level tag written at "" puts its attributes at "    ", because the start tag has already
     * added one level.
     */
    protected boolean doLineAttribute = true; //If set to false, then put all attributes on a new line
    protected BufferedWriter theFile = null;

    /**
     * The Constructor used by underlying classes to use methods in this class
     * @param theFile The file output stream to write the xml file at the current position
     * @param indent The indentation string added per nesting level
     */
    public XMLWriter(BufferedWriter theFile, String indent)
    {
        bo_indent = indent;
        this.theFile = theFile;
    }

    /**
     * Print the Begin Element tag
     * @param elementName The simple tag
     * @param close Write the ">" tag after the element
     * @throws IOException
     */
    @SuppressWarnings("SameParameterValue")
    public void printXmlElementStart(String elementName, boolean close) throws IOException
    {
        if (hasElementValue)
        {   //Move current cursor to next line only if do not have a value pending
            hasElementValue = false;
        }
        else
        {
            theFile.newLine();
            theFile.write(currentIndentation);
        }

        // Indentation grows here even if the element is later self-closed. printXmlElementEnd()
        // undoes it.
        currentIndentation += bo_indent;
        theFile.write("<"); theFile.write(elementName);

        if (close)
        {
            printXmlElementClose();
        }
    }

    public void printXmlElementClose() throws IOException
    {
        theFile.write(">");
    }

    /**
     * Print the Attribute
     * @param attributeName The attribute tag
     * @param attributeValue The attribute value
     * @param skipEmptyAttributes Skip empty attribute values
     * @throws IOException
     */
    public void printXmlAttribute(String attributeName, String attributeValue, boolean skipEmptyAttributes)  throws IOException
    {
        // With skipping on, attributeValue must not be null. Values are escaped, names are written
        // as given.
        if (skipEmptyAttributes && attributeValue.isEmpty())
        {
            return; //do nothing
        }

        //Put the attribute on the same row with a space
        if (doLineAttribute) { theFile.write(" "); }
        //Put the attribute on the new row, with an indent
        else { theFile.newLine(); theFile.write(currentIndentation); theFile.write(bo_indent); }

        theFile.write(attributeName);
        theFile.write("=\"");
        theFile.write(XmlUtil.escapeXml(attributeValue));
        theFile.write("\"");
    }

    /**
     * Print a Boolean Attribute
     * @param attributeName The attribute tag
     * @param attributeValue The attribute value
     * @throws IOException
     */
    @SuppressWarnings("unused")
    public void printXmlBooleanAttribute(String attributeName, boolean attributeValue) throws IOException
    {
        String attValue = attributeValue ? "true" : "false";
        printXmlAttribute(attributeName, attValue, true);
    }

    /**
     * Print the value of the element
     * @param elementValue The value of the current element, if any
     * @throws IOException
     */
    public void printXmlElementValue(String elementValue)  throws IOException
    {
        // The start tag must already be closed with ">". The flag keeps the matching end tag on
        // this line, giving <A>val</A>.
        theFile.write(XmlUtil.escapeXml(elementValue));
        hasElementValue = true;
    }

    /**
     * Terminate the current element
     * @throws IOException
     */
    public void printXmlElementEnd() throws IOException
    {
        // The guard stops an unmatched end from cutting indentation below zero.
        if (currentIndentation.length() >= bo_indent.length())
        {
            currentIndentation = currentIndentation.substring(0, currentIndentation.length() - bo_indent.length());
        }
        // Self-closing is valid only when the start tag was opened with close=false.
        theFile.write(" />");
    }

    /**
     * Terminate the current element with value
     * @param elementName The element name
     * @throws IOException
     */
    public void printXmlElementEnd(String elementName) throws IOException
    {
        if (currentIndentation.length() >= bo_indent.length())
        {
            currentIndentation = currentIndentation.substring(0, currentIndentation.length() - bo_indent.length());
        }

        if (hasElementValue)
        {   //Stay at the same row if an element value
            hasElementValue=false;
        }
        else
        {
            theFile.newLine();
            theFile.write(currentIndentation);
        }
        theFile.write("</");
        theFile.write(elementName);
        theFile.write(">");
    }

    /**
     * Print the Element Start tag with attribute
     * @param elementName The simple tag
     * @param attributeName The attribute tag
     * @param attributeValue The attribute value
     * @param close Write the ">" tag after the element
     * @throws IOException
     */
    public void printXmlElementStart(String elementName, String attributeName, String attributeValue, boolean close) throws IOException
    {
        printXmlElementStart(elementName, false);
        printXmlAttribute(attributeName, attributeValue, true);

        if (close)
        {
            printXmlElementClose();
        }
    }

    /**
     * Print an empty Element
     * @param elementName Printing empty element name
     * @throws IOException
     */
    public void printXmlElement(String elementName)  throws IOException
    {
        printXmlElementStart(elementName, false);
        printXmlElementEnd();
    }

    /**
     * Print the value of an Element
     * @param elementName Printing element name
     * @param elementValue The value of the current element
     * @param attributeName The attribute tag
     * @param attributeValue The attribute value
     * @throws IOException
     */
    public void printXmlElement(String elementName, String elementValue, String attributeName, String attributeValue) throws IOException
    {
        // close is true because an element value follows, and the value must come after ">".
        printXmlElementStart(elementName, attributeName, attributeValue, true);
        printXmlElementValue(elementValue);
        printXmlElementEnd(elementName);
    }

    /**
     * Print an Element with Attribute
     * @param elementName Printing element name
     * @param attributeName The attribute tag
     * @param attributeValue The attribute value
     * @throws IOException
     */
    public void printXmlElement(String elementName, String attributeName, String attributeValue) throws IOException
    {
        printXmlElementStart(elementName, attributeName, attributeValue, false);
        printXmlElementEnd();
    }

    /**
     * Print the value of an Element
     * @param elementName Printing element name
     * @param elementValue The value of the current element
     * @throws IOException
     */
    @SuppressWarnings("SameParameterValue")
    public void printXmlElement(String elementName, String elementValue) throws IOException
    {
        printXmlElementStart(elementName, false);
        printXmlElementClose();
        printXmlElementValue(elementValue);
        printXmlElementEnd(elementName);
    }

    public void printXmlHeaderUTF8() throws IOException
    {
        // No newline is written; the next start tag or comment supplies it. The declared utf-8
        // must match the encoding the BufferedWriter was created with.
        theFile.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
    }

    public void  printXmlComment(String commentText) throws IOException
    {
        // This follows the same line rule as a start tag but leaves indentation unchanged, because
        // a comment has no end tag.
        if (hasElementValue)
        {   //Move current cursor to next line only if do not have a value pending
            hasElementValue = false;
        }
        else
        {
            theFile.newLine();
            theFile.write(currentIndentation);
        }

        theFile.write("<!-- "); theFile.write(commentText); theFile.write(" -->");
    }
}
