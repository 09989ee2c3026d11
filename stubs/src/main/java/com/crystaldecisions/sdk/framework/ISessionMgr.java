package com.crystaldecisions.sdk.framework;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Properties;

import com.crystaldecisions.sdk.exception.SDKException;

/**
 * Stand-in for the BO Enterprise SDK (see {@link CrystalEnterprise}): logs on to a CMS data folder.
 */
public class ISessionMgr {

	/**
	 * @return the logon settings (none in this stand-in)
	 */
	public Object createLogonInfo() {
		return new Object();
	}

	/**
	 * @param cms the CMS data folder
	 * @param authentication secEnterprise, secLDAP or secWinAD
	 * @throws SDKException when the folder is no CMS, the user is unknown or the password wrong
	 */
	public IEnterpriseSession logonEx(String user, String password, String cms, String authentication,
			Object logonInfo) throws SDKException {
		File folder = new File(cms);
		Properties settings = new Properties();
		try (Reader reader = Files.newBufferedReader(new File(folder, "cms.properties").toPath())) {
			settings.load(reader);
		} catch (IOException e) {
			throw new SDKException("The CMS '" + cms + "' can't be reached: " + e.getMessage(), e);
		}
		String expected = settings.getProperty("user." + user);
		if (expected == null || !expected.equals(password == null ? "" : password)) {
			throw new SDKException("Logon of user '" + user + "' to '" + cms + "' (" + authentication
					+ ") failed: the user name or password is not valid.");
		}
		int expiry = Integer.parseInt(settings.getProperty("passwordExpiry." + user, "-1").trim());
		int version = Integer.parseInt(settings.getProperty("version", "0").trim());
		return new IEnterpriseSession(folder, expiry, version);
	}
}
