package MITI.pyspark.sql.functions;

import MITI.MIRException;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

import java.util.LinkedList;
import java.util.List;

/**
 * pyspark.sql.functions.expr(str)
 Parses the expression string into the column that it represents
 */
public class Expr extends TransformationHandlerBase {

    @Override
    protected ExecutionAtom handle(List<? extends ExecutionAtom> args, ExecutionAtom caller, MIRModel model, ExecutionAtom function) throws MIRException {
        // The base handler runs first. When an argument exists, only the name of its result is
        // kept.
        ExecutionAtom result = super.handle( args, caller, model, function );
        if(!args.isEmpty()){
            String booleanString = args.get( 0 ).getValue();
            // A fresh atom replaces the base result. DataFrame_filter checks for this exact
            // original type to read the condition as a string.
            ExecutionAtom boolExpr = new ExecutionAtom( result.getName() );
            // mark the result as a boolean expression carrying the expression string as its value
            boolExpr.setOriginalType( "types.BooleanType" );
            boolExpr.setValue( booleanString );
            result= boolExpr;
        }

        return result;
    }

    /**
     * This path creates no model objects; expr only reshapes the result atom.
     */
    @Override
    protected List<MIRObject> handle( List<? extends ExecutionAtom> args, ExecutionAtom caller, MIRModel model) {
        return new LinkedList<>();
    }

}
