package com.crystaldecisions.sdk.exception;

/**
 * Stand-in for the BO Enterprise SDK (see {@link com.crystaldecisions.sdk.framework.CrystalEnterprise}): a
 * failed logon or query.
 */
public class SDKException extends Exception {

	private static final long serialVersionUID = 1L;

	public SDKException(String message) {
		super(message);
	}

	public SDKException(String message, Throwable cause) {
		super(message, cause);
	}
}
