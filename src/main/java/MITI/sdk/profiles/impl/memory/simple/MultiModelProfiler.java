/*
 * Drives profiling across several models whose contents depend on one another through connections.
 * Sub-model profilers are registered per content. iterate then runs the store-level aggregation
 * links, links each profiler to the connections whose supplier is also registered, logs connection
 * and loop statistics, and orders the profilers with supplier-free ones first. Each model is
 * loaded, its aggregation, reference and lineage links are processed, and it is unloaded. A second
 * pass reloads each dependent model with each of its suppliers in turn, stitches them with the
 * Stitcher built over the profiler's cache, and feeds the deferred lineage links to the same
 * processor.
 */
package MITI.sdk.profiles.impl.memory.simple;

import MITI.MIRException;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRProfiler.PRFLR;
import MITI.messages.MIRProfilerPartnerSDK.PPSDK;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.profiles.ProfileLinkProcessor;
import MITI.sdk.profiles.ProfiledObject;
import MITI.sdk.profiles.ProfilerOptions;
import MITI.sdk.profiles.impl.memory.ProfilerImpl;
import MITI.stitching.Stitching;
import MITI.stitching.base.StitchingException;
import MITI.stitching.memory.Stitcher;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.Stack;

public class MultiModelProfiler {
    
    private ProfilerSimpleImpl profilerImpl;

    private Stitcher stitcher;

    private AggregationLinkProfiler aggregationLinkProfiler;
    /**
     * Insertion order is kept, so order within each group of sortSubModelIterators follows
     * registration order; registering the same content again replaces its profiler.
     */
    private Map<MIRContent, SubModelProfiler> subModelProfilers = new LinkedHashMap<MIRContent, SubModelProfiler>();

    public MultiModelProfiler(ProfilerSimpleImpl profiler, ProfiledObject store) throws MIRException {
        this.profilerImpl = profiler;
        this.stitcher = new Stitcher(profiler.getCache());
        // Covers the store object itself and runs before any sub-model in iterate.
        this.aggregationLinkProfiler = new AggregationLinkProfiler(this, null, store, null);
    }

    public ProfilerOptions getOptions() {
        return profilerImpl.getOptions();
    }
    
    protected ProfilerImpl getProfiler() {
        return profilerImpl;
    }
    
    protected Stitcher getStitcher() {
        return stitcher;
    }

    /**
     * Must be called for every content before iterate, because only registered contents take part
     * in supplier wiring, loop detection and stitching.
     */
    public void addSubModelProfiler(MIRContent content, ProfiledObject profiledObject, ProfiledObject store) throws MIRException {

        SubModelProfiler subProfiler = new SubModelProfiler(this, content, profiledObject, store);

        subModelProfilers.put(content, subProfiler);
    }    

    public SubModelProfiler getSubModelProfiler(MIRContent content) {
        return subModelProfilers.get(content);
    }

    public void iterate(ProfileLinkProcessor linkProcessor) throws MIRException {

        aggregationLinkProfiler.iterate(linkProcessor);

        // initialize dependencies between iterated contents
        for (SubModelProfiler subModelProfiler : subModelProfilers.values()) {
            
            // Connections to contents without a registered profiler are dropped, so later passes
            // never look up a missing supplier profiler.
            for (MIRConnection conn : (SortedSet<MIRConnection>) subModelProfiler.getContent().getClientOfConnections()) {
        
                MIRStoreContent supplier = conn.getSupplierStoreContent();
                
                if (getSubModelProfiler(supplier) == null) {
                    continue;
                }
                
                subModelProfiler.addSupplier(conn);
            }
        }
        
        printConnectionStatistics();
        
        // The loops only feed the debug log; they change neither the order nor the passes below.
        Map<String, List<MIRContent>> loops = detectLoops();
        printLoopStatistics(loops);

        // The ordering is a partition into supplier-free profilers and the rest, not a full
        // dependency sort; stitching across connections waits for the second pass, after every
        // model's own links have been processed.
        List<SubModelProfiler> sortedProfilers = sortSubModelIterators();
        
        
        StringBuffer b = new StringBuffer();
        int i = 0;
        for (SubModelProfiler profiler : sortedProfilers) {
            MIRContent content = profiler.getContent();
            if (i != 0) {
                b.append(",");
            }
            i++;
            b.append("[").append(content.getName());
            b.append("(").append(content.getNativeType()).append(")]");
            
            // i is incremented before this test, so at most 31 names are logged, and with 31 or
            // more profilers the list ends in "...".
            if (i > 30) {
                b.append("...");
                break;
            }
        }
        PRFLR.MSG_ITERATORS_ORDER.log(b.toString());
        
        // iterate
        int nb = 0;
        // Each model is loaded only while its own links are processed and is unloaded right after.
        for (SubModelProfiler profiler : sortedProfilers) {
            PRFLR.MSG_START_ITERATING_MODEL.log("(" + nb + ") " + profiler);
            
            profiler.load();
            
            profiler.processAggregationLinks(linkProcessor);
            
            profiler.processReferenceLinks(linkProcessor);
            
            profiler.processLineageLinks(linkProcessor);
            
            profiler.unload();
            
            nb++;
        }
        
        // Only models with suppliers are revisited. Each one stays loaded while its suppliers are
        // loaded and unloaded one at a time beside it.
        for (SubModelProfiler profiler : sortedProfilers) {
            MIRContent content = profiler.getContent();
            List<MIRConnection> suppliers = profiler.getSuppliers();
            
            if (suppliers.isEmpty()) {
                continue;
            }
            
            profiler.load();

            PPSDK.DBG_STITCHING_MODEL.log(content.getName());
            
            for (MIRConnection conn : suppliers) {
                
                MIRStoreContent supplierContent = conn.getSupplierStoreContent();
    
                // Non-null, because only connections to registered contents were added as
                // suppliers.
                SubModelProfiler supplierProfiler = getSubModelProfiler(supplierContent);
    
                supplierProfiler.load();
    
                try {
                    PPSDK.DBG_STITCHING_MODEL_CONNECTION.log(content, conn.getName());
                    
                    Stitching stitching = getStitcher().matchModels(content, conn, supplierContent);
    
                    // A null stitching means the models did not match, and that connection adds no
                    // deferred links.
                    if (stitching != null) {
                        profiler.processDeferredLineageLinks(conn, stitching, supplierProfiler, linkProcessor);
                    }
                }
                catch (StitchingException e) {
                    PRFLR.ERR_STITCHING_ERROR.log(e, content.getName(), e.getMessage());
                }
    
                supplierProfiler.unload();
            }

            profiler.unload();
        }
    }

