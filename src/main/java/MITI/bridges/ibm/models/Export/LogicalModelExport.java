/*
 * Converts a MIR store model into a logical data model built with the com.ibm.db.models.logical
 * and GMF notation factories, then saves it as an XML resource. exportModel runs a fixed sequence.
 * Packages and bare entities come first, while associations, generalizations and diagrams are only
 * collected. Then come domains, attributes and candidate keys, moves of imported entities, foreign
 * keys, relationships, and last the diagram contents. Each step finds earlier results through
 * mappingMIRtoRDA, so the order matters: attributes look up domains, relationships look up
 * exported keys, and diagram edges look up entity nodes. The maps and sets filled during an export
 * are never cleared within the class.
 */
package MITI.bridges.ibm.models.Export;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRGraphicsLib;
import MITI.bridges.bridgelib.MIRRelationalLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.bridgelib.Point2D;
import MITI.bridges.datatypelib.ExportDataTypeInfo;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.ibm.models.common.Common;
import MITI.bridges.ibm.models.common.LogicalModelCommon;
import MITI.messages.MIRIbmRationalDataArchitectCommon.MBC_RDA;
import MITI.sdk.MIRAssociation;
import MITI.sdk.MIRAssociationRole;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRBusinessRule;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassDiagram;
import MITI.sdk.MIRConcreteType;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRGeneralization;
import MITI.sdk.MIRGeneralizationRole;
import MITI.sdk.MIRIndex;
import MITI.sdk.MIRIndexMember;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRModelElement;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRPresentationElement;
import MITI.sdk.MIRProjection;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRRelationship;
import MITI.sdk.MIRRelationshipProjection;
import MITI.sdk.MIRShape;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRSynonym;
import MITI.sdk.MIRType;
import MITI.sdk.MIRTypeValue;
import MITI.sdk.MIR_Object;
import MITI.util.log.MIRLogger;

import com.ibm.datatools.datanotation.DataDiagram;
import com.ibm.datatools.datanotation.DataDiagramKind;
import com.ibm.datatools.datanotation.DataDiagramNotation;
import com.ibm.datatools.datanotation.DataDiagramViewKind;
import com.ibm.datatools.datanotation.DataLineStyle;
import com.ibm.datatools.datanotation.DatanotationFactory;
import com.ibm.datatools.datanotation.TableStyle;
import com.ibm.db.models.logical.AlternateKey;
import com.ibm.db.models.logical.AlternateKeyPhysicalOption;
import com.ibm.db.models.logical.AtomicDomain;
import com.ibm.db.models.logical.Attribute;
import com.ibm.db.models.logical.CardinalityType;
import com.ibm.db.models.logical.DateValueObject;
import com.ibm.db.models.logical.Domain;
import com.ibm.db.models.logical.DoubleValueObject;
import com.ibm.db.models.logical.Entity;
import com.ibm.db.models.logical.EntityConstraint;
import com.ibm.db.models.logical.EnumerationConstraint;
import com.ibm.db.models.logical.ForeignKey;
import com.ibm.db.models.logical.FractionDigitConstraint;
import com.ibm.db.models.logical.Generalization;
import com.ibm.db.models.logical.InversionEntry;
import com.ibm.db.models.logical.InversionEntryPhysicalOption;
import com.ibm.db.models.logical.Key;
import com.ibm.db.models.logical.LanguageType;
import com.ibm.db.models.logical.LengthConstraint;
import com.ibm.db.models.logical.LogicalDataModelFactory;
import com.ibm.db.models.logical.LongValueObject;
import com.ibm.db.models.logical.MaximumInclusiveConstraint;
import com.ibm.db.models.logical.MininumInclusiveConstraint;
import com.ibm.db.models.logical.PatternConstraint;
import com.ibm.db.models.logical.RIActionType;
import com.ibm.db.models.logical.Relationship;
import com.ibm.db.models.logical.RelationshipEnd;
import com.ibm.db.models.logical.RelationshipType;
import com.ibm.db.models.logical.TotalDigitsConstraint;
import com.ibm.db.models.logical.Value;
import com.ibm.db.models.logical.ValueObject;

import java.io.File;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.eclipse.datatools.modelbase.sql.schema.Dependency;
import org.eclipse.datatools.modelbase.sql.schema.SQLObject;
import org.eclipse.datatools.modelbase.sql.schema.SQLSchemaFactory;
import org.eclipse.datatools.modelbase.sql.schema.SQLSchemaPackage;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.gmf.runtime.notation.Bounds;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.NotationFactory;
import org.eclipse.gmf.runtime.notation.RelativeBendpoints;
import org.eclipse.gmf.runtime.notation.Routing;
import org.eclipse.gmf.runtime.notation.datatype.RelativeBendpoint;

public class LogicalModelExport {
	/**
	 * Model being exported. exportModel sets it first; convertPersistence and the logical-position
	 * property lookup in exportEntityDetails read it, so neither may run before exportModel
	 * assigns it.
	 */
	private MIRStoreModel model = null;

	/**
	 * Target resource created in exportModel. New packages, entities, domains, relationships and
	 * generalizations are attached to it through Common, and exportModel saves it as its last
	 * step.
	 */
	private XMLResource resource = null;
	private MIRLogger logger;

	/**
	 * Read from the source model at the start of exportModel, before initializeDatatypeMappings
	 * passes it to the converter as the source side of the mapping.
	 */
	private MIRDataStoreVersion originalLogicalVersion;  // data store/version for finding desired data types/lengths, else default

	/**
	 * Diagram shells made by exportDiagram during the package walk, looked up again when
	 * exportModel fills in their contents at the very end.
	 */
	private HashMap<MIRClassDiagram,DataDiagram> mappingMIRtoRDADiagram;
	/** Maps MIR objects to RDA model elements. */
	private HashMap<MIRObject,EObject> mappingMIRtoRDA;
	/**
	 * Reverse lookup filled for entities and relationship ends; exportDiagramContent reads it to
	 * get back the MIR association role behind each relationship end.
	 */
	private HashMap<SQLObject,MIRObject> mappingRDAtoMIR;
	/**
	 * Exportable associations and generalizations collected during the package walk. HashSet
	 * iteration order is unspecified, so the numbers handed to exportAssociation and
	 * exportGeneralization, and so fallback names such as "Relationship 3", follow hash order
	 * rather than model order.
	 */
	private HashSet<MIRRelationship> relationships;
	/**
	 * Every class for which exportEntity created an entity; exportModel walks it to add attributes
	 * and candidate keys, and exportForeignKeys walks it again.
	 */
	private HashSet<MIRClass> entities;
	/**
	 * Exportable diagrams recorded by exportDiagram; their content is exported only after all
	 * relationships exist.
	 */
	private HashSet<MIRClassDiagram> diagrams;
	/**
	 * findGeneralization scans this set linearly by supertype and subtype entity to match diagram
	 * edges to the exported generalizations.
	 */
	private HashSet<Generalization> generalizations;	// keep track of generalizations to identify duplicates
	/**
	 * Name shared by the domains package: exportDomainsPackage reuses a child package with this
	 * name before creating one, and setNamespace compares against it.
	 */
	private static final String DOMAINS_PACKAGE = "<<Domains>>";
	/**
	 * Set in exportModel before domains are exported; exportAttribute adds attribute-specific
	 * domains to this package.
	 */
	private com.ibm.db.models.logical.Package domainsPackage;
	/**
	 * Entities already moved by dispatchEntitiesToPackages, mapped to the name of the package they
	 * moved into. Only the keys are tested, so the first importing package reached in the walk
	 * keeps the entity.
	 */
	private HashMap<Entity,String> EntityDispatched = new HashMap<Entity,String>();

	/**
	 * Built from the file name in exportModel; only its absolute path is used, to form the
	 * resource URI.
	 */
	private File file;
	/**
	 * Source-to-target type converter built by initializeDatatypeMappings. computeRdaDataType
	 * depends on it, so no domain or attribute may be exported before that call.
	 */
	private MIRDataTypeConverter logicalDataTypeConverter;

	/**
	 * Creates empty mapping tables and sets; the resource, model and converter stay null until
	 * exportModel sets them.
	 */
	public LogicalModelExport(MIRLogger pLogger) {
		logger = pLogger;
		mappingMIRtoRDA = new HashMap<MIRObject,EObject>();
		mappingRDAtoMIR = new HashMap<SQLObject,MIRObject>();
		mappingMIRtoRDADiagram = 	new HashMap<MIRClassDiagram,DataDiagram>();
		relationships = new HashSet<MIRRelationship>();
		entities = new HashSet<MIRClass>();
		diagrams = new HashSet<MIRClassDiagram>();
		generalizations = new HashSet<Generalization>();
	}

	/**
	 * Copies the shared properties of a MIR object onto a new target object and records the pair
	 * in mappingMIRtoRDA, which every later lookup relies on. The label is set only for a
	 * non-empty physical name, and the description falls back to the comment when the MIR
	 * description is empty.
	 */
	private void exportCommon(SQLObject pRdaObject, MIRModelObject pMirObject) {
		pRdaObject.setName(pMirObject.getName());
		if (pMirObject.getPhysicalName().length() > 0)
			pRdaObject.setLabel(pMirObject.getPhysicalName());
		if (0 !=pMirObject.getDescription().length())
			pRdaObject.setDescription(pMirObject.getDescription());
		else
			// Use comment to set the description:
			pRdaObject.setDescription(pMirObject.getComment());
		// Several callers put the same pair again after this call; the second put just stores the
		// same value.
		mappingMIRtoRDA.put(pMirObject,pRdaObject);
		Common.exportUDPs(pRdaObject,pMirObject, true);
		Common.exportNotes(pRdaObject,pMirObject);
	}
	
	/**
	 * Diagram variant with the opposite priority: the comment wins and the description is the
	 * fallback. It records nothing in mappingMIRtoRDA; exportDiagram uses mappingMIRtoRDADiagram
	 * instead.
	 */
	private void exportCommon(DataDiagram pRdaObject, MIRClassDiagram pMirObject) {
		pRdaObject.setName(pMirObject.getName());
		if (0 != pMirObject.getComment().length())
			pRdaObject.setDescription(pMirObject.getComment());
		else
			pRdaObject.setDescription(pMirObject.getDescription());
		Common.exportUDPs(pRdaObject,pMirObject, true);
	}

	/**
	 * Maps a multiplicity string by exact text match. "1" gives ONE; "1..*" and "n" give
	 * ONE_TO_MANY; "0..1" gives ZERO_TO_ONE; "0..*" gives ZERO_TO_MANY. For "0" the source flag
	 * decides: ZERO_TO_ONE on a source role, ZERO_TO_MANY otherwise. Anything else, such as "2..5"
	 * or an empty string, falls through to ZERO_TO_MANY.
	 */
	private CardinalityType convertCardinality(MIRAssociationRole pMirAssociationRole) {
		String multiplicity = pMirAssociationRole.getMultiplicity();
		boolean source 		= pMirAssociationRole.getSource();
		if (multiplicity.equals("1"))
			return CardinalityType.ONE_LITERAL;
		if (multiplicity.equals("1..*"))
			return CardinalityType.ONE_TO_MANY_LITERAL;
		if (multiplicity.equals("0..*"))
			return CardinalityType.ZERO_TO_MANY_LITERAL;
		if (multiplicity.equals("0..1"))
			return CardinalityType.ZERO_TO_ONE_LITERAL;
		if (multiplicity.equals("0") || multiplicity.equals("0")) {
			if (source) {
				return CardinalityType.ZERO_TO_ONE_LITERAL;
			} else {
				return CardinalityType.ZERO_TO_MANY_LITERAL;
			}
		}
		if (multiplicity.equals("n"))
			return CardinalityType.ONE_TO_MANY_LITERAL;
		// Any other form defaults to 0-to-many:
		return CardinalityType.ZERO_TO_MANY_LITERAL;
		}

	/**
	 * Maps the MIR referential action code to a target action: 2 gives CASCADE, 3 RESTRICT, 4
	 * SET_NULL and 5 SET_DEFAULT, while 0, 1 and any other value give NONE.
	 */
	private RIActionType convertReferentialActionType (byte pReferentialActionType) {
		if (pReferentialActionType == 0) {
			return RIActionType.NONE_LITERAL;
		} else if (pReferentialActionType == 1) {
			return RIActionType.NONE_LITERAL;
		} else if (pReferentialActionType == 2) {
			return RIActionType.CASCADE_LITERAL;
		} else if (pReferentialActionType == 3) {
			return RIActionType.RESTRICT_LITERAL;
		} else if (pReferentialActionType == 4) {
			return RIActionType.SET_NULL_LITERAL;
		} else if (pReferentialActionType == 5) {
			return RIActionType.SET_DEFAULT_LITERAL;
		} else {
			return RIActionType.NONE_LITERAL;
		}
	}

	/** Returns the design package that is root of the model. */
	private MIRDesignPackage getRootPackage(MIRStoreModel pMirModel) {
		// Collects the model's top-level design packages so their count can be checked.
		ArrayList<MIRDesignPackage> packages = new ArrayList<MIRDesignPackage>();
		for (Iterator<MIRDesignPackage> i = pMirModel.getDesignPackageIterator(); i.hasNext(); )
			packages.add(i.next());
		// Only one exportable top-level package is returned. With zero packages, two or more, or
		// one excluded package, the result is null and exportModel wraps everything in a package
		// made from the model itself.
		if (packages.size() == 1 && isExportablePackage(packages.get(0)) )
			return packages.get(0);
		else
			return null;
	}

	/**
	 * A package gets its own target package only if it is user-defined and not at design level 2;
	 * exportPackage flattens any other package's contents into its parent.
	 */
	private boolean isExportablePackage(MIRDesignPackage pMirPackage) {
		return pMirPackage.getUserDefined() && pMirPackage.getDesignLevel() != 2;
	}

	/**
	 * Classes are excluded only at design level 2. The other exportability tests end in this check
	 * for the classes they involve.
	 */
	private boolean isExportableClass(MIRClass pMirClass) {
		if (pMirClass.getDesignLevel() == 2)
			return false;
		return true;
	}

	/**
	 * An attribute is exported only if it and its owning class both pass; the classifier is cast
	 * to MIRClass without a type check.
	 */
	private boolean isExportableAttribute(MIRAttribute pMirAttribute) {
		if (pMirAttribute.getDesignLevel() == 2)
			return false;
		if (!isExportableClass((MIRClass)pMirAttribute.getClassifier()))
			return false;
		return true;
	}

	/**
	 * Besides the role count, both role classes must pass isExportableClass. The count is tested
	 * first, so the loop sees exactly two roles.
	 */
	private boolean isExportableAssociation(MIRAssociation pMirAssociation) {
		if (pMirAssociation.getDesignLevel() == 2)
			return false;
		// For now, we only handle binary relationships
		if (pMirAssociation.getAssociationRoleCount() != 2)
			return false;
		Iterator<MIRAssociationRole> i;
		for (i = pMirAssociation.getAssociationRoleIterator(); i.hasNext(); ) {
			MIRAssociationRole associationRole = i.next();
			if (!isExportableClass(associationRole.getAssociatedClass()))
				return false;
		}
		return true;
	}

