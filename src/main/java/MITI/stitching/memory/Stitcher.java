package MITI.stitching.memory;

import MITI.MIRException;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixCache;
import MITI.stitching.Stitching;
import MITI.stitching.StitchingLink;
import MITI.stitching.base.StitchingException;

/**
 * Stitches models held in memory (loaded through a cache): the store connection of the client model
 * that a connection names stands for the supplier's store; its packages, classifiers and features are
 * paired with the supplier's of the same names.
 */
public class Stitcher {

	private final MIRMixCache cache;

	public Stitcher(MIRMixCache cache) {
		this.cache = cache;
	}

	/**
	 * @return the links from the objects of the client's store connection named as the connection (by name
	 *         or physical name) to the supplier's objects of the same names; null when the client model has
	 *         no such store connection or the supplier's model is not a store model
	 */
	public Stitching matchModels(MIRContent client, MIRConnection connection, MIRStoreContent supplier)
			throws StitchingException {
		MIRModel clientModel;
		MIRModel supplierModel;
		try {
			clientModel = cache.loadModel(client);
			supplierModel = cache.loadModel(supplier);
		} catch (MIRException e) {
			throw new StitchingException(e.getMessage(), e);
		}
		if (clientModel == null || !(supplierModel instanceof MIRStoreModel)) {
			return null;
		}
		MIRStoreConnection storeConnection = null;
		for (MIRObject object : clientModel.getChildren()) {
			if (object instanceof MIRStoreConnection && connection.getName() != null
					&& (connection.getName().equals(object.getName())
							|| connection.getName().equals(((MIRStoreConnection) object).getPhysicalName()))) {
				storeConnection = (MIRStoreConnection) object;
				break;
			}
		}
		if (storeConnection == null) {
			return null;
		}
		Stitching stitching = new Stitching();
		for (MIRConnectionPackage pkg : storeConnection.getConnectionPackages()) {
			MIRDataPackage supplierPackage = ((MIRStoreModel) supplierModel).getDataPackage(pkg.getName());
			if (supplierPackage == null) {
				continue;
			}
			link(stitching, pkg, supplierPackage);
			for (MIRClassifier classifier : pkg.getClassifiers()) {
				MIRNamespaceElement element = supplierPackage.getNamespaceElement(classifier.getName());
				if (!(element instanceof MIRClassifier)) {
					continue;
				}
				link(stitching, classifier, element);
				for (MIRFeature feature : classifier.getFeatures()) {
					MIRFeature supplierFeature = ((MIRClassifier) element).getFeature(feature.getName());
					if (supplierFeature != null) {
						link(stitching, feature, supplierFeature);
					}
				}
			}
		}
		return stitching;
	}

	private static void link(Stitching stitching, MIRObject client, MIRObject supplier) {
		stitching.addLink(new StitchingLink(new MirStitchableObject(client), new MirStitchableObject(supplier)));
	}
}