    // Currently, just partition the iterators into those that have no suppliers and those that have 
    private List<SubModelProfiler> sortSubModelIterators() {
        List<SubModelProfiler> result = new LinkedList<SubModelProfiler>();

        for (SubModelProfiler iterator : subModelProfilers.values()) {
            if (iterator.getSuppliers().isEmpty()) {
                result.add(iterator);
            }
        }

        for (SubModelProfiler iterator : subModelProfilers.values()) {
            if (!iterator.getSuppliers().isEmpty()) {
                result.add(iterator);
            }
        }

        return result;
    }

    /**
     * Example: 7 connections over 3 models average 2.333…, which RoundingMode.UP formats as "2.4".
     */
    private void printConnectionStatistics() {        
        long counter = 0;
        for (SubModelProfiler iterator : subModelProfilers.values()) {
            counter += iterator.getSuppliers().size();
        }

        BLIB.DBG_DEBUG.log("Detected " + counter + " Connection(s) among " + subModelProfilers.size() + " models.");
        
        double avg = ((double)counter) / subModelProfilers.size(); 
        DecimalFormat df = new DecimalFormat("0.0");
        df.setRoundingMode(RoundingMode.UP);
        BLIB.DBG_DEBUG.log("Average count of connections per model: " + df.format(avg));
    }
    
    private void printLoopStatistics(Map<String, List<MIRContent>> loops) {
        
        if (!loops.isEmpty()) {
        
            BLIB.DBG_DEBUG.log("Detected " + loops.size() + " loop(s) among " + subModelProfilers.size() + " models.");

            Map<Long, Long> histogram = new HashMap<Long, Long>();

            for (List<MIRContent> loop : loops.values()) {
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
    
    /**
     * Uses the same scheme as MIRContentLoopDetector but walks the suppliers held by the sub-model
     * profilers, so only registered contents appear in loops. The sorted-id key merges the copies
     * of one cycle that are found from each of its members.
     */
    private Map<String, List<MIRContent>> detectLoops() {
        Map<String, List<MIRContent>> loops = new HashMap<String, List<MIRContent>>();
        for (SubModelProfiler iterator : subModelProfilers.values()) {
            for (List<MIRContent> loop : detectLoops(iterator)) {
                loops.put(computeLoopIdentifier(loop), loop);
            }
        }
        return loops;
    }
    
    private String computeLoopIdentifier(List<MIRContent> loop) {
        List<Integer> ids = new ArrayList<Integer>();

        for (MIRContent obj : loop) {
            ids.add(obj.getObjectId());
        }
        
        Collections.sort(ids);

        return ids.toString();
    }

    private List<List<MIRContent>> detectLoops(SubModelProfiler subModelProfiler) {
        MIRContent start = subModelProfiler.getContent();
        
        List<List<MIRContent>> loops = new LinkedList<List<MIRContent>>();

        Stack<MIRContent> path = new Stack<MIRContent>();
        path.push(start);

        detectLoops(start, path, loops);
        path.pop();

        return loops;
    }

    /**
     * path blocks revisits within a chain. A supplier already on the path closes a loop only when
     * it is the start, and a copy of the path is stored because the stack keeps changing.
     */
    private void detectLoops(MIRContent node, Stack<MIRContent> path, List<List<MIRContent>> loops) {
        // Non-null here, because every node reached is either a start or a registered supplier.
        SubModelProfiler subProfiler = getSubModelProfiler(node);
        
        List<MIRConnection> suppliers = subProfiler.getSuppliers();

        for (MIRConnection connection : suppliers) {
            MIRStoreContent supplier = connection.getSupplierStoreContent();

            if (!path.contains(supplier)) {
                path.push(supplier);
                detectLoops(supplier, path, loops);
                path.pop();
            }
            else if (path.firstElement() == supplier) {
                loops.add(new ArrayList<MIRContent>(path));
            }
        }
    }
}
