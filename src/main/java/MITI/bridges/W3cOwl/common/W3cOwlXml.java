/*
 * Holds the XML element and attribute names that the OWL bridge works with, one public string per
 * name, filled from an array of names. The constructor takes the names by position, so the static
 * MDD table, the field list and the constructor's assignments must stay in the same order. Passing
 * MDD itself gives the default names.
 */
package MITI.bridges.W3cOwl.common;

public class W3cOwlXml
{
    // ATTRIBUTES
	
    public String a_About;
	
	public String a_ID;
	
	public String a_Resource;
	
	// ELEMENTS - STANDARD
	
	public String e_AnnotationProperty;
	
	public String e_Class;
	
	public String e_Comment;
	
	public String e_Datatype;
	
	public String e_DatatypeProperty;
	
	public String e_Domain;
	
	public String e_Label;
	
	public String e_ObjectProperty;
	
	public String e_Ontology;
	
	public String e_Property;
	
	public String e_Range;
	
	public String e_SubClassOf;
	
	public String e_SubPropertyOf;
	
	public String e_Type;
	
	public String e_VersionInfo;
	
	// ATTRIBUTES - CATALOG.XML
	
	public String a_Uri;
	
	// ELEMENTS - CATALOG.XML
	
	public String e_Uri;
	
	// CONSTRUCT
	/**
	 * Assigns the names in the order of MDD.
	 * @param vv the XML names
	 */
	public W3cOwlXml(String[] vv)
	{
		// The cursor advances once per field, binding array positions 0 through 19 in order. An
		// array shorter than 20 entries throws ArrayIndexOutOfBoundsException, and entries past
		// index 19 are ignored.
		int i=0;
		a_About             = vv[i++];
		a_ID                = vv[i++];
		a_Resource          = vv[i++];
		e_AnnotationProperty= vv[i++];
		e_Class             = vv[i++];
		e_Comment           = vv[i++];
		e_Datatype          = vv[i++];
		e_DatatypeProperty  = vv[i++];
		e_Domain            = vv[i++];
		e_Label             = vv[i++];
		e_ObjectProperty    = vv[i++];
		e_Ontology          = vv[i++];
		e_Property          = vv[i++];
		e_Range             = vv[i++];
		e_SubClassOf        = vv[i++];
		e_SubPropertyOf     = vv[i++];
		e_Type              = vv[i++];
		e_VersionInfo       = vv[i++];
		// Positions 18 and 19 both hold "uri" in MDD, so the catalog attribute name and element
		// name are equal unless a caller supplies different entries.
		a_Uri               = vv[i++];
		e_Uri               = vv[i++];
	}
	/**
	 * The index comments give each entry's position in the constructor's sequence; inserting an
	 * entry shifts every later field.
	 */
	public static final String[] MDD = {
	    "about",              //      0
	    "ID",                 //      1
	    "resource",           //      2
	    "AnnotationProperty", //      3
	    "Class",              //      4
	    "comment",            //      5
	    "Datatype",           //      6
	    "DatatypeProperty",   //      7
	    "domain",             //      8
	    "label",              //      9
	    "ObjectProperty",     //     10
	    "Ontology",           //     11
	    "Property",           //     12
	    "range",              //     13
	    "subClassOf",         //     14
	    "subPropertyOf",      //     15
	    "type",               //     16
	    "versionInfo",        //     17
	    "uri",                //     18
	    "uri",                //     19
    };
}
