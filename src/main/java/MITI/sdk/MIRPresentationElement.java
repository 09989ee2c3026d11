/*
 * Stores the drawing state of one diagram element as plain fields, with getters and setters that
 * copy values in and out without checks or side effects; no field is tied to another, so a width
 * or colour is kept exactly as given.
 */
package MITI.sdk;

/**
 * An element drawn on a class diagram (its parent): what it shows (its subject), where, and its style.
 */
public class MIRPresentationElement extends MIRElement {

	/**
	 * The single model object this element shows; it stays null until addSubjectModelObject is
	 * called.
	 */
	MIRModelObject subjectModelObject;

	int x;

	int y;

	int width;

	int height;

	/**
	 * This can only be read through this class, like fontSize, backgroundColor and strike: no
	 * setter here assigns it, so it keeps the default 0 unless package code sets the field.
	 */
	int autoSize;

	int displayOptions;

	String fontName;

	int fontSize;

	int fontColor;

	int lineColor;

	int backgroundColor;

	boolean bold;

	boolean italic;

	boolean strike;

	boolean underline;

	@Override
	public short getElementType() {
		return PRESENTATION_ELEMENT;
	}

	/**
	 * This replaces any earlier subject rather than adding to a list, and it touches only this
	 * field, so the subject keeps no link back.
	 */
	public void addSubjectModelObject(MIRModelObject subject) {
		subjectModelObject = subject;
	}

	public MIRModelObject getSubjectModelObject() {
		return subjectModelObject;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getAutoSize() {
		return autoSize;
	}

	public int getDisplayOptions() {
		return displayOptions;
	}

	public void setDisplayOptions(int displayOptions) {
		this.displayOptions = displayOptions;
	}

	public String getFontName() {
		return fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public int getFontSize() {
		return fontSize;
	}

	public int getFontColor() {
		return fontColor;
	}

	public void setFontColor(int fontColor) {
		this.fontColor = fontColor;
	}

	public int getLineColor() {
		return lineColor;
	}

	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public boolean getBold() {
		return bold;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	public boolean getItalic() {
		return italic;
	}

	public void setItalic(boolean italic) {
		this.italic = italic;
	}

	public boolean getStrike() {
		return strike;
	}

	public boolean getUnderline() {
		return underline;
	}

	public void setUnderline(boolean underline) {
		this.underline = underline;
	}
}
