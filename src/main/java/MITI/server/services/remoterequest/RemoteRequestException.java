/*
 * Exception thrown by the remote request operations, such as waiting for a request or sending a
 * response, with a message and optional cause.
 */
package MITI.server.services.remoterequest;

import MITI.MIRException;

/**
 * Exception for the remote request service.
 * 
 */
public class RemoteRequestException extends MIRException
{
	private static final long serialVersionUID = 1L;

	///////////////////////////////////////////////////
	//  CONSTRUCTORS
	///////////////////////////////////////////////////
	public RemoteRequestException(String m)
	{
		super(m);
	}
	
	/**
	 * Keeps the underlying failure as the cause so callers can inspect it.
	 */
	public RemoteRequestException(String m, Throwable cause)
	{
		super(m, cause);
	}
}
