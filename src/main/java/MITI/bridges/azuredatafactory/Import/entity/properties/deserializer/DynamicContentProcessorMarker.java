package MITI.bridges.azuredatafactory.Import.entity.properties.deserializer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a dynamic-content field whose references "@parameterPfx.name" (or "@{parameterPfx.name}") are
 * rewritten, once the entity is read, as "$newPfx_name" ("$name" when newPfx is empty); see
 * {@link ExpressionDeserializer#process(Object)}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DynamicContentProcessorMarker {

	String parameterPfx();

	String newPfx();
}
