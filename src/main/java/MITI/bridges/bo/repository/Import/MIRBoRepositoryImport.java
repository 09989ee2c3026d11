/*
 * Imports a BusinessObjects repository into a directory structure model by logging in to the CMS,
 * querying the InfoStore and walking folders recursively. run, test and browse each start with
 * login, which keeps the options, session, info store and property helper in fields that query,
 * visit and importAnalytic read, and each ends by logging off. In run, a non-null manager makes
 * visit import Analytic documents through MIRBoAnalyticImport and save each model while counting
 * successes and failures. browse leaves manager unset, so every non-folder object becomes a
 * content with no model. The kinds field narrows child queries once browse sets it.
 */
package MITI.bridges.bo.repository.Import;

import java.util.List;
import java.util.function.Consumer;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.framework.CrystalEnterprise;
import com.crystaldecisions.sdk.framework.IEnterpriseSession;
import com.crystaldecisions.sdk.framework.ISessionMgr;
import com.crystaldecisions.sdk.occa.infostore.IInfoObject;
import com.crystaldecisions.sdk.occa.infostore.IInfoStore;

import MITI.MIRException;
import MITI.bridges.bo.analytic.Import.MIRBoAnalyticImport;
import MITI.bridges.bo.crystalreport.Import.BoInfoStoreUtil;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.messages.MIRBoAnalytic.MBI_BOANLTC;
import MITI.messages.MIRBoRepositoryCommon.MBI_BOREP;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

/**
 * The BusinessObjects repository import: it logs in to the CMS and imports the folder tree of the
 * repository (or the folders and documents whose ids the Repository subset lists) into a directory
 * structure. Each Analytic document becomes the model of a content in its folder, read by
 * {@link MIRBoAnalyticImport}; documents of other kinds are logged as not supported. Browsing lists the
 * tree the browsing mode asks for, without models.
 */
public class MIRBoRepositoryImport extends JavaBridge implements MultiModelImport, ModelTest, Browse {

	private static final String KIND_FOLDER = "Folder";

	private static final String KIND_ANALYTIC = "Analytic";

	/**
	 * Columns every query selects; property later reads SI_ID and SI_KIND from objects fetched
	 * with them.
	 */
	private static final String FIELDS = "SI_ID, SI_NAME, SI_KIND, SI_PARENTID";

	/** The universes and their folders among the application objects. */
	private static final String UNIVERSE_KINDS = " AND (SI_KIND='Folder' OR SI_KIND='Universe' OR SI_KIND='DSL.MetaDataFile')";

	/** What the children of a folder must also meet ("" for any child). */
	private String kinds = "";

	/**
	 * Opened by login and closed in the finally blocks of run and browse, or directly in test.
	 */
	private IEnterpriseSession session;

	private IInfoStore infoStore;

	private BoInfoStoreUtil store;

	private BridgeOptions options;

	private MIRMixManager manager;

	/**
	 * Counts of Analytic documents imported and failed, logged once at the end of run.
	 */
	private int imported;

	private int failed;

