package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentPropertyOverride.IntProperty;

/**
 * The connection a component reads or writes through: its converter and the component property that an
 * internal parameter may override.
 */
public abstract class AbstractConnectionProperties {

	protected final AbstractComponentConverter converter;

	protected IntProperty intProperty;

	protected AbstractConnectionProperties(AbstractComponentConverter converter) {
		this.converter = converter;
	}

	public void setIntProperty(IntProperty intProperty) {
		this.intProperty = intProperty;
	}
}
