/*
 * A parameter node with a value of any type and a flag marking it internal.
 */
package MITI.EtlBridgeLib.parameterProcessor;

/**
 * Represents a shared parameter.
 */
public interface IParameter extends INode {
	
	public Object getValue();
	public Object setValue(Object obj);
	
	public boolean isInternal();
	public void setIsInternal(boolean isInternal);
}
