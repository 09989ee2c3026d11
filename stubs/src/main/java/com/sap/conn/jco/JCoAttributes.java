/*
 * Stand-in for SAP Java Connector 3 (sapjco3.jar, not served by any registry): called members only.
 * See JCoDestination for what the stand-in system serves.
 */
package com.sap.conn.jco;

public class JCoAttributes {

	private final String systemID;

	private final String kernelRelease;

	private final int partnerReleaseNumber;

	JCoAttributes(String systemID, String kernelRelease, int partnerReleaseNumber) {
		this.systemID = systemID;
		this.kernelRelease = kernelRelease;
		this.partnerReleaseNumber = partnerReleaseNumber;
	}

	public String getSystemID() {
		return systemID;
	}

	public String getKernelRelease() {
		return kernelRelease;
	}

	public int getPartnerReleaseNumber() {
		return partnerReleaseNumber;
	}
}
