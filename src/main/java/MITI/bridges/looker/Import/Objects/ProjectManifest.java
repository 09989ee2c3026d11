package MITI.bridges.looker.Import.Objects;

/**
 * A ProjectManifest as the Looker REST API answers it.
 */
public class ProjectManifest extends LookerBaseObject {
}
