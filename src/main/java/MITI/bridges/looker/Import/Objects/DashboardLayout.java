package MITI.bridges.looker.Import.Objects;

/**
 * A DashboardLayout as the Looker REST API answers it.
 */
public class DashboardLayout extends LookerBaseObject {
}
