/*
 * Writes parameter models back out as files, placing each model at "folder type display name /
 * model name". It reverses the import naming. Internal component property definitions get domain
 * "$" plus the component id and their internal property name, while others take the repository
 * parameter set and name when RepositoryContextImport supplies them. isPrintableParameter drops
 * internal parameters unless the option asks for them, and always drops four built-in job
 * variables.
 */
package MITI.bridges.Talend.Import.parameter;

import MITI.EtlBridgeLib.parameterProcessor.IParameter;
import MITI.EtlBridgeLib.parameterProcessor.IParameterModel;
import MITI.EtlBridgeLib.parameterProcessor.ParameterFileWriter;
import MITI.bridges.Talend.Import.ComponentPropertyOverride;
import MITI.bridges.Talend.Import.DirectoryProcessor;
import MITI.bridges.Talend.Import.MIRTalendImport;
import MITI.bridges.Talend.Import.Processor.RepositoryContextImport;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRParameterDefinition;

import java.io.File;

public class TalendParameterFilesWriter  extends ParameterFileWriter {
  	
	
	protected String getModelFilePath(MIRDiModel model) {
		
		//folder/filename
		DirectoryProcessor.TalendFolderType ft = DirectoryProcessor.TalendFolderType.getFolderType(model.getNativeType());
		// For example, a model "load" whose native type maps to display name D is written to
		// "D/load".
		return ft.getDisplayName() + File.separator + model.getName();
	}


	protected boolean isInternalParameter(MIRParameterDefinition p) {
		return ComponentPropertyOverride.isInternalParameterName(p.getName());
	}
	
	protected boolean isPrintableParameter(MIRParameterDefinition p) {
		
		
		// Reads the global import options held statically in MIRTalendImport.
		if (!MIRTalendImport._options.isOutputInternalParameters() && isInternalParameter(p)) {
				//skipping internal parameters
			return false;
		}
		else {
			
			// These four job variables are never written.
			switch (p.getName()) {
			case "jobVersion":
			case "jobName":
			case "callerName":
			case "projectName":
				return false;
			default:
				return true;
			}
		}
		
	}
	
	@Override
	protected String getDomainDescription(MIRParameterDefinition p) {
		String result = super.getDomainDescription(p);
		
		if (isInternalParameter(p))  {
		}
		
		return result;
	}
	
	@Override
	protected String getDomainName(MIRParameterDefinition p) {
		
		String result ="";
		
		if (ComponentPropertyOverride.isInternalParameterName(p.getName())) {
			// The "$" prefix is what TalendParameterFileReader strips with substring(1) when the
			// file is read back.
			result = "$" + ComponentPropertyOverride.getPropertyComponentId(p.getName());
		}
		else {
			result = RepositoryContextImport.getParameterSetName(p);

			if (result == null) {
				result = super.getDomainName(p);
			}
		}
		
		return result;
	}
	
	@Override
	protected IParameter createParameter(MIRParameterDefinition p, IParameterModel model) {
		IParameter param = super.createParameter(p, model);
		
		if (isInternalParameter(p)) {
			// Internal parameters are always written with an empty description.
			param.setDescription("");
		}
		
		return param;
	}
	
	
	protected String getParameterName(MIRParameterDefinition p) {
		
		String result = "";
		if (ComponentPropertyOverride.isInternalParameterName(p.getName())) {
			result = ComponentPropertyOverride.getPropertyInternalName(p.getName());
		}
		else {
			
			// Falls back to the full definition name when no repository name exists.
			result = RepositoryContextImport.getParameterName(p);
			
			if (result == null) {
				result = p.getName();
			}
		}
		return result;
	}
	

}
