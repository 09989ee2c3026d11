/*
 * Writes an XML description of every non-alias import and export bridge that a local MIMB
 * installation reports, either to a file named on the command line or to standard output. main
 * builds the driver and the output stream and hands them to printDocumentation, which fetches the
 * extended bridge specs once and fills a Bridges root in two passes, imports first and exports
 * second. Each pass lists the bridges for its direction and uses getSpec to find each one's spec
 * entry so aliases can be dropped. It then asks the driver for each remaining bridge's
 * information, which the other overloads turn into Bridge elements with nested Parameter elements.
 * The finished tree is serialized with indentation, and only a file stream opened here is closed
 * afterwards.
 */
package MITI.samples.mimb.driver;

import MITI.sf.client.axis.gen.BridgeType;
import MITI.sf.client.axis.gen.DirectionType;
import MITI.sf.client.axis.gen.GetBridgeInformationResponse;
import MITI.sf.client.axis.gen.GetBridgeInformationResponseBridgeParameter;
import MITI.sf.client.axis.gen.GetBridgeListResponse;
import MITI.sf.client.axis.gen.GetBridgeSpecsResponse;
import MITI.sf.client.axis.gen.GetBridgeSpecsResponseModelBridge;
import MITI.sf.client.axis.gen.GetBridgeSpecsResponseModelBridgeBridge;
import MITI.sf.client.axis.gen.LogType;
import MITI.sf.client.axis.gen.MessageType;
import MITI.sf.client.axis.gen.MimbAgentFault;
import MITI.sf.client.axis.gen.MimbErrorResponse;
import MITI.sf.client.mimb.LocalMimbDriver;
import MITI.sf.client.mimb.MimbDriver;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.rmi.RemoteException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 *
 * This sample illustrates printing of the documentation of each supported
 * import and export metadata bridge. The documentation contains the name, ID,
 * description, and parameter list of each bridge.
 *
 * 
 */

