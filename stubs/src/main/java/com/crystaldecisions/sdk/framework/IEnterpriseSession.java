package com.crystaldecisions.sdk.framework;

import java.io.File;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.infostore.IInfoStore;
import com.crystaldecisions.sdk.occa.security.IUserInfo;

/**
 * Stand-in for the BO Enterprise SDK (see {@link CrystalEnterprise}): a session on a CMS data folder.
 */
public class IEnterpriseSession {

	private final File folder;

	private final IUserInfo userInfo;

	private final int version;

	IEnterpriseSession(File folder, int passwordExpiry, int version) {
		this.folder = folder;
		this.userInfo = new IUserInfo(passwordExpiry);
		this.version = version;
	}

	public IUserInfo getUserInfo() {
		return userInfo;
	}

	/**
	 * @return the InfoStore on the CMS folder
	 * @throws SDKException for another service or a closed session
	 */
	public Object getService(String name) throws SDKException {
		if (folder == null || !"InfoStore".equals(name)) {
			throw new SDKException("The service '" + name + "' is not available.");
		}
		return new IInfoStore(folder);
	}

	public int getEnterpriseVersion() {
		return version;
	}

	public void logoff() {
	}
}
