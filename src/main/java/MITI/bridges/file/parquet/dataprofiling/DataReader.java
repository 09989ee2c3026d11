package MITI.bridges.file.parquet.dataprofiling;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.file.common.dataquality.HierarchicalDataReader;
import MITI.bridges.file.common.dataquality.PartialHierarchicalDataSampler;
import MITI.bridges.file.common.dataquality.ProfilingDataReader;
import MITI.bridges.file.common.metadata.MetadataReader;
import MITI.bridges.file.common.utils.CommonUtils;
import MITI.messages.MIRModelBridge.BLIB;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FSDataInputStream;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.IOUtils;
import org.apache.parquet.column.page.PageReadStore;
import org.apache.parquet.example.data.Group;
import org.apache.parquet.example.data.simple.convert.GroupRecordConverter;
import org.apache.parquet.format.converter.ParquetMetadataConverter;
import org.apache.parquet.hadoop.ParquetFileReader;
import org.apache.parquet.hadoop.metadata.ParquetMetadata;
import org.apache.parquet.io.ColumnIOFactory;
import org.apache.parquet.io.MessageColumnIO;
import org.apache.parquet.io.RecordReader;
import org.apache.parquet.schema.MessageType;
import org.apache.parquet.schema.Type;

/**
 * This is an reader for ParquetFile.
 *
 */
public class DataReader implements HierarchicalDataReader, PartialHierarchicalDataSampler {

	MessageType currentDataSchema;
	PageReadStore currentPage;
	Group currentGroup;

	/**
	 * Element used to referene if data should be read from the disk
	 */
	boolean isCurrentPageRead = false;

	/**
	 * The reference for cached sample objects
	 */
	ArrayNode rootSampleArray = JsonNodeFactory.instance.arrayNode();

	/**
	 * The current row number and the record count
	 */
	long currentRow = 0, rowsCount = 0;

	/**
	 * Column access starting point
	 */
	MessageColumnIO columnIO = null;

	/**
	 * Lazy access record reader
	 */
	RecordReader<Group> recordReader = null;

	/**
	 * Ignores size and returns the sample built by the last call to getNextHierarchicalRecord, or
	 * null before the first call.
	 */
	@Override
	public ObjectNode getNextHierarchicalSample(long size) throws Exception {
		return currentSampleNode;
	}

	ObjectNode currentSampleNode = null;

	/**
	 * The ParuqetFile reader instance
	 */
	ParquetFileReader fileReader;

	/**
	 * This method appends a value to the group
	 *
	 * @param group this is the group of columns
	 * @param path this is the path to the group
	 * @param sampleNode the sample node the values are appended to
	 * @param valuesMap the map the values are collected into
	 * @return the map of values
	 */
	private Map<String[], String> readGroup(Group group, List<String> path, ObjectNode sampleNode, Map<String[], String> valuesMap) {

		// Repetition count
		//
		int rep = 0;
		int childrenCount = group.getType().getFieldCount(),
			ii = 0;
		while (ii < childrenCount) {
			// A repetition count of 0 means the field has no value in this record.
			rep = group.getFieldRepetitionCount(ii);
			Type currentType = group.getType().getType(ii);
			String fieldName = currentType.getName();
			boolean isRootNode = path.isEmpty();

			// Field path collection
			//
			List<String> fieldPPath = new ArrayList<>();
			// Below the root, list wrapper levels named "element" or "list" add no path segment,
			// so their values share the parent's path.
			if(!isRootNode && (fieldName.equals("element") || fieldName.equals("list")))
				fieldPPath.addAll(path);
			else
				fieldPPath = CommonUtils.appendToNewList(path, fieldName);


			// Parse the child value
			//
			if(!currentType.isPrimitive()) {

				// Root or group child
				//
				ObjectNode nextSampleNode = JsonNodeFactory.instance.objectNode();
				// Only the first repetition is read. The child node is attached before recursing,
				// so if reading throws, the empty node stays in the sample.
				if (isRootNode) {
					try {
						sampleNode.set(fieldName, nextSampleNode);
						valuesMap = readGroup(group.getGroup(ii , 0), fieldPPath, nextSampleNode, valuesMap);
					}
					catch (Exception ex) {

					}
				} else {
					try {
						sampleNode.set(fieldName, nextSampleNode);
						valuesMap = readGroup(group.getGroup(fieldName, 0), fieldPPath, nextSampleNode, valuesMap);
					}
					catch (Exception ex) {

					}
				}
			}
			else if(rep != 0) {

				// Collect the next value
				//
				String valueString = ProfilingDataReader.prepareDataValue( group.getValueToString(ii, 0) );

				// Append to the map of values
				//
				valuesMap.put(CommonUtils.toArray(fieldPPath), valueString);

				// Append to the sample node
				//
				sampleNode.put(fieldName, valueString);
			}
			else {
				// Absent primitives still get an entry with an empty string, so every field path
				// appears in each record's map.
				valuesMap.put(CommonUtils.toArray(fieldPPath), "");
			}

			// Move to next child
			//
			++ii;
		}

		// Keys are arrays, which HashMap compares by identity. A path can't be looked up with a
		// fresh array, and two fields that collapse to the same path both stay.
		return valuesMap;
	}