public class LocalMimbDriverDocumentationSample
{
	/**
	 * Arguments are positional: the MIMB home is required, the partner token is taken only when a
	 * second argument exists, and the output file only when a third does, so a file cannot be
	 * named without also giving a token.
	 */
	public static void main( String[] args )
	{
		/*
		 * The path to the MIMB installation and an optional OEM partner token.
		 */
		if ( args.length < 1 )
		{
			System.out.print( "Use: LocalMimbDriverDocumentationSample <MIMB_HOME> <oem_partner_token> <outputfile>" );
			// Exits with status 1 when even the MIMB home is missing; the usage text is printed
			// without a trailing newline.
			System.exit( 1 );
		}

		String mimbHome = args[ 0 ];
		String oemPartnerToken = null;

		if ( args.length > 1 )
			oemPartnerToken = args[ 1 ];

		String sOutputfile = null;

		if ( args.length > 2 )
			sOutputfile = args[ 2 ];

		/*
		 * Create the Driver
		 */
		LocalMimbDriver agent = new LocalMimbDriver( mimbHome, oemPartnerToken );

		/*
		 * Set the language for localization.
		 */
		MimbDriver.setLanguage( "en" );
		// Holds either a FileOutputStream opened below or System.out; the closing step at the end
		// tells them apart by type, so standard output is never closed.
		OutputStream decriptionFileStream = null;

		/*
		 * Write to file or stdout?
		 */
		if ( sOutputfile != null )
		{
			try
			{
				decriptionFileStream = new FileOutputStream( sOutputfile );
			}
			catch ( FileNotFoundException e )
			{
				System.out.print( "File " + sOutputfile + " is not writable" );
				e.printStackTrace();
				// A file that cannot be opened ends the program before any driver call is made.
				System.exit( 1 );
			}
		}
		else
		{
			decriptionFileStream = System.out;
		}

		try
		{

			// XML building and serialization errors are handled inside printDocumentation, so only
			// the driver's exceptions reach the catch blocks below.
			printDocumentation( decriptionFileStream, agent );

		}
		catch ( MimbErrorResponse e )
		{
			// Prints the error code first, then each message of the attached log, if the response
			// carries one, as its code followed by its text.
			String path = e.getErrorCode();
			System.err.println( "MIMB execution failed: " + path );
			LogType log = ( LogType ) e.getLog();

			if ( log != null )
			{
				MessageType[] messages = log.getMessage();

				for ( int i = 0; i < messages.length; i++ )
				{
					MessageType mess = messages[ i ];
					System.err.println( mess.getCode() + " " + mess.get_value() );
				}
			}
		}
		catch ( MimbAgentFault e )
		{
			System.err.println( "execution failed: " );
			System.err.println( "error message: " + e.getMessage() );
			System.err.println( "fault string: " + e.getFaultString() );
			System.err.println( "message: " + e.getMessage() );
			System.err.println( "cause exception: " + e.getCause() );
			e.printStackTrace();
		}
		catch ( RemoteException e )
		{
			System.err.println( "execution failed: " + e.getMessage() );
			e.printStackTrace();
		}

		// Reached after success and after every caught error, so an opened output file is closed
		// either way; System.out is a PrintStream and fails this check.
		if ( decriptionFileStream instanceof FileOutputStream )
		{
			try
			{
				decriptionFileStream.close();
			}
			catch ( IOException e )
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * @param agent
	 * @throws RemoteException
	 * @throws MimbErrorResponse
	 * @throws MimbAgentFault
	 */
	private static void printDocumentation( OutputStream decriptionFileStream, MimbDriver agent )
			throws MimbAgentFault, MimbErrorResponse, RemoteException
	{
		// The whole DOM is built in memory before anything is written, so a driver call that fails
		// partway through leaves the stream untouched.
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setNamespaceAware( true );
		Document doc = null;
		Transformer transformer = null;
		try
		{
			doc = docFactory.newDocumentBuilder().newDocument();

			Element root = doc.createElement( "Bridges" );
			doc.appendChild( root );

			// Fetched once and shared by both passes; getSpec searches this response for each
			// listed bridge.
			GetBridgeSpecsResponse specs = agent.getBridgeSpecs();
			// Import bridges are appended before export bridges, so they come first in the output.
			printDocumentation( root, agent, specs, DirectionType.IMPORT );
			printDocumentation( root, agent, specs, DirectionType.EXPORT );

			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty( OutputKeys.ENCODING, "UTF-8" );
			transformer.setOutputProperty( OutputKeys.INDENT, "yes" );
			// Asks for four spaces per nesting level through the Apache-namespaced indent-amount
			// property, alongside the standard INDENT setting.
			transformer.setOutputProperty( "{http://xml.apache.org/xslt}indent-amount", "4" );
			DOMSource source = new DOMSource( root );
			StreamResult consoleResult = new StreamResult( decriptionFileStream );
			transformer.transform( source, consoleResult );

		}

		catch ( ParserConfigurationException e )
		{
			// Parser, factory and transform failures are printed and swallowed here, so main sees
			// a normal return.
			System.err.println( "execution failed: " + e.getMessage() );
			e.printStackTrace();
		}
		catch ( TransformerFactoryConfigurationError e )
		{
			System.err.println( "execution failed: " + e.getMessage() );
			e.printStackTrace();
		}
		catch ( TransformerConfigurationException e )
		{
			System.err.println( "execution failed: " + e.getMessage() );
			e.printStackTrace();
		}
		catch ( TransformerException e )
		{
			System.err.println( "execution failed: " + e.getMessage() );
			e.printStackTrace();
		}

	}

	/**
	 * Scans the spec entries in order and returns the first whose bridge id and direction both
	 * equal the requested ones, or null when none does; a matching id alone is not enough.
	 */
	private static GetBridgeSpecsResponseModelBridgeBridge getSpec( GetBridgeSpecsResponse respSpec,
			String bridgeIdentifier, DirectionType direction )
	{

		GetBridgeSpecsResponseModelBridge[] aModelBridge = respSpec.getModelBridge();

		for ( int j = 0; j < aModelBridge.length; j++ )
		{
			GetBridgeSpecsResponseModelBridgeBridge bridge = aModelBridge[ j ].getBridge();

			if ( bridgeIdentifier.equals( bridge.getId() ) && direction.equals( bridge.getDirection() ) )
			{
				return bridge;
			}
		}
		return null;

	}

	/**
	 * Handles one direction: it lists the bridges the driver offers for it, skips those whose spec
	 * entry is marked as an alias, and for each other one fetches the full information and appends
	 * it under docRoot in list order.
	 */
	private static void printDocumentation( Element docRoot, MimbDriver agent, GetBridgeSpecsResponse respSpec,
			DirectionType directionType ) throws MimbAgentFault, MimbErrorResponse, RemoteException
	{
		GetBridgeListResponse resp = agent.getBridgeList( directionType );
		GetBridgeInformationResponse itemResp;

		for ( int i = 0; i < resp.getBridge().length; i++ )
		{
			BridgeType item = resp.getBridge()[ i ];
			String bridgeIdentifier = item.getBridgeIdentifier();

			GetBridgeSpecsResponseModelBridgeBridge specResp = getSpec( respSpec, bridgeIdentifier, directionType );

			// Aliases are left out of the output, and only non-alias bridges cost a getBridgeInfo
			// call.
			if ( !specResp.isIsAlias() )
			{
				itemResp = agent.getBridgeInfo( bridgeIdentifier, directionType );
				printDocumentation( docRoot, item, specResp, itemResp );
			}
		}
	}

	/**
	 * Appends one Bridge element with id and direction attributes, then DisplayName and
	 * Description children, then one Parameter child per bridge parameter in the order the
	 * information response lists them.
	 */
	private static void printDocumentation( Element docRoot, BridgeType item,
			GetBridgeSpecsResponseModelBridgeBridge specResp, GetBridgeInformationResponse itemResp )
	{
		Document doc = docRoot.getOwnerDocument();

		String strData;

		Element bridgeNode = doc.createElement( "Bridge" );
		bridgeNode.setAttribute( "id", item.getBridgeIdentifier() );
		bridgeNode.setAttribute( "direction", item.getDirection().getValue() );
		docRoot.appendChild( bridgeNode );

		strData = item.getDisplayName().getBridgeDisplayName();
		Element displayNameNode = doc.createElement( "DisplayName" );
		displayNameNode.appendChild( doc.createTextNode( strData ) );
		bridgeNode.appendChild( displayNameNode );

		strData = itemResp.getDescription();
		// skip the first two lines of the description
		String substr = strData.substring( strData.indexOf( '\n' ) + 1 );
		// Each step keeps the text after the next newline; when there is none, indexOf gives -1,
		// the +1 makes it 0 and the text stays whole. For "A\nB\nC" the first step gives "B\nC"
		// and this one gives "C".
		substr = substr.substring( substr.indexOf( '\n' ) + 1 );

		Element descriptionNode = doc.createElement( "Description" );
		descriptionNode.appendChild( doc.createTextNode( substr ) );
		bridgeNode.appendChild( descriptionNode );

		for ( int i = 0; i < itemResp.getBridgeParameter().length; i++ )
		{
			GetBridgeInformationResponseBridgeParameter param = itemResp.getBridgeParameter()[ i ];
			printDocumentation( bridgeNode, param );
		}
	}

	/**
	 * Appends a Parameter element keyed by the parameter id, with DisplayName, Mandatory as the
	 * text true or false, Type as the enum's string value, and Description children, in that
	 * order.
	 */
	private static void printDocumentation( Element docRoot, GetBridgeInformationResponseBridgeParameter param )
	{
		Document doc = docRoot.getOwnerDocument();

		String strData;
		Element paramNode = doc.createElement( "Parameter" );
		paramNode.setAttribute( "id", param.getBridgeParameterIdentifier() );
		docRoot.appendChild( paramNode );

		strData = param.getDisplayName();
		Element displayNameNode = doc.createElement( "DisplayName" );
		displayNameNode.appendChild( doc.createTextNode( strData ) );
		paramNode.appendChild( displayNameNode );

		boolean mandatory = param.isMandatory();
		Element mandatoryNode = doc.createElement( "Mandatory" );
		mandatoryNode.appendChild( doc.createTextNode( Boolean.toString( mandatory ) ) );
		paramNode.appendChild( mandatoryNode );

		strData = param.getType().getValue();
		Element typeNode = doc.createElement( "Type" );
		typeNode.appendChild( doc.createTextNode( strData ) );
		paramNode.appendChild( typeNode );

		strData = param.getDescription();
		Element descriptionNode = doc.createElement( "Description" );
		descriptionNode.appendChild( doc.createTextNode( strData ) );
		paramNode.appendChild( descriptionNode );
	}
}