	/**
	 * A generalization qualifies with exactly one supertype role whose class is exportable and at
	 * least one exportable subtype class; the loop stops at the first exportable subtype it finds.
	 */
	private boolean isExportableGeneralization(MIRGeneralization pMirGeneralization) {
		if (pMirGeneralization.getDesignLevel() == 2)
			return false;
		if (pMirGeneralization.getSupertypeGeneralizationRoleCount() != 1)
			return false;
		// Safe to call next() here because the count check just above guarantees one supertype
		// role.
		if (!isExportableClass(((MIRGeneralizationRole)pMirGeneralization.getSupertypeGeneralizationRoleIterator().next()).getAssociatedClass()))
			return false;
		boolean foundExportableSub = false;
		Iterator<MIRGeneralizationRole> i;
		for (i = pMirGeneralization.getSubtypeGeneralizationRoleIterator(); i.hasNext(); ) {
			MIRGeneralizationRole generalizationRole = i.next();
			if (isExportableClass(generalizationRole.getAssociatedClass())) {
				foundExportableSub = true;
				break;
			}
		}
		if (!foundExportableSub)
			return false;
		return true;
	}

	/**
	 * Decides whether a key is exported. Every key needs an exportable class and at least one
	 * exportable attribute. A foreign key also needs an exportable parent candidate key (checked
	 * recursively), the same number of exportable attributes as that parent key, and either an
	 * exportable supporting association that is not many-to-many or an exportable supporting
	 * generalization.
	 */
	private boolean isExportableKey(MIRKey pMirKey) {
		if (pMirKey.getDesignLevel() == 2)
			return false;
		if (!isExportableClass(pMirKey.getAssociatedClass()))
			return false;
		if (pMirKey.getElementType() == MIR_Object.FOREIGN_KEY) {
			MIRForeignKey mirForeignKey = (MIRForeignKey)pMirKey;
			MIRCandidateKey mirParentKey = mirForeignKey.getCandidateKey();
			if (mirParentKey == null || !isExportableKey(mirParentKey))
				return false;
			// Only exportable attributes are counted on each side. For example, a three-attribute
			// foreign key with one excluded attribute, set against a two-attribute parent key,
			// gives 2 == 2 and passes.
			int nforeign = 0;
			int nparent = 0;
			Iterator<MIRAttribute> i;
			for (i = mirForeignKey.getAttributeIterator(); i.hasNext(); ) {
				if (isExportableAttribute(i.next()))
					nforeign++;
			}
			for (i = mirParentKey.getAttributeIterator(); i.hasNext(); ) {
				if (isExportableAttribute(i.next()))
					nparent++;
			}
			if (nforeign != nparent)
				return false;
			// The relationship may not yet be in our export list, so we need to
			// explicitly check to see if the foreign key's supporting relationship
			// will be exportable:
			boolean manyToMany = false;
			// The supporting link is read from the foreign key itself because the relationships
			// set may not hold it yet. With neither an association role nor a generalization role,
			// no link check is made.
			MIRAssociationRole mirChildRole = mirForeignKey.getAssociationRole();
			MIRGeneralizationRole mirGeneralizationRole   = mirForeignKey.getGeneralizationRole();
			if (mirChildRole != null) {
				// Determine if the role is many-to-many:
				MIRAssociationRole mirParentRole = MIRBridgeLib.findReverseRole(mirChildRole);
				// Both directions go through convertCardinality. For example, child "0..*" and
				// parent "1..*" are both many, so the key is rejected.
				if (LogicalModelCommon.isMany(convertCardinality(mirChildRole)) &&
						LogicalModelCommon.isMany(convertCardinality(mirParentRole)))
					manyToMany = true;
				if (!isExportableAssociation(mirChildRole.getAssociation()) || manyToMany)
					return false;
			} else if (mirGeneralizationRole != null) {
				if (!isExportableGeneralization(mirGeneralizationRole.getSubtypeOfGeneralization()))
					return false;
			}
		}
		// The loop breaks at the first exportable attribute, so nAttributes is only ever 0 or 1
		// and works as a found flag.
		int nAttributes = 0;
		for (Iterator<MIRAttribute> i = pMirKey.getAttributeIterator(); i.hasNext(); ) {
			if (isExportableAttribute(i.next())) {
				nAttributes++;
				break;
			}
		}
		if (nAttributes == 0)
			return false;
		return true;
	}

	/**
	 * Only user-defined derived types outside design level 2 become domains. Any other type
	 * reaches an attribute as a plain data type string from computeRdaDataType.
	 */
	private boolean isExportableDomain(MIRType pMirType) {
		if (pMirType.getDesignLevel() == 2)
			return false;
		if (pMirType.getElementType() != MIR_Object.DERIVED_TYPE)
			return false;
		if (!((MIRDerivedType)pMirType).getUserDefined())
			return false;
		return true;
	}

	/**
	 * A diagram is kept when one of its model elements is an exportable class or generalization,
	 * or, failing that, when one of its presentation elements is an exportable shape. Otherwise no
	 * diagram is created at all.
	 */
	private boolean isExportableDiagram(MIRClassDiagram pMirClassDiagram) {
		if (pMirClassDiagram.getDesignLevel() == 2)
			return false;
		// Determine if there is anything exportable on the diagram:
		boolean foundExportable = false;
		Iterator<MIRModelElement> i;
		for (i = pMirClassDiagram.getModelElementIterator(); i.hasNext(); ) {
			MIRModelElement modelElement = i.next();
			if (modelElement.getElementType() == MIR_Object.CLASS && isExportableClass((MIRClass)modelElement) ||
					modelElement.getElementType() == MIR_Object.GENERALIZATION && isExportableGeneralization((MIRGeneralization)modelElement)) {
				foundExportable = true;
				break;
			}
		}
		if (!foundExportable) {
			Iterator<MIRPresentationElement> j;
			for (j = pMirClassDiagram.getPresentationElementIterator(); j.hasNext(); ) {
				MIRPresentationElement p = j.next();
				if (p.getElementType() == MIR_Object.SHAPE && DiagramExport.isExportableShape((MIRShape)p)) {
					foundExportable = true;
					break;
				}
			}
		}
		if (!foundExportable)
			return false;
		return true;
		}
	
	/**
	 * Linear search over the generalizations made by exportGeneralization, matching both entities
	 * by identity; returns the first match or null. exportDiagramContent uses it to find each
	 * edge's model element.
	 */
	private Generalization findGeneralization(Entity pParent, Entity pChild) {
		Iterator<Generalization> i;
		for (i = generalizations.iterator(); i.hasNext(); ) {
			Generalization g = i.next();
			if (g.getSubtype() == pChild  && g.getSupertype() == pParent)
				return g;
		}
		return null;
	}

	/**
	 * Creates one target generalization for each subtype role whose class has an entity, all
	 * sharing the supertype entity. If the supertype has no entity, nothing is created. Shared
	 * properties come from the subtype role, not from the generalization.
	 */
	private void exportGeneralization(MIRGeneralization pMirGeneralization, int pNumber) {
		// Pick out the superclass and subclass entities; subclasses without an
		// exported entity are skipped.
		MIRClass mirParentClass = ((MIRGeneralizationRole)pMirGeneralization.getSupertypeGeneralizationRoleIterator().next()).getAssociatedClass();
		Entity RdaParent = (Entity)mappingMIRtoRDA.get(mirParentClass);
		if (RdaParent == null)
			return;
		Iterator<MIRGeneralizationRole> i;
		for (i  = pMirGeneralization.getSubtypeGeneralizationRoleIterator(); i.hasNext(); ) {
			MIRGeneralizationRole mirGeneralizationRole = i.next();
			MIRClass mirChildClass = mirGeneralizationRole.getAssociatedClass();
			Entity RdaChild = (Entity)mappingMIRtoRDA.get(mirChildClass);
			if (RdaChild == null)
				continue;
			Generalization RdaGeneralization = LogicalDataModelFactory.eINSTANCE.createGeneralization();
			exportCommon(RdaGeneralization, mirGeneralizationRole);
			// Recorded so that findGeneralization can match diagram edges to it later.
			generalizations.add(RdaGeneralization);
			Common.attachFileContent(resource,RdaGeneralization);
			RdaGeneralization.setSubtype(RdaChild);
			RdaGeneralization.setSupertype(RdaParent);
			// If there is an associated foreign key and the foreign key belongs to the subtype,
			// link the generalization to it:
			MIRForeignKey mirForeignKey = mirGeneralizationRole.getForeignKey();  // foreign key linked to this generalization
			// The foreign key is linked only when it belongs to the subtype class and was already
			// exported. exportForeignKeys runs before exportRelationships, so the lookup can
			// succeed.
			if (mirForeignKey != null && mirChildClass.containsKey(mirForeignKey)) {
				ForeignKey RdaForeignKey = (ForeignKey)mappingMIRtoRDA.get(mirForeignKey);
				if (RdaForeignKey != null) {
					RdaForeignKey.setGeneralization(RdaGeneralization);
				}
			}
			// Now that we have a link to the entities, link defining attributes:
			Iterator<MIRAttribute> j;
			// The discriminator attributes are walked once per subtype, but the defining attribute
			// is set at most once. After the first discriminator owned by the supertype class with
			// an exported attribute, getDefiningAttribute is no longer null.
			for (j = pMirGeneralization.getDiscriminatorAttributeIterator(); j.hasNext(); ) {
				// If the defining attribute belongs to the parent and the parent has no
				// defining attribute yet, set it as the parent's defining attribute:
				MIRAttribute m = j.next();
				Attribute RdaAttribute = (Attribute)mappingMIRtoRDA.get(m);
				if (RdaParent.getDefiningAttribute() == null &&
						mirParentClass == (MIRClass)m.getClassifier() &&
						RdaAttribute != null)
					RdaParent.setDefiningAttribute(RdaAttribute);
			}
		}
	}

	/**
	 * Builds a relationship with a parent end and a child end from a binary association. The
	 * association is skipped silently when either entity, or either referenced key, was not
	 * exported; pNumber supplies the last-resort name.
	 */
	private void exportAssociation(MIRAssociation pMirAssociation, int pNumber) {
		MIRAssociationRole mirParentRole 		= null;
		MIRAssociationRole mirChildRole 		= null;
		CardinalityType RdaParentCardinality 	= null;
		CardinalityType RdaChildCardinality 	= null;
		MIRCandidateKey mirParentKey 			= null;
		MIRForeignKey mirForeignKey 			= null;
		Iterator<MIRAssociationRole> i;
		// Assigns roles by the source flag: a source role fills the parent slot first, a
		// non-source role fills the child slot first, and the second role takes whichever slot is
		// left. With two source roles the first becomes the parent; with two non-source roles the
		// first becomes the child.
		for (i = pMirAssociation.getAssociationRoleIterator(); i.hasNext(); ) {
			MIRAssociationRole role = i.next();
			if (role.getSource()) {
				if (mirParentRole == null)
					mirParentRole = role;
				else
					mirChildRole = role;
			} else {
				if (mirChildRole == null)
					mirChildRole = role;
				else
					mirParentRole = role;
			}
		}
		// With two roles both slots are always filled, so this exits only for associations with
		// fewer roles.
		if (mirParentRole == null || mirChildRole == null)
			return;
		RdaParentCardinality = convertCardinality(mirParentRole);
		RdaChildCardinality = convertCardinality(mirChildRole);
		// Swap the roles so that the parent is not on the many side when the child is not:
		if (mirParentRole.getSource() == mirChildRole.getSource() &&
				LogicalModelCommon.isMany(RdaParentCardinality) && !LogicalModelCommon.isMany(RdaChildCardinality)) {
			// Example: two non-source roles "1" then "0..*" first give child "1" and parent
			// "0..*". Since the parent is many and the child is not, the swap makes the "1" role
			// the parent. The cardinalities are recomputed to follow the swapped roles.
			MIRAssociationRole tmp = mirChildRole;
			mirChildRole = mirParentRole;
			mirParentRole = tmp;
			RdaParentCardinality = convertCardinality(mirParentRole);
			RdaChildCardinality  = convertCardinality(mirChildRole);
		}
		// Derive entities and bail if we cannot connect the entities:
		MIRClass mirParentClass = mirParentRole.getAssociatedClass();
		MIRClass mirChildClass  = mirChildRole.getAssociatedClass();
		// A role with no associated class ends the export of this association.
		if (mirParentClass == null || mirChildClass == null)
			return;
		Entity RdaParentEntity = (Entity)mappingMIRtoRDA.get(mirParentClass);
		Entity RdaChildEntity  = (Entity)mappingMIRtoRDA.get(mirChildClass);
		if (RdaParentEntity == null || RdaChildEntity == null)
			return;
		// The parent candidate key is reached only through the child role's foreign key. An
		// association with no foreign key is still exported, just with no keys on its ends.
		mirForeignKey = mirChildRole.getForeignKey();
		if (mirForeignKey != null)
			mirParentKey = mirForeignKey.getCandidateKey();
		// Skip the association if its keys were not exported:
		if (mirParentKey != null && mappingMIRtoRDA.get(mirParentKey) == null)	return;
		// A referenced key missing from mappingMIRtoRDA failed isExportableKey or has no entity.
		// In that case the whole relationship is dropped rather than exported with a dangling key
		// reference.
		if (mirForeignKey != null && mappingMIRtoRDA.get(mirForeignKey) == null)	return;
        // Create the Logical Data Model relationship and initialize it:
        Relationship RdaRelationship = LogicalDataModelFactory.eINSTANCE.createRelationship();
		// The name falls back to the parent role's name and then to "Relationship " plus pNumber,
		// for example "Relationship 4".
		exportCommon(RdaRelationship, pMirAssociation);
		if (null == RdaRelationship.getName() || RdaRelationship.getName().length() == 0) {
			RdaRelationship.setName(mirParentRole.getName());
		}
		if (null == RdaRelationship.getName() || RdaRelationship.getName().length() == 0) {
			RdaRelationship.setName("Relationship " + pNumber);
		}
		mappingMIRtoRDA.put(pMirAssociation,RdaRelationship);
		// The child entity owns the relationship.
		RdaRelationship.setOwningEntity(RdaChildEntity);
		// Persistence is turned off only for associations at design level 1.
		RdaRelationship.setPersistent(pMirAssociation.getDesignLevel() != 1);
		// Many on both ends gives a non-specific relationship. Otherwise the aggregation flag
		// picks identifying or non-identifying; for example, "1" to "0..*" with aggregation set is
		// identifying.
		if (LogicalModelCommon.isMany(RdaParentCardinality) && LogicalModelCommon.isMany(RdaChildCardinality)) {
			RdaRelationship.setRelationshipType(RelationshipType.NON_SPECIFIC_LITERAL);
		} else if (pMirAssociation.getAggregation()) {
			RdaRelationship.setRelationshipType(RelationshipType.IDENTIFYING_LITERAL);
		} else {
			RdaRelationship.setRelationshipType(RelationshipType.NON_IDENTIFYING_LITERAL);
		}
		// Existence is mandatory only when the parent cardinality starts at one (ONE or
		// ONE_TO_MANY); parent cardinalities starting at zero make it optional.
		if (RdaParentCardinality.equals(CardinalityType.ONE_LITERAL) || RdaParentCardinality.equals(CardinalityType.ONE_TO_MANY_LITERAL))
			RdaRelationship.setExistenceOptional(false);
		else
			RdaRelationship.setExistenceOptional(true);
        // Create the parent end of the relationship:
		RelationshipEnd RdaParentRelationshipEnd = LogicalDataModelFactory.eINSTANCE.createRelationshipEnd();
		exportCommon(RdaParentRelationshipEnd, mirParentRole);
		// exportDiagramContent later uses the end-to-role pairs recorded here to find the role
		// presentation elements that hold the line points.
		mappingRDAtoMIR.put(RdaParentRelationshipEnd,mirParentRole);
		RdaRelationship.getRelationshipEnds().add(RdaParentRelationshipEnd);
		RdaParentRelationshipEnd.setCardinality(RdaParentCardinality);
		// The verb phrases are crossed: the parent end reads the child role's name, and the child
		// end reads the parent role's name.
		RdaParentRelationshipEnd.setVerbPhrase(mirChildRole.getName());
		RdaParentRelationshipEnd.setEntity(RdaParentEntity);
		RdaParentRelationshipEnd.setDeleteAction(convertReferentialActionType(mirParentRole.getOnDelete()));
		RdaParentRelationshipEnd.setInsertAction(convertReferentialActionType(mirParentRole.getOnInsert()));
		RdaParentRelationshipEnd.setUpdateAction(convertReferentialActionType(mirParentRole.getOnUpdate()));
		// The parent end points to the candidate key and the child end to the foreign key; both
		// were checked as exported above, so these lookups find them.
		if (mirParentKey != null) {
			Key RdaParentKey = (Key)mappingMIRtoRDA.get(mirParentKey);
			if (RdaParentKey != null)
				RdaParentRelationshipEnd.setKey(RdaParentKey);
		}
        // Now create and initialize the child end of the relationship:
        RelationshipEnd RdaChildRelationshipEnd = LogicalDataModelFactory.eINSTANCE.createRelationshipEnd();
		exportCommon(RdaChildRelationshipEnd, mirChildRole);
		mappingRDAtoMIR.put(RdaChildRelationshipEnd,mirChildRole);
		RdaRelationship.getRelationshipEnds().add(RdaChildRelationshipEnd);
		RdaChildRelationshipEnd.setCardinality(RdaChildCardinality);
		RdaChildRelationshipEnd.setVerbPhrase(mirParentRole.getName());
		RdaChildRelationshipEnd.setEntity(RdaChildEntity);
		RdaChildRelationshipEnd.setDeleteAction(convertReferentialActionType(mirChildRole.getOnDelete()));
		RdaChildRelationshipEnd.setInsertAction(convertReferentialActionType(mirChildRole.getOnInsert()));
		RdaChildRelationshipEnd.setUpdateAction(convertReferentialActionType(mirChildRole.getOnUpdate()));
		if (mirForeignKey != null) {
			Key RdaForeignKey = (Key)mappingMIRtoRDA.get(mirForeignKey);
			if (RdaForeignKey != null)
				RdaChildRelationshipEnd.setKey(RdaForeignKey);
		}
		// The relationship is attached to the resource only after both of its ends are complete.
		Common.attachFileContent(resource,RdaRelationship);
	}

