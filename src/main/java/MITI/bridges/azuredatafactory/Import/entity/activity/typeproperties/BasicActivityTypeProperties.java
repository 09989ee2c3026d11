/*
 * Empty base class that each activity's type-properties class here extends.
 */
package MITI.bridges.azuredatafactory.Import.entity.activity.typeproperties;

public class BasicActivityTypeProperties
{

}
