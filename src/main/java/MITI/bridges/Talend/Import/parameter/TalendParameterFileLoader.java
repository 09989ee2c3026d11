/*
 * Builds the set of parameter models used for overrides. The reader first fills
 * readParameterModels from the folder. The component property override option is then converted
 * into a ParameterModel of domains and fed through the same reader into the same models.
 * getOverrideValue resolves a value by trying the job model, then the context model, then the
 * global model.
 */
package MITI.bridges.Talend.Import.parameter;

import MITI.EtlBridgeLib.parameterProcessor.IDomain;
import MITI.EtlBridgeLib.parameterProcessor.IParameter;
import MITI.EtlBridgeLib.parameterProcessor.ParameterModel;
import MITI.bridges.Talend.Import.ComponentPropertyOverride;
import MITI.bridges.Talend.Import.ImportOptions;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRParameterContext;
import MITI.sdk.MIRParameterDefinition;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TalendParameterFileLoader  {

	public static final String GLOBAL_MODEL_NAME = "*global";
	
	/**
	 * Shared by the reader, which fills it in processFileTree, and by every lookup method.
	 */
	Set<MIRDiModel> readParameterModels = new HashSet<MIRDiModel>();

	
	public static TalendParameterFileLoader processFileTree(File folder, ImportOptions options) {
		
		TalendParameterFileLoader parameterLoader  = new TalendParameterFileLoader();
		TalendParameterFileReader fileReader = new TalendParameterFileReader();
		
		fileReader.readModelParameters(parameterLoader.readParameterModels, folder);
		
		
		//read parameters from the component property override option

		Map<String, String> miscParameters = readMiscParameters(options);
		
		//add parameters from Misc directly  to the domain structure
		ParameterModel newModel = new ParameterModel();
		
		for ( Map.Entry<String, String> p: miscParameters.entrySet()) {
			
			String domainTreeName  = p.getKey();
			String value = p.getValue();
			
			// The dotted key is split by part count. One part is a global parameter, two parts are
			// job.parameter, and three are component properties that are skipped. Keys with more
			// parts match no branch and are dropped. For example, "load.host" becomes job domain
			// "load" with parameter "host".
			String[] domains = domainTreeName.split("\\.");
			
			if (domains.length == 3) {
				//component-level properties are skipped here
				continue;
			}
			else if (domains.length == 2) {
				//job properties
				String jobName = domains[domains.length - 2];
				String parameterName = domains[domains.length - 1];
				
				boolean isInternal = ComponentPropertyOverride.isInternalParameterName(parameterName);
				
				// Internal names go into a job domain nested inside the "*global" domain, not into
				// a top-level job domain.
				if (isInternal) {
					IDomain modelDomain = getOrCreateDomain(newModel, GLOBAL_MODEL_NAME);
					IDomain jobDomain = getOrCreateDomain(newModel, modelDomain, jobName);
					
					IParameter newParameter = newModel.createParameter(parameterName, value);
					newParameter.setIsInternal(true);
					jobDomain.addParameter(newParameter);
				}
				else {
					//treat all other parameters as job parameters
					getOrCreateDomain(newModel, jobName).addParameter(newModel.createParameter(parameterName, value));
				}
			}
			else if (domains.length == 1) {
				String parameterName = domains[domains.length - 1];
				getOrCreateDomain(newModel, GLOBAL_MODEL_NAME).addParameter(newModel.createParameter(parameterName, value));
			}
		}
		
		
		// Runs after the files are read, so these option values are merged into the same model set
		// through the same reader logic.
		fileReader.processParameterModel(newModel, parameterLoader.readParameterModels);
		return parameterLoader;
	}


	/**
	 * Creates and registers the domain only when it is missing, so repeated job names share one
	 * domain.
	 */
	static IDomain getOrCreateDomain(ParameterModel newModel, String domainName) {
		IDomain modelDomain = newModel.getDomain(domainName);
		if (modelDomain == null) {
			modelDomain = newModel.createDomain(domainName);
			newModel.addDomain(modelDomain);
		}
		return modelDomain;
	}


	/**
	 * Same as above, except the new domain is created by the model but attached under rootDomain.
	 */
	static IDomain getOrCreateDomain(ParameterModel newModel, IDomain rootDomain, String domainName) {
				
		IDomain modelDomain = rootDomain.getDomain(domainName);
		if (modelDomain == null) {
			modelDomain = newModel.createDomain(domainName);
			rootDomain.addDomain(modelDomain);
		}
		return modelDomain;
	}


	/**
	 * All spaces in a key are removed, so "my job.par x" becomes "myjob.parx". Keys that collapse
	 * to the same text keep whichever the iteration reaches last. A null option map yields an
	 * empty map.
	 */
	private static Map<String, String> readMiscParameters(ImportOptions options) {

		Map<String, String> parameters = new HashMap<String, String>();

		Map<String, String> overrideMap = options.getComponentPropertyOverrideString();

		if (overrideMap != null) {

			for (Map.Entry<String, String> e : overrideMap.entrySet()) {

				// spaces in names are ignored
				String name = e.getKey();
				name = name.replaceAll(" ", "");
				parameters.put(name, e.getValue());
			}
		}

		return parameters;
	}
	
	//Find top-most override values
	public String getOverrideValue(String jobName, String paramName, String contextName) {
		
		//examine models in the following sequence
		//1. a model with jobName
		//2. a context model with contextName
		//3. global model. First search for the parameter context named as jobName. If found, search for parameter in it.
		//   If not found, search for parameter directly in the global model
		
		//check 1
		MIRDiModel model = getModelByName(jobName);
		// The context model is used only when no non-context model is named after the job. If job
		// model "load" exists but lacks the parameter, the context is skipped and the search goes
		// straight to the global model.
		if (model == null) {
			model = getContextModelByName(contextName);
		}
		
		MIRParameterDefinition p = null;
		
		if (model != null) {
			//look for parameter there
			p = model.getParameterDefinition(paramName);
		}
		
		
		//look in global model
		if (p == null) {
			MIRDiModel globalModel = getGlobalParameterModel();
			if (globalModel != null) {
				// If the global model has a context named after the job, only that context is
				// searched, and the global top level is not tried as a fallback.
				MIRParameterContext pc = globalModel.getParameterContext(jobName);
				if (pc != null) {
					//this subcontext in global model
					p = pc.getParameterDefinition(paramName);
				}
				else {
					//global context
					p = globalModel.getParameterDefinition(paramName);
				}
			}				
		}
		
		String value = null;
		if (p != null) {
			value = p.getValue();
		}
		return value;
	}
		
	public MIRDiModel getContextModelByName(String name) {
		
		// findAny over a HashSet, so when several models match, which one is returned is
		// unspecified.
		MIRDiModel model = readParameterModels.stream()
			    .filter(u -> u.getName().equals(name) && TalendParameterFileReader.isContextModel(u))
			    .findAny()
			    .orElse(null);

		return model;
	}
	

	private MIRDiModel getModelByName(String name) {

		MIRDiModel model = readParameterModels.stream()
			    .filter(u -> u.getName().equals(name) &&  !TalendParameterFileReader.isContextModel(u))
			    .findAny()
			    .orElse(null);

		return model;
	}
	
	public MIRDiModel getGlobalParameterModel() {
		return getModelByName(GLOBAL_MODEL_NAME);
	}
	
	public MIRDiModel getJobParameterModel(String jobName) {
		return getModelByName(jobName);
	}
	
	
	private TalendParameterFileLoader() {};
	
	
	
}
