package MITI.bridges.Talend.Common.Wrappers;

import org.w3c.dom.Element;

/**
 * The Wrapper class of ContextParameter Type
 * e.g. 
 * <br> <contextParameter comment="This is testbl"  
 * <br> 	name="Param0" field="TEXT" repositoryContextId="NO_REPSOTORY"  
 * <br> 		type="id_String" value="mytbl">  
 * <br > </contextParameter>
 *
 */
public class ContextParameterTypeWrapper {

	/**
	 * Getters return "" rather than null for an absent attribute, as DOM getAttribute does.
	 */
	protected Element element;
	
	public ContextParameterTypeWrapper(Element expr)
	{
		element = expr;
	}
	
	public String getRepositoryContextId()
	{
		return element.getAttribute("repositoryContextId");		
	}

	public String getType()
	{
		return element.getAttribute("type");
	}

	public String getRawValue()
	{
		return element.getAttribute("value");
	}
	
	/**
	 * Writes straight into the wrapped DOM element.
	 */
	public void setRawValue(String value){
		element.setAttribute("value", value);
	}
	
	public String getName()
	{
		return element.getAttribute("name");
	}
	
	public String getComment()
	{
		return element.getAttribute("comment");
	}
}
