package MITI.bridges.jdbc4.Import.database.multimodel;

/**
 * A bridge whose import gives a directory of models (a database import); the model item importers
 * complete each model through it.
 */
public interface IMultiModelBridge {
}
