package MITI.bridges.looker.Import.Objects;

/**
 * A ProjectFile as the Looker REST API answers it.
 */
public class ProjectFile extends LookerBaseObject {
}
