package MITI.bridges.looker.Import.Objects;

/**
 * A Project as the Looker REST API answers it.
 */
public class Project extends LookerBaseObject {
}