    /**
     * Exports the collected relationships with a separate counter for each kind. The counters
     * advance even when exportAssociation skips an association, so fallback numbers can have gaps.
     */
    private void exportRelationships() {
		int nAssociation = 1;
		int nGeneralization = 1;
		Iterator<MIRRelationship> i;
		for (i = relationships.iterator(); i.hasNext(); ) {
			MIRRelationship r = i.next();
			if (r.getElementType() == MIR_Object.ASSOCIATION)
				exportAssociation((MIRAssociation)r, nAssociation++);
			else if (r.getElementType() == MIR_Object.GENERALIZATION)
				exportGeneralization((MIRGeneralization)r, nGeneralization++);
		}
	}

	/**
	 * Turns a bound string into a typed value object chosen by data type name. It returns null for
	 * an unknown type or a value that does not parse, and the caller then adds no constraint.
	 */
	private ValueObject createValueObject(String pValue, String pNativeDataType) {
		// The kind of value object is chosen from the data type: integer types
		// give a LongValueObject, decimal types a DoubleValueObject and
		// date/time types a DateValueObject.
        if ( pNativeDataType.compareTo("AUTOINCREMENT") 	== 0 ||
             pNativeDataType.compareTo("SQL_INTEGER"  ) 	== 0 ||
             pNativeDataType.compareTo("SQL_BIGINT"   ) 	== 0 ||
             pNativeDataType.compareTo("SQL_SMALLINT" ) 	== 0 ||
             pNativeDataType.compareTo("SQL_TINYINT"  ) 	== 0) {
            LongValueObject valueObject = LogicalDataModelFactory.eINSTANCE.createLongValueObject();
            // Convert the constraint value to a Long value:
            long value = 0;
			try {
				// Example: "42" with SQL_INTEGER gives a LongValueObject holding 42, while "4.5"
				// throws NumberFormatException and yields null.
				value = Long.parseLong(pValue);
			} catch (NumberFormatException nfe) {
				// Not a number: no value object.
				return null;
			}
            valueObject.setValue(new Long(value));
            return valueObject;
        } else if (pNativeDataType.compareTo("SQL_DECIMAL") == 0 ||
                pNativeDataType.compareTo("SQL_DOUBLE" ) 	== 0 ||
                pNativeDataType.compareTo("SQL_FLOAT"  ) 	== 0 ||
                pNativeDataType.compareTo("SQL_NUMERIC") 	== 0 ||
                pNativeDataType.compareTo("SQL_REAL"   ) 	== 0) {
            // Use the BigDecimal setter if available,
            // otherwise default back to using Double:
        	DoubleValueObject valueObject = LogicalDataModelFactory.eINSTANCE.createDoubleValueObject();
            // Convert the constraint value to a double value:
            double value = 0;
			try {
				value = Double.parseDouble(pValue);
			} catch (NumberFormatException nfe) {
				// Not a number: no value object.
				return null;
			}
			// The setter is looked up by reflection so the code runs whether DoubleValueObject
			// exposes setValue(BigDecimal), setValue(Double) or both, and BigDecimal is preferred.
			// If neither exists, the object is returned with no value set; if invoke fails, the
			// result is null.
			Method setBigDecimal = null;
			Method setDouble = null;
			try {
				setDouble = DoubleValueObject.class.getMethod("setValue" ,Double.class);
			} catch (NoSuchMethodException e) {
				// ignore and null-test later.
			}
			try {
				setBigDecimal = DoubleValueObject.class.getMethod("setValue" ,BigDecimal.class);
			} catch (NoSuchMethodException e) {
				// ignore and null-test later.
			}
			if (setBigDecimal != null) {
				try {
					setBigDecimal.invoke(valueObject, BigDecimal.valueOf(value));
				} catch (Exception e) { return null; }
			} else if (setDouble != null) {
				try {
					setDouble.invoke(valueObject, new Double(value));
				} catch (Exception e) { return null; }
			}
            return valueObject;
        } else if ( pNativeDataType.compareTo("SQL_DATE") 				== 0 ||  
        	        pNativeDataType.compareTo("SQL_INTERVAL_DAY") 			== 0 ||
        	     	pNativeDataType.compareTo("SQL_INTERVAL_DAY_TO_HOUR") 	== 0 ||
        	     	pNativeDataType.compareTo("SQL_INTERVAL_DAY_TO_MINUTE") == 0 ||
        	     	pNativeDataType.compareTo("SQL_INTERVAL_DAY_TO_SECOND") == 0 ||
        	     	pNativeDataType.compareTo("SQL_INTERVAL_HOUR") 			== 0 ||
        	     	pNativeDataType.compareTo("SQL_INTERVAL_HOUR_TO_MINUTE") == 0 ||
        	     	pNativeDataType.compareTo("SQL_INTERVAL_HOUR_TO_SECOND") == 0 ||
        	     	pNativeDataType.compareTo("SQL_INTERVAL_MINUTE") 		== 0 ||
        	     	pNativeDataType.compareTo("SQL_INTERVAL_MINUTE_TO_SECOND") == 0 ||
        	     	pNativeDataType.compareTo("SQL_INTERVAL_MONTH") 		== 0	||
        	     	pNativeDataType.compareTo("SQL_INTERVAL_SECOND") 		== 0 ||
        	     	pNativeDataType.compareTo("SQL_INTERVAL_YEAR") 			== 0 ||
        	     	pNativeDataType.compareTo("SQL_INTERVAL_YEAR_TO_MONTH") == 0 ||
        	     	pNativeDataType.compareTo("SQL_TIME") 					== 0 ||
        	     	pNativeDataType.compareTo("SQL_TIME_WITH_TIME_ZONE") 	== 0 ||
        	     	pNativeDataType.compareTo("SQL_TIMESTAMP") 				== 0 ||
        	     	pNativeDataType.compareTo("SQL_TIMESTAMP_WITH_TIME_ZONE")== 0) {
                DateValueObject valueObject = LogicalDataModelFactory.eINSTANCE.createDateValueObject();
                // A SimpleDateFormat built with no pattern uses the default locale's short date
                // and time style. Parsing therefore depends on the running locale, and text in any
                // other form returns null.
                SimpleDateFormat sdf = new SimpleDateFormat();
                Date d = null;
				try {
					d = sdf.parse(pValue);
				} catch (ParseException e) {
					// Error; punt.
					return null;
				}
				valueObject.setValue(d);
                return valueObject;
            }
		// Unknown data type: no value object.
		return null;
	}

	/**
	 * Copies enumeration values in iterator order. Each MIR value becomes the target name and the
	 * MIR name becomes the label.
	 */
	private void exportTypeValues(EnumerationConstraint pRdaEnum, Iterator<MIRTypeValue> pIterator) {
		Iterator<MIRTypeValue> i;
		for (i = pIterator; i.hasNext(); ) {
			MIRTypeValue mirTypeValue = (MIRTypeValue)i.next();
			Value RdaConstraintValue = LogicalDataModelFactory.eINSTANCE.createValue();
			RdaConstraintValue.setDescription(mirTypeValue.getDescription());
			RdaConstraintValue.setLabel(mirTypeValue.getName());
			RdaConstraintValue.setName(mirTypeValue.getValue());
			pRdaEnum.getValue().add(RdaConstraintValue);
		}
	}

	/**
	 * Builds the target type string: a store type name followed by "(10,2)" when the export info
	 * has both length and scale, or "(20)" for length alone. For a derived type whose native
	 * logical type the converter recognizes, the MIR type is temporarily rewritten from the parsed
	 * native type, converted, and then restored.
	 */
	private String computeRdaDataType(MIRType  pMirDatatype) throws MIRException {
		String	savedDataType = "";
		String savedNativeDataType = "";
		int savedLength = 0;
		int savedScale = 0;
		boolean forcedChange = false;
		// Stays null unless the native logical type path below produced a mapping.
		ExportDataTypeInfo dataTypeMap  	= null;

		// If the native logical data type of a derived type maps to a known type,
		// temporarily switch the type to it to compute the exported data type.
		if (!pMirDatatype.getNativeLogicalDataType().isEmpty() && pMirDatatype.getElementType() == MIR_Object.DERIVED_TYPE) {
			// The parsed name, length and scale are written into the type. A length or scale that
			// does not parse as an integer stays 0, so a native type with length 20 and no scale
			// becomes length 20, scale 0.
			MIRDerivedType mirType = (MIRDerivedType)pMirDatatype;
			MIRDataTypeLib.MIRParsedType parsedType = MIRDataTypeLib.MIRParsedType.parseSqlType(mirType.getNativeLogicalDataType());
			String importDataTypeName = logicalDataTypeConverter.getImportTypeName(parsedType.getTypeName());
			if (!MIRDataTypeConverter.isUndefined(importDataTypeName)) {
				// Saved before the setters below so that the derived type can be put back after
				// conversion.
				savedDataType = pMirDatatype.getDataType();
				savedNativeDataType = pMirDatatype.getNativeDataType();
				savedLength = pMirDatatype.getLength();
				savedScale = pMirDatatype.getScale();
				int intLength = 0;
				int intScale = 0;
				try {
					intLength = parsedType.getIntLength();
				} catch (NumberFormatException nfe) {
					// Ignore the exception, which leaves the length at 0.
				}
				try {
					intScale = parsedType.getIntScale();
				} catch (NumberFormatException nfe) {
					// Ignore the exception, which leaves the scale at 0.
				}
				mirType.setDataType(importDataTypeName);
				mirType.setNativeDataType(parsedType.getTypeName());
				mirType.setLength(intLength);
				mirType.setScale(intScale);
				// The modified type is converted here, so the length and scale suffix built below
				// reads the parsed values, not the saved ones.
				dataTypeMap = logicalDataTypeConverter.getExportType(mirType);
				forcedChange = true;
			}
		}
		// Used when there is no native logical type, the type is not derived, or the converter
		// reports the parsed name as undefined.
		if (dataTypeMap == null)
			dataTypeMap = logicalDataTypeConverter.getExportType(pMirDatatype);
        // The suffix shape is taken from the export info, not the MIR type: length with scale,
        // length only, or no suffix.
        String dataType = dataTypeMap.getStoreDatatype();
        if (dataTypeMap.getHasLength() && dataTypeMap.getHasScale())
        	dataType += "(" + pMirDatatype.getLength() + "," + pMirDatatype.getScale() + ")";
        else if (dataTypeMap.getHasLength())
        	dataType += "(" + pMirDatatype.getLength() + ")";

        // After computing  a data type, change the pMirDatatype back to what it was:
        if (forcedChange && pMirDatatype.getElementType() == MIR_Object.DERIVED_TYPE) {
			// Restoring comes after the string is built, so the suffix uses the temporary length
			// and scale. forcedChange is only ever set for derived types.
			MIRDerivedType mirType = (MIRDerivedType)pMirDatatype;
			mirType.setDataType(savedDataType);
			mirType.setNativeDataType(savedNativeDataType);
			mirType.setLength(savedLength);
        	mirType.setScale(savedScale);
        }

        // With an unset length the suffix can still read "(0)" when the export info reports a
        // length.
        return dataType;
		}

	private void setNamespace(com.ibm.db.models.logical.Package  pRdaPackage, boolean pIsRoot, boolean pUserDefined, com.ibm.db.models.logical.Package  pRdaParent) {
		// We do not currently set a namespace at the Logical level
        if (pRdaPackage.getName().equals(DOMAINS_PACKAGE)) {

    	}
    }

	/**
	 * Creates a target package for any model object, records the mapping, attaches it to the
	 * resource and logs its name; the caller must add it to a parent.
	 */
	private com.ibm.db.models.logical.Package createPackage(MIRModelObject pMirPackage) {
		MBC_RDA.STS_CREATING_PACKAGE.log(logger, pMirPackage.getName());
        com.ibm.db.models.logical.Package RdaPackage = LogicalDataModelFactory.eINSTANCE.createPackage();
        exportCommon(RdaPackage, pMirPackage);
        mappingMIRtoRDA.put(pMirPackage,RdaPackage);
        Common.attachFileContent(resource,RdaPackage);
        return RdaPackage;
		}

