package MITI.bridges.qliksense.Import.QlikSenseObject.Cloud;

/**
 * A space of a cloud tenant.
 */
public class Space {

	public String id;

	public String name;
}
