package MITI.sdk;

/**
 * A step of the activity of a DI model that calls another design (a session of a workflow, for example).
 */
public class MIREmbeddedCallStep extends MIRModelObject {

	@Override
	public short getElementType() {
		return EMBEDDED_CALL_STEP;
	}
}
