package MITI.EtlBridgeLib.parameterProcessor;

import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRParameterContext;
import MITI.sdk.MIRParameterDefinition;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Reads the parameter files of a folder tree (INI format) into parameter definitions of DI models. Each
 * file is described by its name and the folders between the root and it; the hooks decide the models a
 * parameter goes to and the name of its definition. Parameters of a nested domain go to a parameter
 * context named after that domain.
 */
public class ParameterFileReader {

	/** A parameter file: its name and the folders from the root folder down to it. */
	public static class ParameterFileDescriptor {

		public final String fileName;

		public final List<String> relativeFolders = new ArrayList<String>();

		/**
		 * @param fileName
		 *            the file name
		 * @param relativePath
		 *            the folders from the root down to the file, separated by the file separator ("" for none)
		 */
		public ParameterFileDescriptor(String fileName, String relativePath) {
			this.fileName = fileName;
			for (String folder : relativePath.split("[/\\\\]")) {
				if (!folder.isEmpty()) {
					relativeFolders.add(folder);
				}
			}
		}
	}

	/** Reads every file under folder, in name order, into the models (which get the new models too). */
	public void readModelParameters(Set<MIRDiModel> models, File folder) {
		readFolder(models, folder, "");
	}

	private void readFolder(Set<MIRDiModel> models, File folder, String relativePath) {
		File[] files = folder.listFiles();
		if (files == null) {
			return;
		}
		Arrays.sort(files);
		for (File file : files) {
			if (file.isDirectory()) {
				readFolder(models, file, relativePath + File.separator + file.getName());
				continue;
			}
			ParameterModel model = new ParameterModel();
			try (InputStream stream = new FileInputStream(file)) {
				new INIParameterFile().read(stream, model);
			} catch (IOException e) {
				BLIB.DBG_DEBUG.log(e);
				continue;
			}
			onParameterModelRead(new ParameterFileDescriptor(file.getName(), relativePath), model, models);
		}
	}

	/** Hands every parameter of the model, domain by domain, nested domains included, to processParameter. */
	protected void onParameterModelRead(ParameterFileDescriptor descriptor, IParameterModel model,
			Collection<MIRDiModel> outputModels) {
		for (IDomain domain : model.getDomains()) {
			processDomain(descriptor, domain, outputModels);
		}
	}

	private void processDomain(ParameterFileDescriptor descriptor, IDomain domain, Collection<MIRDiModel> outputModels) {
		for (IParameter parameter : domain.getParameters()) {
			processParameter(descriptor, parameter, outputModels);
		}
		for (IDomain nested : domain.getDomains()) {
			processDomain(descriptor, nested, outputModels);
		}
	}

	/**
	 * Sets the parameter's definition in each target model (in the context named after its domain when that
	 * domain is nested); an existing definition of that name gets the new value.
	 */
	protected void processParameter(ParameterFileDescriptor descriptor, IParameter parameter,
			Collection<MIRDiModel> outputModels) {
		IDomain domain = parameter.getDomain();
		for (MIRDiModel model : getTargetModels(descriptor, parameter, outputModels)) {
			MIRParameterDefinition pdef = createParameterDefinition(descriptor, parameter);
			MIRParameterContext context = null;
			if (domain != null && domain.getDomain() != null) {
				context = model.getParameterContext(domain.getName());
				if (context == null) {
					context = new MIRParameterContext();
					context.setName(domain.getName());
					context.setDescription(domain.getDescription());
					model.addParameterContext(context);
				}
			}
			MIRParameterDefinition curDef = context != null ? context.getParameterDefinition(pdef.getName())
					: model.getParameterDefinition(pdef.getName());
			if (curDef != null) {
				curDef.setValue(pdef.getValue());
			} else if (context != null) {
				context.addParameterDefinition(pdef);
			} else {
				model.addParameterDefinition(pdef);
			}
		}
	}

	/** @return the model named after the file, created (and added to outputModels) when there is none */
	protected Collection<MIRDiModel> getTargetModels(ParameterFileDescriptor descriptor, IParameter parameter,
			Collection<MIRDiModel> outputModels) {
		for (MIRDiModel model : outputModels) {
			if (descriptor.fileName.equals(model.getName())) {
				return Collections.singleton(model);
			}
		}
		MIRDiModel model = new MIRDiModel();
		model.setName(descriptor.fileName);
		outputModels.add(model);
		return Collections.singleton(model);
	}

	/** @return a definition named by getParameterName, with the parameter's value and description */
	protected MIRParameterDefinition createParameterDefinition(ParameterFileDescriptor descriptor, IParameter parameter) {
		MIRParameterDefinition pdef = new MIRParameterDefinition();
		pdef.setName(getParameterName(descriptor, parameter));
		pdef.setValue(parameter.getValue() == null ? null : parameter.getValue().toString());
		pdef.setDescription(parameter.getDescription());
		return pdef;
	}

	protected String getParameterName(ParameterFileDescriptor descriptor, IParameter parameter) {
		return parameter.getName();
	}
}
