package MITI.bridges.azuredatafactory.Import.entity.activity.typeproperties.copyactivity;

/**
 * The sink of a copy into Parquet files.
 */
public class ParquetSink extends Connection {
}
