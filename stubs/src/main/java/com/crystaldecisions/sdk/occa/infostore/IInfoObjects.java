package com.crystaldecisions.sdk.occa.infostore;

import java.util.ArrayList;

/**
 * Stand-in for the BO Enterprise SDK (see {@link com.crystaldecisions.sdk.framework.CrystalEnterprise}): the
 * result of a query, a list of {@link IInfoObject}s.
 */
@SuppressWarnings("rawtypes")
public class IInfoObjects extends ArrayList {

	private static final long serialVersionUID = 1L;
}
