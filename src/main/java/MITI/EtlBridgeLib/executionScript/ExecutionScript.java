package MITI.EtlBridgeLib.executionScript;

import MITI.MIRException;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiEmbedding;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIREmbeddedCallStep;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRParameterDefinition;
import MITI.sdk.MIR_Object;
import MITI.sdk.mix.MIRMixManager;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.Iterator;
import java.util.TreeSet;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Represents execution script.
 */
public interface ExecutionScript {

    /**
     * Model for the parameters used for automation execution script.
     */
    public static final String PARAMETERS_MODEL = "parameters_set.prm";
    
    /**
     * Loads the given execution script.
     * 
     * @param file
     *            execution script to load
     * @param parent
     *            mix manager used to save the models
     * @throws MIRException
     *             exception
     */
    public default void loadExecutionScriptFile(File file, MIRMixManager parent) throws MIRException {

        // Creates the parser for the JSON file.
        JSONParser parser = new JSONParser();

        // Parses the file.
        Object obj = null;
        try (FileReader reader = new FileReader(file)) {
            // Any read or syntax failure is rethrown wrapped in MIRException, and nothing is
            // created until the whole file has parsed.
            obj = parser.parse(reader);
        } catch (IOException | ParseException e) {
            throw new MIRException(e);
        }

        // Checks if file is valid.
        if (!(obj instanceof JSONArray)) {
            // The root must be a JSON array; any other root fails with an unchecked exception, not
            // MIRException.
            throw new InvalidParameterException();
        }

        JSONArray arr = (JSONArray) obj;

        // Collects containers shared by several instances so that each is saved only once, after
        // all its instances have been added.
        TreeSet<MIRDiDesignContent> updatedDiDesignContents = new TreeSet();

        // For each array found, read attributes.
        Iterator<JSONObject> arrItr = arr.iterator();
        while (arrItr.hasNext()) {

            // Every array element must be a JSON object; any other value fails this cast and
            // aborts the load.
            JSONObject obj2 = arrItr.next();

            String executable = (String) obj2.get("executable");

            JSONArray instances = (JSONArray) obj2.get("instances");
            // Entries without an "instances" array are skipped, as are instances with no name or
            // whose executable is not found.
            if (instances == null) {
                continue;
            }

            // For each instance, read attributes.
            Iterator<JSONObject> instancesItr = instances.iterator();
            while (instancesItr.hasNext()) {

                JSONObject instanceObj = (JSONObject) instancesItr.next();

                String name = (String) instanceObj.get("name");
                if (name == null || name.isEmpty()) {
                    continue;
                }

                MIRElement mirObj = this.getExecution(executable);
                if (mirObj == null) {
                    continue;
                }

                String parameterFileName = (String) instanceObj.get("parameter_file");
                JSONArray parameters = (JSONArray) instanceObj.get("parameters");

                // Instance working either on a Mapping instance or Job/Transformation.
                MIRDiEmbedding instance = null;
                // Each type check guards the cast that follows. An embedding yields a detached
                // copy sharing its client and supplier, while a design content gets a call step in
                // its shared "_INSTANCES" container. Elements of neither kind are skipped.
                if (mirObj.isInstanceOf(MIR_Object.DI_EMBEDDING)) {
                    instance = createInstance((MIRDiEmbedding) mirObj, name);
                } else if (mirObj.isInstanceOf(MIR_Object.DI_DESIGN_CONTENT)) {
                    MIRDiDesignContent dynamicInstanceContainer = createDesignActivity((MIRDiDesignContent) mirObj);
                    updatedDiDesignContents.add(dynamicInstanceContainer);
                    instance = createInstance((MIRDiDesignContent) mirObj, dynamicInstanceContainer, name);
                }
                if (instance == null) {
                    continue;
                }

                // Add parameter set (parameter file).
                if (parameterFileName != null && !parameterFileName.isEmpty()) {

                    // The implementation resolves the file name, and a null result leaves the
                    // instance without that set. A found model is saved right away, once per
                    // instance.
                    MIRDiDesignContent parameterDiDesignContent = this.getParameterModel(instance, parameterFileName);
                    if (parameterDiDesignContent != null) {

                        instance.addParameterDiDesignContent(parameterDiDesignContent);

                        this.onSaveModel((MIRDiModel) parameterDiDesignContent.getModel());
                        parent.saveModel(parameterDiDesignContent);
                    }
                }

                // Add parameter set (parameters).
                if (parameters != null) {

                    // Inline parameters always build a model named PARAMETERS_MODEL, one per
                    // instance. It is added next to the instance's client design content when that
                    // parent passes the folder check.
                    MIRDiDesignContent parameterDiDesignContent = this.createParameterModel(PARAMETERS_MODEL,
                            parameters);
                    if (parameterDiDesignContent != null) {

                        instance.addParameterDiDesignContent(parameterDiDesignContent);

                        MIRObject parentObject = instance.getClientDiDesignContent().getParent();
                        if (parentObject.isInstanceOf(MIR_Object.FOLDER)) {
                            ((MIRFolder) parentObject).addFolderContentUniqueName(parameterDiDesignContent);
                        }

                        this.onSaveModel((MIRDiModel) parameterDiDesignContent.getModel());
                        parent.saveModel(parameterDiDesignContent);
                    }
                }

                // Called only after both parameter sets have been attached.
                this.onInstanceCreated(executable, instance);
            }
        }

        // Updates all dynamic instances design models.
        for (MIRDiDesignContent dynamicInstanceDesignContent : updatedDiDesignContents) {

            // Saved last, so each container model holds the call steps of every instance created
            // during this load.
            this.onSaveModel((MIRDiModel) dynamicInstanceDesignContent.getModel());
            parent.saveModel(dynamicInstanceDesignContent);
        }
    }

