/*
 * Declares three profiler messages with text from ProfilerLiterals: two at INFO and one at ERROR.
 * Numbering restarts at 0001 for each level letter, so PRFLR_I0001 and PRFLR_E0001 both exist and
 * a code is unique only with its letter.
 */
package MITI.messages.MIRProfiler;

import MITI.literals.ProfilerLiterals;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * The profiler's messages.
 */
public class PRFLR {

	public static final MessageLiteral MSG_ITERATORS_ORDER = new MessageLiteral("PRFLR_I0001",
			ProfilerLiterals.MSG_ITERATORS_ORDER, MessageLevel.INFO);

	public static final MessageLiteral MSG_START_ITERATING_MODEL = new MessageLiteral("PRFLR_I0002",
			ProfilerLiterals.MSG_START_ITERATING_MODEL, MessageLevel.INFO);

	public static final MessageLiteral ERR_STITCHING_ERROR = new MessageLiteral("PRFLR_E0001",
			ProfilerLiterals.ERR_STITCHING_ERROR, MessageLevel.ERROR);
}
