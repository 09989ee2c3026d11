package MITI.EtlBridgeLib.parameterProcessor;

import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRParameterDefinition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;

/**
 * Writes the parameter definitions of DI models as parameter files (INI format), one file per model under
 * a root folder: the reverse of {@link ParameterFileReader}. The hooks decide the file path, the parameters
 * written, their domain and their name.
 */
public class ParameterFileWriter {

	/** Writes a file per model that has printable parameters, under folder at getModelFilePath. */
	public void writeModelParameters(Collection<MIRDiModel> models, File folder) throws IOException {
		for (MIRDiModel model : models) {
			IParameterModel parameterModel = new ParameterModel();
			for (MIRParameterDefinition p : model.getParameterDefinitions()) {
				if (!isPrintableParameter(p)) {
					continue;
				}
				String domainName = getDomainName(p);
				IDomain domain = parameterModel.getDomain(domainName);
				if (domain == null) {
					domain = parameterModel.createDomain(domainName);
					domain.setDescription(getDomainDescription(p));
					parameterModel.addDomain(domain);
				}
				createParameter(p, parameterModel).setDomain(domain);
			}
			if (!parameterModel.getDomains().iterator().hasNext()) {
				continue;
			}
			File file = new File(folder, getModelFilePath(model));
			file.getParentFile().mkdirs();
			try (OutputStream stream = new FileOutputStream(file)) {
				new INIParameterFile().write(parameterModel, stream);
			}
		}
	}

	/** @return the path of the model's file, relative to the root folder */
	protected String getModelFilePath(MIRDiModel model) {
		return model.getName();
	}

	protected boolean isPrintableParameter(MIRParameterDefinition p) {
		return true;
	}

	/** @return the name of the domain the parameter is written in ("" for none) */
	protected String getDomainName(MIRParameterDefinition p) {
		return "";
	}

	protected String getDomainDescription(MIRParameterDefinition p) {
		return null;
	}

	protected String getParameterName(MIRParameterDefinition p) {
		return p.getName();
	}

	/** @return a parameter of the model named by getParameterName, with the definition's value and description */
	protected IParameter createParameter(MIRParameterDefinition p, IParameterModel model) {
		IParameter param = model.createParameter(getParameterName(p), p.getValue());
		param.setDescription(p.getDescription());
		return param;
	}
}
