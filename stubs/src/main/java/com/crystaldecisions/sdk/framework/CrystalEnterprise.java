package com.crystaldecisions.sdk.framework;

import com.crystaldecisions.sdk.exception.SDKException;

/**
 * Stand-in for the BO Enterprise SDK, whose CMS (Central Management Server) can't run here. The CMS is a
 * data folder, named where the SDK takes the CMS name: cms.properties holds the users (user.NAME=password,
 * passwordExpiry.NAME=days, -1 when unset) and the server version (version, an integer); each table
 * (CI_INFOOBJECTS, CI_APPOBJECTS, CI_SYSTEMOBJECTS) is a file TABLE.xml whose root holds one element per
 * info object, with a child element per property (SI_ID, SI_NAME, SI_KIND, SI_PARENTID, SI_INSTANCE,
 * SI_CUID, SI_DATA...). The InfoStore evaluates the queries sent to it on those files.
 */
public class CrystalEnterprise {

	public static ISessionMgr getSessionMgr() throws SDKException {
		return new ISessionMgr();
	}
}
