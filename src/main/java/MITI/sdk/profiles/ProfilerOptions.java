package MITI.sdk.profiles;

/**
 * The options of a profiler run. None are defined yet: every run profiles aggregation, reference and
 * lineage links.
 */
public class ProfilerOptions {
}
