package MITI.bridges.azuredatafactory.Import;

import MITI.MIRException;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRObject;
import MITI.sdk.MIR_Object;

import java.util.ArrayList;

/**
 *
 * Traversal operation for searching MIR objects matching a given criteria.<br>
 * <br>
 *
 */
public class ObjectSearcher implements MIR_Object.MIRTraversalOperation {

	/**
	 *
	 * The public constants.
	 *
	 */
	public static final int smcAttrIdUndef = 0;
	/**
	 * Valid values for imvAttrId. Any other id reaches the default branch and matches nothing.
	 */
	public static final int smcAttrIdName = 1;
	public static final int smcAttrIdPhysicalName = 2;
	public static final int smcAttrIdNativeId = 3;
	public static final int smcAttrIdComment = 4;

	/**
	 *
	 * The protected fields.
	 *
	 * imvMirClassId -  The MIR class id of the MIR object to
	 *                  search for.
	 *
	 * imvAttrId     -  The id of the MIR attribute associated with
	 *                  the MIR object to search for.  Attribute id's
	 *                  are one of the public constants defined by
	 *                  this class (smcAttrId*)
	 *
	 * imvAttrVal    -  The value of the MIR attribute associated
	 *                  with the MIR object to search for.
	 *
	 */
	protected short                 imvMirClassId;
	protected int                   imvAttrId;
	protected String                imvAttrVal;

	/**
	 *
	 * Class fields.
	 *
	 * imvMirObject  -  The first MIR object found of the given
	 *                  match criteria.
	 *
	 * imvMirObjects -  A collection of the MIR objects found of
	 *                  the given match criteria.
	 *
	 */
	public MIRObject                imvMirObject;
	/**
	 * Filled in traversal order. When the list is non-empty, imvMirObject is always its first
	 * element.
	 */
	public ArrayList<MIRObject> imvMirObjects = new ArrayList<MIRObject>();

	/**
	 *
	 * constructor - Taking the criteria to search on, initialize
	 * this object.
	 *
	 */
	public ObjectSearcher(short mirClassId, int attrId, String attrVal) {

		// Save the object class id and criteria.
		imvMirClassId = mirClassId;
		imvAttrId = attrId;
		imvAttrVal = attrVal;
	}

	/**
	 *
	 * traverse - Collects the MIR objects matching the criteria; always
	 * returns true so the traversal scans all the MIR objects.
	 *
	 */
	public boolean traverse(MIRObject mirObject) throws MIRException {

		// Objects that fail the class test are never compared on any attribute.
		if (mirObject.isInstanceOf(imvMirClassId)) {
			switch (imvAttrId) {

				// No attribute id, all MIR objects match.
				case smcAttrIdUndef: {
					imvMirObjects.add(mirObject);
					if (imvMirObject == null) {
						imvMirObject = mirObject;
					}
					break;
				}

				// MIR's Name attribute match.
				case smcAttrIdName: {
					// Exact, case-sensitive comparison. imvAttrVal must not be null here, since
					// String.compareTo throws NullPointerException on null.
					if (mirObject.getName().compareTo(imvAttrVal) == 0) {
						imvMirObjects.add(mirObject);
						if (imvMirObject == null) {
							imvMirObject = mirObject;
						}
					}
					break;
				}

				// MIR's PhysicalName attribute case insensitive match.
				case smcAttrIdPhysicalName: {
					// The isInstanceOf check comes first, so the cast is reached only for objects
					// that pass it. The comparison ignores case, so "Orders" matches "ORDERS".
					if (mirObject.isInstanceOf(MIR_Object.MODEL_OBJECT) &&
						((MIRModelObject) mirObject).getPhysicalName().compareToIgnoreCase(imvAttrVal) == 0 ) {
							imvMirObjects.add(mirObject);
							if (imvMirObject == null) {
								imvMirObject = mirObject;
							}
					}
					break;
				}

				// MIR's NativeId attribute case insensitive match.
				case smcAttrIdNativeId: {
					// Same guard-then-cast pattern as the physical name case, here for MIRElement
					// and its native id.
					if (mirObject.isInstanceOf(MIR_Object.ELEMENT) &&
						((MIRElement) mirObject).getNativeId().compareToIgnoreCase(imvAttrVal) == 0 ) {
							imvMirObjects.add(mirObject);
							if (imvMirObject == null) {
								imvMirObject = mirObject;
							}
					}
					break;
				}

				// MIR's Description attribute case insensitive match.
				case smcAttrIdComment: {
					if (mirObject.isInstanceOf(MIR_Object.MODEL_OBJECT) &&
						((MIRModelObject) mirObject).getComment().compareToIgnoreCase(imvAttrVal) == 0 ) {
							imvMirObjects.add(mirObject);
							if (imvMirObject == null) {
								imvMirObject = mirObject;
							}
					}
					break;
				}
				default:
					;
			}
		}
		// Returning true continues the traversal, so every object is visited and all matches are
		// collected.
		return true;
	}

	/**
	 *
	 * pre_process - Not used
	 *
	 */
	@Override
	public void pre_process(MIRObject parent, boolean mirObject) throws MIRException {
		return;
	}

	/**
	  *
	 * post_process - Not used
	 *
	 */
	@Override
	public void post_process(MIRObject parent) throws MIRException {
		return;
	}

	/***
	 *
	 * static method for searching for the first object found matching
	 * the search criteria.
	 *
	 */
	public static MIRObject searchMirObject ( MIRObject mirParent, short mirClassId, int mirAttrId, String mirAttrVal ) {

		// do the search
		ObjectSearcher mirSearch = new ObjectSearcher(mirClassId, mirAttrId, mirAttrVal);
		// A traversal exception is logged, not rethrown. The caller gets the first match found
		// before the failure, or null.
		try {
			mirParent.depthTraversal(mirSearch);
		}
		catch ( MIRException e) {
			MIRADFImportBridge.logException(e);
		}

		// return the first object found.
		return mirSearch.imvMirObject;
	}

}
