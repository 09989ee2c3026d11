package MITI.bridges.qliksense.Import.QlikSenseObject;

/**
 * A document of a Qlik Sense hub or of a folder, with the stream it is published in ("" for none).
 */
public class Document extends BaseDocument {

	public String streamName = "";

	public String streamId = "";
}
