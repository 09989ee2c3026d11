/*
 * Registers one literal, EXCEPTION, in a collection named "MIRSDK" that is created once at class
 * load.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Texts of the MIR model library's messages.
 */
public class MIRSDKLiterals extends TextLiteralCollection {

	private MIRSDKLiterals() {
		super("MIRSDK");
	}

	/**
	 * Must precede EXCEPTION, or COLLECTION.new throws NullPointerException.
	 */
	private static TextLiteralCollection COLLECTION = new MIRSDKLiterals();

	public static final TextLiteral EXCEPTION = COLLECTION.new TextLiteral("exception", "Exception: {0}");
}
