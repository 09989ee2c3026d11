/*
 * Adapts the generic parameter file reader to the Talend folder layout. The first relative folder
 * name selects a folder type, which decides how a parameter name is formed and which output model
 * receives it. Internal component properties and parameters from the Contexts folder are written
 * straight into the models passed to processParameter, while all others use the base handling.
 * processParameterModel sends an in-memory model, such as the one built by
 * TalendParameterFileLoader, down the same path.
 */
package MITI.bridges.Talend.Import.parameter;

import MITI.EtlBridgeLib.parameterProcessor.IParameter;
import MITI.EtlBridgeLib.parameterProcessor.IParameterModel;
import MITI.EtlBridgeLib.parameterProcessor.ParameterFileReader;
import MITI.bridges.Talend.Import.ComponentPropertyOverride;
import MITI.bridges.Talend.Import.ComponentPropertyOverride.IntProperty;
import MITI.bridges.Talend.Import.DirectoryProcessor;
import MITI.bridges.Talend.Import.DirectoryProcessor.TalendFolderType;
import MITI.bridges.Talend.Import.Processor.RepositoryContextImport;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRParameterDefinition;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class TalendParameterFileReader extends ParameterFileReader {
	
	
	@Override
	protected String getParameterName(ParameterFileDescriptor descriptor, IParameter parameter) {
				
		String paramName = super.getParameterName(descriptor,parameter);
		
		// A Contexts file builds its name from the file name, the parameter name and the domain
		// name.
		if (this.getFolderType(descriptor) == TalendFolderType.Contexts) {
			paramName = RepositoryContextImport.formatRepositoryParameterName(descriptor.fileName, parameter.getName(), parameter.getDomain().getName()); 
		}
		
		
		 // The domain name minus its first character is taken as the component id. This matches
		 // the "$" prefix that TalendParameterFilesWriter.getDomainName adds.
		 if (isInternal(parameter)) { 
			 IntProperty p = IntProperty.fromString(parameter.getName());
			 if (p != null) {
				 paramName = ComponentPropertyOverride.getPropertyExpression(parameter.getDomain().getName().substring(1), p);
			 }
		 }
		
		return paramName;
	}
	
	/**
	 * Returns null for files at the top level, where no relative folder exists.
	 */
	protected  TalendFolderType getFolderType(ParameterFileDescriptor descriptor) {
		
		if (descriptor.relativeFolders.size() > 0) {
			return TalendFolderType.getFolderTypeByDisplayName(descriptor.relativeFolders.get(0));
		}
		else {
			return null;
		}
	}
	
	private boolean isInternal(IParameter param) {
		return ComponentPropertyOverride.isInternalParameterName(param.getName());
	}


	public void processParameterModel(IParameterModel newModel, Set<MIRDiModel> outputModels) {
		//process a model as overall set of files
		this.onParameterModelRead(    new ParameterFileDescriptor("", ""), newModel, outputModels);
	}
	
	
	@Override
	protected void processParameter(ParameterFileDescriptor descriptor, IParameter parameter, Collection<MIRDiModel>  outputModels) {
		
		if (isInternal(parameter) || this.getFolderType(descriptor) == TalendFolderType.Contexts) { 
		
			//find model and set parameter over  existing definition
			for (MIRDiModel model: outputModels) {
				
				MIRParameterDefinition pdef = createParameterDefinition(descriptor, parameter);
				
				MIRParameterDefinition curDef = model.getParameterDefinition(pdef.getName());
				if (curDef == null) {
					curDef = pdef;
					model.addParameterDefinition(curDef);
				}
				
				if (curDef != null) {
					curDef.setValue(pdef.getValue());
				}
			}
		}
		else {
			super.processParameter(descriptor, parameter, outputModels);
		}		
	}
	
	
	/**
	 * A context model is recognized by a native type equal to the Contexts folder name, which
	 * getTargetModels sets when it creates models.
	 */
	public static boolean isContextModel(MIRDiModel model) {
		return DirectoryProcessor.TalendFolderType.Contexts.getFolderName().equals(model.getNativeType());
	}
	
	
	protected Collection<MIRDiModel>  getTargetModels(ParameterFileDescriptor descriptor, IParameter parameter, Collection<MIRDiModel>  outputModels) {
		
		Set<MIRDiModel> result = new HashSet<MIRDiModel>();
		
		
		//target model must be a corresponding folder subtree
		DirectoryProcessor.TalendFolderType folderType = this.getFolderType(descriptor);
		
		MIRDiModel targetModel = null;
		
		String targetModelName = null;
		
		// Top-level and generic-folder files go to a model named after the first folder, or
		// "*global" when there is none. For example, "load/p.txt" targets model "load".
		if (folderType == null || folderType == TalendFolderType.Folder) {
			//this is descriptor for the residual files
			targetModelName  = descriptor.relativeFolders.size() > 0 ? descriptor.relativeFolders.get(0) : TalendParameterFileLoader.GLOBAL_MODEL_NAME;

			final String lambdaTargetModelName = targetModelName;
			
			targetModel  = outputModels.stream()
					.filter(u -> u.getName().equals(lambdaTargetModelName))
					.findFirst()
					.orElse(null);
		}
		else  {
			
			// For other folder types, the model is identified by file name and folder type
			// together, so the same file name under two types gives two models.
			targetModelName = descriptor.fileName;
			
			//models are identified by unique pair of Name and folder type
			
			
			targetModel = outputModels.stream()
					.filter(model -> model.getName().equals(descriptor.fileName) && model.getNativeType().equals(folderType.getFolderName()))
					.findFirst()
					.orElse(null);
			
		}
		
		//create the model if it does not exist yet
		if (targetModel == null) {	
			// A new model gets a native type only when the folder type is known, so the "*global"
			// model has none and isContextModel is false for it.
			targetModel = new MIRDiModel();
			targetModel.setName(targetModelName);
			
			if (folderType != null) {
				targetModel.setNativeType(folderType.getFolderName());
			}
			outputModels.add(targetModel);
		}
		
		result.add(targetModel);
		
		return result;
	}

	
}
