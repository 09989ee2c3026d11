package MITI.stitching.base;

import MITI.MIRException;

/**
 * A failure while pairing the objects of two models.
 */
public class StitchingException extends MIRException {

	private static final long serialVersionUID = 1L;

	public StitchingException(String message, Throwable cause) {
		super(message, cause);
	}
}
