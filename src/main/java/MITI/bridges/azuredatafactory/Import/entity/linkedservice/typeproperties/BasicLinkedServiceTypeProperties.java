/*
 * Empty base for linked-service type properties, also used for unmapped types.
 */
package MITI.bridges.azuredatafactory.Import.entity.linkedservice.typeproperties;

public class BasicLinkedServiceTypeProperties {

}