    /**
     * Gets the execution matching the given execution name.
     * 
     * @param executionName
     *            execution name
     * @return execution matching the given execution name
     */
    public MIRElement getExecution(String executionName);

    /**
     * Gets the parameter model which matches the given parameter file name.
     * 
     * @param diContainerInstance
     *            container instance (mapping instance or job instance)
     * @param parameterFileName
     *            parameter file name
     * @return parameter model which matches the given parameter file name
     */
    public MIRDiDesignContent getParameterModel(MIRDiEmbedding diContainerInstance, String parameterFileName);

    /**
     * Handles model saving.
     * 
     * @param diModel
     *            modified model
     */
    public default void onSaveModel(MIRDiModel diModel) {
    }

    /**
     * Handles instance creation (independently from design/embedded).
     * 
     * @param executionName
     *            execution name
     * @param diEmbedding
     *            created instance
     */
    public default void onInstanceCreated(String executionName, MIRDiEmbedding diEmbedding) {
    }

    /**
     * Creates a parameter model from given parameters.
     * 
     * @param name
     *            parameter model name
     * @param parameters
     *            parameters array
     * @return parameter model from given parameters
     */
    public default MIRDiDesignContent createParameterModel(String name, JSONArray parameters) {

        // The content and its model share the given name.
        MIRDiDesignContent cl = new MIRDiDesignContent();
        cl.setName(name);

        MIRDiModel m = new MIRDiModel();
        m.setName(cl.getName());
        cl.addModel(m);

        Iterator<JSONObject> parametersItr = parameters.iterator();
        JSONObject aParameter;
        String aParamName;
        Object aParamValueObj;
        String aParamValue;
        MIRParameterDefinition pd;
        while (parametersItr.hasNext()) {

            aParameter = parametersItr.next();

            // One array element may hold several keys, and each key becomes its own definition:
            // {"a":"1","b":"2"} yields two. Key order follows the hash map inside JSONObject, not
            // the file.
            Iterator<Object> itr = aParameter.keySet().iterator();
            while (itr.hasNext()) {

                aParamName = (String) itr.next();
                aParamValueObj = aParameter.get(aParamName);
                // Values must be JSON strings; numbers or booleans fail this cast.
                aParamValue = ((String) aParamValueObj);

                pd = new MIRParameterDefinition();
                pd.setName(aParamName);
                pd.setValue(aParamValue);

                m.addParameterDefinition(pd);
            }
        }

        return cl;
    }

