/*
 * Runs one admin scan for a batch of workspaces as a Task: it starts the scan, polls the status
 * every two seconds while it reads NotStarted or Running, then reads and wraps the result. The
 * result is kept only on success, and isSuccessful reports exactly that.
 */
package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import java.util.List;

import MITI.bridges.concurrent.Task;
import MITI.messages.MIRModelBridge.BLIB;

/**
 * Scans a batch of workspaces through the admin scanner API: starts the scan, polls its status until it
 * ends, then reads its result.
 */
public class ScanTask extends Task
{
	private static final long POLL_MILLIS=2000;

	private final RestClient restClient;
	private final List<Group> workspaces;
	private ScanResult scanResult;

	public ScanTask(RestClient restClient,List<Group> workspaces)
	{
		this.restClient=restClient;
		this.workspaces=workspaces;
	}

	@Override
	protected Boolean internalCall() throws Exception
	{
		String scanId=restClient.startScan(workspaces);
		String status=restClient.getScanStatus(scanId);
		// Any other status, null included, ends the loop.
		while("NotStarted".equals(status)||"Running".equals(status))
		{
			Thread.sleep(POLL_MILLIS);
			status=restClient.getScanStatus(scanId);
		}
		// Failed or any unknown status returns false and leaves scanResult null.
		if(!"Succeeded".equals(status))
		{
			BLIB.DBG_DEBUG.log(logger,"Workspace scan "+scanId+" ended with status "+status);
			return false;
		}
		scanResult=new ScanResult(restClient.getScanResult(scanId));
		return true;
	}

	@Override
	protected void displayErrorMessage()
	{
		BLIB.DBG_DEBUG.log(logger,"Workspace scan failed: "+exception);
	}

	public boolean isSuccessful()
	{
		return scanResult!=null;
	}

	public ScanResult getScanResult()
	{
		return scanResult;
	}
}
