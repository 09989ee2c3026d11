package MITI.bridges.profiles;

/**
 * The ids of the profiles that tell which tool and which kind of object a model was imported from.
 */
public class ProfileIds {

	public static final int MICROSOFT_POWER_BI__REPOSITORY = 5001;

	public static final int MICROSOFT_POWER_BI__DATASET = 5002;

	public static final int MICROSOFT_POWER_BI__REPORT = 5003;

	public static final int MICROSOFT_POWER_BI__DATAFLOW = 5004;

	public static final int MICROSOFT_POWER_BI__DATASOURCE = 5005;

	public static final int MICROSOFT_POWER_BI__AZUREENVIRONMENTS = 5006;
}
