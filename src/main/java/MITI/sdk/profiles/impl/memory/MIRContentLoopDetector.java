/*
 * Finds dependency loops among the store contents of a directory structure model and logs how many
 * there are. A depth traversal first collects the store contents whose
 * getConnectionOfDirectoryStructureModel() is null. Each collected content then starts a
 * depth-first walk along its client-of connections to supplier contents, and every path that
 * returns to its start is recorded. Loops found from different starts are merged by a key built
 * from their member ids, then counted by size in the debug log.
 */
package MITI.sdk.profiles.impl.memory;

import MITI.MIRException;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIR_Object;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.Stack;

public class MIRContentLoopDetector {

    /**
     * Collects store contents while the traversal runs; the list is read only after depthTraversal
     * returns.
     */
    private class Traversal implements MIR_Object.MIRTraversalOperation {
        private List<MIRStoreContent> contents = new LinkedList<MIRStoreContent>();

        public boolean traverse(MIRObject object) throws MIRException {
            return true;
        }

        public void pre_process(MIRObject object, boolean leaf) throws MIRException {
            if (object instanceof MIRStoreContent) {
                // Keeps only contents with no directory-structure connection; every other store
                // content is skipped.
                if ( ( ((MIRStoreContent) object).getConnectionOfDirectoryStructureModel() != null) == false) {
                    contents.add((MIRStoreContent)object);
                }
            }
        }

        public void post_process(MIRObject object) throws MIRException {
        }

        public List<MIRStoreContent> getStoreContents() {
            return contents;
        }
    }

    /**
     * Returns true when at least one loop was found; the statistics are logged whether or not any
     * loop exists.
     */
    public boolean detectLoops(MIRDirectoryStructureModel dirModel) throws MIRException {

        Traversal traversal = new Traversal();

        dirModel.depthTraversal(traversal);

        List<MIRStoreContent> contents = traversal.getStoreContents();

        Map<String, List<MIRStoreContent>> loops = new HashMap<String, List<MIRStoreContent>>();
        for (MIRStoreContent content : contents) {
            for (List<MIRStoreContent> loop : detectLoops(content)) {
                // One cycle is found once from each member, e.g. A→B→C→A from A, from B and from
                // C; all three copies give the same key, so the map keeps a single entry.
                loops.put(computeLoopIdentifier(loop), loop);
            }
        }

        printLoopStatistics(loops, contents.size());

        return loops.keySet().size() > 0;
    }


    /**
     * Because path already holds start, a supplier equal to start closes a loop; the stack is
     * empty again on return.
     */
    private List<List<MIRStoreContent>> detectLoops(MIRStoreContent start) {
        List<List<MIRStoreContent>> loops = new LinkedList<List<MIRStoreContent>>();

        Stack<MIRStoreContent> path = new Stack<MIRStoreContent>();
        path.push(start);

        detectLoops(start, path, loops);
        path.pop();

        return loops;
    }

    /**
     * Depth-first search over supplier links, with path holding the current chain. Contents
     * already on the chain are not entered again, so recursion depth is bounded by the number of
     * distinct contents reachable. A supplier already on the path closes a loop only when it is
     * the first element; a return to any other member is ignored here and is recorded only from a
     * start that lies on that cycle.
     */
    private void detectLoops(MIRStoreContent node, Stack<MIRStoreContent> path, List<List<MIRStoreContent>> loops) {

        SortedSet<MIRConnection> suppliers = node.getClientOfConnections();

        for (MIRConnection connection : suppliers) {
            MIRStoreContent supplier = connection.getSupplierStoreContent();

            if (!path.contains(supplier)) {
                path.push(supplier);
                detectLoops(supplier, path, loops);
                path.pop();
            }
            else if (path.firstElement() == supplier) {
                // A copy is stored because path keeps changing; a content that is its own supplier
                // yields a loop of size 1.
                loops.add(new ArrayList<MIRStoreContent>(path));
            }
        }
    }

    /**
     * Sorting the ids makes the key independent of where in the cycle the walk began: ids 7, 3, 5
     * give "[3, 5, 7]". Two loops over the same set of contents in a different order therefore
     * share one key.
     */
    private String computeLoopIdentifier(List<MIRStoreContent> loop) {
        List<Integer> ids = new ArrayList<Integer>();

        for (MIRStoreContent obj : loop) {
            ids.add(obj.getObjectId());
        }

        Collections.sort(ids);

        return ids.toString();
    }

    private void printLoopStatistics(Map<String, List<MIRStoreContent>> loops, int contentCount) {

        if (!loops.isEmpty()) {

            BLIB.DBG_DEBUG.log("Detected " + loops.size() + " loop(s) among " + contentCount + " models.");

            // Maps each loop length to the number of distinct loops of that length; the log lines
            // follow HashMap order.
            Map<Long, Long> histogram = new HashMap<Long, Long>();

            for (List<MIRStoreContent> loop : loops.values()) {
                long size = loop.size();

                Long count = histogram.get(size);
                if (count == null) {
                    histogram.put(size, 1L);
                }
                else {
                    histogram.put( size, count + 1 );
                }
            }

            for (Long size : histogram.keySet()) {
                Long occurences = histogram.get(size);

                BLIB.DBG_DEBUG.log("Detected " + occurences + " loop(s) of size " + size + "");
            }
        }
        else {
            BLIB.DBG_DEBUG.log("Detected no loops");
        }
    }
}
