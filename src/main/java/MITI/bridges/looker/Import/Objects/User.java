package MITI.bridges.looker.Import.Objects;

/**
 * A User as the Looker REST API answers it.
 */
public class User extends LookerBaseObject {
}
