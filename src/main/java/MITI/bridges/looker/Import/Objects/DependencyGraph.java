package MITI.bridges.looker.Import.Objects;

/**
 * A DependencyGraph as the Looker REST API answers it.
 */
public class DependencyGraph extends LookerBaseObject {
}