	/**
	 * Returns the child package named DOMAINS_PACKAGE under the given package, creating and
	 * attaching one if none exists, so repeated calls with the same parent share one domains
	 * package.
	 */
	private com.ibm.db.models.logical.Package exportDomainsPackage(MIRStoreModel pMirModel, com.ibm.db.models.logical.Package pRdaPackage) {
		com.ibm.db.models.logical.Package RdaDomainsPackage = null;
		Iterator<com.ibm.db.models.logical.Package> i;
		for (i = pRdaPackage.getChildren().iterator(); i.hasNext(); ) {
            com.ibm.db.models.logical.Package  p = (com.ibm.db.models.logical.Package ) i.next();
			if (p.getName().equals(DOMAINS_PACKAGE)) {
				RdaDomainsPackage = p;
                break;
			}
		}
		// A new domains package takes its description from the model name and is added to the
		// parent only after it is attached to the resource.
		if (RdaDomainsPackage == null) {
			// Create a package for domains if one does not already exist:
		    RdaDomainsPackage = LogicalDataModelFactory.eINSTANCE.createPackage();
		    RdaDomainsPackage.setName(DOMAINS_PACKAGE);
		    RdaDomainsPackage.setDescription("Domains for model " + pMirModel.getName());
			setNamespace(RdaDomainsPackage, false, false, pRdaPackage);
			Common.attachFileContent(resource,RdaDomainsPackage);
			pRdaPackage.getChildren().add(RdaDomainsPackage);
		}
		return RdaDomainsPackage;
	}

	/**
	 * Creates a domain for a derived type and adds its constraints. The base type is set later, by
	 * the second pass in exportDomains.
	 */
	private void exportDomain(MIRDerivedType  pMirType, com.ibm.db.models.logical.Package  pRdaPackage) {
        AtomicDomain RdaDomain = LogicalDataModelFactory.eINSTANCE.createAtomicDomain();
		exportCommon(RdaDomain, pMirType);
        mappingMIRtoRDA.put(pMirType, RdaDomain);
        // Also registered in the shared static Mir2RdaDomains map of
        // MIRIbmRationalDataArchitectExport, keyed by the MIR type.
        MIRIbmRationalDataArchitectExport.Mir2RdaDomains.put(pMirType, RdaDomain);
       
        pRdaPackage.getContents().add(RdaDomain);
		// Export any constraints associated with the domain:
		exportDomainConstraints(pMirType, RdaDomain);
		Common.attachFileContent(resource,RdaDomain);
	}
	
	/**
	 * Turns MIR type facets into domain constraints in a fixed order: length, scale, lower bound,
	 * upper bound, enumeration, then pattern. A zero length or scale and empty bounds add nothing.
	 */
	private void exportDomainConstraints(MIRDerivedType  pMirType, Domain  RdaDomain) {
		// length (total digits for numeric types)
		if (pMirType.getLength() != 0) {
			// A nonzero length becomes a total-digits constraint for numeric MIR types and a
			// length constraint otherwise; for example, length 10 on a numeric type gives total
			// digits 10.
			if (MIRBaseTypeList.isMIRNumeric(pMirType.getDataType())) {
		        TotalDigitsConstraint RdaConstraint = LogicalDataModelFactory.eINSTANCE.createTotalDigitsConstraint();
				RdaConstraint.setName("");
				RdaConstraint.setValue(pMirType.getLength());
				RdaDomain.getConstraints().add(RdaConstraint);
			} else {
		        LengthConstraint RdaConstraint = LogicalDataModelFactory.eINSTANCE.createLengthConstraint();
				RdaConstraint.setName("");
				RdaConstraint.setValue(pMirType.getLength());
		        RdaDomain.getConstraints().add(RdaConstraint);
			}
		}
		// scale
		if (pMirType.getScale() != 0) {
	        FractionDigitConstraint RdaConstraint = LogicalDataModelFactory.eINSTANCE.createFractionDigitConstraint();
			RdaConstraint.setName("");
			RdaConstraint.setValue(pMirType.getScale());
			RdaDomain.getConstraints().add(RdaConstraint);
		}
		// Minimum inclusive and maximum inclusive:
		if (!pMirType.getLowerBound().isEmpty()) {
			// The bound is typed from getDataType(), the MIR data type name. For example, lower
			// bound "0" on SQL_INTEGER becomes LongValueObject 0; a bound that does not parse is
			// dropped without an error.
			ValueObject valueObject = createValueObject(pMirType.getLowerBound(), pMirType.getDataType());
			if (valueObject != null) {
		        MininumInclusiveConstraint RdaConstraint = LogicalDataModelFactory.eINSTANCE.createMininumInclusiveConstraint();
				RdaConstraint.setName("");
				RdaConstraint.setValue(valueObject);
		        RdaDomain.getConstraints().add(RdaConstraint);
			}
		}
		if (!pMirType.getUpperBound().isEmpty()) {
			ValueObject valueObject = createValueObject(pMirType.getUpperBound(), pMirType.getDataType());
			if (valueObject != null) {
	            MaximumInclusiveConstraint RdaConstraint = LogicalDataModelFactory.eINSTANCE.createMaximumInclusiveConstraint();
				RdaConstraint.setName("");
				RdaConstraint.setValue(valueObject);
				RdaDomain.getConstraints().add(RdaConstraint);
			}
		}
		// Enumeration constraints (we use a top-level business rule):
		MIRBusinessRule mirBusinessRule = MIRBridgeLib.findAssociatedBusinessRule(pMirType, (byte) 1);
		// A rule found by findAssociatedBusinessRule with argument 1 takes precedence: its values
		// become the enumeration. Only when there is no such rule do the type's own values become
		// an unnamed enumeration.
		if (mirBusinessRule != null) {
            EnumerationConstraint RdaConstraint = LogicalDataModelFactory.eINSTANCE.createEnumerationConstraint();
            RdaConstraint.setName(MIRBridgeLib.getPhysicalName(mirBusinessRule));
            RdaConstraint.setLabel(mirBusinessRule.getName());
			RdaConstraint.setDescription(mirBusinessRule.getDescription());
			exportTypeValues(RdaConstraint, mirBusinessRule.getTypeValueByPosition().iterator());
			RdaDomain.getConstraints().add(RdaConstraint);
		} else if (pMirType.getTypeValueCount() > 0) {
            EnumerationConstraint RdaConstraint = LogicalDataModelFactory.eINSTANCE.createEnumerationConstraint();
			RdaConstraint.setName("");
			exportTypeValues(RdaConstraint, pMirType.getTypeValueByPosition().iterator());
			RdaDomain.getConstraints().add(RdaConstraint);
		}
		// Pattern constraints (we use a top-level business rule):
		mirBusinessRule = MIRBridgeLib.findAssociatedBusinessRule(pMirType, (byte) 3);
		// The pattern constraint takes the rule's name, not its physical name, and only the rule's
		// value text is added as the pattern.
		if (mirBusinessRule != null) {
			PatternConstraint RdaPatternConstraint = LogicalDataModelFactory.eINSTANCE.createPatternConstraint();
			RdaPatternConstraint.setName(mirBusinessRule.getName());
			RdaPatternConstraint.getValue().add(mirBusinessRule.getValue());
			RdaDomain.getConstraints().add(RdaPatternConstraint);
		}
	}

	/**
	 * Two passes over the model's types. The first creates every exportable domain and its
	 * mapping; the second sets base types. A domain derived from another domain therefore finds it
	 * whatever the iteration order.
	 */
	private void exportDomains(MIRStoreModel pMirModel, com.ibm.db.models.logical.Package  pRdaPackage) throws Exception {
		Iterator<MIRType> i;
		for (i = pMirModel.getTypeIterator(); i.hasNext(); ) {
			MIRType mirType = i.next();
			if (!isExportableDomain(mirType))
				continue;
			exportDomain((MIRDerivedType)mirType, pRdaPackage);
		}
		for (i = pMirModel.getTypeIterator(); i.hasNext(); ) {
			MIRType mirType = i.next();
			if (!isExportableDomain(mirType))
				continue;
			MIRDerivedType mirDerivedType = (MIRDerivedType)mirType;
			AtomicDomain RdaDomain = (AtomicDomain)mappingMIRtoRDA.get(mirDerivedType);
			exportDomainBaseType(mirDerivedType, RdaDomain);
			}
	}

	/**
	 * Every branch sets the base type to the computed data type string. Only when the type derives
	 * from another exported domain is a Dependency also added to that base domain, targeting this
	 * domain.
	 */
	private void exportDomainBaseType(MIRDerivedType pMirType, AtomicDomain RdaDomain) throws MIRException {
		MIRConcreteType mirConcreteType = ((MIRDerivedType) pMirType).getDerivedFromConcreteType();
		AtomicDomain RdaBaseDomain = null;
		if (mirConcreteType != null && isExportableDomain(mirConcreteType)) {
			RdaBaseDomain = (AtomicDomain)mappingMIRtoRDA.get(mirConcreteType);
			if (RdaBaseDomain != null) {
				RdaDomain.setBaseType(computeRdaDataType(pMirType));
				// Record the derivation as a dependency of the base domain:
		        EClass eClass = (EClass) SQLSchemaPackage.eINSTANCE.getDependency();
		        Dependency newElement = (Dependency) SQLSchemaFactory.eINSTANCE.create(eClass);
		        newElement.setName("");
		        newElement.setTargetEnd(RdaDomain);
		        RdaBaseDomain.getDependencies().add(newElement);
			} else {
				RdaDomain.setBaseType(computeRdaDataType(pMirType));
			}
		} else {
			RdaDomain.setBaseType(computeRdaDataType(pMirType));
		}
	}

	/**
	 * Returns the domain already mapped to this derived type, or creates one named after the
	 * attribute. Because the mapping is stored, later attributes of the same type reuse that
	 * domain and the first attribute's name. Unlike exportDomain, it copies no description or
	 * properties through exportCommon.
	 */
	private Domain exportDomainForAttribute(MIRDerivedType pMirType, String pDomainName, com.ibm.db.models.logical.Package  pRdaDomainPackage) throws MIRException {
		AtomicDomain RdaDomain = (AtomicDomain)mappingMIRtoRDA.get(pMirType);
		if (RdaDomain == null) {
			RdaDomain = LogicalDataModelFactory.eINSTANCE.createAtomicDomain();
			RdaDomain.setName(pDomainName);
			mappingMIRtoRDA.put(pMirType, RdaDomain);
        	pRdaDomainPackage.getContents().add(RdaDomain);
            exportDomainConstraints(pMirType, RdaDomain);
            exportDomainBaseType(pMirType, RdaDomain);
			Common.attachFileContent(resource,RdaDomain);
		}
		return RdaDomain;
	}

	/**
	 * Two types differ when their data type name, length or scale differs; for example, the same
	 * name with length 20 and length 30 differs.
	 */
	private static boolean isDataTypeDifferent(MIRType  pMirType1, MIRType  pMirType2) {
		return  !pMirType1.getDataType().equals(pMirType2.getDataType())
			|| pMirType1.getLength() != pMirType2.getLength()
			|| pMirType1.getScale() != pMirType2.getScale();
	}

	/**
	 * A class at design level 1 is persistent only when the whole model is at design level 2 and
	 * the class's persistent flag is set. Every other class takes the flag directly.
	 */
	private boolean convertPersistence(MIRClass pMirClass) {
		if (pMirClass.getDesignLevel() == 1) {
			if (model.getDesignLevel() != 2)
				return false;
			else
				return pMirClass.getCppPersistent();
		}
		return pMirClass.getCppPersistent();
	}

	/**
	 * Orders attributes by the integer value of the given property. For example, "3" sorts before
	 * "7". Values that do not parse sort after those that do and are equal to each other.
	 */
	private class LogicalComparator implements Comparator<MIRAttribute> {
		/**
		 * Property whose value on each attribute holds its logical position.
		 */
		private MIRPropertyType pt;

		public LogicalComparator(MIRPropertyType pProperty) {
			pt = pProperty;
		}

		@Override
		public int compare(MIRAttribute o1, MIRAttribute o2) {
			// Example: for "abc" against "2", v1 is null and v2 is not, so the result is 1 - 0 = 1
			// and the unparsed one goes last. Two unparsed values give 0 and keep their order,
			// since Collections.sort is stable.
			String s1 = MIRUdpLib.getPropertyValueValue(pt, o1);
			String s2 = MIRUdpLib.getPropertyValueValue(pt, o2);

			Integer v1 = parsePosition(s1);
			Integer v2 = parsePosition(s2);
			if (v1 == null || v2 == null)
				return (v1 == null ? 1 : 0) - (v2 == null ? 1 : 0);
			return v1.compareTo(v2);
		}

		private Integer parsePosition(String s) {
			try {
				return Integer.valueOf(Integer.parseInt(s));
			} catch (NumberFormatException ignored) {
				return null;
			}
		}
	}

	/**
	 * Orders by MIR position; for example, positions 5 and 2 give 3, so position 2 comes first.
	 */
	private class PhysicalComparator implements Comparator<MIRAttribute> {
		@Override
		public int compare(MIRAttribute o1, MIRAttribute o2) {
			return o1.getPosition() - o2.getPosition();
		}
	}

	/**
	 * Creates an entity with only its shared properties and persistence; attributes, keys and
	 * rules are added later by exportEntityDetails, once domains exist. Adding the class to
	 * entities lets later steps revisit it.
	 */
	private Entity exportEntity(MIRClass pMirClass) throws Exception {
		Entity RdaEntity = LogicalDataModelFactory.eINSTANCE.createEntity();
		exportCommon(RdaEntity, pMirClass);
		mappingMIRtoRDA.put(pMirClass,RdaEntity);
		mappingRDAtoMIR.put(RdaEntity,pMirClass);
		entities.add(pMirClass);
		RdaEntity.setPersistent(convertPersistence(pMirClass));
		return RdaEntity;
	}

