package com.crystaldecisions.sdk.occa.security;

/**
 * Stand-in for the BO Enterprise SDK (see {@link com.crystaldecisions.sdk.framework.CrystalEnterprise}): the
 * user of a session.
 */
public class IUserInfo {

	private final int passwordExpiry;

	public IUserInfo(int passwordExpiry) {
		this.passwordExpiry = passwordExpiry;
	}

	/**
	 * @return the days until the password expires; -1 when it never does
	 */
	public int getPasswordExpiry() {
		return passwordExpiry;
	}
}
