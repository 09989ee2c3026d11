/*
 * Downloads one server object as a pool task: internalCall runs download, which the data source
 * subclass overrides, and on any exception marks the object Corrupted before rethrowing. A
 * workbook is written to a subfolder named by its id, with one preview image per view when
 * previews is set. The nested subclass reads the package-private folder, object and connection
 * fields.
 */
package MITI.bridges.Tableau.Import.server;

import MITI.bridges.Tableau.Import.file.MIRTableauImport.TableauInputType;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectBase;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectBase.TableauBrowseDatasource;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectBase.TableauBrowseWorkbook;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectStatus;
import MITI.bridges.Tableau.Import.server.http.TableauServerConnectionBase;
import MITI.bridges.Tableau.Import.server.http.TableauView;
import MITI.bridges.concurrent.Task;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRTableau.MBI_TABLEAU;

import java.io.File;

/**
 * The task to download a workbook from a Tableau server into a folder of its own (with the preview images of
 * its views when asked); a failed download leaves the workbook Corrupted.
 */
public class TableauDownloadTask extends Task {

	/** The task to download a data source (or its extract). */
	public static class TableauDatasourceDownloadTask extends TableauDownloadTask {

		/**
		 * Passed unchanged to the connection's downloadDatasource.
		 */
		private final TableauInputType type;

		public TableauDatasourceDownloadTask(File folder, TableauBrowseDatasource datasource, TableauServerConnectionBase connection,
				TableauInputType type) {
			// Previews is false because this class's download never reads it.
			super(folder, datasource, connection, false);
			this.type = type;
		}

		@Override
		protected void displayStartMessage() {
			MBI_TABLEAU.STS_SERVER_DOWNLOAD_DATASOURCE.log(object.getName(), object.getId());
		}

		@Override
		protected void download() throws Exception {
			// Data sources go straight into the shared folder, not a subfolder per id, and the
			// connection gets DOWNLOAD_ATTEMPTS tries.
			connection.downloadDatasource((TableauBrowseDatasource) object, folder, DOWNLOAD_ATTEMPTS, type);
		}

		@Override
		protected void displayErrorMessage() {
			MBI_TABLEAU.ERR_ERROR_DOWNLOADING_DATASOURCE.log(logger, exception, object.getName(), String.valueOf(exception));
		}
	}

	/**
	 * Only the data source download passes this retry count; the workbook download does not.
	 */
	static final int DOWNLOAD_ATTEMPTS = 3;

	final File folder;

	final TableauBrowseObjectBase object;

	final TableauServerConnectionBase connection;

	private final boolean previews;

	public TableauDownloadTask(File folder, TableauBrowseObjectBase object, TableauServerConnectionBase connection, boolean previews) {
		this.folder = folder;
		this.object = object;
		this.connection = connection;
		this.previews = previews;
	}

	@Override
	protected void displayStartMessage() {
		MBI_TABLEAU.STS_SERVER_DOWNLOAD_WORKBOOK.log(object.getName(), object.getId());
	}

	@Override
	protected Boolean internalCall() throws Exception {
		try {
			download();
			return Boolean.TRUE;
		} catch (Exception e) {
			// The Corrupted status lets the import step drop this object, since importObjects
			// deletes contents whose status is null or Corrupted.
			object.setStatus(TableauBrowseObjectStatus.Corrupted);
			throw e;
		}
	}

	protected void download() throws Exception {
		TableauBrowseWorkbook workbook = (TableauBrowseWorkbook) object;
		// One folder per workbook id keeps each workbook's file and previews apart inside the
		// shared temp folder.
		File own = new File(folder, workbook.getId());
		own.mkdirs();
		connection.downloadWorkbook(workbook, own);
		if (previews) {
			for (TableauView view : workbook.getViews()) {
				try {
					// Each view's failure is caught on its own, so the other previews and the
					// workbook itself still count as downloaded.
					connection.downloadPreview(workbook, view, own);
				} catch (Exception e) {
					// a view without a preview image
					BLIB.DBG_DEBUG.log(logger, view.getName() + ": " + e);
				}
			}
		}
	}

	@Override
	protected void displayErrorMessage() {
		MBI_TABLEAU.ERR_ERROR_DOWNLOADING_WORKBOOK.log(logger, exception, object.getName(), String.valueOf(exception));
	}
}
