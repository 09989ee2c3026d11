package MITI.bridges.looker.Import.Objects;

/**
 * The versions of the Looker REST API that a server answers.
 */
public class ApiVersion extends LookerBaseObject {
}
