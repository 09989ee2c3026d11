/*
 * Adapts JsonProfilingReader to a pull interface: onDataReadStart starts the reader on a single
 * background thread, getNextHierarchicalRecord takes its records one by one from the shared
 * SynchronousQueue, and onDataReadEnd stops it. onDataReadStart must run first, since every other
 * method uses the reader it creates.
 */
package MITI.bridges.json.Import;

import MITI.bridges.file.common.dataquality.GenericHierarchicalDataSampler;
import MITI.bridges.file.common.dataquality.HierarchicalDataReader;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;

import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;

public class ProfilerSamplerWrapper implements HierarchicalDataReader, GenericHierarchicalDataSampler {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final SynchronousQueue<Map<String[], String>> exchanger = new SynchronousQueue<>();

    private JsonProfilingReader reader;

    @Override
    public String getFullSample() throws Exception {
        return reader.getFullSample();
    }

    @Override
    public void onDataReadStart(FileSystem fs, Path p, long profiledObjectsCountMax) throws Exception {
        reader = new JsonProfilingReader(fs, p, exchanger, profiledObjectsCountMax);
        executor.submit(reader);
    }

    @Override
    public void onDataReadEnd() throws Exception {
        // shutdownNow() interrupts a reader blocked handing over a record; closing its parser
        // stops its token loop.
        executor.shutdownNow();
        reader.shutdown();
    }

    @Override
    public Map<String[], String> getNextHierarchicalRecord() throws Exception {
        // Blocks until the reader hands over a record. The empty end marker becomes null, and the
        // reader puts nothing after it, so callers stop at the first null.
        final Map<String[], String> taken = exchanger.take();
        return taken.isEmpty() ? null : taken;
    }
}
