/*
 * Turns the folders, files and columns that a file processor read into one store model of the
 * given name and system type. importMetadata walks the folders in list order: each becomes a file
 * directory, each of its files a class held by the one design package and imported by that
 * directory, and each column an attribute. Every column gets its own derived type from the
 * converter, tied to a base type, and the model goes through factorizeTypes once all are added.
 */
package MITI.bridges.file.common.bridge;

import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.file.common.metadata.objects.ColumnData;
import MITI.bridges.file.common.metadata.objects.FileData;
import MITI.bridges.file.common.metadata.objects.FolderData;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRFileDirectory;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRStoreModel;

import java.util.List;

/**
 * Builds the store model of what a file processor read: a file directory per folder, a class per file (in a
 * design package named after the model, imported by its folder's directory), an attribute per column typed
 * through the data type converter.
 */
public class FileModelProcessor {

	private final ImportOptions options;

	private final MIRDataTypeConverter converter;

	private final List<FolderData> folders;

	private final String systemType;

	private final String modelName;

	public FileModelProcessor(ImportOptions options, MIRDataTypeConverter converter, List<FolderData> folders,
			String systemType, String modelName) {
		this.options = options;
		this.converter = converter;
		this.folders = folders;
		this.systemType = systemType;
		this.modelName = modelName;
	}

	public MIRStoreModel importMetadata(MIRMetadataOrigin origin) {
		MIRStoreModel model = new MIRStoreModel();
		model.setName(modelName);
		model.setSystemType(systemType);
		model.setCreationTime(new MIRDate());
		model.addMetadataOrigin(origin);
		MIRDesignPackage design = new MIRDesignPackage();
		design.setName(modelName);
		model.addDesignPackage(design);
		for (FolderData folder : folders) {
			MIRFileDirectory directory = new MIRFileDirectory();
			directory.setName(options.substituteRoot(folder.getName()));
			model.addDataPackageUniqueName(directory);
			for (FileData file : folder.getItems()) {
				MIRClass table = new MIRClass();
				table.setName(file.getName());
				design.addNamespaceElementUniqueName(table);
				directory.addImportedNamespaceElement(table);
				// Positions restart at 0 for each file, so the attributes of a class are numbered
				// 0, 1, 2 in column order.
				short position = 0;
				for (ColumnData column : file.getItems()) {
					MIRAttribute attribute = new MIRAttribute();
					attribute.setName(column.getName());
					attribute.setPosition(position++);
					// Columns carry only a type name, so length and scale are 0; a name neither
					// table holds gives the undefined data type.
					MIRDerivedType type = converter.getImportType(column.getType(), 0, 0, column.getType());
					type.addDerivedFromConcreteType(MIRTypeLib.getBaseType(model, MIRBaseTypeList.getLogicalName(type.getDataType())));
					model.addType(type);
					attribute.addType(type);
					table.addFeatureUniqueName(attribute);
				}
			}
		}
		// Runs once, after every column's type is in the model.
		MIRTypeLib.factorizeTypes(model);
		return model;
	}
}
