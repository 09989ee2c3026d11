package MITI.bridges.looker.Import.Objects;

/**
 * A DashboardBase as the Looker REST API answers it.
 */
public class DashboardBase extends LookerBaseObject {
}