	/**
	 * Fills in an entity: volumetrics, dimensional properties, abbreviation, sorted attributes,
	 * business rules and candidate keys. Attributes must be exported before keys, since
	 * exportCandidateKey finds key attributes through mappingMIRtoRDA.
	 */
	private void exportEntityDetails(Entity pRdaEntity, MIRClass pMirClass) throws Exception {

		// Volumetrics (source model data or population):
		Common.exportVolumetrics(pMirClass, pRdaEntity, model);

		// Dimension properties:
		DimensionalModelExport.exportDimensionalProperties(pMirClass,pRdaEntity);

		// ** ABBREVIATION FROM THE FIRST SYNONYM **
		MIRSynonym m = null;
		// Its physical name becomes the abbreviation; with no synonyms the abbreviation stays
		// unset.
		Iterator<MIRSynonym> i;
		for (i = pMirClass.getSynonymIterator(); i.hasNext(); ) {
			m = i.next();
			break;  // Just pick the first alternate name.
		}
		if (m != null)
			pRdaEntity.setAbbreviation(MIRBridgeLib.getPhysicalName(m));
		// ** ATTRIBUTES **
		// -- We collect the mir attributes first so we can sort them by their logical position:
		ArrayList<MIRAttribute> attributeList = new ArrayList<MIRAttribute>();
		Iterator<MIRAttribute> k;
		// Only attributes that pass isExportableAttribute are collected; features are cast to
		// MIRAttribute as they come.
		for (k = pMirClass.getFeatureIterator(); k.hasNext(); ) {
			MIRAttribute mirAttribute = k.next();
			if (!isExportableAttribute(mirAttribute))
				continue;
			attributeList.add(mirAttribute);
		}
		// Sort by logical position if that property exists, otherwise by physical position:
		MIRPropertyType propertyType = MIRUdpLib.fetchPropertyType(
				model, 
				(short) 14, 
				"Logical position", 
				(byte) 1,
				"ERwin",
				"",
				"SQL_INTEGER",
				false);
		// The property type comes from fetchPropertyType with the arguments above. When it returns
		// null, attributes are ordered by MIR position instead.
		if (propertyType != null)
			Collections.sort(attributeList, new LogicalComparator(propertyType));
		else
			Collections.sort(attributeList, new PhysicalComparator());
		// We now export the attributes - take the sorted order as the add order:
		Iterator<MIRAttribute> i2;
		for (i2 = attributeList.iterator(); i2.hasNext(); ) {
			MIRAttribute mirAttribute = i2.next();
        	exportAttribute(mirAttribute, pRdaEntity);
        }

        // ** TOP-LEVEL BUSINESS RULES **
		Iterator<MIRBusinessRule> j;
		// Rules on the class here and rules on attributes in exportAttribute both go through
		// exportBusinessRule, which keeps only type-3 rules.
		for (j = pMirClass.getAssociatedBusinessRuleIterator(); j.hasNext(); ) {
			exportBusinessRule(j.next(), pRdaEntity);
		}
		// ** CANDIDATE KEYS (PRIMARY, ALTERNATE KEYS AND INVERSION ENTRIES) **
		Iterator<MIRKey> i3;
		// n counts only exported candidate keys, so fallback names stay consecutive: if the first
		// and third keys qualify, they get numbers 0 and 1. Foreign keys are skipped here and
		// handled by exportForeignKeys.
		int n = 0;
        for (i3 = pMirClass.getKeyIterator(); i3.hasNext(); ) {
        	MIRKey mirKey = i3.next();
        	if (!isExportableKey(mirKey) || !(mirKey instanceof MIRCandidateKey))
        		continue;
        	exportCandidateKey((MIRCandidateKey)mirKey, pRdaEntity, n++);
        }
	}

	/**
	 * True when the type has a business rule of type 0, 1 or 3, a lower or upper bound, or
	 * enumerated values; exportAttribute gives such a type its own domain.
	 */
	private boolean hasConstraints(MIRDerivedType pMirType) {
		boolean hasConstraints = false;
		Iterator<MIRBusinessRule> i;
		for (i = pMirType.getAssociatedBusinessRuleIterator(); i.hasNext(); ) {
			MIRBusinessRule businessRule = i.next();
			byte ruleType = businessRule.getType();
			if (ruleType == 0 ||
					ruleType == 1 ||
					ruleType == 3)
				hasConstraints = true;
			}
		if (!pMirType.getLowerBound().isEmpty() ||
				!pMirType.getUpperBound().isEmpty() ||
				pMirType.getTypeValueCount() > 0)
			hasConstraints = true;
		return hasConstraints;
	}

    /**
     * Creates an attribute on the entity, copies its flags, and chooses between a domain name and
     * a plain data type string.
     */
    private void exportAttribute(MIRAttribute pMirAttribute, Entity pRdaEntity) throws Exception {
		Attribute RdaAttribute = LogicalDataModelFactory.eINSTANCE.createAttribute();
		exportCommon(RdaAttribute, pMirAttribute);
		pRdaEntity.getAttributes().add(RdaAttribute);
		mappingMIRtoRDA.put(pMirAttribute,RdaAttribute);
		// Attributes with a native id are also registered in the shared Mir2RdaEntityAttributes
		// map under that id.
		if (!pMirAttribute.getNativeId().isEmpty())
			MIRIbmRationalDataArchitectExport.Mir2RdaEntityAttributes.put(pMirAttribute.getNativeId(), RdaAttribute);
		// Set the initial value unless an associated default value rule excludes it:
		MIRBusinessRule mirBusinessRule = MIRBridgeLib.findAssociatedBusinessRule(pMirAttribute, (byte) 2);
		// The initial value is skipped only when findAssociatedBusinessRule with argument 2 finds
		// a rule and that rule is at design level 2.
		if (mirBusinessRule == null || mirBusinessRule.getDesignLevel() != 2)
			RdaAttribute.setDefaultValue(pMirAttribute.getInitialValue());
		RdaAttribute.setRequired(!pMirAttribute.getOptional());
		RdaAttribute.setDerived(pMirAttribute.getCppDerived());
		RdaAttribute.setPersistent(pMirAttribute.getDesignLevel() != 1);
		
		// Assign a domain to the attribute:
	    Domain RdaDomain = null;
		// A domain found for the attribute is used only if exportable, and is then already mapped,
		// since exportDomains ran earlier.
		MIRDerivedType mirDomain = MIRBridgeLib.getDomain(pMirAttribute);
		if (mirDomain != null && isExportableDomain(mirDomain)) {
			// Domains were exported before the entities, so we just need to look them up:
			RdaDomain = (Domain)mappingMIRtoRDA.get(mirDomain);
		}
		// Now fetch the datatype for the MIR type of the attribute:
		MIRType mirType = pMirAttribute.getType();
		// The type string is computed up front, even on the branches that end up using a domain
		// name.
		String dataType = computeRdaDataType(mirType);
		// Now bind either the datatype or the domain to the attribute:
		if (RdaDomain != null) {
			// The domain name is used when the attribute's type is the domain itself or matches it
			// in name, length and scale. A constrained derived type gets its own domain from
			// exportDomainForAttribute. A type differing from the domain gets the plain string.
			// Without a domain, a constrained derived type still gets its own domain; any other
			// type gets the plain string.
			if (mirType == mirDomain) {
				// We will match the domain that was already exported.
				RdaAttribute.setDataType(getDataType(RdaDomain));
			} else if (mirType instanceof MIRDerivedType && hasConstraints((MIRDerivedType)mirType)) {
				// Export a new domain using this type and assign it to the attribute.
				Domain RdaNewDomain = exportDomainForAttribute((MIRDerivedType)mirType, pMirAttribute.getName(), domainsPackage);
				RdaAttribute.setDataType(getDataType(RdaNewDomain));
			} else if (isDataTypeDifferent(mirDomain, mirType)) {
				// If the domain and the attribute have different datatypes, export the
				// attribute's data type without the domain:
				RdaAttribute.setDataType(dataType);
			} else {
				// The domain and the attribute data types match:
				RdaAttribute.setDataType(getDataType(RdaDomain));
			}
		} else if (mirType instanceof MIRDerivedType && hasConstraints((MIRDerivedType)mirType)) {
			// Export a new domain using this type and assign it to the attribute.
			Domain RdaNewDomain = exportDomainForAttribute((MIRDerivedType)mirType, pMirAttribute.getName(), domainsPackage);
			RdaAttribute.setDataType(getDataType(RdaNewDomain));
		} else {
			// No domain is associated with the type, so we bind the attribute's data
			// type directly:
			RdaAttribute.setDataType(dataType);
		}
        // -- BUSINESS RULES ** 	
		Iterator<MIRBusinessRule> k;
		for (k = pMirAttribute.getAssociatedBusinessRuleIterator(); k.hasNext(); ) {
			exportBusinessRule(k.next(), pRdaEntity);
		}
	}

	/**
	 * Attributes refer to a domain by its name, which becomes their data type text.
	 */
	private String getDataType(Domain  RdaDomain) {
		return RdaDomain.getName();
	}

	/**
	 * Creates a primary key, alternate key or inversion entry and fills in its attributes. When
	 * the MIR key has no name, it is named after its kind and pKeyNumber, for example
	 * "AlternateKey2".
	 */
	private void exportCandidateKey(MIRCandidateKey pMirKey, Entity pRdaEntity, int pKeyNumber) {
		SQLObject RdaKey = null;
		String	  keyName = null;
		// Create a primary key, alternate key per the definition, or
		// an inversion entry:
		MIRIndex mirIndex = pMirKey.getIndex();
		// A key that is primary for its class becomes the primary key. Otherwise the unique flag
		// picks an alternate key, and a non-unique key becomes an inversion entry.
		if (pMirKey.getPrimaryOfClass() != null) {
			RdaKey = LogicalDataModelFactory.eINSTANCE.createPrimaryKey();
			keyName = "PrimaryKey" + pKeyNumber;
		} else if (pMirKey.getUniqueKey()) {
			AlternateKey RdaAlternateKey = LogicalDataModelFactory.eINSTANCE.createAlternateKey();
			// Don't forget to set the dependent physical implementation option:
			RdaAlternateKey.setPhysicalOption(AlternateKeyPhysicalOption.DEFAULT_CONSTRAINT_LITERAL);
			RdaKey = RdaAlternateKey;
			keyName = "AlternateKey" + pKeyNumber;
		} else {
			InversionEntry RdaInversionEntry = LogicalDataModelFactory.eINSTANCE.createInversionEntry();
			RdaKey = RdaInversionEntry;
			keyName = "InversionEntry" + pKeyNumber;
			// An inversion entry is marked as index-backed only when the MIR key has an index.
			if (mirIndex != null)
				RdaInversionEntry.setPhysicalOption(InversionEntryPhysicalOption.INDEX_LITERAL);
			else
				RdaInversionEntry.setPhysicalOption(InversionEntryPhysicalOption.NONE_LITERAL);
		}
		exportCommon(RdaKey, pMirKey);
		// exportCommon has already copied the MIR name, so the fallback applies only to unnamed
		// keys.
		if (RdaKey.getName().length() == 0)
			RdaKey.setName(keyName);
		mappingMIRtoRDA.put(pMirKey,RdaKey);
		pRdaEntity.getKeys().add(RdaKey);
		// Attach key attributes:
		if (mirIndex != null) {
			// With an index, attributes follow index member position; without one, they follow the
			// key's own attribute order. Unmapped attributes give null lookups, which
			// exportKeyAttribute skips.
			List<MIRIndexMember> member = mirIndex.getIndexMemberByPosition();
			Iterator<MIRIndexMember> i = member.iterator();
			while (i.hasNext()) {
				MIRIndexMember indexMember = i.next();
				MIRAttribute indexedAttribute = indexMember.getAttribute();
				Attribute RdaAttribute = (Attribute)mappingMIRtoRDA.get(indexedAttribute);
				exportKeyAttribute(RdaKey, RdaAttribute);
			}
		} else {
			Iterator<MIRAttribute> i;
			for (i = pMirKey.getAttributeIterator(); i.hasNext(); ) {
				MIRAttribute keyAttribute = i.next();
				Attribute RdaAttribute = (Attribute)mappingMIRtoRDA.get(keyAttribute);
				exportKeyAttribute(RdaKey, RdaAttribute);
			}
		}
	}

    /**
     * Adds the attribute to the key's attribute list. It does nothing when either argument is
     * null, which lets callers pass unmapped attributes or empty slots.
     */
    private void exportKeyAttribute(SQLObject pKey, Attribute RdaAttribute) {
        if (RdaAttribute != null && pKey != null) {
        	if (pKey instanceof InversionEntry)
        		((Key)pKey).getAttributes().add(RdaAttribute);
        	else if (pKey instanceof Key)
                ((Key)pKey).getAttributes().add(RdaAttribute);
        }
    }

    private void exportBusinessRule(MIRBusinessRule  pMirRule, Entity  pRdaEntity) {
    	// Only business rules of type 3 are exported as entity constraints:
    	if (pMirRule.getType() == 3) {
    		// Creates an entity constraint with the SQL language and the rule's value as its
    		// expression, linked to the entity through setEntity; rules of any other type produce
    		// nothing.
    		EntityConstraint  pRdaEntityConstraint = LogicalDataModelFactory.eINSTANCE.createEntityConstraint();
    		exportCommon(pRdaEntityConstraint, pMirRule);
    		pRdaEntityConstraint.setLanguageType(LanguageType.SQL_LITERAL);
    		pRdaEntityConstraint.setExpression(pMirRule.getValue());
    		pRdaEntityConstraint.setEntity(pRdaEntity);
    	}
    }

	/**
	 * Runs after every entity's candidate keys exist, because a foreign key is built only when its
	 * parent candidate key has been exported.
	 */
	private void exportForeignKeys() {
		// Iterate over all exported entities and create export foreign keys
		// based on relationship participation:
		Iterator<MIRClass> i;
		for (i = entities.iterator(); i.hasNext(); ) {
			MIRClass mirClass = i.next();
			// Each class in entities was mapped by exportEntity, so this lookup finds its entity.
			Entity RdaEntity = (Entity)mappingMIRtoRDA.get(mirClass);
			// Iterate over the keys and export only the foreign keys:
			Iterator<MIRKey> j;
			int n = 0;
	        for (j = mirClass.getKeyIterator(); j.hasNext(); ) {
	            MIRKey mirKey = j.next();
				if (!isExportableKey(mirKey))
					continue;
				if (mirKey.getElementType() != MIR_Object.FOREIGN_KEY)
					continue;
				// This is a foreign key - we access the foreign key attributes in order
				// and access the original mapping to find mappings to the parent key's
				// component attributes.
				MIRForeignKey mirForeignKey = (MIRForeignKey)mirKey;
				MIRCandidateKey mirParentKey = mirForeignKey.getCandidateKey();
				// The parent key's exported object is cast to AlternateKey. A missing mapping
				// skips the foreign key before anything is created.
				AlternateKey RdaParentKey = (AlternateKey)mappingMIRtoRDA.get(mirParentKey);
				if (RdaParentKey == null)
					continue;
				// At this point, we are certain to export a foreign key, so we allocate it:
				ForeignKey RdaKey = LogicalDataModelFactory.eINSTANCE.createForeignKey();
				// n gives per-entity fallback names ForeignKey0, ForeignKey1 and so on, in order
				// of creation; skipped keys take no number.
				String	  keyName = "ForeignKey" + n++;
				exportCommon(RdaKey, mirKey);
				if (RdaKey.getName().length() == 0)
					RdaKey.setName(keyName);
				mappingMIRtoRDA.put(mirKey,RdaKey);
				RdaEntity.getKeys().add(RdaKey);
				Common.generateXMIID(resource,RdaKey);
                // Place each foreign key attribute at the position of its parent
                // attribute in the parent key:
				Attribute[] rdaAttributeMapping = new Attribute[Math.max(mirForeignKey.getAttributeCount(),RdaParentKey.getAttributes().size())];
				// The array is sized to the larger of the two counts so every parent index fits.
				// Slots start null, and a slot that no foreign key attribute fills stays null and
				// is skipped when the attributes are added.
				for (int k = 0; k < rdaAttributeMapping.length; k++)
					rdaAttributeMapping[k] = null;
				Iterator<MIRAttribute> k;
				for (k = mirForeignKey.getAttributeIterator(); k.hasNext(); ) {
					MIRAttribute mirForeignKeyAttribute = k.next();
					if (!isExportableAttribute(mirForeignKeyAttribute))
						continue;
					Attribute RdaForeignKeyAttribute = (Attribute)mappingMIRtoRDA.get(mirForeignKeyAttribute);
					// Find the mapping to the attribute in the candidate key:
					MIRAttribute mirParentKeyAttribute = MIRBridgeLib.findParentAttribute(mirForeignKeyAttribute, mirForeignKey);
					if (mirParentKeyAttribute == null)
						continue;
					Attribute RdaParentKeyAttribute = (Attribute)mappingMIRtoRDA.get(mirParentKeyAttribute);
					if (RdaParentKeyAttribute == null)
						continue;
					// Example: parent key attributes are [id, code]. Foreign key attribute b maps
					// to code, so it goes into slot 1, and a maps to id, so it goes into slot 0.
					// The result is [a, b], whatever the foreign key's own order.
					int n2 = RdaParentKey.getAttributes().indexOf(RdaParentKeyAttribute);
					if (n2 == -1)
						continue;
					rdaAttributeMapping[n2] = RdaForeignKeyAttribute;
				}
				// Adds attributes in parent-key order, skipping null slots.
				for (int ik = 0; ik < rdaAttributeMapping.length; ik++)
					exportKeyAttribute(RdaKey, rdaAttributeMapping[ik]);
			}
		}
	}

