/*
 * Acquires and keeps an access token for the Power BI API through the MSAL library, using
 * endpoints taken from a CloudEnvironment. The constructor derives the authority URL and a single
 * scope from the environment's services. getAccessToken uses a username/password flow on a public
 * client when a username is set, and otherwise a client-secret flow on a confidential client, with
 * the password field holding the secret. The built application and the last authentication result
 * are kept in fields, so later calls ask the same application for a silent token instead of
 * signing in again. Failures of the token request are wrapped in MIRException.
 */
package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import MITI.MIRException;
import MITI.bridges.MicrosoftPowerBI.Azure.Environment.CloudEnvironment;
import MITI.bridges.MicrosoftPowerBI.Azure.Environment.CloudService;
import MITI.messages.MIRModelBridge.BLIB;

import com.microsoft.aad.msal4j.ClientCredentialFactory;
import com.microsoft.aad.msal4j.ClientCredentialParameters;
import com.microsoft.aad.msal4j.ConfidentialClientApplication;
import com.microsoft.aad.msal4j.IAccount;
import com.microsoft.aad.msal4j.IAuthenticationResult;
import com.microsoft.aad.msal4j.IClientSecret;
import com.microsoft.aad.msal4j.ITenantProfile;
import com.microsoft.aad.msal4j.PublicClientApplication;
import com.microsoft.aad.msal4j.SilentParameters;
import com.microsoft.aad.msal4j.UserNamePasswordParameters;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.JWTParser;

import java.net.MalformedURLException;
import java.net.Proxy;
import java.text.ParseException;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

/**
 * AzureADClient provides methods to retrieve the access from Azure .
 */
public class AzureADClient
{
	private CloudEnvironment environment;

	private String username;
	private String password;
	private String clientID;
	/**
	 * Token endpoint chosen by the constructor; it is also quoted in the MIRException raised when
	 * MSAL reports a malformed URL.
	 */
	private String authority;
	private String resourceId="";
	/**
	 * Holds one entry, the resource id with "/.default" appended.
	 */
	private Set<String> scopes;
	/**
	 * Only one of the two applications is built, depending on whether a username was given; the
	 * silent path checks the confidential one first.
	 */
	private ConfidentialClientApplication confidentialApplication;
	private PublicClientApplication publicApplication;
	/**
	 * Last successful result; while it is null, the next call makes a full token request, and once
	 * set, calls take the silent path.
	 */
	private IAuthenticationResult result;
	private Proxy proxy;


	/**
	 * The environment must provide services named "aad", "aad-organizations" and
	 * "powerbi-backend". Example: with tenant "t1" and an aad endpoint ending in "/common", the
	 * authority ends in "/t1"; with a null or empty tenant, the organizations endpoint is used
	 * unchanged.
	 */
	public AzureADClient(CloudEnvironment environment,String userID,String password,String clientID,String tenantID)
	{
		this.environment=environment;
		this.username=userID; //username
		this.password=password;  //password 
		this.clientID=clientID; //client id
		this.proxy=null;

		CloudService serviceAAD=environment.getService("aad");
		CloudService serviceOrg=environment.getService("aad-organizations");
		CloudService servicePBI=environment.getService("powerbi-backend");

		// with a tenant, replace 'common' in the authority endpoint by the tenant id
		if(tenantID!=null && !tenantID.isEmpty())
		{
			this.authority=serviceAAD.getEndPoint();
			// String.replace changes every occurrence of "common" in the endpoint, not only the
			// last path segment.
			this.authority=this.authority.replace("common",tenantID);
		}
		else
		{
			this.authority=serviceOrg.getEndPoint();
		}
		
		// E.g. https://analysis.windows.net/powerbi/api
		this.resourceId=servicePBI.getResourceId();
		scopes=new LinkedHashSet<String>();			
		scopes.add(resourceId+"/.default");
	}

