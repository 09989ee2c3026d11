/*
 * Builds its service client through ServiceStub and adds no operation, since MetadataService
 * declares none.
 */
package oracle.bi11.soa.proxy;

import org.apache.axis2.AxisFault;
import org.apache.axis2.context.ConfigurationContext;

/**
 * Client of the metadata service.
 */
public class MetadataServiceStub extends ServiceStub implements MetadataService {

	public MetadataServiceStub(ConfigurationContext configurationContext, String targetEndpoint) throws AxisFault {
		super(configurationContext, targetEndpoint);
	}
}
