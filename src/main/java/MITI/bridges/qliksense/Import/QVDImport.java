/*
 * Fills a caller-supplied MIRStoreModel with the table layout of a QlikView data file (QVD),
 * either from cloud dataset metadata or from a local file. Both paths give the model one OLAP
 * schema holding one dimension, with one attribute per field in field order. The local path
 * extracts the XML header that begins a QVD file into a temp file, optionally keeps a copy of that
 * header under a backup folder, parses it and checks its root element before mapping fields. Field
 * types come from keywords in the cloud data type or from the header's "$" tags; derived types are
 * linked to a base type and added to the model.
 */
package MITI.bridges.qliksense.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.dom.MIRDOM;
import MITI.bridges.dom.MIRDOMElement;
import MITI.bridges.qliksense.Import.QlikSenseObject.Cloud.CloudDocument;
import MITI.bridges.qliksense.Import.QlikSenseObject.Cloud.QVDDataset;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRQlikSense.MBI_QS;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;
import MITI.sdk.MIR_Object;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class QVDImport {
	
	/**
	 * Store version QLIKVIEW 11.0.0, shared by the type converter and the model's data store
	 * setting.
	 */
	private MIRDataStoreVersion fieldDataStoreVersion = new MIRDataStoreVersion("QLIKVIEW",11,0,0);
	private MIRDataTypeConverter fieldDataTypeConverter = null;
	
	private MIRLogger log = null;
	private MIRStoreModel theModel = null;
    
	public QVDImport(MIRLogger log, MIRStoreModel theModel) throws MIRException
	{
		this.log = log;
		this.theModel = theModel;
		
		this.fieldDataTypeConverter = new MIRDataTypeConverter(this.fieldDataStoreVersion, "QLIKVIEW");
	}
	
	public void importQVDCloud
	(
			CloudDocument document,
			QVDDataset qvd
	)
	{
		// A dataset without schema fields leaves the model untouched, with no error.
		if ( null == qvd || null == qvd.schema || null == qvd.schema.dataFields )
			return;
		
		String tName = qvd.name;
		
		String tCreatorDoc = qvd.createdBy;
		
		// The model and the dimension take the dataset's display name, while the dimension's
		// physical name is its technical name.
		theModel.setName(qvd.name);
		theModel.setAuthor(tCreatorDoc);
		theModel.setStoreType((byte) 1);
		theModel.setModificationTime(new MIRDate(qvd.lastModifiedTime));
		theModel.setNativeType("QVD");
		MIRDataTypeLib.setDataStore(theModel, this.fieldDataStoreVersion);
		
		MIROlapSchema olapSchema = new MIROlapSchema();
		theModel.addDataPackage(olapSchema);
		
		MIRDimension dim = new MIRDimension();
		dim.setName(tName);
		dim.setPhysicalName(qvd.technicalName);
		olapSchema.addNamespaceElement(dim);
		
		// Each field adds one attribute at the next position of the dimension.
		for (QVDDataset.DataField dataField : qvd.schema.dataFields)
			importQVDField(dataField, dim);
	}
	
	public void importQVD
	(
		File qvdFile,
		File qvdBackupFolder,
		String localPath
	) throws MIRException
	{
		// Fails early on a missing, directory or unreadable input.
		if (qvdFile.exists() == false || qvdFile.isDirectory() || !qvdFile.canRead())
			throw new MIRException
			(
					MBI_QS.UNABLE_TO_OPEN_INPUT_FILE.getMessage(qvdFile.getName())
			);
				
    	// Temp file that receives only the XML header; it is deleted before this method returns,
    	// except when the DOM parse throws.
    	File qvdTempFile = MIRBridgeLib.makeTempFile("QVD",".xml");
		
		if (qvdFile.exists() == false || qvdFile.isDirectory() || !qvdFile.canRead())
			throw new MIRException
			(
				BLIB.ERR_UNABLE_TO_OPEN_INPUT_FILE.getMessage(qvdTempFile.getPath(), "")

			);

		InputStream input = null;
		OutputStream output = null;
		try 
		{
			
			output = new FileOutputStream(qvdTempFile);
			input = new FileInputStream(qvdFile);

		    // A QVD file starts with an XML header that ends at the first zero byte, followed by
		    // binary data. Each 1024-byte chunk is scanned for that byte, e.g. with a zero at
		    // index 300 of the second chunk, 1024 + 300 bytes are written and copying stops. If no
		    // zero byte exists, the whole file is copied.
		    byte bData[] = new byte[1024];		    
		    int iLen = -1;
	        int iStop = -1;
	        int i = 0;
	        
	        // copy the XML header, which ends at the first zero byte
			while ((iLen = input.read(bData)) != -1) 
			{
	            iStop = -1;
	            for (i = 0; i < iLen; i++)
	            	if (bData[i]==0) {iStop = i; break;}

	            if (iStop!=-1)
	            {
					output.write(bData,0, iStop);
					break;
	            }
	            else
	            {
					output.write(bData,0, iLen);
	            }
			}
					
			input.close();
			
			output.flush();
			output.close();
		} 
		catch (IOException e) 
		{
				// On a read or write error both streams are closed quietly, the partial temp file
				// is removed and the open failure is reported.
				try { if (input != null) input.close(); } catch (IOException ex) {}
				try { if (output != null) output.close(); } catch (IOException ex) {}
				qvdTempFile.delete();
				
				throw new MIRException
				(
						MBI_QS.UNABLE_TO_OPEN_INPUT_FILE.getMessage(qvdFile.getName())
				);
		}
				
		try
		{
			String qvdFilePhysicalName;
			qvdFilePhysicalName = qvdFile.getCanonicalPath();
			
			// Builds the relative path used under the backup folder, e.g. canonical
			// "/data/qvd/sales/t.qvd" with localPath "/data/qvd" gives "/sales/t.qvd"; with no
			// localPath an absolute path only loses its colons, so "C:\x\t.qvd" becomes
			// "C\x\t.qvd".
			if (!localPath.isEmpty())
				qvdFilePhysicalName = qvdFilePhysicalName.substring(localPath.length());
			else if (qvdFile.isAbsolute())
			{
				qvdFilePhysicalName = qvdFilePhysicalName.replace(":", "");
			}
				
			// Strips the file name, leaving the directory part, e.g. "/sales/".
			String directoryPath = qvdFilePhysicalName.substring(0, qvdFilePhysicalName.length() - qvdFile.getName().length());
				
			File backupDirectory = new File(qvdBackupFolder, directoryPath);

			backupDirectory.mkdirs();
		
			File targetFile = new File(backupDirectory, qvdFile.getName());

			// Copies the extracted header, not the full QVD; Files.copy fails if the target
			// already exists, and that failure, like any other backup error, is only logged and
			// the import goes on.
			Files.copy(
				qvdTempFile.toPath(),
				targetFile.toPath());
		}
		catch (IOException ex)
		{
			BLIB.DBG_DEBUG.log("Cannot save qvd file to backup." + ex.getMessage());
		}

    	MIRDOM theDOM = new MIRDOM(this.log);

    	MIRDOMElement rootElement = theDOM.parseFile(qvdTempFile);

    	// A null root means nothing is imported and no error is raised.
    	if (rootElement != null)
    	{
    		// Any other root element means the file is not a QVD header.
    		if (!rootElement.getTagName().equals("QvdTableHeader"))
    		{
    			qvdTempFile.delete();
    			throw new MIRException
    			(
    					MBI_QS.UNEXPECTED_FILE_FORMAT.getMessage(qvdFile.getName())
    			);
    		}
    		
			this.importQVD(qvdFile, rootElement);
    	}

		// remove the temporary file we have made
		qvdTempFile.delete();
	}
	
	/**
	 * Maps a parsed QvdTableHeader into the model: the model takes the file name, the dimension
	 * takes TableName, and the author comes from CreatorDoc.
	 */
	private void importQVD
	(
		File qvdFile,
		MIRDOMElement rootElement
	)
	{
		String tName = rootElement.getFirstElementValue("TableName");
		String tCreatorDoc = rootElement.getFirstElementValue("CreatorDoc");
		
		theModel.setName(qvdFile.getName());
		theModel.setAuthor(tCreatorDoc);
		theModel.setStoreType((byte) 1);
		theModel.setModificationTime(new MIRDate(qvdFile.lastModified()));
		theModel.setNativeType("QVD");
		MIRDataTypeLib.setDataStore(theModel, this.fieldDataStoreVersion);
		
		MIROlapSchema olapSchema = new MIROlapSchema();
		theModel.addDataPackage(olapSchema);
		
		MIRDimension dim = new MIRDimension();
		dim.setName(tName);
		dim.setPhysicalName(qvdFile.getName());
		olapSchema.addNamespaceElement(dim);
		
		// Without a Fields element the dimension stays empty.
		MIRDOMElement fieldsElement = rootElement.getFirstElement("Fields");
		
		if (fieldsElement != null)
		{
			int nfields = fieldsElement. getElementCount("QvdFieldHeader");
			for(int f = 0; f < nfields; f++)
			{
				importQVDField(fieldsElement.getElement("QvdFieldHeader", f), dim);
			}
		}
	}
	
	private void importQVDField
	(
			QVDDataset.DataField dataField,
			MIRDimension parentDimension
	)
	{
		String fName = dataField.name;
		MIRType fieldType = null;

		// The first keyword found in the type text wins, so TIMESTAMP is tested before DATE, and a
		// type matching none of them gets the "undefined" base type.
		if (dataField.dataType.type.contains("TIMESTAMP")){
			fieldType = this.fieldDataTypeConverter.getImportType("timestamp", 0, 0, "");
		}
		else if (dataField.dataType.type.contains("DATE")){
			fieldType = this.fieldDataTypeConverter.getImportType("date", 0, 0, "");
		}
		else if(dataField.dataType.type.contains("INTEGER")) {
			fieldType = this.fieldDataTypeConverter.getImportType("integer", 0, 0, "");
		}
		else if(dataField.dataType.type.contains("DOUBLE")) {
			fieldType = this.fieldDataTypeConverter.getImportType("double", 0, 0, "");
		}
		else if(dataField.dataType.type.contains("STRING")) {
			fieldType = this.fieldDataTypeConverter.getImportType("string", 0, 0, "");
		}
		else if(dataField.dataType.type.contains("TEXT")) {
			fieldType = this.fieldDataTypeConverter.getImportType("text", 0, 0, "");		
		}
		else if(dataField.dataType.type.contains("NUMERIC")) {
			fieldType = this.fieldDataTypeConverter.getImportType("numeric", 0, 0, "");	
		}
		else {
			fieldType = MIRQlikMultiModelCommon.getBaseType("undefined", theModel);
		}
		
		// derived type
		if (fieldType.getElementType() == MIR_Object.DERIVED_TYPE) 
		{
			// A derived type from the converter is linked to the base type of the same logical
			// data type and added to the model; base types are not added here.
			MIRBaseType theBaseType = MIRQlikMultiModelCommon.getBaseType(MIRBaseTypeList.getLogicalName(fieldType.getDataType()), theModel);
			((MIRDerivedType) fieldType).addDerivedFromConcreteType(theBaseType);
			theModel.addType(fieldType);
		}
		
		MIRDimensionAttribute a = new MIRDimensionAttribute();
		a.setName(fName);
		// Position equals the attribute count before insertion, so attributes are numbered 0, 1, 2
		// in field order.
		a.setPosition((short) parentDimension.getFeatureCount());
		a.addType(fieldType);
		parentDimension.addFeatureUniqueName(a);
	}
	
	private void importQVDField
	(
		MIRDOMElement fieldHeaderElement,
		MIRDimension parentDimension
	)
	{
		String fName = fieldHeaderElement.getFirstElementValue("FieldName");

		List<String> tags = new ArrayList<String>();
		
		// Collects the field's tag strings, e.g. "$numeric" or "$integer", which decide the type
		// below.
		MIRDOMElement tagsElement = fieldHeaderElement.getFirstElement("Tags");
		if (tagsElement != null)
		{
			int ntags = tagsElement.getElementCount("String");
			for(int t = 0; t < ntags; t++)
			{
				tags.add(tagsElement.getElement("String", t).getValue());
			}
		}
		
		MIRType fieldType = null;

		// Same first-match rule on tags, with "$timestamp" tested before "$date"; this variant has
		// no double or string mapping.
		if (tags.contains("$timestamp")){
			fieldType = this.fieldDataTypeConverter.getImportType("timestamp", 0, 0, "");
		}
		else if (tags.contains("$date")){
			fieldType = this.fieldDataTypeConverter.getImportType("date", 0, 0, "");
		}
		else if(tags.contains("$integer")) {
			fieldType = this.fieldDataTypeConverter.getImportType("integer", 0, 0, "");
		}
		else if(tags.contains("$text")) {
			fieldType = this.fieldDataTypeConverter.getImportType("text", 0, 0, "");		
		}
		else if(tags.contains("$numeric")) {
			fieldType = this.fieldDataTypeConverter.getImportType("numeric", 0, 0, "");	
		}
		else {
			fieldType = MIRQlikMultiModelCommon.getBaseType("undefined", theModel);
		}
		
		// derived type
		if (fieldType.getElementType() == MIR_Object.DERIVED_TYPE) 
		{
			MIRBaseType theBaseType = MIRQlikMultiModelCommon.getBaseType(MIRBaseTypeList.getLogicalName(fieldType.getDataType()), theModel);
			((MIRDerivedType) fieldType).addDerivedFromConcreteType(theBaseType);
			theModel.addType(fieldType);
		}
		
		MIRDimensionAttribute a = new MIRDimensionAttribute();
		a.setName(fName);
		a.setPosition((short) parentDimension.getFeatureCount());
		a.addType(fieldType);
		parentDimension.addFeatureUniqueName(a);
	}

}
