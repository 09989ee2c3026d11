package MITI.bridges.looker.Import.Objects;

/**
 * A Space as the Looker REST API answers it.
 */
public class Space extends LookerBaseObject {
}
