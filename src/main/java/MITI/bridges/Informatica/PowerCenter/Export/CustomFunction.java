/*
 * Holds the marker strings for business-rule definitions and invocations, the keywords for
 * custom-rule maps and conditions, a static code generator and a nested XML parser class. As
 * written, generateByteCode and generateCode both return an empty string whatever their inputs,
 * and the parser's constructor and parseXml do nothing.
 */
package MITI.bridges.Informatica.PowerCenter.Export;

import MITI.sdk.MIRClassifier;

import java.io.File;

class CustomFunction {
    static final String BUSINESS_RULE_DEFINITION ="__BUSINESS_RULE_DEFINITION__";
    static final String BUSINESS_RULE_INVOCATION ="__BUSINESS_RULE_INVOCATION__";

    /**
     * Keys for a rule's map, input, output, expression and value parts.
     */
    static final String CUSTOM_RULE_MAP = "map";
    static final String CUSTOM_RULE_INPUT = "input";
    static final String CUSTOM_RULE_OUTPUT = "output";
    static final String CUSTOM_RULE_EXPRESSION = "expr";
    static final String CUSTOM_RULE_VALUE = "val";
    /**
     * Short keywords for the six comparison conditions.
     */
    static final String CUSTOM_RULE_CONDITION_LESS = "lt";
    static final String CUSTOM_RULE_CONDITION_LESS_EQUAL = "le";
    static final String CUSTOM_RULE_CONDITION_GREATER = "gt";
    static final String CUSTOM_RULE_CONDITION_GREATER_EQUAL = "ge";
    static final String CUSTOM_RULE_CONDITION_EQUAL = "eq";
    static final String CUSTOM_RULE_CONDITION_NOT_EQUAL = "ne";
    /**
     * Keywords for set membership, range and boolean conditions, each also in a negated form
     * except bool.
     */
    static final String CUSTOM_RULE_CONDITION_IN= "in";
    static final String CUSTOM_RULE_CONDITION_NOT_IN= "notin";
    static final String CUSTOM_RULE_CONDITION_BETWEEN = "between";
    static final String CUSTOM_RULE_CONDITION_NOT_BETWEEN = "notbetween";
    static final String CUSTOM_RULE_CONDITION_BOOLEAN = "bool";

    @SuppressWarnings("EmptyMethod")
    static String generateByteCode(File infaHome, MIRClassifier inputClassifier, MIRClassifier outputClassifier, String functionName, int special) {
        return "";
    }

    /**
     * The class is not static, so it can only be built from an existing CustomFunction instance.
     */
    @SuppressWarnings("UnusedDeclaration")
    class InfaCustomFunctionXmlParser {

        public InfaCustomFunctionXmlParser(MIRClassifier inputClassifier, MIRClassifier outputClassifier)
        {
        }

        @SuppressWarnings("unused")
        public void parseXml(String xmlBody)
        {
        }

        public String generateCode()
        {
            return "";
        }

    }
}
