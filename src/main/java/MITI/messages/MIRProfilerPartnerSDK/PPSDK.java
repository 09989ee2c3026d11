/*
 * Declares two DEBUG-level messages for the profiler SDK, coded PPSDK_D0001 and PPSDK_D0002, with
 * text from ProfilerPartnerSDKLiterals. The class holds nothing else.
 */
package MITI.messages.MIRProfilerPartnerSDK;

import MITI.literals.ProfilerPartnerSDKLiterals;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * The profiler SDK's messages.
 */
public class PPSDK {

	public static final MessageLiteral DBG_STITCHING_MODEL = new MessageLiteral("PPSDK_D0001",
			ProfilerPartnerSDKLiterals.DBG_STITCHING_MODEL, MessageLevel.DEBUG);

	public static final MessageLiteral DBG_STITCHING_MODEL_CONNECTION = new MessageLiteral("PPSDK_D0002",
			ProfilerPartnerSDKLiterals.DBG_STITCHING_MODEL_CONNECTION, MessageLevel.DEBUG);
}
