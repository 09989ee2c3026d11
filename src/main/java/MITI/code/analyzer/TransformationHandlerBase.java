package MITI.code.analyzer;

import MITI.MIRException;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

import java.util.List;

/**
 * The handler of the calls of one API function (a plug-in of the analyzer): the class named by the function's
 * API path (see {@link PythonAnalyzer}) turns the call into model objects.
 */
public abstract class TransformationHandlerBase {

	/**
	 * @param args the arguments, named from the function's signature (keyword arguments are Pairs)
	 * @param caller the value the function is called on
	 * @return the model objects the call stands for; they become the attachments of the call's result
	 */
	protected abstract List<MIRObject> handle(List<? extends ExecutionAtom> args, ExecutionAtom caller, MIRModel model);

	/**
	 * @param function the function called (its name is the API path)
	 * @return the result of the call: a value named after the function whose attachments are what
	 *         {@link #handle(List, ExecutionAtom, MIRModel)} answers
	 */
	protected ExecutionAtom handle(List<? extends ExecutionAtom> args, ExecutionAtom caller, MIRModel model, ExecutionAtom function) throws MIRException {
		ExecutionAtom result = new ExecutionAtom(function.getName());
		result.setType(ExecutionAtom.Kind.OBJECT);
		result.getAttachments().addAll(handle(args, caller, model));
		return result;
	}

	/**
	 * @return the calls with no handler that were made on the way to the value (such as "$format", "$option")
	 */
	protected List<? extends Function> getOperationCalls(ExecutionAtom atom) {
		return atom.getOperationCalls();
	}
}
