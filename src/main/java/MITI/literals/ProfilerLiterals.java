/*
 * Holds the profiler's message texts as constants of one collection named "Profiler". The private
 * constructor runs once, for COLLECTION, so every literal here belongs to that single instance.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "Profiler": the texts of the profiler's messages.
 */
public class ProfilerLiterals extends TextLiteralCollection {

	private ProfilerLiterals() {
		super("Profiler");
	}

	/**
	 * Must stay above the literals because static fields initialize in text order. While
	 * COLLECTION is still null, a qualified COLLECTION.new TextLiteral would throw a
	 * NullPointerException.
	 */
	private static TextLiteralCollection COLLECTION = new ProfilerLiterals();

	public static final TextLiteral MSG_ITERATORS_ORDER = COLLECTION.new TextLiteral("msg_iterators_order", "Models are profiled in this order: {0}");
	public static final TextLiteral MSG_START_ITERATING_MODEL = COLLECTION.new TextLiteral("msg_start_iterating_model", "Profiling model {0}");
	/**
	 * The text has two numbered slots: {0} is the model's name and {1} is the failure text.
	 */
	public static final TextLiteral ERR_STITCHING_ERROR = COLLECTION.new TextLiteral("err_stitching_error", "Stitching of model '{0}' failed: {1}");
}
