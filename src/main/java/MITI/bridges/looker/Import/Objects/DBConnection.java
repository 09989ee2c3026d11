package MITI.bridges.looker.Import.Objects;

/**
 * A DBConnection as the Looker REST API answers it.
 */
public class DBConnection extends LookerBaseObject {
}
