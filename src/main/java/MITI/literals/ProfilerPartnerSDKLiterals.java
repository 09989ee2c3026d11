/*
 * Holds the profiler SDK's debug texts as constants of the single "ProfilerPartnerSDK" collection
 * that the private constructor builds.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "ProfilerPartnerSDK": the texts of the profiler SDK's messages.
 */
public class ProfilerPartnerSDKLiterals extends TextLiteralCollection {

	private ProfilerPartnerSDKLiterals() {
		super("ProfilerPartnerSDK");
	}

	/**
	 * Keep this field above the literals: they are created through COLLECTION, which is null until
	 * this line runs.
	 */
	private static TextLiteralCollection COLLECTION = new ProfilerPartnerSDKLiterals();

	public static final TextLiteral DBG_STITCHING_MODEL = COLLECTION.new TextLiteral("dbg_stitching_model", "Stitching model '{0}'");
	public static final TextLiteral DBG_STITCHING_MODEL_CONNECTION = COLLECTION.new TextLiteral("dbg_stitching_model_connection", "Stitching model '{0}' through connection '{1}'");
}
