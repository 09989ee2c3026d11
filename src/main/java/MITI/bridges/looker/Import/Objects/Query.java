package MITI.bridges.looker.Import.Objects;

/**
 * A Query as the Looker REST API answers it.
 */
public class Query extends LookerBaseObject {
}