	/**
	* This method moves each entity imported by a design package into the
	* RDA package of that design package, walking the MIR package tree.
	* Each entity is moved at most once.
	*/
    private void dispatchEntitiesToPackages(MIRModelObject mirContainer) {
		// First, dispatch any entities imported by the container to it directly:
		Iterator<MIRNamespaceElement> importedNamespaceIter = null;
		// Only design packages import namespace elements; for the store model the iterator stays
		// null and the loop is skipped.
		if (mirContainer.getElementType() == MIR_Object.DESIGN_PACKAGE)
			importedNamespaceIter = ((MIRDesignPackage)mirContainer).getImportedNamespaceElementIterator();
		while(importedNamespaceIter != null && importedNamespaceIter.hasNext()) {
			MIRNamespaceElement mirNamespaceElement = importedNamespaceIter.next();
			if (mirNamespaceElement.getElementType() == MIR_Object.CLASS) {
				Entity RdaEntity = (Entity)mappingMIRtoRDA.get(mirNamespaceElement);
				// Packages that were not exportable have no mapping, so entities they import stay
				// where exportPackage placed them.
				com.ibm.db.models.logical.Package  RdaPackage = (com.ibm.db.models.logical.Package )mappingMIRtoRDA.get(mirContainer);
				com.ibm.db.models.logical.Package  currentPackage = null;
				if (RdaEntity != null)
					currentPackage = RdaEntity.getPackage();
				// Entities that were already dispatched are not moved again:
				if (RdaEntity != null && RdaPackage != null && currentPackage != null && !EntityDispatched.containsKey(RdaEntity)) {
					// The entity is removed from its current package and then added to the
					// importing one. The walk order decides which importer keeps it: store model
					// first, then each design package's imports before its sub-packages.
					currentPackage.getContents().remove(RdaEntity);
					RdaPackage.getContents().add(RdaEntity);  // moves our entity
					EntityDispatched.put(RdaEntity, RdaPackage.getName());
				}
			}
		}
		// Then walk the packages, if any:
		if (mirContainer.getElementType() == MIR_Object.DESIGN_PACKAGE) {
			// Recurses into nested design packages; the store model case starts the walk from its
			// top-level design packages.
			Iterator<MIRNamespaceElement> namespaceElementIter = ((MIRDesignPackage)mirContainer).getNamespaceElementIterator();
			while (namespaceElementIter.hasNext()) {
				MIRNamespaceElement mirNamespaceElement = namespaceElementIter.next();
				if (mirNamespaceElement instanceof MIRDesignPackage)
					dispatchEntitiesToPackages(mirNamespaceElement);
			}
		} else if (mirContainer.getElementType() == MIR_Object.STORE_MODEL) {
			Iterator<MIRDesignPackage> designPackageIter = ((MIRStoreModel)mirContainer).getDesignPackageIterator();
			while (designPackageIter.hasNext()) {
				MIRDesignPackage designPackage = designPackageIter.next();
				dispatchEntitiesToPackages(designPackage);
			}
		}
	}
    
	/**
	 * Initialize the data type mapping to the RDA logical data types
	 * @throws Exception
	 */
	private void initializeDatatypeMappings() throws Exception {
		// Target data store for conversion. The converter maps from originalLogicalVersion to this
		// store, so exportModel must set that field first.
		MIRDataStoreVersion rdaDataStore =
			new MIRDataStoreVersion("IBM RATIONAL DATA ARCHITECT.LOGICAL",
					7, 5, 3);
		logicalDataTypeConverter =
			new MIRDataTypeConverter(originalLogicalVersion, rdaDataStore, "IBM RATIONAL DATA ARCHITECT");
	}
	
	/**
	 * Creates the target package for an exportable MIR package, or reuses the parent package
	 * otherwise. It then adds entities for exportable classes, collects exportable associations
	 * and generalizations, creates shells for exportable diagrams, and recurses into sub-packages.
	 * Entities land in the package where their class is defined; dispatchEntitiesToPackages moves
	 * imported ones later.
	 */
	private com.ibm.db.models.logical.Package  exportPackage(MIRDesignPackage pMirPackage, com.ibm.db.models.logical.Package  pRdaParentPackage) throws Exception {
		com.ibm.db.models.logical.Package  RdaPackage = null;
		// Create a new package for exportable packages, otherwise
		// use the parent package:
		if (isExportablePackage(pMirPackage)) {
			// setNamespace is told the package is root when there is no parent package.
			RdaPackage = createPackage(pMirPackage);
			setNamespace(RdaPackage, pRdaParentPackage == null, pMirPackage.getUserDefined(), pRdaParentPackage);
			if (pRdaParentPackage != null)
				pRdaParentPackage.getChildren().add(RdaPackage);
		} else
			RdaPackage = pRdaParentPackage;
		// First, create classes and relationship sources and targets:
		Iterator<MIRNamespaceElement> namespaceElementIter = pMirPackage.getNamespaceElementIterator();
		// The status message is logged once for each package that has any namespace elements.
		if (namespaceElementIter.hasNext())
			MBC_RDA.STS_CREATING_ENTITIES.log(logger);
		while (namespaceElementIter.hasNext()) {
			MIRNamespaceElement mirNamespaceElement = namespaceElementIter.next();
			if (mirNamespaceElement.getElementType() == MIR_Object.CLASS &&
					isExportableClass((MIRClass)mirNamespaceElement)) {
				Entity RdaEntity = exportEntity((MIRClass)mirNamespaceElement);
				if (null != RdaEntity)
					RdaPackage.getContents().add(RdaEntity);
				else
					MBC_RDA.ERR_COULD_NOT_CREATE_ENTITY.log(logger, mirNamespaceElement.getName());
			} else if (mirNamespaceElement.getElementType() == MIR_Object.ASSOCIATION &&
				            isExportableAssociation((MIRAssociation)mirNamespaceElement)) {
				// Associations and generalizations are only collected here; they are exported
				// after the keys exist.
				relationships.add((MIRAssociation)mirNamespaceElement);
			} else if (mirNamespaceElement.getElementType() == MIR_Object.GENERALIZATION &&
			        		isExportableGeneralization((MIRGeneralization)mirNamespaceElement)) {
				relationships.add((MIRGeneralization)mirNamespaceElement);
			}
		}
		// Iterate over diagrams contained directly in the package and add exportable ones to the
		// set of diagrams:
		Iterator<MIRClassDiagram> diagramIter = pMirPackage.getDiagramIterator();
		while (diagramIter.hasNext()) {
			MIRClassDiagram mirClassDiagram = diagramIter.next();
			// Only the diagram shell and its package link are created now; the contents wait until
			// every relationship exists.
			if (isExportableDiagram(mirClassDiagram)) 	exportDiagram(mirClassDiagram, RdaPackage);
		}
		// Then walk the packages, if any:
		namespaceElementIter = pMirPackage.getNamespaceElementIterator();
		// A second pass over the namespace elements handles sub-packages, so a package's own
		// entities and diagrams are created before those of its children.
		while(namespaceElementIter.hasNext()) {
			MIRNamespaceElement mirNamespaceElement = namespaceElementIter.next();
			if (mirNamespaceElement instanceof MIRDesignPackage) {
				exportPackage((MIRDesignPackage)mirNamespaceElement, RdaPackage);
			}
		}
		return RdaPackage;
	}

	/**
	 * Builds the entity's diagram node: a title child, a key compartment and a non-key
	 * compartment, all bound to the entity, plus bounds and a table style from the MIR projection.
	 * With a null projection, the bounds and style keep their defaults and both compartments stay
	 * visible.
	 */
	private Node  exportDiagramEntity(DataDiagram  pRdaDiagram, Entity  pRdaEntity, MIRProjection  pMirEntity) {
		Node  pRdaEntityNode = null;

		// Create a Node and a compartment style:
    	pRdaEntityNode  = NotationFactory.eINSTANCE.createNode();
    	pRdaEntityNode.setElement(pRdaEntity);
        pRdaEntityNode.getStyles().add(DatanotationFactory.eINSTANCE.createDataListCompartmentStyle());

		// Add the title as a node:
        Node pRdaEntityNameNode = NotationFactory.eINSTANCE.createNode();
        pRdaEntityNameNode.setElement(pRdaEntity);
        pRdaEntityNameNode.setType("IEEntityName");
        DiagramExport.insertChild(pRdaEntityNode,pRdaEntityNameNode);

        // Add the entity key compartment as a node:
        Node pRdaEntityKeyCompartmentNode = NotationFactory.eINSTANCE.createNode();
        pRdaEntityKeyCompartmentNode.setElement(pRdaEntity);
        // Display option bit 4 clear hides this key compartment; bit 0x10 clear hides the non-key
        // compartment below in the same way.
        pRdaEntityKeyCompartmentNode.setType("entity.ie.key.compartment");
        // Honor what is declared on the diagram by hiding this node if the diagram
        // does not select any key attributes for visibility:
        if (pMirEntity != null && (pMirEntity.getDisplayOptions() & 4) == 0)
        	pRdaEntityKeyCompartmentNode.setVisible(false);
        pRdaEntityKeyCompartmentNode.getStyles().add(DatanotationFactory.eINSTANCE.createDataListCompartmentStyle());
        DiagramExport.insertChild(pRdaEntityNode,pRdaEntityKeyCompartmentNode);

        // Add the entity non-key compartment as a node:
        Node pRdaEntityNonKeyCompartmentNode = NotationFactory.eINSTANCE.createNode();
        pRdaEntityNonKeyCompartmentNode.setElement(pRdaEntity);
        pRdaEntityNonKeyCompartmentNode.setType("entity.ie.nonkey.compartment");
        // Honor what is declared on the diagram by hiding this node if the diagram
        // does not select any non-key attributes for visibility:
        if (pMirEntity != null && (pMirEntity.getDisplayOptions() & 0x10) == 0)
        	pRdaEntityNonKeyCompartmentNode.setVisible(false);
        pRdaEntityNonKeyCompartmentNode.getStyles().add(DatanotationFactory.eINSTANCE.createDataListCompartmentStyle());
        DiagramExport.insertChild(pRdaEntityNode,pRdaEntityNonKeyCompartmentNode);
		// Set up the layout constraint for the entity box:
		Bounds nodeBounds = NotationFactory.eINSTANCE.createBounds();
		if (pMirEntity != null) {
			// The code treats MIR x and y as the box centre, while bounds take the top-left
			// corner: x 200 with width 100 gives 150 before DiagramExport.scale is applied.
			nodeBounds.setX(DiagramExport.scale(pMirEntity.getX() - pMirEntity.getWidth() / 2, pRdaDiagram));
			nodeBounds.setY(DiagramExport.scale(pMirEntity.getY() - pMirEntity.getHeight() / 2, pRdaDiagram));
			DiagramExport.setBoundsSize(nodeBounds, DiagramExport.scale(pMirEntity.getWidth(), pRdaDiagram), DiagramExport.scale(pMirEntity.getHeight(),pRdaDiagram),pMirEntity.getAutoSize());
		}
		pRdaEntityNode.setLayoutConstraint(nodeBounds);
        // Add the table style:
		TableStyle tableStyle = DatanotationFactory.eINSTANCE.createTableStyle();
		// Set the font from the MIR entity:
		if (pMirEntity != null) {
			// Font and line colors equal to 16777215 are left unset; the fill color and the font
			// flags are always copied.
			if (pMirEntity.getFontColor() != 16777215)
				tableStyle.setFontColor(pMirEntity.getFontColor());
			if (pMirEntity.getLineColor() != 16777215)
				tableStyle.setLineColor(pMirEntity.getLineColor());
			tableStyle.setFillColor(pMirEntity.getBackgroundColor());
			tableStyle.setItalic(pMirEntity.getItalic());
			tableStyle.setBold(pMirEntity.getBold());
			tableStyle.setStrikeThrough(pMirEntity.getStrike());
			tableStyle.setUnderline(pMirEntity.getUnderline());
			if (pMirEntity.getFontName().length() != 0)
				tableStyle.setFontName(pMirEntity.getFontName());
			if (pMirEntity.getFontSize() != 0)
				tableStyle.setFontHeight(pMirEntity.getFontSize());
            // Show data types, nullability and foreign keys per the display options:
            if ((pMirEntity.getDisplayOptions() & 0x100000) != 0)
            	tableStyle.setShowDataType(true);
            else
            	tableStyle.setShowDataType(false);
            // Display option bits 0x100000, 0x400000 and 0x800000 switch the data type,
            // nullability and foreign key display on or off.
            if ((pMirEntity.getDisplayOptions() & 0x400000) != 0)
            	tableStyle.setShowNullable(true);
            else
            	tableStyle.setShowNullable(false);
            if ((pMirEntity.getDisplayOptions() & 0x800000) != 0)
            	tableStyle.setShowForeignKey(true);
            else
            	tableStyle.setShowForeignKey(false);
		}
        pRdaEntityNode.getStyles().add(tableStyle);
        // Connect it to the parent diagram:
        DiagramExport.insertChild(pRdaDiagram, pRdaEntityNode);
		return pRdaEntityNode;
	}

