package MITI.bridges.looker.Import.Objects;

/**
 * A Dashboard as the Looker REST API answers it.
 */
public class Dashboard extends LookerBaseObject {
}
