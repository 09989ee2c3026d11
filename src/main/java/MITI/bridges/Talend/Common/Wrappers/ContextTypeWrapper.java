/*
 * Holds the named parameter sets of one context, keyed by their "name" attribute, and picks a
 * default set by name. Callers add sets through loadNamedSet. Each set reads its contextParameter
 * descendants the first time they are asked for, and keeps them in a map keyed by parameter name.
 */
package MITI.bridges.Talend.Common.Wrappers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The Wrapper class of contextType elements (and parts of same) of the global context
 * <br> <seeCodeLink>MITI.bridges.Talend.Common.Wrappers.ContextParameterTypeWrapper</seeCodeLink>
 * <br><pre><font color="#3F7F5F">&lt;!----contextType----&gt;</font></pre>
 * <br><pre><font color="#3F7F5F">&lt;context name="Default" confirmationNeeded="false"&gt;</font></pre>
 * <br> <pre><font color="#3F7F5F"> . . .    &lt;!--ContextParameter--&gt;</font></pre>
 * <br> 	<pre><font color="#3F7F5F">&lt;contextParameter ... /&gt;</font></pre>
 * <br> 	<pre><font color="#3F7F5F">&lt;contextParameter ... /&gt;</font></pre>
 * <br><pre><font color="#3F7F5F">&lt;/context&gt;</font></pre>
 */
public class ContextTypeWrapper {

	/**
	 * Wraps the contextEnvironment element so that parameters can be read a tad easily.
	 */
	public static class NamedParameterSet {
		Element element;
		String name;
		/**
		 * Null until loadParameters runs. When two parameters share a name, the last one in
		 * document order wins, and getParameters returns them in HashMap order, not document
		 * order.
		 */
		Map<String, ContextParameterTypeWrapper> paramList = null;
		
		public NamedParameterSet(Element element) {
			this.element = element;
			this.name = this.element.getAttribute("name");
		}
		
		public String getName() { return name; }
		
		public List<ContextParameterTypeWrapper> getParameters() {
		    loadParameters();
			// Returns a new list, so changing it does not change the cached map. The wrappers
			// inside are shared, not copied.
			return new ArrayList<ContextParameterTypeWrapper>(paramList.values());
		}
		
		public ContextParameterTypeWrapper getParameter(String name) {
		    loadParameters();
			return paramList.get(name);
		}
		
		private void loadParameters() {
		    if (paramList == null) {
    			paramList = new HashMap<>();
        		NodeList nodes = element.getElementsByTagName("contextParameter");
        		for (int i = 0; i < nodes.getLength(); i++) {
        			Element node = (Element) nodes.item(i);
        			ContextParameterTypeWrapper paramWrapper = new ContextParameterTypeWrapper(node);
        			paramList.put(paramWrapper.getName(), paramWrapper);
        		}
        		
		    }
		}
		
	}
	
	Map<String, NamedParameterSet> namedSets = new HashMap<>();
	private String name;
	private String defaultParameterSetName;
    
	public ContextTypeWrapper(String name, String defaultEnvName) {
		this.name = name;
		this.defaultParameterSetName = defaultEnvName;
		// A null default name becomes "Default". getDefaultNamedParameterSet returns null if no
		// set with that name has been loaded.
		if (defaultEnvName == null) {
			defaultParameterSetName = "Default";
		}
	}
	
	public void loadNamedSet(Element node) {
		String name = node.getAttribute("name");
		// A set whose name matches an earlier one replaces it.
		namedSets.put(name, new NamedParameterSet(node));
	}
	
	public String getName() {
		return name;
	}
	
	public Map<String, NamedParameterSet> getNamedParameterSets() {
		// Returns a copy of the map, so adding or removing entries in it does not change this
		// context.
		return new HashMap<String, NamedParameterSet>(namedSets);
	}
	
	public NamedParameterSet getDefaultNamedParameterSet() {
		return getNamedParameterSet(defaultParameterSetName);
	}
	
	public NamedParameterSet getNamedParameterSet(String defaultEnvironmentName) {
		return namedSets.get(defaultEnvironmentName);
	}

}
