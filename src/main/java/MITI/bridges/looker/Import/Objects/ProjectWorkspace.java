package MITI.bridges.looker.Import.Objects;

/**
 * A ProjectWorkspace as the Looker REST API answers it.
 */
public class ProjectWorkspace extends LookerBaseObject {
}
