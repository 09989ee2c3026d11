package MITI.bridges.looker.Import.Objects;

/**
 * A LookmlModelExplore as the Looker REST API answers it.
 */
public class LookmlModelExplore extends LookerBaseObject {
}
