/*
 * Parses an exported project XML file into a map, sorted by path, from slash-separated object
 * paths to object types ("Mapping" or "Workflow"). readHierarchy parses the document, keeps its
 * root in a field, and walks each project:Project element. processContents recurses through nested
 * folders and uses that root to resolve imx:idref references across the whole document, so it
 * works only after readHierarchy has set root, which each call replaces.
 */
package MITI.bridges.Informatica.DeveloperRepository.Import;

import MITI.MIRException;
import MITI.bridges.Informatica.Developer.Import.Util;
import MITI.bridges.bridgelib.SAXErrorHandler;
import MITI.util.XmlUtil;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.StringReader;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class XmlParser {

  /**
   * Root of the most recently parsed document; reference lookups search the whole tree from here.
   */
  private Element root;

  public Map<String, String> readHierarchy(File source) throws MIRException {
  
    // A TreeMap keeps paths sorted; a repeated path keeps the last type put.
    Map<String, String> repoObjStructure = new TreeMap<>();
  
    try {
      DocumentBuilder dbf = XmlUtil.getDocumentBuilder();
      // Every external entity resolves to empty input, so nothing outside the file is fetched
      // during parsing.
      dbf.setEntityResolver((a, b) -> new InputSource(new StringReader("")));
      dbf.setErrorHandler(new SAXErrorHandler(MIRLogger.getLogger()));
      root = dbf.parse(source).getDocumentElement();
  
      List<Element> folderList = (List<Element>) (List) Util.getElements(root, "project:Project");
      for (Element folderElement : folderList) {
        // Each project's decoded name starts the path of everything found under it.
        String folderName = Util.getDecodedString(folderElement, "name");
        processContents(folderElement, folderName, repoObjStructure);
      }

    } catch (Exception ex) {
      // Any parse or traversal failure reaches the caller as an MIRException.
      throw new MIRException(ex);
    }
  
  return repoObjStructure;
  }

  private void processContents(Element folderElement, String folderPath, Map<String, String> repoObjStructure) {
    List<Element> objectList = (List<Element>) (List) Util.getChildElements(folderElement, "contents", "IObject");
    for (Element objectElement : objectList) {
      String idref = objectElement.getAttribute("imx:idref");
      String objectType = objectElement.getAttribute("xsi:type");
      // When xsi:type is absent, the element's tag name is tested for the type suffix instead.
      if(objectType.isEmpty())
        objectType = objectElement.getTagName();
      if(!idref.isEmpty()) { // find proper element
        // A reference is replaced by the element whose imx:id matches, while the type already read
        // from the reference is kept; if no match is found, the object is skipped.
        objectElement = (Element)Util.getElementsFilteredFirst(root, "", "imx:id", idref);
      }
      if(objectElement == null) {
        continue;
      }
      if(objectType.endsWith(":Mapping")) {
        // The mapping name is the raw name attribute, whereas folder and workflow names go through
        // Util.getDecodedString.
        String mappingName = objectElement.getAttribute("name");
        repoObjStructure.put(folderPath + "/" + mappingName, "Mapping");
      } else
      if (objectType.endsWith(":Folder")) {
        String folderName = Util.getDecodedString(objectElement, "name");
        // Recursion extends the path, so folder "Sub" under "Proj" gives "Proj/Sub"; types other
        // than mapping, folder and workflow are ignored.
        processContents(objectElement, folderPath + "/" + folderName, repoObjStructure);
      } else
      if (objectType.endsWith(":Workflow")) {
        String worflowName = Util.getDecodedString(objectElement, "name");
        repoObjStructure.put(folderPath + "/" + worflowName, "Workflow");
      }
    }
  }
}
