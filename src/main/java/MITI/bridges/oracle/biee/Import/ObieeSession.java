/*
 * Holds a SOAP connection to an OBIEE server for the importer. login builds one Axis2
 * configuration from axis2.xml under the setup's Java directory, logs on through the session
 * service, then creates web catalog and metadata stubs at the same base URL and sets
 * read-permission browse options. The public fields and sessionID are the shared state other code
 * uses after login returns true. getItemInfo passes sessionID to the catalog service, and logout
 * clears the stubs and logs the session off.
 */
package MITI.bridges.oracle.biee.Import;

import MITI.bridges.bridgelib.session.Session;
import MITI.bridges.mimb.MIRSetup;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIROracleBIEE.MBI_OBIEE;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import oracle.bi11.soa.proxy.GetSubItemsParams;
import oracle.bi11.soa.proxy.ItemInfo;
import oracle.bi11.soa.proxy.MetadataService;
import oracle.bi11.soa.proxy.MetadataServiceStub;
import oracle.bi11.soa.proxy.SAWSessionService;
import oracle.bi11.soa.proxy.SAWSessionServiceStub;
import oracle.bi11.soa.proxy.WebCatalogService;
import oracle.bi11.soa.proxy.WebCatalogServiceStub;

import org.apache.axiom.soap.SOAPFaultDetail;
import org.apache.axis2.AxisFault;
import org.apache.axis2.context.ConfigurationContext;
import org.apache.axis2.context.ConfigurationContextFactory;

public class ObieeSession implements Session {
	
	private String loginServer;
	private String loginUser;
	private String loginPassword;
	private MIRSetup setup;

	public String serverName = null;
	public String sessionID = null;
	private SAWSessionService sessionService = null;
	public WebCatalogService webCatalogService = null;
	public MetadataService metadataService = null;
	public GetSubItemsParams browseOptions = null;
	/**
	 * Set as both the wanted permission and its mask in the browse options built by login.
	 */
	private final static int PERMISSION_MASK_READ = 0x0001;

	public ObieeSession(String loginServer, String loginUser, String loginPassword, MIRSetup setup) {
		
		this.loginServer = loginServer;
		this.loginUser = loginUser;
		this.loginPassword = loginPassword;
		this.setup = setup;
		
	}

	@Override
	public boolean login() {
		
		final MIRLogger logger = MIRLogger.getLogger();

		try {

			// Set the server name
			this.serverName = new URL(loginServer).getHost();

			File javaExtDir = setup.getJavaDirectory();

			File axisXml = new File(javaExtDir, "axis2/axis2.xml");

			// The folder holding axis2.xml serves as the Axis2 repository, and this one context is
			// shared by all three stubs.
			ConfigurationContext configurationContext = ConfigurationContextFactory.createConfigurationContextFromFileSystem(
					axisXml.getParent(), axisXml.getPath());

			// Each service is reached by appending a SoapImpl query to loginServer, so a
			// loginServer that already has a query string would get a second '?'.
			URL url = new URL(loginServer + "?SoapImpl=nQSessionService");
			SAWSessionServiceStub sawSessionServiceStub = new SAWSessionServiceStub(configurationContext, url.toString());
			this.sessionService = sawSessionServiceStub;
			// The session ID from logon is passed to later calls, and getItemInfo and logout
			// depend on it.
			this.sessionID = sessionService.logon(loginUser, loginPassword);
			sessionService.getSessionEnvironment(this.sessionID);

			url = new URL(loginServer + "?SoapImpl=webCatalogService");
			WebCatalogServiceStub webCatalogServiceStub = new WebCatalogServiceStub(configurationContext, url.toString());
			webCatalogService = webCatalogServiceStub;

			url = new URL(loginServer + "?SoapImpl=metadataService");
			MetadataServiceStub metadataServiceStub = new MetadataServiceStub(configurationContext, url.toString());
			metadataService = metadataServiceStub;

			this.browseOptions = new GetSubItemsParams();
			browseOptions.setIncludeACL(false);
			browseOptions.setWithPermission(ObieeSession.PERMISSION_MASK_READ);
			browseOptions.setWithPermissionMask(ObieeSession.PERMISSION_MASK_READ);

			return true;

		} catch (MalformedURLException e) {

			MBI_OBIEE.ERR_GENERIC_ERROR.log(logger, e, e.toString());

		} catch (AxisFault fault) {

			String msg = fault.getMessage();

			// Add the fault details at the most detailed log level
			if (logger.getLevel() == 6) {
				
				SOAPFaultDetail detail = fault.getFaultDetailElement();

				if (detail != null) {
				
					msg += '\n' + detail.toString();
				
				}
			
			}
			
			MBI_OBIEE.ERR_GENERIC_ERROR_BAD_PAGE.log(logger, fault, msg);

		} catch (RemoteException e) {

			// AxisFault is a RemoteException, so it must stay caught above this clause to get its
			// own message handling.
			MBI_OBIEE.ERR_GENERIC_ERROR_BAD_PAGE.log(logger, e, e.toString());

		}

		// Any caught failure ends here, and fields set before the failure, such as serverName or
		// sessionService, are left in place.
		return false;

	}

	@Override
	public void logout() {
		
		webCatalogService = null;
		metadataService = null;
		
		// Logoff is tried only when both a service and a session ID exist, and a failed logoff is
		// only logged.
		if (sessionService != null) {
			
			if (sessionID != null) {

					try {
					
						sessionService.logoff(sessionID);
						
					} catch (RemoteException e) {
					
						MBI_OBIEE.ERR_GENERIC_ERROR.log(e, e.toString());
					
					}
			
			}
			
			sessionService = null;
		
		}
		
	}

	public ItemInfo getItemInfo(String mipmPath, boolean withPermission) {

		// An empty path returns null without a remote call, and a remote failure also returns
		// null, so callers cannot tell a missing item from an error.
		if (mipmPath == null || mipmPath.isEmpty()) {
			
			return null;
		
		}

		ItemInfo info = null;
		
		try {
		
			// Needs a prior successful login, which sets webCatalogService and sessionID.
			info = webCatalogService.getItemInfo(mipmPath, withPermission, sessionID);
		
		} catch (RemoteException e) {
		
			String msg = String.format("Unable to retrieve item at '%s'", mipmPath);
			BLIB.DBG_DEBUG.log(e, msg);
		
		}
		
		return info;
	
	}

}
