package MITI.bridges.looker.Import.Objects;

/**
 * A DialectInfo as the Looker REST API answers it.
 */
public class DialectInfo extends LookerBaseObject {
}
