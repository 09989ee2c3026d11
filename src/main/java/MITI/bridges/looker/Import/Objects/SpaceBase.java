package MITI.bridges.looker.Import.Objects;

/**
 * A SpaceBase as the Looker REST API answers it.
 */
public class SpaceBase extends LookerBaseObject {
}