	/**
	 * Returns the next values map
	 *
	 * @return Gets the next values map
	 */
	@Override
	public Map<String[], String> getNextHierarchicalRecord() throws Exception {

		// A new row group is loaded on the first call and after the previous group has been
		// flagged as fully read.
		if (isCurrentPageRead || currentPage == null) {

			// Read the next page
			//
			currentPage = this.fileReader.readNextRowGroup();

			// No more pages
			//
			if (currentPage == null)
				return null;

			// Get the row count of the page, and start counting its rows
			//
			rowsCount = currentPage.getRowCount();
			currentRow = 0;
			isCurrentPageRead = false;
			// The record reader is bound to one page store, so it is rebuilt for every row group.
			columnIO = new ColumnIOFactory().getColumnIO(currentDataSchema);
			recordReader = columnIO.getRecordReader(currentPage, new GroupRecordConverter(currentDataSchema));
		}

		// Update the flag
		//
		++currentRow;
		// The count is taken before the read, so the flag goes up on the call that returns the
		// last counted row.
		if (rowsCount == currentRow) {
			isCurrentPageRead = true;
		}

		// Read the current row
		//
		currentGroup = (Group) recordReader.read();

		// No more rows
		//
		if (currentGroup == null)
			return null;

		// A fresh node per record keeps getNextHierarchicalSample in step with the map returned
		// here.
		currentSampleNode = JsonNodeFactory.instance.objectNode();

		// The parquet file data sample GUI data map
		//
		HashMap<String[], String> sample = new HashMap<>();

		// Process grouping
		//
		sample = (HashMap<String[], String>) readGroup(currentGroup, new ArrayList<>(), currentSampleNode, sample);

		// Null is returned when no row group or no row is left.
		return sample;
	}

	/**
	 * Event handler to init this class before actuall data reading is started
	 *
	 * @param fileSystem the file system holding the source
	 * @param source the path of the source file
	 * @param filterSize the filter size
	 * @throws Exception
	 */
	@Override
	public void onDataReadStart(FileSystem fileSystem, Path source, long filterSize) throws Exception {

		// Configure the path and file reader
		FileSystem fs = fileSystem;
		// Reading through the source file system's configuration keeps its settings for the footer
		// and data reads.
		Configuration config = fs.getConf();
		Path path = source;

		// Create the file reader
		//
		try (InputStream stream = MetadataReader.getStream(fs, source)) {

			// Support compressed streams
			//
			if (!(stream instanceof FSDataInputStream)) {

				// Copy it to a temporary file
				File extractTo = MIRBridgeLib.makeTempDir("ParquetExtract");
				// ParquetFileReader needs random access because the footer sits at the end of the
				// file, so a non-seekable stream such as a decompressed one is copied to a local
				// temp file.
				File inputFile = new File(extractTo, source.getName() + "_extract");
				// The logged size is that of the source file, not of the extracted copy.
				BLIB.DBG_DEBUG.log(new Object[]{"Extracting file to " + inputFile.getPath() + " of " + fs.getFileStatus(path).getLen() + " bytes"});

				try (OutputStream out = new FileOutputStream(inputFile)) {

					// The temp copy is local, so a default configuration is used instead of the source
					// file system's.
					config = new Configuration();
					IOUtils.copyBytes(stream, out, 1024);
				}
				catch (Exception ex) {
					inputFile.delete();
					throw ex;
				}

				// Store the data path
				path = new Path(inputFile.getPath());
			}
		}
		// The footer is read once and handed to the reader. NO_FILTER keeps the metadata of every
		// row group.
		ParquetMetadata metadata = ParquetFileReader.readFooter(config, path, ParquetMetadataConverter.NO_FILTER);
		currentDataSchema = metadata.getFileMetaData().getSchema();
		fileReader = new ParquetFileReader(config, path, metadata);
	}

	/**
	 * Finalizes the usage of Parquet reader and performs the clean up necessary
	 *
	 * @throws Exception
	 */
	@Override
	public void onDataReadEnd() throws Exception {

		fileReader.close();

	}

}