	@Override
	public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager manager) throws MIRException {
		// Setting manager before any visit switches visit into import mode, which browse never
		// does.
		this.manager = manager;
		MIRDirectoryStructureModel dsm = new MIRDirectoryStructureModel();
		dsm.setName(options.getValue(MBI_BOREP.BP_REPOSITORY11_NAME, true));
		// login sits outside the try, so a failed login has no session for the finally block to
		// log off.
		login(options);
		try {
			String subset = options.getValue(MBI_BOREP.BP_REPOSITORY_SUBSET11, false);
			// An empty subset walks from parent id 0, the repository root; otherwise each
			// ';'-separated id is looked up on its own.
			if (subset.trim().isEmpty()) {
				visitChildren("CI_INFOOBJECTS", "0", dsm::addFolderContentUniqueName);
			} else {
				for (String id : subset.split(";")) {
					id = id.trim();
					// Only all-digit ids reach the query, because the id is pasted into the query
					// text. For example, " 42 " trims to 42 and queries SI_ID=42, while "abc"
					// yields an empty list and is logged as not found.
					List<IInfoObject> objects = id.matches("\\d+") ? query("CI_INFOOBJECTS", "SI_ID=" + id) : List.of();
					if (objects.isEmpty()) {
						MBI_BOREP.OBJECT_NOT_FOUND.log(id);
					}
					for (IInfoObject object : objects) {
						// A listed folder brings its whole subtree, while a listed document is
						// handled alone at the top level of the structure.
						visit("CI_INFOOBJECTS", object, dsm::addFolderContentUniqueName);
					}
				}
			}
		} finally {
			// In finally, so the session is released even when a query throws
			// IllegalStateException out of the walk.
			session.logoff();
		}
		MBI_BOREP.DOCUMENT_STATISTICS.log(imported, failed, KIND_ANALYTIC);
		return dsm;
	}

	@Override
	public boolean test(BridgeOptions options) throws MIRException {
		login(options);
		// test only proves the credentials: login throws on failure, and the session is closed
		// straight away.
		session.logoff();
		return true;
	}

	/**
	 * @param path the id of the folder to list, or "" for the whole repository
	 */
	@Override
	public MIRDirectoryStructureModel browse(String path, BridgeOptions options) throws MIRException {
		MIRDirectoryStructureModel dsm = new MIRDirectoryStructureModel();
		dsm.setName(options.getValue(MBI_BOREP.BP_REPOSITORY11_NAME, true));
		String mode = options.getValue(MBI_BOREP.BP_REPOSITORY_BROWSING_MODE, false);
		// A null or blank path means the root, whose parent id is 0.
		String root = path == null || path.trim().isEmpty() ? "0" : path.trim();
		// The path is pasted into the query text, so anything other than digits is rejected before
		// any login.
		if (!root.matches("\\d+")) {
			throw new MIRException(MBI_BOREP.OBJECT_NOT_FOUND.getMessage(root));
		}
		login(options);
		MBI_BOREP.BOREPO_I_BROWSING.log();
		try {
			// Connections mode lists every data connection flat, without folders, and ignores
			// root.
			if (mode.equals(MBI_BOREP.BP_REPOSITORY_BROWSING_MODE_ENUM_CONNECTIONS.getId())) {
				for (IInfoObject connection : query("CI_APPOBJECTS", "SI_KIND='CCIS.DataConnection'")) {
					dsm.addFolderContentUniqueName(newContent(connection));
				}
			} else {
				// In the ALL mode documents are listed first and the universe tree second; any
				// other mode lists only the universe tree. kinds is set after the InfoObjects walk
				// so that walk still sees every child.
				if (mode.equals(MBI_BOREP.BP_REPOSITORY_BROWSING_MODE_ENUM_ALL.getId())) {
					visitChildren("CI_INFOOBJECTS", root, dsm::addFolderContentUniqueName);
				}
				kinds = UNIVERSE_KINDS;
				visitChildren("CI_APPOBJECTS", root, dsm::addFolderContentUniqueName);
			}
		} finally {
			session.logoff();
		}
		return dsm;
	}

	private void login(BridgeOptions options) throws MIRException {
		this.options = options;
		String system = options.getValue(MBI_BOREP.BP_REPOSITORY11_NAME, true);
		String user = options.getValue(MBI_BOREP.BP_REPOSITORY11_USER_NAME, true);
		String mode = options.getValue(MBI_BOREP.BP_REPOSITORY_AUTHENTICATION_MODE, true);
		String authentication;
		// Maps the option's three accepted modes to the logon names the session manager takes; any
		// other mode fails before contacting the server.
		if (mode.equals(MBI_BOREP.BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_ENTERPRISE.getId())) {
			authentication = "secEnterprise";
		} else if (mode.equals(MBI_BOREP.BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_LDAP.getId())) {
			authentication = "secLDAP";
		} else if (mode.equals(MBI_BOREP.BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_WINDOWS_AD.getId())) {
			authentication = "secWinAD";
		} else {
			throw new MIRException(MBI_BOREP.ERR_WRONG_AUTH_METHOD.getMessage(mode));
		}
		try {
			ISessionMgr sessionMgr = CrystalEnterprise.getSessionMgr();
			session = sessionMgr.logonEx(user, options.getValue(MBI_BOREP.BP_REPOSITORY11_USER_PASSWORD, false),
					system, authentication, sessionMgr.createLogonInfo());
			// An expiry of 0 is reported as an expired password, and the session just opened is
			// closed before throwing.
			if (session.getUserInfo().getPasswordExpiry() == 0) {
				session.logoff();
				throw new MIRException(MBI_BOREP.ERR_EXPIRED_PASSWORD.getMessage());
			}
			infoStore = (IInfoStore) session.getService("InfoStore");
			store = new BoInfoStoreUtil(infoStore, MIRLogger.getLogger());
			MBI_BOREP.STS_LOGIN_SUCCESS.log(user, system, session.getEnterpriseVersion());
		} catch (SDKException e) {
			// The SDK error is logged with its details, then wrapped in a message naming only user
			// and system.
			MBI_BOREP.ERR_LOGIN_ERROR.log(e, e.getMessage());
			throw new MIRException(MBI_BOREP.ERR_LOGIN_FAILED.getMessage(user, system), e);
		}
	}

	/**
	 * @return the objects of the table that meet the condition (an unchecked exception when the query fails)
	 */
	@SuppressWarnings("unchecked")
	private List<IInfoObject> query(String table, String condition) {
		// Every query adds SI_INSTANCE=0; for example table CI_INFOOBJECTS with condition
		// SI_PARENTID=0 gives SELECT SI_ID, SI_NAME, SI_KIND, SI_PARENTID FROM CI_INFOOBJECTS
		// WHERE SI_PARENTID=0 AND SI_INSTANCE=0.
		String query = "SELECT " + FIELDS + " FROM " + table + " WHERE " + condition + " AND SI_INSTANCE=0";
		try {
			return infoStore.query(query);
		} catch (SDKException e) {
			BLIB.DBG_DEBUG.log(e, "The InfoStore query failed: '" + query + "'");
			// Thrown unchecked, so it passes through visit and importAnalytic, whose catch takes
			// only MIRException, and ends the walk while the callers still log off.
			throw new IllegalStateException("The InfoStore query failed: '" + query + "'", e);
		}
	}

	private void visitChildren(String table, String parentId, Consumer<MIRFolderContent> parent)
			throws MIRException {
		// kinds is appended to the parent test; with UNIVERSE_KINDS the condition becomes
		// SI_PARENTID=<id> AND (SI_KIND='Folder' OR SI_KIND='Universe' OR
		// SI_KIND='DSL.MetaDataFile').
		for (IInfoObject child : query(table, "SI_PARENTID=" + parentId + kinds)) {
			visit(table, child, parent);
		}
	}

	/**
	 * Adds a folder with what it holds, or a document, to the parent; imports the document when this is an
	 * import (a manager to save its model) and it is an Analytic document.
	 */
	private void visit(String table, IInfoObject object, Consumer<MIRFolderContent> parent)
			throws MIRException {
		String kind = property(object, "SI_KIND");
		// A folder is handed to its parent before its children are walked, and the children are
		// added into the folder itself through its own method reference.
		if (kind.equals(KIND_FOLDER)) {
			MIRFolder child = new MIRFolder();
			child.setName(object.getTitle());
			child.setNativeId(property(object, "SI_ID"));
			parent.accept(child);
			visitChildren(table, property(object, "SI_ID"), child::addFolderContentUniqueName);
		} else if (manager == null) {
			parent.accept(newContent(object));
		} else if (kind.equals(KIND_ANALYTIC)) {
			importAnalytic(object, parent);
		} else {
			MBI_BOREP.OBJECT_NOT_SUPPORTED.log(object.getTitle() + " (" + kind + ")");
		}
	}

	private void importAnalytic(IInfoObject object, Consumer<MIRFolderContent> parent) {
		String id = property(object, "SI_ID");
		MBI_BOREP.BOREPO_I_ANALYTIC_IMPORT.log(object.getTitle(), id);
		try {
			// The Analytic import gets its own options copied from the repository options, so it
			// logs in again with the same system, mode and credentials and reads the document by
			// SI_ID.
			BridgeOptions analytic = new BridgeOptions();
			analytic.addOption(MBI_BOANLTC.BP_REPOSITORY_NAME, options.getValue(MBI_BOREP.BP_REPOSITORY11_NAME, true));
			analytic.addOption(MBI_BOANLTC.BP_REPOSITORY_AUTHENTICATION_MODE,
					options.getValue(MBI_BOREP.BP_REPOSITORY_AUTHENTICATION_MODE, true));
			analytic.addOption(MBI_BOANLTC.BP_REPOSITORY_USER_NAME, options.getValue(MBI_BOREP.BP_REPOSITORY11_USER_NAME, true));
			analytic.addOption(MBI_BOANLTC.BP_REPOSITORY_USER_PASSWORD,
					options.getValue(MBI_BOREP.BP_REPOSITORY11_USER_PASSWORD, false));
			analytic.addOption(MBI_BOANLTC.BP_JAVA_API_PATH, options.getValue(MBI_BOREP.BP_JAVA_API_PATH, false));
			analytic.addOption(MBI_BOANLTC.BP_ANALYTIC_DOCUMENT_ID, id);
			MIRStoreContent content = newContent(object);
			content.addModel(new MIRBoAnalyticImport().run(analytic));
			// The content joins its parent only after the model import succeeds, so a failed
			// document leaves no entry; the save follows the add.
			parent.accept(content);
			manager.saveModel(content);
			imported++;
		} catch (MIRException e) {
			MBI_BOREP.BOREPO_I_ANALYTIC_IMPORT_ERROR.log(e, object.getTitle(), id);
			failed++;
		}
	}

	private MIRStoreContent newContent(IInfoObject object) {
		MIRStoreContent content = new MIRStoreContent();
		content.setName(object.getTitle());
		content.setNativeId(property(object, "SI_ID"));
		content.setNativeType(property(object, "SI_KIND"));
		return content;
	}

	private String property(IInfoObject object, String name) {
		// String.valueOf turns a missing property into the text "null" rather than null, so the
		// equals calls in visit never fail on it.
		return String.valueOf(store.getProperty(object, name));
	}
}
