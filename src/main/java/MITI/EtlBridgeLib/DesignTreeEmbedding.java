package MITI.EtlBridgeLib;

/**
 * A design as it is run: a design content on its own (an executable run from the top), or the supplier of
 * an embedding (a call from another design). The runtime processors take it; none of them reads from it.
 */
public class DesignTreeEmbedding {
}