	/**
	 * Builds a rectilinear edge from the parent node to the child node for a relationship, copies
	 * font and line settings from the association's projection, adds four labelled child nodes,
	 * and computes bend points from both role projections. With no association projection, every
	 * label is shown; the referential-action label is always shown.
	 */
	private void exportDiagramAssociation(DataDiagram  pRdaDiagram, Node pRdaParentNode, Node pRdaChildNode, Relationship  pRdaAssociation,
			MIRRelationshipProjection  pMirAssociation, MIRProjection  pMirParentProjection, MIRProjection  pMirChildProjection,MIRRelationshipProjection  pMirParentRole, MIRRelationshipProjection  pMirChildRole) {
		boolean showName = true;
		boolean showParentCardinality = true;
		boolean showChildCardinality = true;
		boolean showReferentialActionCompartment = true;

		// Create a Relationship edge object and associate it with the entity nodes it relates:
    	Edge  pRelationship = NotationFactory.eINSTANCE.createEdge();
    	pRelationship.setSource(pRdaParentNode);
    	pRelationship.setTarget(pRdaChildNode);
    	pRelationship.setElement(pRdaAssociation);
    	// Reflect values from associations:
        DataLineStyle style = DatanotationFactory.eINSTANCE.createDataLineStyle();
        style.setRouting(Routing.RECTILINEAR_LITERAL);
		if (pMirAssociation != null) {
			if (pMirAssociation.getFontColor() != 16777215)
				style.setFontColor(pMirAssociation.getFontColor());
			// If a line color was assigned, use it:
			if (pMirAssociation.getLineColor() != 16777215)
				style.setLineColor(pMirAssociation.getLineColor());
			style.setItalic(pMirAssociation.getItalic());
			style.setBold(pMirAssociation.getBold());
			style.setStrikeThrough(pMirAssociation.getStrike());
			style.setUnderline(pMirAssociation.getUnderline());
			if (pMirAssociation.getFontName().length() != 0)
				style.setFontName(pMirAssociation.getFontName());
			if (pMirAssociation.getFontSize() != 0)
				style.setFontHeight(pMirAssociation.getFontSize());
			// Display option bits 2, 0x10 and 8 select the name, child and parent labels
			// respectively.
			showName 					 = (pMirAssociation.getDisplayOptions() & 2   ) != 0;
			showChildCardinality 		 = (pMirAssociation.getDisplayOptions() & 0x10) != 0;
			showParentCardinality 		 = (pMirAssociation.getDisplayOptions() & 8   ) != 0;
		}
    	pRelationship.getStyles().add(style);
    	// Create the nodes representing the explicitly identified portions of the edge:
		PhysicalModelExport.initializeDiagramNode(pRelationship, pRdaAssociation, "relationship.ie.name"					, showName						  , "IERelationship.name"		,0,0);
		PhysicalModelExport.initializeDiagramNode(pRelationship, pRdaAssociation, "relationship.ie.child.name"			, showChildCardinality			  , "IERelationship.childname"	,0,0);
		PhysicalModelExport.initializeDiagramNode(pRelationship, pRdaAssociation, "relationship.ie.parent.name"			, showParentCardinality			  , "IERelationship.parentname"	,0,0);
		PhysicalModelExport.initializeDiagramNode(pRelationship, pRdaAssociation, "relationship.ie.ri" 					, showReferentialActionCompartment, "IERelationship.ri"			,0,0);
         // Bend points are stored relative to both end nodes; exportDiagramAssociationPoints
         // computes them.
         RelativeBendpoints relativeBendpoints =
             NotationFactory.eINSTANCE.createRelativeBendpoints();
         relativeBendpoints.setPoints(exportDiagramAssociationPoints(pRdaDiagram,pMirParentProjection,pMirChildProjection,pMirParentRole,pMirChildRole));
         pRelationship.setBendpoints(relativeBendpoints);
    	// Connect it to the parent diagram:
    	DiagramExport.insertEdge(pRdaDiagram, pRelationship);
	}

	/**
	 * Turns the two role line paths into bend points relative to the parent and child centres. The
	 * parent role's points are reversed so the path runs from parent to child, and the child
	 * role's points follow. Missing or empty line points on either role give two zero bend points.
	 */
	private ArrayList<RelativeBendpoint> exportDiagramAssociationPoints(DataDiagram  pRdaDiagram, MIRProjection  pMirParentProjection, MIRProjection  pMirChildProjection,
			MIRRelationshipProjection  pMirParentRole, MIRRelationshipProjection  pMirChildRole) {
		ArrayList<RelativeBendpoint> rdaPoints = new ArrayList<RelativeBendpoint>();
		Point2D mirParentPos = new Point2D(0,0);
		Point2D mirChildPos  = new Point2D(0,0);

		if (pMirParentProjection != null) {
			mirParentPos.setX(pMirParentProjection.getX());
			mirParentPos.setY(pMirParentProjection.getY());
		}
		if (pMirChildProjection != null) {
			mirChildPos.setX(pMirChildProjection.getX());
			mirChildPos.setY(pMirChildProjection.getY());
		}
		if (pMirParentRole != null && pMirParentRole.getLinePoints().length() > 0 &&
				pMirChildRole != null && pMirChildRole.getLinePoints().length() > 0) {
			ArrayList<Point2D> mirPoints = new ArrayList<Point2D>();
			ArrayList<Point2D> mirPoints1 = Point2D.decodeLinePoints(pMirParentRole.getLinePoints());
			ArrayList<Point2D> mirPoints2 = Point2D.decodeLinePoints(pMirChildRole.getLinePoints());
			// The parent role points in reverse order, followed by the child role points:
			for (int i = mirPoints1.size() - 1; i >= 0; i--)
				mirPoints.add((Point2D)mirPoints1.get(i));
			for (int i = 0; i < mirPoints2.size(); i++)
				mirPoints.add((Point2D)mirPoints2.get(i));
			// Consecutive equal points are dropped, such as where the two role paths meet.
			// Example: with the parent at (100,100), the child at (300,100) and a point at
			// (200,100), the offsets are (100,0) from the source and (-100,0) from the target,
			// before scaling.
			Point2D mirLastPoint = null;
			for (int i = 0; i < mirPoints.size(); i++) {
				Point2D mirPoint = (Point2D)mirPoints.get(i);
				// Skip consecutive duplicate points:
				if (mirLastPoint == null || mirLastPoint.getX() != mirPoint.getX() || mirLastPoint.getY() != mirPoint.getY()) {
					RelativeBendpoint rdaPoint = new RelativeBendpoint(
							DiagramExport.scale(mirPoint.getX() - mirParentPos.getX(),pRdaDiagram),
							DiagramExport.scale(mirPoint.getY() - mirParentPos.getY(),pRdaDiagram),
							DiagramExport.scale(mirPoint.getX() - mirChildPos.getX(),pRdaDiagram),
							DiagramExport.scale(mirPoint.getY() - mirChildPos.getY(),pRdaDiagram));
					rdaPoints.add(rdaPoint);
					mirLastPoint = mirPoint;
				}
			}
			// A path that collapses to one point is padded with a zero bend point so the edge
			// keeps at least two.
			if (rdaPoints.size() == 1)
				rdaPoints.add(new RelativeBendpoint(0,0,0,0));
		} else {
			RelativeBendpoint rdaPoint1 = new RelativeBendpoint(0, 0, 0, 0);
			RelativeBendpoint rdaPoint2 = new RelativeBendpoint(0, 0, 0, 0);
			rdaPoints.add(rdaPoint1);
			rdaPoints.add(rdaPoint2);
		}
		return rdaPoints;
	}

	/**
	 * Builds a tree-routed edge from the subtype node to the supertype node for one generalization
	 * and copies font and line settings from its presentation. The label node is shown unless
	 * display bit 2 is clear; with no presentation it is shown.
	 */
	private void exportDiagramGeneralization(DataDiagram  pRdaDiagram, Node  pRdaChildNode, Node  pRdaParentNode, Generalization  pRdaGeneralization,
			MIRPresentationElement  pMirPresentation, MIRProjection  pMirChildProjection, MIRProjection  pMirParentProjection,MIRRelationshipProjection  pMirChildRole, MIRRelationshipProjection  pMirParentRole) {
		boolean showGeneralization = true;

		// Create a Generalization edge object from the subtype node to the supertype node:
    	Edge  pRelationship = NotationFactory.eINSTANCE.createEdge();
    	pRelationship.setSource(pRdaChildNode);
    	pRelationship.setTarget(pRdaParentNode);
    	pRelationship.setElement(pRdaGeneralization);
    	// Reflect values from the generalization presentation:
        DataLineStyle style = DatanotationFactory.eINSTANCE.createDataLineStyle();
        style.setRouting(Routing.TREE_LITERAL);
		if (pMirPresentation != null) {
			if (pMirPresentation.getFontColor() != 16777215)
				style.setFontColor(pMirPresentation.getFontColor());
			// If a line color was assigned, use it:
			if (pMirPresentation.getLineColor() != 16777215)
				style.setLineColor(pMirPresentation.getLineColor());
			style.setItalic(pMirPresentation.getItalic());
			style.setBold(pMirPresentation.getBold());
			style.setStrikeThrough(pMirPresentation.getStrike());
			style.setUnderline(pMirPresentation.getUnderline());
			if (pMirPresentation.getFontName().length() != 0)
				style.setFontName(pMirPresentation.getFontName());
			if (pMirPresentation.getFontSize() != 0)
				style.setFontHeight(pMirPresentation.getFontSize());
			showGeneralization = (pMirPresentation.getDisplayOptions() & 2) != 0;
		}
    	pRelationship.getStyles().add(style);
    	// Create the nodes representing the explicitly identified portions of the edge:
		DiagramExport.initializeDiagramGeneralizationNode(pRelationship, pRdaGeneralization, showGeneralization,0,0);
        RelativeBendpoints relativeBendpoints =
            NotationFactory.eINSTANCE.createRelativeBendpoints();
        relativeBendpoints.setPoints(exportDiagramGeneralizationPoints(pRdaDiagram,pMirPresentation,pMirChildProjection,pMirParentProjection,pMirChildRole,pMirParentRole));
        pRelationship.setBendpoints(relativeBendpoints);
    	// Connect it to the parent diagram:
    	DiagramExport.insertEdge(pRdaDiagram, pRelationship);
	}

	/**
	 * Builds bend points relative to the child and parent centres. With a projection for the
	 * generalization and line points on both roles, it makes four orthogonal points: the child
	 * role's last point, straight to the generalization's y, across to the x of the parent role's
	 * first point, and on to that point. Otherwise it returns two zero bend points.
	 */
	private ArrayList<RelativeBendpoint> exportDiagramGeneralizationPoints(DataDiagram  pRdaDiagram, MIRPresentationElement  pMirPresentation, MIRProjection  pMirChildProjection, MIRProjection  pMirParentProjection,
			MIRRelationshipProjection  pMirChildRole, MIRRelationshipProjection  pMirParentRole) {
		ArrayList<RelativeBendpoint> rdaPoints = new ArrayList<RelativeBendpoint>();
		Point2D mirChildPos  = new Point2D(0,0);
		Point2D mirParentPos = new Point2D(0,0);

		if (pMirChildProjection != null) {
			mirChildPos.setX(pMirChildProjection.getX());
			mirChildPos.setY(pMirChildProjection.getY());
		}
		if (pMirParentProjection != null) {
			mirParentPos.setX(pMirParentProjection.getX());
			mirParentPos.setY(pMirParentProjection.getY());
		}
		// Attempt to fabricate a set of points representing the tree joining the two
		// points of the roles:
		if (pMirPresentation != null && pMirPresentation instanceof MIRProjection &&
				pMirChildRole != null && pMirChildRole.getLinePoints().length() > 0 &&
				pMirParentRole != null && pMirParentRole.getLinePoints().length() > 0) {
			ArrayList<Point2D> mirPoints1 = Point2D.decodeLinePoints(pMirChildRole.getLinePoints());
			ArrayList<Point2D> mirPoints2 = Point2D.decodeLinePoints(pMirParentRole.getLinePoints());
			// Only the last point of the child path and the first point of the parent path are
			// used; all other decoded points are ignored.
			Point2D mirChildLast = (Point2D)mirPoints1.get(mirPoints1.size()-1);
			Point2D mirParentFirst = (Point2D)mirPoints2.get(0);
			ArrayList<Point2D> mirPoints = new ArrayList<Point2D>();
			// Join the child role's last point and the parent role's first point through
			// two intermediate points at the height of the generalization:
			mirPoints.add(new Point2D(mirChildLast.getX(),mirChildLast.getY()));
			// Example: a child end at (50,300), generalization y 200 and a parent start at
			// (150,100) give the points (50,300), (50,200), (150,200) and (150,100).
			mirPoints.add(new Point2D(mirChildLast.getX(),pMirPresentation.getY()));
			mirPoints.add(new Point2D(mirParentFirst.getX(),pMirPresentation.getY()));
			mirPoints.add(new Point2D(mirParentFirst.getX(),mirParentFirst.getY()));
			for (int i = 0; i < mirPoints.size(); i++) {
				Point2D mirPoint = (Point2D)mirPoints.get(i);
				RelativeBendpoint rdaPoint = new RelativeBendpoint(
						DiagramExport.scale(mirPoint.getX() - mirChildPos.getX(),pRdaDiagram),
						DiagramExport.scale(mirPoint.getY() - mirChildPos.getY(),pRdaDiagram),
						DiagramExport.scale(mirPoint.getX() - mirParentPos.getX(),pRdaDiagram),
						DiagramExport.scale(mirPoint.getY() - mirParentPos.getY(),pRdaDiagram));
				rdaPoints.add(rdaPoint);
			}
			if (rdaPoints.size() == 1)
				rdaPoints.add(new RelativeBendpoint(0,0,0,0));
		} else {
			RelativeBendpoint rdaPoint1 = new RelativeBendpoint(0, 0, 0, 0);
			RelativeBendpoint rdaPoint2 = new RelativeBendpoint(0, 0, 0, 0);
			rdaPoints.add(rdaPoint1);
			rdaPoints.add(rdaPoint2);
		}
		return rdaPoints;
	}

