package MITI.bridges.jdbc4.Import.database.multimodel;

/**
 * The importer of a directory of models, whose model item importer completes each model.
 */
public interface IMultiModelDirectoryImporter {
}
