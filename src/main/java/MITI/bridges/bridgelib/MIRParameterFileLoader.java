package MITI.bridges.bridgelib;

import MITI.EtlBridgeLib.parameterProcessor.IDomain;
import MITI.EtlBridgeLib.parameterProcessor.INIParameterFile;
import MITI.EtlBridgeLib.parameterProcessor.IParameter;
import MITI.EtlBridgeLib.parameterProcessor.ParameterModel;
import MITI.MIRException;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRParameterContext;
import MITI.sdk.MIRParameterDefinition;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a parameter file of name=value lines (INI format; sections are read through) into parameter
 * definitions of a DI model, or of one of its parameter contexts when one is given. Values are stored
 * without the quotes the INI reader puts around them.
 */
public class MIRParameterFileLoader {

	private final MIRDiModel model;

	private final MIRParameterContext context;

	public MIRParameterFileLoader(MIRDiModel model, MIRParameterContext context) {
		this.model = model;
		this.context = context;
	}

	public void loadFile(MIRLogger logger, File file) throws MIRException {
		ParameterModel parameters = new ParameterModel();
		try (InputStream stream = new FileInputStream(file)) {
			new INIParameterFile().read(stream, parameters);
		} catch (IOException e) {
			throw new MIRException(e);
		}
		for (IDomain domain : parameters.getDomains()) {
			for (IParameter parameter : domain.getParameters()) {
				MIRParameterDefinition definition = new MIRParameterDefinition();
				definition.setName(parameter.getName());
				definition.setValue(MIRBridgeLib.removeQuotes(String.valueOf(parameter.getValue())));
				definition.setDescription(parameter.getDescription());
				if (context != null) {
					context.addParameterDefinition(definition);
				} else {
					model.addParameterDefinition(definition);
				}
			}
		}
	}
}