    /**
     * Creates an instance for given container from given content.
     * 
     * @param diDesignContent
     *            design content
     * @param diDesignContentClient
     *            client design content
     * @param name
     *            name
     * @return an instance for given container from given content
     */
    public default MIRDiEmbedding createInstance(MIRDiDesignContent diDesignContent,
            MIRDiDesignContent diDesignContentClient, String name) {

        MIRDiEmbedding diEmbeddingRef = new MIRDiEmbedding();
        diEmbeddingRef.setName(name);
        diEmbeddingRef.addSupplierDiDesignContent(diDesignContent);
        diEmbeddingRef.setNativeType(diDesignContent.getNativeType());

        diDesignContentClient.addClientOfDiEmbeddingUniqueName(diEmbeddingRef);

        // Adds step.
        MIREmbeddedCallStep diEmbeddingCallStepRef = new MIREmbeddedCallStep();
        // The name is read from the embedding after it joined the client, so the step and the
        // embedding carry the same name at that point.
        diEmbeddingCallStepRef.setName(diEmbeddingRef.getName());
        diEmbeddingCallStepRef.setNativeType(diEmbeddingRef.getNativeType());

        // The client's model must be a MIRDiModel. Each created instance appends one more step to
        // it.
        MIRDiModel diClientModelOfCurrentMapping = (MIRDiModel) diDesignContentClient.getModel();
        diClientModelOfCurrentMapping.addActivityStep(diEmbeddingCallStepRef);

        return diEmbeddingRef;
    }

    /**
     * Creates an instance for a given mapping instance from given content.
     * 
     * @param diEmbedding
     *            embedding content
     * @param name
     *            name
     * @return an instance for a given mapping instance from given content
     */
    public default MIRDiEmbedding createInstance(MIRDiEmbedding diEmbedding, String name) {

        // The copy is not registered with any container. It keeps the client, supplier and native
        // type of the original and records the original's name as its description.
        MIRDiEmbedding diEmbeddingRef = new MIRDiEmbedding();
        diEmbeddingRef.setName(name);
        diEmbeddingRef.addClientDiDesignContent(diEmbedding.getClientDiDesignContent());
        diEmbeddingRef.addSupplierDiDesignContent(diEmbedding.getSupplierDiDesignContent());
        diEmbeddingRef.setNativeType(diEmbedding.getNativeType());
        diEmbeddingRef.setDescription(diEmbedding.getName());

        return diEmbeddingRef;
    }

    /**
     * Creates a design activity following the rule 
     * [DESIGN_your_instances_transformation_Name]_INSTANCES if design activity of
     * same name does not already exist.
     * 
     * @param mirObj
     *            MIR Object
     * @return a design activity for a given MIR Object
     */
    public default MIRDiDesignContent createDesignActivity(MIRDiDesignContent mirObj) {
        
        MIRDiDesignContent dynamicInstanceContainer;

        // The content name plus "_INSTANCES", for example "LOAD" gives "LOAD_INSTANCES".
        String dynamicContainer = getDesignActivityName(mirObj);

        // The parent must be a folder; the container is looked up and created in that same folder.
        MIRFolder nextParent = (MIRFolder) mirObj.getParent();

        MIRObject folderContentRef = nextParent.getFolderContent(dynamicContainer);
        // An existing entry of that name is reused, so repeated loads add to one container. That
        // entry must be a MIRDiDesignContent or the cast fails.
        if (folderContentRef != null) {
            dynamicInstanceContainer = (MIRDiDesignContent) folderContentRef;
        } else {

            dynamicInstanceContainer = new MIRDiDesignContent();
            dynamicInstanceContainer.setName(dynamicContainer);
            dynamicInstanceContainer.setNativeType(mirObj.getNativeType());

            MIRDiModel m = new MIRDiModel();
            m.setName(dynamicInstanceContainer.getName());
            m.setNativeType(dynamicInstanceContainer.getNativeType());

            dynamicInstanceContainer.addModel(m);
            // A new container is executable and inherits the native type of the content it wraps.
            dynamicInstanceContainer.setExecutable(true);

            nextParent.addFolderContent(dynamicInstanceContainer);
        }

        return dynamicInstanceContainer;
    }
    
    /**
     * Gets the design activity name.
     * 
     * @param mirObj
     *            MIR Object
     * @return the design activity name
     */
    public default String getDesignActivityName(MIRDiDesignContent mirObj) {
        return mirObj.getName() + "_INSTANCES";
    }
}
