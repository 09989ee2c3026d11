package MITI.bridges.looker.Import.Objects;

/**
 * A Look as the Looker REST API answers it.
 */
public class Look extends LookerBaseObject {
}
