package MITI.bridges.looker.Import.Objects;

/**
 * A LookmlModel as the Looker REST API answers it.
 */
public class LookmlModel extends LookerBaseObject {
}