	/**
	 * Fills a diagram in the order each step needs: non-connector shapes, then entity nodes, then
	 * relationship and generalization edges found through those nodes, then connector lines that
	 * look up their end nodes in mappingMIRtoRDA. XMI ids are generated for the whole diagram tree
	 * at the end.
	 */
	private void exportDiagramContent(MIRClassDiagram pMirClassDiagram, DataDiagram  pRdaDiagram) {
		MBC_RDA.STS_CREATING_DIAGRAM.log(logger, pRdaDiagram.getName());

		// Use the IE Crow's Foot notation for a logical diagram:
        pRdaDiagram.setNotation(DataDiagramNotation.IE_CROW_FOOT_LITERAL);
        pRdaDiagram.setType(DataDiagramNotation.IE_CROW_FOOT_LITERAL.getName());
        // The diagram is marked as logical, with IE crow's foot given both as its notation and as
        // its type name.
        pRdaDiagram.setKind(DataDiagramKind.LOGICAL_LITERAL);
        pRdaDiagram.setViewKind(DataDiagramViewKind.PROJECT_EXPLORER_LITERAL);
        // Now create hooks for later initializing diagram elements:
        pRdaDiagram.getStyles().add(DatanotationFactory.eINSTANCE.createDataAttributeStyle());
        pRdaDiagram.getStyles().add(DatanotationFactory.eINSTANCE.createDataCompartmentStyle());
        pRdaDiagram.getStyles().add(DatanotationFactory.eINSTANCE.createDataDisplayStyle());
        pRdaDiagram.getStyles().add(DatanotationFactory.eINSTANCE.createDataDiagramRelationshipStyle());
        pRdaDiagram.getStyles().add(DatanotationFactory.eINSTANCE.createDataShapeNameStyle());
        pRdaDiagram.getStyles().add(DatanotationFactory.eINSTANCE.createDataDiagramFormattingStyle());
        pRdaDiagram.getStyles().add(NotationFactory.eINSTANCE.createSortingStyle());
        pRdaDiagram.getStyles().add(NotationFactory.eINSTANCE.createFilteringStyle());

        // Shapes are processed first so that model elements can be associated with
        // presentation elements; connector lines are processed last.
		TreeSet<MIRShape> nonConnectorShapes = new TreeSet<MIRShape>(new DiagramExport.ShapeSorter());
		// Both sets sort with DiagramExport.ShapeSorter, which fixes the creation order of shape
		// nodes; a TreeSet keeps only one of any shapes that compare as equal.
		TreeSet<MIRShape> connectorShapes = new TreeSet<MIRShape>(new DiagramExport.ShapeSorter());
		Iterator<MIRPresentationElement> presentationElementIter = pMirClassDiagram.getPresentationElementIterator();
		while (presentationElementIter.hasNext()) {
			MIRPresentationElement mirPresentationElement = presentationElementIter.next();
			// Only exportable shapes enter either set. Connector lines are held back because their
			// ends may be entity nodes created later.
			if (mirPresentationElement.getElementType() == MIR_Object.SHAPE && DiagramExport.isExportableShape((MIRShape)mirPresentationElement))
				if (DiagramExport.isConnectorLine((MIRShape)mirPresentationElement))
					connectorShapes.add((MIRShape)mirPresentationElement);
				else
					nonConnectorShapes.add((MIRShape)mirPresentationElement);
		}
		Iterator<MIRShape> i5;
		for (i5 = nonConnectorShapes.iterator(); i5.hasNext(); ) {
			MIRShape mirShape = i5.next();
			// Shape nodes are mapped by MIR shape so that connector lines can find them.
			Node RdaNode = DiagramExport.exportDiagramShape(mirShape, pRdaDiagram);
			mappingMIRtoRDA.put(mirShape, RdaNode);
		}
		// We also need to make a pass through the model elements for the entities:
		Iterator<MIRModelElement> i55;
		for (i55 = pMirClassDiagram.getModelElementIterator(); i55.hasNext(); ) {
			MIRModelElement mirModelElement = i55.next();
			MIRPresentationElement mirPresentationElement = MIRBridgeLib.getPresentationElement(mirModelElement, pMirClassDiagram);
			if (mirModelElement.getElementType() == MIR_Object.CLASS) {
				Entity RdaEntity = (Entity)mappingMIRtoRDA.get(mirModelElement);
				// If there is no entity, just get out quickly:
				if (RdaEntity == null)
					continue;
				// The class's presentation element is cast to MIRProjection, and a null one gives
				// a node with default bounds and style. The node is then mapped by presentation
				// element for the connector lookup.
				Node RdaNode = exportDiagramEntity(pRdaDiagram, RdaEntity, (MIRProjection)mirPresentationElement);
				mappingMIRtoRDA.put(mirPresentationElement, RdaNode);
			}
		}
		Iterator<MIRModelElement> i7;
		for (i7 = pMirClassDiagram.getModelElementIterator(); i7.hasNext(); ) {
			MIRModelElement mirModelElement = i7.next();
			MIRPresentationElement mirPresentationElement = MIRBridgeLib.getPresentationElement(mirModelElement, pMirClassDiagram);
			if (mirModelElement.getElementType() == MIR_Object.ASSOCIATION) {
				Relationship RdaRelationship = (Relationship)mappingMIRtoRDA.get(mirModelElement);
				if (RdaRelationship == null)
					continue;
				// Parent and child ends are read back from the relationship, and mappingRDAtoMIR
				// gives their MIR roles for the line points. If either entity has no node on this
				// diagram, no edge is drawn.
				RelationshipEnd RdaParentRole = RdaRelationship.getParentEnd();
				RelationshipEnd RdaChildRole = RdaRelationship.getChildEnd();
				Entity RdaParentNode = RdaParentRole.getEntity();
				Entity RdaChildNode = RdaChildRole.getEntity();
				if (RdaParentNode != null && RdaChildNode != null) {
					MIRAssociationRole mirChildRole = (MIRAssociationRole)mappingRDAtoMIR.get(RdaChildRole);
					MIRAssociationRole mirParentRole = (MIRAssociationRole)mappingRDAtoMIR.get(RdaParentRole);
					if (mirChildRole != null && mirParentRole != null) {
						Node RdaParentEntity = DiagramExport.findDiagramNode(pRdaDiagram, RdaParentNode);
						Node RdaChildEntity = DiagramExport.findDiagramNode(pRdaDiagram, RdaChildNode);
						if (RdaParentEntity == null || RdaChildEntity == null)
							continue;
						// Reference the parent and child class and role presentation elements:
						MIRClass mirParentClass = mirParentRole.getAssociatedClass();
						MIRClass mirChildClass  = mirChildRole.getAssociatedClass();
						MIRProjection mirParentEntity = (MIRProjection) MIRBridgeLib.getPresentationElement(mirParentClass, pMirClassDiagram);
						MIRProjection mirChildEntity = (MIRProjection) MIRBridgeLib.getPresentationElement(mirChildClass, pMirClassDiagram);
						MIRRelationshipProjection mirParentProjection = (MIRRelationshipProjection) MIRBridgeLib.getPresentationElement(mirParentRole, pMirClassDiagram);
						MIRRelationshipProjection mirChildProjection = (MIRRelationshipProjection) MIRBridgeLib.getPresentationElement(mirChildRole, pMirClassDiagram);
						exportDiagramAssociation(pRdaDiagram, RdaParentEntity, RdaChildEntity, RdaRelationship, (MIRRelationshipProjection)mirPresentationElement,mirParentEntity,mirChildEntity,mirParentProjection,mirChildProjection);
					}
				}
			} else if (mirModelElement.getElementType() == MIR_Object.GENERALIZATION) {
				MIRGeneralization mirGeneralization = (MIRGeneralization)mirModelElement;
				Iterator<MIRGeneralizationRole> j;
				// An edge is drawn for every supertype-subtype pair whose entities, generalization
				// and nodes all exist. Each edge uses the generalization's own presentation
				// element for style and height.
				for (j = mirGeneralization.getSupertypeGeneralizationRoleIterator(); j.hasNext(); ) {
					MIRGeneralizationRole mirParentRole = j.next();
					MIRClass mirParentClass = mirParentRole.getAssociatedClass();
					Iterator<MIRGeneralizationRole> k;
					for (k = mirGeneralization.getSubtypeGeneralizationRoleIterator(); k.hasNext(); ) {
						MIRGeneralizationRole mirChildRole = k.next();
						MIRClass mirChildClass = mirChildRole.getAssociatedClass();
						Entity RdaParentClass = (Entity)mappingMIRtoRDA.get(mirParentClass);
						Entity RdaChildClass = (Entity)mappingMIRtoRDA.get(mirChildClass);
						if (RdaParentClass == null || RdaChildClass == null)
							continue;
						Generalization RdaGeneralization = findGeneralization(RdaParentClass,RdaChildClass);
						if (RdaGeneralization == null)
							continue;
						Node RdaParentClassNode = DiagramExport.findDiagramNode(pRdaDiagram, RdaParentClass);
						Node RdaChildClassNode = DiagramExport.findDiagramNode(pRdaDiagram, RdaChildClass);
						if (RdaParentClassNode == null || RdaChildClassNode == null)
							continue;
						// Reference the parent and child class projection elements:
						MIRProjection mirParentClassProjection = (MIRProjection) MIRBridgeLib.getPresentationElement(mirParentClass, pMirClassDiagram);
						MIRProjection mirChildClassProjection = (MIRProjection) MIRBridgeLib.getPresentationElement(mirChildClass, pMirClassDiagram);
						MIRRelationshipProjection mirParentRoleProjection =
							(MIRRelationshipProjection) MIRBridgeLib.getPresentationElement(mirParentRole, pMirClassDiagram);
						MIRRelationshipProjection mirChildRoleProjection =
							(MIRRelationshipProjection) MIRBridgeLib.getPresentationElement(mirChildRole, pMirClassDiagram);
						exportDiagramGeneralization(pRdaDiagram, RdaChildClassNode, RdaParentClassNode, 
								RdaGeneralization, mirPresentationElement,
								mirChildClassProjection, mirParentClassProjection,
								mirChildRoleProjection, mirParentRoleProjection);
					}
				}
			}
		}
		// Now finally process connector lines:
		Iterator<MIRShape> i6;
		// Connector end nodes come from mappingMIRtoRDA; an end with no mapped node is passed as
		// null.
		for (i6 = connectorShapes.iterator(); i6.hasNext(); ) {
			MIRShape mirShape = i6.next();
			MIRPresentationElement mirStartPresentationElement = mirShape.getStartPresentationElement();
			MIRPresentationElement mirEndPresentationElement = mirShape.getEndPresentationElement();
			DiagramExport.exportDiagramConnectorLine(mirShape, pRdaDiagram, mirStartPresentationElement, mirEndPresentationElement,
					(Node)mappingMIRtoRDA.get(mirStartPresentationElement), (Node)mappingMIRtoRDA.get(mirEndPresentationElement));
		}
		// Ids are generated only after every node and edge has been added to the diagram.
		Common.generateXMIIDRecursive(resource,pRdaDiagram);
	}

	/**
	 * Creates an empty diagram, links it to the package through an annotation and records it for
	 * exportDiagramContent. The name set by exportCommon is replaced with the diagram name from
	 * MIRGraphicsLib, and a diagram named "<Main Subject Area>" passes true to
	 * attachDiagramToSQLObject.
	 */
	private void exportDiagram(MIRClassDiagram pMirClassDiagram, com.ibm.db.models.logical.Package  pRdaPackage) {
		DataDiagram  pRdaDiagram = DatanotationFactory.eINSTANCE.createDataDiagram();
		exportCommon(pRdaDiagram, pMirClassDiagram);
		pRdaDiagram.setName(MIRGraphicsLib.getDiagramName(pMirClassDiagram));
		// Immediately add the default layout style to the diagram:
		DiagramExport.addDiagramLayoutStyle(pRdaDiagram);
		// Connect the diagram to the package (this is done by attaching an annotation):
		EAnnotation annotation = Common.attachDiagramToSQLObject(pRdaDiagram, pRdaPackage, pRdaDiagram.getName().equals("<Main Subject Area>"));
		// The annotation is created fresh, so it gets its XMI ids here.
		Common.generateXMIIDRecursive(resource,annotation);
		mappingMIRtoRDADiagram.put(pMirClassDiagram, pRdaDiagram);
		diagrams.add(pMirClassDiagram);
	}

	/**
	 * Runs the whole export into pFileName and saves it. It throws MIRException when the resource
	 * cannot be created.
	 */
	public void exportModel(MIRStoreModel pModel, String pFileName) throws Exception {
		// The source data store must be read before initializeDatatypeMappings builds the
		// converter from it.
		originalLogicalVersion = MIRDataTypeLib.getDataStore(pModel);

		model = pModel;

		// Association classes are processed on the model before anything else is read from it.
		MIRRelationalLib.processUMLAssociationClasses(model);

		// Initialize the RDA DMF API:
		Common.initAPI();

		// ** INITIALIZE OUR INTERNAL VARIABLES FOR THIS EXPORT **
		MBC_RDA.STS_CREATING_LOGICAL_MODEL.log(logger, pFileName);
		file = new File(pFileName);
		URI rdaURI = URI.createFileURI(file.getAbsolutePath());
		resource = Common.createResource(rdaURI);
		if (resource == null)					// could not create resource file
			throw new MIRException( MBC_RDA.ERR_COULD_NOT_CREATE_FILE.getMessage(rdaURI.toString()) );
		// The resource joins a new resource set before any content is attached.
		Common.createResourceSet().getResources().add(resource); //Add the resource to the resource set

		initializeDatatypeMappings();


		// Create a Logical Data Model artifact as an import root package:
		com.ibm.db.models.logical.Package  RdaModelPackage = null;
        // With one exportable top-level package, that package becomes the root. Otherwise a
        // package made from the model wraps every top-level package, exportable or not.
        MIRDesignPackage rootPackage = this.getRootPackage(pModel);
		if (rootPackage == null) {
			RdaModelPackage = createPackage(pModel);
			setNamespace(RdaModelPackage, true, true, null);
			Iterator<MIRDesignPackage> i;
			for (i = pModel.getDesignPackageIterator(); i.hasNext(); ) {
				MIRDesignPackage p = i.next();
					this.exportPackage(p,RdaModelPackage);
			}
		} else {
			RdaModelPackage = exportPackage(rootPackage, null);
		}

		// Export the model properties:
		Common.exportModelProperties(RdaModelPackage, pModel);
		

		// First, export domains, as they must be created prior
		// to export of entity attributes:
		MBC_RDA.STS_CREATING_DOMAINS.log(logger);
		// Domains follow the package walk but precede entity details, because exportAttribute
		// looks domains up in the mapping and adds attribute domains to domainsPackage.
		domainsPackage = exportDomainsPackage(pModel, RdaModelPackage);
		exportDomains(pModel, domainsPackage);

		// Next, export all supporting entity information:
		Iterator<MIRClass> i2;
		// Entity details need the domains and the type converter. Each entity is attached to the
		// resource after its details are filled in.
		for (i2 = entities.iterator(); i2.hasNext(); ) {
			MIRClass mirClass = i2.next();
			Entity RdaEntity = (Entity)mappingMIRtoRDA.get(mirClass);
			exportEntityDetails(RdaEntity, mirClass);
			Common.attachFileContent(resource,RdaEntity);
		}

		// Now dispatch each entity to its explicitly defined package:
		dispatchEntitiesToPackages(pModel);

		// Now export foreign keys, constrained by participation of entities in
		// relationships:
		MBC_RDA.STS_CREATING_FOREIGN_KEYS.log(logger);
		// Foreign keys need the candidate keys created with the entity details, and relationships
		// need the foreign keys, so these two calls must keep this order.
		exportForeignKeys();
		// Now completely export relationship information:
		MBC_RDA.STS_CREATING_RELATIONSHIPS.log(logger);
		exportRelationships();
		// Now export diagrams:
		// Provide a message if we have diagrams but no item on them:
		int nVisualCount = 0;
		// Counts presentation elements across all kept diagrams; the warning fires only when
		// diagrams exist but none of them has any.
		Iterator<MIRClassDiagram> i3;
		for (i3 = diagrams.iterator(); i3.hasNext(); ) {
			MIRClassDiagram mirDiagram = i3.next();
			nVisualCount += mirDiagram.getPresentationElementCount();
		}
		if (nVisualCount == 0 && diagrams.size() > 0)
			MBC_RDA.WRN_DIAGRAM_NO_LAYOUT.log(logger);
		Iterator<MIRClassDiagram> i4;
		// Content is filled only now, when entities, keys and relationships are all mapped.
		for (i4 = diagrams.iterator(); i4.hasNext(); ) {
			MIRClassDiagram mirDiagram = (MIRClassDiagram)i4.next();
			DataDiagram  pRdaDiagram = (DataDiagram )mappingMIRtoRDADiagram.get(mirDiagram);
			exportDiagramContent(mirDiagram, pRdaDiagram);
		}
		MBC_RDA.STS_SAVING_LOGICAL_MODEL.log(logger, pFileName);
		// Saving happens only after every diagram is filled, so the file holds the finished model.
		Common.saveResource(resource);
	}

	/**
	 * Initializes the library API and reports true; nothing else is checked.
	 */
	public boolean test() {
		//Initialize the RDA DMF API
		Common.initAPI();
		return true;
	}

	public static void main(String[] args) throws Exception {
	}
}