	/**
	 * Acquires an access token, silently when a previous authentication result exists.
	 * @return the access token, or null when none could be acquired
	 * @throws MIRException
	 */
	public String getAccessToken() throws MIRException
	{
		CompletableFuture<IAuthenticationResult> future=null;
		try
		{
			// First request: the application is built only if the field is still null, and it is
			// reused by every later call.
			if(result==null)
			{
				// A non-empty username selects the username/password flow; otherwise the password
				// is used as a client secret.
				if(username!=null && !username.isEmpty())
				{
					if(publicApplication==null)
					{
						PublicClientApplication.Builder clientBuilder=PublicClientApplication.builder(clientID);
						clientBuilder.authority(authority);
						if(proxy!=null)
						{
							clientBuilder.proxy(proxy);
						}
						publicApplication=clientBuilder.build();
					}
				
					// Acquire a token by the username/password.
					UserNamePasswordParameters parameters=UserNamePasswordParameters.builder(scopes, username, password.toCharArray()).build();
					future=publicApplication.acquireToken(parameters);
				}
				else
				{
					if(confidentialApplication==null)
					{
						// In this flow the password field carries the client secret.
						IClientSecret secret=ClientCredentialFactory.createFromSecret(password); 
						ConfidentialClientApplication.Builder clientBuilder=ConfidentialClientApplication.builder(clientID,secret);
						clientBuilder.authority(authority);
						if(proxy!=null)
						{
							clientBuilder.proxy(proxy);
						}
						confidentialApplication=clientBuilder.build();
					}

					ClientCredentialParameters parameters=ClientCredentialParameters.builder(scopes).build();
					future=confidentialApplication.acquireToken(parameters);
				}
			}
			else
			{
				// For later calls, the account comes from the last result; when that result has
				// none, the first cached account of whichever application was built is used.
				IAccount account=result.account();
				if(account==null)
				{
					Set<IAccount> accounts=null;
					if(confidentialApplication!=null)
					{
						// join blocks until MSAL hands back its cached accounts.
						accounts=confidentialApplication.getAccounts().join();
					}
					else
					{
						if(publicApplication!=null)
						{
							accounts=publicApplication.getAccounts().join();
						}
					}
					if(accounts!=null)
					{
						Iterator<IAccount> iterator=accounts.iterator();
						if(iterator.hasNext())
						{
							account=iterator.next();
						}
					}
				}
				// With no account (the client-secret flow, whose tokens belong to no account), the
				// client credentials are asked again: MSAL serves the cached token until it expires,
				// then requests a new one.
				if(account!=null)
				{
					// If MSAL cannot serve or renew a token silently, the failure comes out of
					// future.get as an ExecutionException and is rethrown as MIRException.
					SilentParameters parameters=SilentParameters.builder(scopes, account).build();
					if(confidentialApplication!=null)
					{
						future=confidentialApplication.acquireTokenSilently(parameters);
					}
					else
					{
						if(publicApplication!=null)
						{
							future=publicApplication.acquireTokenSilently(parameters);
						}
					}
				}
				else
				{
					if(confidentialApplication!=null)
					{
						future=confidentialApplication.acquireToken(ClientCredentialParameters.builder(scopes).build());
					}
				}
			}
			IAuthenticationResult authResult=null;
			// future stays null when no request was made, e.g. no account and only a public
			// application; the previous result and its token are then returned unchanged.
			if(future!=null)
			{
				// get blocks until the request completes.
				authResult=future.get();
			}
			if(authResult!=null)
			{
				// Logging is limited to a new token, so silent calls that return the cached token
				// add no debug output.
				if(result==null || (result!=null && !result.accessToken().equals(authResult.accessToken())))
				{
					// display the result only when they are different
					displayAuthenticationResults(authResult);
				}
				result=authResult;
			}
		}
		catch(MalformedURLException e)
		{
	 		throw new MIRException("Malformed url: "+this.authority,e);
		}
		catch(ExecutionException e)
		{
			throw new MIRException(e);
		}
		catch(InterruptedException e)
		{
			throw new MIRException(e);
		}
		
		// return the access token
		if(result!=null)
		{
			// Returns null only when no token has been obtained yet.
			return result.accessToken();
		}
		return null;
	}

	// logs the details of an authentication result
	private static void displayAuthenticationResults(IAuthenticationResult result)
	{
		BLIB.DBG_DEBUG.log("Authenticated successfully");
		BLIB.DBG_DEBUG.log("Access token: " + (result.accessToken()!=null ? "<hidden>" : null));
		String idToken = result.idToken();
		BLIB.DBG_DEBUG.log("Id token: " + (idToken!=null ? "<hidden>" : null));
		BLIB.DBG_DEBUG.log("Expires on: " + result.expiresOnDate().toString());
		IAccount account=result.account();
		if(account!=null)
		{
			// UPN
			BLIB.DBG_DEBUG.log("User name: " + account.username());
			BLIB.DBG_DEBUG.log("User id: " + account.homeAccountId());
		}
		else
		{
			BLIB.DBG_DEBUG.log("User account: null");
		}
		BLIB.DBG_DEBUG.log("Scopes: " + result.scopes());
		if(idToken!=null && !idToken.isEmpty())
		{
			try
			{
				JWTClaimsSet claimSet=JWTParser.parse(idToken).getJWTClaimsSet();
				String tid=claimSet.getStringClaim("tid");
				BLIB.DBG_DEBUG.log("Tenant id: "+tid);
				claimSet.getClaim("roles");
			}
			catch(ParseException e)
			{
				// ignore
			}
		}
		// Each tenant profile claim is written as key=value using the value's toString.
		ITenantProfile profile=result.tenantProfile();
		if(profile!=null)
		{
			BLIB.DBG_DEBUG.log("Tenant profile claims: ");
			Map<String,?> claims=profile.getClaims();
			for(String key:claims.keySet())
			{
				Object obj=claims.get(key);
				BLIB.DBG_DEBUG.log(key+"="+obj.toString());
			}
		}
	}

	public CloudEnvironment getEnvironment()
	{
		return environment;
	}
}
