/*
 * Converts a MIR store model into an EMF logical data model resource and saves it to a file,
 * covering packages, entities, attributes, keys, domains, relationships, generalizations and
 * diagrams. exportModel is the only entry point and runs a fixed sequence of passes: packages and
 * bare entities, then domains, then entity details and candidate keys, then moving entities into
 * importing packages, foreign keys, relationships, and finally diagram contents. Each pass finds
 * the target objects made by earlier passes through the shared map mappingMIRtoRDA, so the order
 * of passes matters: attributes need domains, foreign keys need candidate keys, relationships need
 * both kinds of key, and diagram edges need relationships and generalizations. The collections of
 * entities, relationships and diagrams gathered during package export drive the later passes.
 * Nothing in the class clears these collections, so each instance holds the state of one export.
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
import MITI.util.log.MIRLogger;

import com.ibm.datatools.datanotation.DataDiagram;
import com.ibm.datatools.datanotation.DataDiagramKind;
import com.ibm.datatools.datanotation.DataDiagramNotation;
import com.ibm.datatools.datanotation.DataDiagramViewKind;
import com.ibm.datatools.datanotation.DataLineStyle;
import com.ibm.datatools.datanotation.DatanotationFactory;
import com.ibm.datatools.datanotation.TableStyle;
import com.ibm.db.models.logical.AlternateKey;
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

/**
 * Converter from MIR to IBM Rational Data Architect logical model.
 */
@SuppressWarnings({"restriction", "deprecation"})
public class LogicalModelExport {

    /** MIR model. **/
    private MIRStoreModel model = null;

    /** Resource. **/
    private XMLResource resource = null;

    /** Logger. **/
    private MIRLogger logger;

    // Data store version read from the source model at the start of exportModel. It is the source
    // side of the data type converter, so it must be set before initializeDatatypeMappings runs.
    private MIRDataStoreVersion originalLogicalVersion;

    /** 
     * Mapping between logical model objects and their RDA equivalent. 
     * 
     * This map contains mapping of every object in logical model created so 
     * far.
     **/
    private HashMap<MIRObject, EObject> mappingMIRtoRDA;
    /** Mapping from RDA object to MIR object **/
    private HashMap<SQLObject, MIRObject> mappingRDAtoMIR;

    /** 
     * Mapping between diagrams in the MIR store model and the corresponding
     * RDA diagrams. 
     **/
    private HashMap<MIRClassDiagram, DataDiagram> mappingMIRtoRDADiagram;

    /** Set of relationships (associations) in the logical model. **/
	// one expect here to have associations or generalizations
    private HashSet<MIRRelationship> relationships;

    /** Set of entities in the logical model. **/
    private HashSet<MIRClass> entities;

    /** Set of classifier diagrams in the logical model. **/
    private HashSet<MIRClassDiagram> diagrams;
    
    /** Set of generalizations in the logical model. **/
    private HashSet<Generalization> generalizations;

    // Name of the package that holds the exported domains. exportDomainsPackage uses it both to
    // find an existing child package and to name a new one, so at most one such child is created
    // under a given parent.
    private static final String DOMAINS_PACKAGE = "<<Domains>>"; //$NON-NLS-1$

    /** Package containing all domains **/
    private com.ibm.db.models.logical.Package domainsPackage;
    /** Entities already moved to their target package, with the name of that package **/
    private HashMap<Entity, String> EntityDispatched = new HashMap<Entity, String>();
    
    // Set in exportModel from the file name passed in. Its absolute path becomes the file URI of
    // the resource that is saved at the end.
    private File file;
    
    // Built by initializeDatatypeMappings. computeRdaDataType depends on it for every domain and
    // attribute type, so the converter must exist before any domain or attribute is exported.
    private MIRDataTypeConverter logicalDataTypeConverter;
    
	//	Constructor
	// ------------------
	public LogicalModelExport (MIRLogger logger) {
		// The logger is kept for the status, warning and error messages logged during the passes.
		this.logger = logger;
		// Every working collection starts empty here, and EntityDispatched starts empty at its
		// declaration. The passes in exportModel fill them in order.
		mappingMIRtoRDA = new HashMap<MIRObject, EObject>();
		mappingRDAtoMIR = new HashMap<SQLObject, MIRObject>();
		mappingMIRtoRDADiagram = new HashMap<MIRClassDiagram, DataDiagram>();
		relationships = new HashSet<MIRRelationship>();
		entities = new HashSet<MIRClass>();
		diagrams = new HashSet<MIRClassDiagram>();
		generalizations = new HashSet<Generalization>();
	}

    /**
     * Create and add object to mapping.
     **/
    private void exportCommon(SQLObject o, MIRModelObject obj) {
        // The name is always copied. The label is set only when a physical name exists, so an
        // empty physical name leaves the label untouched.
        o.setName(obj.getName());
        if (obj.getPhysicalName().length() > 0) {
            o.setLabel(obj.getPhysicalName());
        }
        // The description falls back to the comment when the description is empty. For example, an
        // empty description and the comment "abc" give the description "abc".
        if (0 != obj.getDescription().length()) {
            o.setDescription(obj.getDescription());
        } else {
            o.setDescription(obj.getComment());
        }

        // Each object passed through here is registered, including generalization roles,
        // association roles and keys. Later passes look targets up by their MIR source through
        // this map.
        mappingMIRtoRDA.put(obj, o);

        // General to all objects.
        Common.exportUDPs(o, obj, true);
        // User-defined properties and notes are copied for every object that goes through this
        // method.
        Common.exportNotes(o, obj);
    }

    /**
     * Copy the common properties of a MIR diagram to the RDA diagram.
     **/
    private void exportCommon(DataDiagram dd, MIRClassDiagram diagram) {
        // The diagram is not put in mappingMIRtoRDA; exportDiagram records it in
        // mappingMIRtoRDADiagram instead.
        dd.setName(diagram.getName());
        // Unlike the SQLObject overload, the comment is preferred here and the description is only
        // the fallback.
        if ( 0 != diagram.getComment().length() ){
            dd.setDescription(diagram.getComment());
        } else {
            dd.setDescription(diagram.getDescription());
        }

        // General to all objects.
        Common.exportUDPs(dd, diagram, true);
    }

    /**
     * Convert MIR cardinality to logical model cardinality.
     **/
    private CardinalityType convertCardinality(MIRAssociationRole role) {
        // The multiplicity string is matched exactly against a small set of forms. For example "1"
        // maps to ONE and "0..1" maps to ZERO_TO_ONE.
        String sourceMultiplicity = role.getMultiplicity();
        // The role's source flag is read only for the "0" case below.
        boolean directed = role.getSource();

        // The checks run in order and the first exact match returns. Any string not listed falls
        // through to ZERO_TO_MANY at the end.
        if (sourceMultiplicity.equals("1")) { //$NON-NLS-1$
            return CardinalityType.ONE_LITERAL;
        }
        if (sourceMultiplicity.equals("1..*")) { //$NON-NLS-1$
            return CardinalityType.ONE_TO_MANY_LITERAL;
        }
        if (sourceMultiplicity.equals("0..*")) { //$NON-NLS-1$
            return CardinalityType.ZERO_TO_MANY_LITERAL;
        }
        if (sourceMultiplicity.equals("0..1")) { //$NON-NLS-1$
            return CardinalityType.ZERO_TO_ONE_LITERAL;
        }
        // A bare "0" depends on the source flag: a source role gets ZERO_TO_ONE and any other role
        // gets ZERO_TO_MANY.
        if (sourceMultiplicity.equals("0") //$NON-NLS-1$
            || sourceMultiplicity.equals("0")) { //$NON-NLS-1$
            return directed ? CardinalityType.ZERO_TO_ONE_LITERAL : CardinalityType.ZERO_TO_MANY_LITERAL; 
        }
        // "n" is treated as mandatory many, the same as "1..*".
        if (sourceMultiplicity.equals("n")) { //$NON-NLS-1$
            return CardinalityType.ONE_TO_MANY_LITERAL;
        } 
        // Every other multiplicity, such as "2..5" or an empty string, becomes ZERO_TO_MANY, so
        // the caller always receives a cardinality.
        return CardinalityType.ZERO_TO_MANY_LITERAL;
    }

    /**
     * Convert MIR referential action to logical model referential action.
     **/
    private RIActionType convertReferentialActionType(byte ria) {
        // Action codes 0 and 1 both give NONE. Codes 2 to 5 give CASCADE, RESTRICT, SET_NULL and
        // SET_DEFAULT in that order.
        if (ria == 0) {
            return RIActionType.NONE_LITERAL;
        }

        if (ria == 1) {
            return RIActionType.NONE_LITERAL;
        }

        if (ria == 2) {
            return RIActionType.CASCADE_LITERAL;
        }

        if (ria == 3) {
            return RIActionType.RESTRICT_LITERAL;
        }
        
        if (ria == 4) {
            return RIActionType.SET_NULL_LITERAL;
        }
        
        if (ria == 5) {
            return RIActionType.SET_DEFAULT_LITERAL;
        }

        // If action is unknown.
        return RIActionType.NONE_LITERAL;
    }

    /**
     * If the model contains only one package, then this package is returned,
     * otherwise the method returns null and the caller will create a root package 
     * by itself. In case the package is not exportable this function
     * will return null as well.
     **/
    private MIRDesignPackage getRootPackage(MIRStoreModel model) {
        // The iterator is copied into a list only so the packages can be counted.
        ArrayList<MIRDesignPackage> packageList = new ArrayList<MIRDesignPackage>();
        Iterator<MIRObject> packages = model.getDesignPackageIterator();
        while (packages.hasNext()) {
            packageList.add((MIRDesignPackage) packages.next());
        }
        // The single package is used as the root only when it is the model's only top-level
        // package and it passes isExportablePackage. For example, a model with two top-level
        // packages gives null, and exportModel then builds a root package from the model itself.
        if (packageList.size() == 1 && isExportablePackage(packageList.get(0))) {
            return packageList.get(0);
        } else {
            return null;
        }
    }

    /**
     * Check whether the package can be exported.
     **/
    private boolean isExportablePackage(MIRDesignPackage pkg) {
    	// exclude all external or built-in packages
        if (!pkg.getUserDefined() || pkg.getDesignLevel() == 2) {
            // Packages that are not user defined, or that have design level 2, are excluded. Their
            // contents are still exported by exportPackage into the parent package.
            return false;
        }
        return true;
    }


    /** 
     * Check whether the class can be exported.
     * Built-in classes are excluded from the export process.
     **/
    private boolean isExportableClass(MIRClass cls) {
        // Design level 2 is the only reason a class is excluded. The other isExportable checks
        // start with the same design level test.
        if (cls.getDesignLevel() == 2) {
            return false;
        }
        return true;
    }

    /**
     * Check whether the attribute can be exported.
     **/
    private boolean isExportableAttribute(MIRAttribute attr) {
        if (attr.getDesignLevel() == 2) {
            return false;
        }
        // The classifier is cast to MIRClass, so an attribute is dropped whenever its owning class
        // is excluded.
        if (!isExportableClass((MIRClass) attr.getClassifier())) {
            return false;
        }
        return true;
    }

    /**
     * Check if the association can be exported.
     **/
    private boolean isExportableAssociation(MIRAssociation assoc) {
        if (assoc.getDesignLevel() == 2) {
            return false;
		} 
        // Only associations with exactly two roles are exported, which exportAssociation relies on
        // when it splits them into a source and a target.
        if (assoc.getAssociationRoleCount() != 2) {
            return false;
        }
        // Both ends must point to exportable classes. Otherwise the association is never collected
        // into the relationships set.
        Iterator<MIRAssociationRole> roles = assoc.getAssociationRoleIterator();
        while (roles.hasNext()) {
            MIRAssociationRole role = roles.next();
            if (!isExportableClass(role.getAssociatedClass())) {
                return false;
            }
        }          
        return true;
    }
 
    /**
     * Check if the generalization can be exported.
     **/
    private boolean isExportableGeneralization(MIRGeneralization gen) {
        if (gen.getDesignLevel() == 2) {
            return false;
        }
        // Exactly one supertype role is required, because exportGeneralization reads only the
        // first one.
        if (gen.getSupertypeGeneralizationRoleCount() != 1) {
            return false;
        }
        // This iterator is used only to reject a generalization that has no subtype roles. The
        // loop below walks a fresh iterator.
        Iterator<MIRGeneralizationRole> firstSubt = gen.getSubtypeGeneralizationRoleIterator();
        if (!firstSubt.hasNext()) {
            return false;
        }
		boolean found = false;
        // One exportable subtype class is enough. The other subtypes are filtered later in
        // exportGeneralization, which skips any class without a mapped entity.
        Iterator<MIRGeneralizationRole> subt = gen.getSubtypeGeneralizationRoleIterator();
		while (subt.hasNext()) {
			if (isExportableClass(subt.next().getAssociatedClass())) {
				found = true;
				break;
			}
		}
		if (!found) {
			return false;
		}
        return true;
    }

    /**
     * Check if the key can be exported.
     **/
    private boolean isExportableKey(MIRKey key) {
        if (key.getDesignLevel() == 2) {
            return false;
        }
        if (!isExportableClass(key.getAssociatedClass())) {
            return false;
        }
        // Keys with element type 22 are cast to MIRForeignKey and go through the extra consistency
        // checks below. Any other key only needs one exportable attribute.
        if (22 == key.getElementType()) {
            MIRForeignKey fk = (MIRForeignKey) key;
            MIRCandidateKey ck = fk.getCandidateKey();
            if (ck == null) {
                return false;
            }
            // The referenced candidate key must itself pass this check, including its own design
            // level, class and attribute tests.
            if (!isExportableKey(ck)) {
                return false;
            }
            
			// examine an internal consistency of a foreign key
			int attr = 0;
			int cka = 0;
            // Only exportable attributes are counted on both sides, so excluded attributes do not
            // make the key mismatch.
            Iterator<MIRAttribute> itr = fk.getAttributeIterator();
            while (itr.hasNext()) {
                if (isExportableAttribute(itr.next())) {
                    attr++;
                }
            }
            itr = ck.getAttributeIterator();            
            while (itr.hasNext()) {
                if (isExportableAttribute(itr.next())) {
                    cka++;
                }
            }  
            // The foreign key and its candidate key must have the same number of exportable
            // attributes. For example, two foreign key attributes against three candidate key
            // attributes reject the foreign key.
            if (attr != cka) {
				return false;
            }

            // A foreign key may come from an association role or from a generalization role. When
            // it has neither, the role checks are skipped.
            MIRAssociationRole role = fk.getAssociationRole();
            MIRGeneralizationRole grole = fk.getGeneralizationRole();
            if (role != null) {
                MIRAssociationRole rrole = MIRBridgeLib.findReverseRole(role);
                // Many on both ends, as judged by LogicalModelCommon.isMany on the converted
                // cardinalities, rejects the foreign key. The association itself must also be
                // exportable.
                boolean bothMany = LogicalModelCommon.isMany(convertCardinality(role)) && LogicalModelCommon.isMany(convertCardinality(rrole));
                if (!isExportableAssociation(role.getAssociation()) || bothMany) {
                    return false;
                }
            } else if (grole != null) {
                // A foreign key that comes from a generalization is kept only when that
                // generalization is exportable.
                if (!isExportableGeneralization(grole.getSubtypeOfGeneralization())) {
                    return false;
                }
            }
        }
		// This attribute test applies to every key type: a key with no exportable attribute is
		// never exported.
		boolean attribute_found = false;
		Iterator<MIRAttribute> itr = key.getAttributeIterator();
		while (itr.hasNext()) {
			if (isExportableAttribute(itr.next())) {
				attribute_found = true;
				break;
			}
		}
		if (!attribute_found) {
			return false;
		}
        return true;
    }
    
    /**
     * Check if the domain can be exported.
     **/
    private boolean isExportableDomain(MIRType type) {
        // Only types with element type 5 are considered. They are cast to MIRDerivedType on the
        // next check, so the type test must come first.
        if (type.getDesignLevel() == 2) {
            return false;
        }
		if (type.getElementType() != 5) {
			return false;
		}
		// Derived types that are not user defined are rejected here. They can still become
		// attribute-specific domains through exportDomainForAttribute.
		if (!((MIRDerivedType)type).getUserDefined()) {
			// only user defined domains are exported
            return false;
        }
        return true;
    }

    /**
     * Check if the diagram can be exported.
     **/
    private boolean isExportableDiagram(MIRClassDiagram diagram) {
        // Diagrams with design level 2 are skipped before their contents are examined.
        if (diagram.getDesignLevel() == 2) {
            return false;
        }
		// diagrams that does not contain any class, generalization or shape are not exported
		boolean contains_shapes = false;
		// The scan stops at the first exportable class (element type 13) or exportable
		// generalization (element type 16) listed in the diagram's model elements.
		Iterator<MIRModelElement> itr = diagram.getModelElementIterator();
		while (itr.hasNext()) {
			MIRModelElement el = itr.next();
			if (el.getElementType() == 13) {
				if (isExportableClass((MIRClass)el))  {
					contains_shapes = true;
					break;
				}
			} else if (el.getElementType() == 16) {
				if (isExportableGeneralization((MIRGeneralization) el)) {
					contains_shapes = true;
					break;
				}
			}
		}
		if (!contains_shapes) {
			// Presentation elements are scanned only when no model element qualified. Shapes with
			// element type 151 count when DiagramExport.isExportableShape accepts them.
			Iterator<MIRPresentationElement> pitr = diagram.getPresentationElementIterator();
			while (pitr.hasNext()) {
				MIRPresentationElement epres = pitr.next();
				if (epres.getElementType() == 151 &&
					DiagramExport.isExportableShape((MIRShape)epres)) {
					contains_shapes = true;
					break;
				}
			}
		}
		if (!contains_shapes) {
			return false;
		}
		return true;
	}


    /**
     * Find a generalization between two entities.
     **/
    private Generalization findGeneralization(Entity parent, Entity child) {
        // The search is a linear scan that compares references, and the first generalization with
        // this parent and child wins. It only finds results after exportRelationships has run.
        Iterator<Generalization> generalizations_iterator = generalizations.iterator();
        while (generalizations_iterator.hasNext()) {
            Generalization g = generalizations_iterator.next();
            if ((g.getSubtype() == child) && (g.getSupertype() == parent)) {
                return g;
            }
        }
        return null;
    }

    /**
     * Export MIR generalization 
     **/
    private void exportGeneralization(MIRGeneralization ae, int count) {
		// Only the first supertype role is read, which isExportableGeneralization makes the only
		// one. If the supertype class has no mapped entity, the whole generalization is dropped.
		MIRClass pcls = ((MIRGeneralizationRole) ae.getSupertypeGeneralizationRoleIterator().next()).getAssociatedClass();
		Entity parent = (Entity) mappingMIRtoRDA.get(pcls);
		if (parent == null) {
			return;
		}
        // One target Generalization is created per subtype whose class has a mapped entity. For
        // example, a generalization with three subtypes, one of them excluded, yields two.
        Iterator<MIRGeneralizationRole> itr = ae.getSubtypeGeneralizationRoleIterator();
       	while (itr.hasNext()) {
			MIRGeneralizationRole role = itr.next();
            MIRClass cls = role.getAssociatedClass();

            Entity child = (Entity)mappingMIRtoRDA.get(cls);
            if (child == null) {
                continue;
            }

            Generalization generalization =  LogicalDataModelFactory.eINSTANCE.createGeneralization();
            // The common properties come from the subtype role, so each Generalization takes its
            // name and description from that role. The role is also mapped to the new
            // Generalization.
            exportCommon(generalization, role);
            // Generalizations are collected here so that findGeneralization can find them during
            // diagram export.
            generalizations.add(generalization);
           
            // Common.attachFileContent is called for each generalization, as for the other
            // exported objects.
            Common.attachFileContent(resource, generalization);

            // The subtype and supertype are set only after exportCommon, so the entity references
            // are not touched by the common step.
            generalization.setSubtype(child);
            generalization.setSupertype(parent);

            // find the corresponding foreign key that has reference to this generalization
            MIRForeignKey fk = role.getForeignKey();
            if (null != fk && cls.containsKey(fk)) {
                ForeignKey rdafk = (ForeignKey)mappingMIRtoRDA.get(fk);
                if (null != rdafk) {
                    rdafk.setGeneralization(generalization);
                }
            }
            // set the first discriminator found in the generalization as the defining attribute for the parent class.
            Iterator<MIRAttribute> discriminators = ae.getDiscriminatorAttributeIterator();
            while (discriminators.hasNext()) {
                MIRAttribute da = discriminators.next();
                Attribute e2rDa = (Attribute) mappingMIRtoRDA.get(da);
                
                if ((null == parent.getDefiningAttribute()) && (pcls == da.getClassifier()) && null != e2rDa) {
                    parent.setDefiningAttribute(e2rDa);
                }
            }
        }
    }

    /**
     * Export MIR association 
     **/
    private void exportAssociation(MIRAssociation ae, int count) {

    	MIRAssociationRole sourceRole = null;
    	MIRAssociationRole targetRole = null;

        Entity source = null;
        Entity target = null;

        CardinalityType sourceCardinality;
        CardinalityType targetCardinality;

        MIRCandidateKey ck = null;
        MIRForeignKey fk = null;

		// we use the source flags to determine roles
		Iterator<MIRAssociationRole> itr = ae.getAssociationRoleIterator(); 
		while (itr.hasNext()) {
			MIRAssociationRole role = itr.next();
			if (role.getSource()) {
				if (sourceRole == null) {
					sourceRole = role;
				} else {
					targetRole = role;
				}
			} else {
				if (targetRole == null) {
					targetRole = role;
				} else {
					sourceRole = role;
				}
			}
		}
		// This guards role sets that do not leave both slots filled, so the association is
		// dropped.
		if (sourceRole == null || targetRole == null) {
			// we have not found source or target role
			return;
		}

        sourceCardinality = convertCardinality(sourceRole);
        targetCardinality = convertCardinality(targetRole);
		// When both roles shared the same flag, the split above depended only on order, so a many
		// source with a single target is swapped. For example, source B "0..*" and target A "1"
		// become source A and target B, and the cardinalities are recomputed.
		if (sourceRole.getSource() == targetRole.getSource() && LogicalModelCommon.isMany(sourceCardinality) && !LogicalModelCommon.isMany(targetCardinality)) {
			MIRAssociationRole r = targetRole;
			targetRole = sourceRole;
			sourceRole = r;
			sourceCardinality = convertCardinality(sourceRole);
        	targetCardinality = convertCardinality(targetRole);
		}

        // A role without an associated class drops the association.
        MIRClass cls = sourceRole.getAssociatedClass();
        MIRClass tcls = targetRole.getAssociatedClass();

        if ((cls == null) || (tcls == null)) {
	        // The source or the target MIR class has not been found. The association will be ignored.
			return;
        }

        // Entities come from the mapping, so an association whose end class was not exported as an
        // entity is dropped.
        source = (Entity) mappingMIRtoRDA.get(cls);
        target = (Entity) mappingMIRtoRDA.get(tcls);

        if ((source == null) || (target == null)) {
	        // The corresponding source or target model element has not been found. The association will be ignored.
			return;
        }

        // Only the target role's foreign key is used. Its candidate key becomes the key on the
        // source end.
        fk = targetRole.getForeignKey();
        if (fk != null) {
            ck = fk.getCandidateKey();
        }

        // If a candidate key or foreign key exists in MIR but was not exported, the whole
        // association is dropped rather than created without its key.
        if (ck != null) {
            Key sourceKey = (Key) mappingMIRtoRDA.get(ck);
            if (null == sourceKey) {
                return;
            }
        }
        if (fk != null) {
            Key targetKey = (Key) mappingMIRtoRDA.get(fk);
            if (null == targetKey) {
                return;
            }
        }
        
        // If the relationship exists in the model, we can create the origin Relationship
        Relationship relationship = LogicalDataModelFactory.eINSTANCE.createRelationship();
        // The name falls back from the association's own name to the source role's name, then to
        // "Relationship " plus the counter. For example, the third unnamed association with an
        // unnamed source role becomes "Relationship 3".
        exportCommon(relationship, ae);
        if (relationship.getName() == null || relationship.getName().length() == 0) {
            relationship.setName(sourceRole.getName());
        }
        if (relationship.getName() == null || relationship.getName().length() == 0) {
             relationship.setName("Relationship " + count);   	 		 //$NON-NLS-1$
        }
        mappingMIRtoRDA.put(ae, relationship);

        // The relationship is owned by the target entity, which is the end that receives the
        // foreign key.
        relationship.setOwningEntity(target); 

        // An association with design level 1 is marked as not persistent. Every other level is
        // persistent.
        relationship.setPersistent(ae.getDesignLevel() != 1);


		// Many on both ends gives NON_SPECIFIC. Otherwise an aggregation gives IDENTIFYING and
		// anything else gives NON_IDENTIFYING.
		if (LogicalModelCommon.isMany(sourceCardinality) && LogicalModelCommon.isMany(targetCardinality)){
			relationship.setRelationshipType(RelationshipType.NON_SPECIFIC_LITERAL);
        } else if (ae.getAggregation()) {
            relationship.setRelationshipType(RelationshipType.IDENTIFYING_LITERAL);
		} else {
            relationship.setRelationshipType(RelationshipType.NON_IDENTIFYING_LITERAL);
        }

		// Existence is required only when the source cardinality is ONE or ONE_TO_MANY. For
		// example, a source of "0..1" makes the existence optional.
		if (sourceCardinality.equals(CardinalityType.ONE_LITERAL) || sourceCardinality.equals(CardinalityType.ONE_TO_MANY_LITERAL)) {
			relationship.setExistenceOptional(false);
		} else {
			relationship.setExistenceOptional(true);
		}

        // The source end is registered in mappingRDAtoMIR so that exportDiagramContent can recover
        // the role from a relationship end when drawing edges.
        RelationshipEnd re1 = LogicalDataModelFactory.eINSTANCE.createRelationshipEnd();
        exportCommon(re1, sourceRole);
        mappingRDAtoMIR.put(re1, sourceRole);
        relationship.getRelationshipEnds().add(re1);

        re1.setCardinality(sourceCardinality);
        // Each end's verb phrase is the opposite role's name, so the source end reads with the
        // target role's name.
        re1.setVerbPhrase(targetRole.getName()); 
        re1.setEntity(source);

        // Delete, insert and update actions come from the role's own codes through
        // convertReferentialActionType.
        re1.setDeleteAction(convertReferentialActionType(sourceRole.getOnDelete()));
        re1.setInsertAction(convertReferentialActionType(sourceRole.getOnInsert()));
        re1.setUpdateAction(convertReferentialActionType(sourceRole.getOnUpdate()));

        // The source end carries the candidate key and the target end carries the foreign key.
        // Each is set only when its mapping exists.
        if (ck != null) {
            Key candidateKey = (Key) mappingMIRtoRDA.get(ck);
            if (null != candidateKey) {
                re1.setKey(candidateKey);
            }
        }

        // The target end is built the same way as the source end and added second, so the
        // relationship's ends are in source then target order.
        RelationshipEnd re2 = LogicalDataModelFactory.eINSTANCE.createRelationshipEnd();
        exportCommon(re2, targetRole);
        mappingRDAtoMIR.put(re2, targetRole);
        relationship.getRelationshipEnds().add(re2);

        re2.setCardinality(targetCardinality);
        re2.setVerbPhrase(sourceRole.getName()); 
        re2.setEntity(target);
        re2.setDeleteAction(convertReferentialActionType(targetRole.getOnDelete()));
        re2.setInsertAction(convertReferentialActionType(targetRole.getOnInsert()));
        re2.setUpdateAction(convertReferentialActionType(targetRole.getOnUpdate()));

        if (fk != null) {
            Key foreignKey = (Key) mappingMIRtoRDA.get(fk);
            if (null != foreignKey) {
                re2.setKey(foreignKey);
            }
        }
        
        // The relationship is attached to the resource only after both ends are complete.
        Common.attachFileContent(resource, relationship);
    }

	/**
	 * Iterate over all collected relationships and export them.
	 **/
	private void exportRelationships() {
		// Associations and generalizations are numbered separately from 1. Because relationships
		// is a HashSet, the numbers follow the set's iteration order, not the model order.
		int assoCnt = 1, genCnt = 1;
		for (MIRRelationship romo : relationships) {
			// Element type 17 is cast to MIRAssociation and element type 16 to MIRGeneralization.
			// Anything else in the set is ignored.
			if (romo.getElementType() == 17) {
				exportAssociation((MIRAssociation) romo, assoCnt++);
				continue;
			} else if (romo.getElementType() == 16) {
				exportGeneralization((MIRGeneralization) romo, genCnt++);
				continue;
			}
		}
	}

    /**
     * Create a value object considering the datatype
     */
    private ValueObject createValueObject( String value, String snapDatatype) {

        // Type names are compared for exact equality. The integer-like types produce a
        // LongValueObject.
        if ( snapDatatype.compareTo("AUTOINCREMENT") == 0 //$NON-NLS-1$
            || snapDatatype.compareTo("SQL_INTEGER") == 0 //$NON-NLS-1$
            || snapDatatype.compareTo("SQL_BIGINT") == 0 //$NON-NLS-1$
            || snapDatatype.compareTo("SQL_SMALLINT") == 0 //$NON-NLS-1$
            || snapDatatype.compareTo("SQL_TINYINT") == 0  //$NON-NLS-1$
            ) {

            LongValueObject longvalue = LogicalDataModelFactory.eINSTANCE.createLongValueObject();

            long long_ = 0;
            //  set value only if it is parsable
            try {
                // A value that is not a whole number, such as "10.5" or an empty string, returns
                // null, and the caller then skips the bound constraint.
                long_ = Long.parseLong( value);
            } catch (NumberFormatException e1) {
                return null;
            }
            // value was parsable, so the setValue() will be called
            longvalue.setValue( new Long( long_)); 
            return longvalue;

        } else if ( snapDatatype.compareTo("SQL_DECIMAL") == 0 //$NON-NLS-1$
            || snapDatatype.compareTo("SQL_DOUBLE") == 0 //$NON-NLS-1$
            || snapDatatype.compareTo("SQL_FLOAT") == 0 //$NON-NLS-1$
            || snapDatatype.compareTo("SQL_NUMERIC") == 0 //$NON-NLS-1$
            || snapDatatype.compareTo("SQL_REAL") == 0 //$NON-NLS-1$
            ) {
            // The decimal and floating types parse the value as a double. An unparsable value
            // returns null before any setter is looked up.
            DoubleValueObject doublevalue = LogicalDataModelFactory.eINSTANCE.createDoubleValueObject();
        
            double double_;
            try {
                double_ = Double.parseDouble( value);
            } catch (NumberFormatException e1) {
                return null;
            }

            // The setter is found by reflection, looking for a Double overload and a BigDecimal
            // overload, so whichever of the two the class provides can be used.
            Method doubleSetter = null;
            try {
                // look up a setValue(Double) method
                doubleSetter = DoubleValueObject.class.getMethod("setValue", Double.class); //$NON-NLS-1$
            } catch (NoSuchMethodException e) {
            }
            Method bigDecSetter = null;
            try {
                // look up a setValue(BigDecimal) method
                bigDecSetter = DoubleValueObject.class.getMethod("setValue", BigDecimal.class); //$NON-NLS-1$
            } catch (NoSuchMethodException e) {
            }

            // value is parsable and we need to decide which variant to use; the BigDecimal setter is preferred
            if ( null != bigDecSetter) {
                try {
                    // BigDecimal.valueOf uses the shortest decimal form of the double, so "0.1"
                    // stays 0.1.
                    bigDecSetter.invoke(doublevalue, BigDecimal.valueOf( double_));
                } catch ( Exception e) {
                    // we assume we can't set the value, so return NULL
                    return null;
                }
            } else if ( null != doubleSetter) {
                // The Double setter is used only when no BigDecimal setter was found.
                try {
                    doubleSetter.invoke(doublevalue, new Double( double_));
                } catch ( Exception e) {
                    // we assume we can't set the value, so return NULL
                    return null;
                }
            }

            return doublevalue;

        } else if (
            snapDatatype.compareTo("SQL_DATE") == 0 //$NON-NLS-1$
            || snapDatatype.compareTo("SQL_INTERVAL_DAY") == 0 //$NON-NLS-1$
            || snapDatatype.compareTo("SQL_INTERVAL_DAY_TO_HOUR") == 0  //$NON-NLS-1$
            || snapDatatype.compareTo("SQL_INTERVAL_DAY_TO_MINUTE") == 0  //$NON-NLS-1$
            || snapDatatype.compareTo("SQL_INTERVAL_DAY_TO_SECOND") == 0  //$NON-NLS-1$
            || snapDatatype.compareTo("SQL_INTERVAL_HOUR") == 0  //$NON-NLS-1$
            || snapDatatype.compareTo("SQL_INTERVAL_HOUR_TO_MINUTE") == 0  //$NON-NLS-1$
            || snapDatatype.compareTo("SQL_INTERVAL_HOUR_TO_SECOND") == 0  //$NON-NLS-1$
            || snapDatatype.compareTo("SQL_INTERVAL_MINUTE") == 0  //$NON-NLS-1$
            || snapDatatype.compareTo("SQL_INTERVAL_MINUTE_TO_SECOND") == 0  //$NON-NLS-1$
            || snapDatatype.compareTo("SQL_INTERVAL_MONTH") == 0  //$NON-NLS-1$
            || snapDatatype.compareTo("SQL_INTERVAL_SECOND") == 0  //$NON-NLS-1$
            || snapDatatype.compareTo("SQL_INTERVAL_YEAR") == 0  //$NON-NLS-1$
            || snapDatatype.compareTo("SQL_INTERVAL_YEAR_TO_MONTH") == 0  //$NON-NLS-1$
            || snapDatatype.compareTo("SQL_TIME") == 0  //$NON-NLS-1$
            || snapDatatype.compareTo("SQL_TIME_WITH_TIME_ZONE") == 0  //$NON-NLS-1$
            || snapDatatype.compareTo("SQL_TIMESTAMP") == 0  //$NON-NLS-1$
            || snapDatatype.compareTo("SQL_TIMESTAMP_WITH_TIME_ZONE") == 0 //$NON-NLS-1$
            )
            {
            // Date, time, timestamp and interval types all produce a DateValueObject parsed as a
            // date.
            DateValueObject datevalue = LogicalDataModelFactory.eINSTANCE.createDateValueObject();

            // SimpleDateFormat with no arguments uses the default pattern of the default locale. A
            // bound written in any other form does not parse, so the method returns null and no
            // constraint is made.
            SimpleDateFormat sdf = new SimpleDateFormat();
            
            Date d = null;
            try {
                d = sdf.parse(value);
            } catch (ParseException e) {
                // do nothing the date value is not evaluable...
            }
            
            if ( null == d) {
                return null;
            } else {
                datevalue.setValue( d);
            }

            return datevalue;
        }
        // Any other type, for example a character type, returns null, so such a domain gets no
        // minimum or maximum constraint.
        return null;
    }
    
    /**
     * Create and export enumeration constraint.
     */
    private void exportTypeValues( EnumerationConstraint constraint, Iterator <MIRTypeValue> typeValues) {
		// Values are added in the iterator's order, and the callers pass lists ordered by
		// position. Each Value takes its name from the MIR value text and its label from the MIR
		// name.
		while (typeValues.hasNext()) {
            MIRTypeValue mirValue = typeValues.next();
            Value logicValue = LogicalDataModelFactory.eINSTANCE.createValue();
            logicValue.setDescription(mirValue.getDescription());
            logicValue.setLabel(mirValue.getName());
            logicValue.setName(mirValue.getValue());            
            constraint.getValue().add(logicValue);
		}
    }

    /**
     * Compute the data type (and the length, scale, etc) for the RDA destination.
     * - compute the destination snap data type
     * - extract the length and scale for the snap specific type
     * - create extension of the snap specific data type if the type has a length
     * @param mirType   [in] MIR type representing the data type
     * @return          [out] computed snap data type extension
     */
    private String computeRdaDataType( MIRType mirType) throws MIRException {

        // The result is the store type name, with "(length)" or "(length,scale)" added when the
        // export type has them. For example, store type X with length 10 and scale 2 gives
        // "X(10,2)".
        String exchangeType = ""; //$NON-NLS-1$
        String exchangeNativeType = ""; //$NON-NLS-1$
        int exchangeLen = 0, exchangeScale = 0; // correct values will be set during further processing
        String rdaSnapDatatypeExtension = ""; //$NON-NLS-1$
        String rdaSnapDatatype;

        ExportDataTypeInfo exportType = null;
        
        boolean isCustomLogicalDatatype = false;

        // The logical override applies only when a native logical data type is set. It also
        // requires element type 5, and the converter must recognise the parsed type name.
        if ( ! mirType.getNativeLogicalDataType().isEmpty())
		{
	        if (mirType.getElementType() == 5) {
				// logical data type conversion phase:
				// the data type, length and scale are temporarily taken from the native logical data type
				MIRDerivedType mirDerType = (MIRDerivedType) mirType;
				// The native logical type string is parsed into a name, a length and a scale. The
				// name is converted to a MIR type name that must not be undefined.
				MIRDataTypeLib.MIRParsedType parsedType = MIRDataTypeLib.MIRParsedType.parseSqlType(mirDerType.getNativeLogicalDataType());
				String convertedType = logicalDataTypeConverter.getImportTypeName(parsedType.getTypeName());
				if(!MIRDataTypeConverter.isUndefined(convertedType))
				{ // resetting the datatype to get the correct export type
					// The current type, native type, length and scale are saved so they can be
					// restored after the export type is computed.
					exchangeType = mirType.getDataType();
					exchangeNativeType = mirType.getNativeDataType();
					exchangeLen = mirType.getLength();
					exchangeScale = mirType.getScale();
					
					// set length and scale to values from logical data type
					int lengthVal = 0;
					int scaleVal = 0; // zero in case no scale is specified
					
					// A missing or unparsable length or scale leaves 0, as the catches below
					// ignore NumberFormatException.
					try{
						lengthVal = parsedType.getIntLength();
					}catch(NumberFormatException e){}
					// get scale (it is OK if we get exception, because in case no scale is present we set the zero value)
					try{
						scaleVal = parsedType.getIntScale();
					}catch(NumberFormatException e){}
					
					// The MIR type is mutated in place, so getExportType and the length and scale
					// read further down see the logical values.
					mirDerType.setDataType(convertedType);
					mirDerType.setNativeDataType(parsedType.getTypeName());
					mirDerType.setLength(lengthVal);
					mirDerType.setScale(scaleVal);
					
				    exportType = logicalDataTypeConverter.getExportType(mirDerType);
					isCustomLogicalDatatype = true;
				}
			}
		}
		// Without a logical override, the export type comes directly from the unchanged MIR type.
		if(exportType==null)
		    exportType = logicalDataTypeConverter.getExportType(mirType);

		
		// The store type name is the base of the result. The extension below is added only when
		// the export type reports a length.
		rdaSnapDatatype = exportType.getStoreDatatype();
		rdaSnapDatatypeExtension = rdaSnapDatatype;
		
        // add the scale and length to the destination snap specific datatype
        if (exportType.getHasLength() && exportType.getHasScale()) {
        	// The length and scale are still the logical ones when the override was applied,
        	// because the restore runs after this point.
        	rdaSnapDatatypeExtension = rdaSnapDatatype + "(" + mirType.getLength() + "," + mirType.getScale() + ")";                  //$NON-NLS-3$  //$NON-NLS-2$  //$NON-NLS-1$
        } else if (exportType.getHasLength()) {
        	 rdaSnapDatatypeExtension = rdaSnapDatatype + "(" + mirType.getLength() + ")";                                           //$NON-NLS-2$  //$NON-NLS-1$        	
        }
		
		// The saved values are restored so later readers of the same type, such as
		// isDataTypeDifferent, see its own data type, length and scale again.
		if(isCustomLogicalDatatype && (mirType.getElementType() == 5)) {
			// setting back the original data type
			MIRDerivedType mirDerType = (MIRDerivedType) mirType;
			mirDerType.setDataType(exchangeType);
			mirDerType.setNativeDataType(exchangeNativeType);
			mirDerType.setLength(exchangeLen);
			mirDerType.setScale(exchangeScale);
        }		
        return rdaSnapDatatypeExtension;
    }


    private void setNamespace(com.ibm.db.models.logical.Package pkg, boolean isRoot, boolean isUserDefined, com.ibm.db.models.logical.Package papaPackage) {
        // package names are kept unchanged
        if (pkg.getName().equals(DOMAINS_PACKAGE)) {
        }
    }

    /**
     * Create a package in the logical model for the parent element
     * @param parentElement     [in] MIR parent
     * @return rdaPackage      [out] created logical model package
     */
    private com.ibm.db.models.logical.Package createPackage(MIRModelObject parentElement) {
        // A status message is logged with the element's name for every package created.
        MBC_RDA.STS_CREATING_PACKAGE.log(logger, new Object[] {parentElement.getName() });

        com.ibm.db.models.logical.Package rdaPackage = LogicalDataModelFactory.eINSTANCE.createPackage();
        
        // exportCommon already registers the package in mappingMIRtoRDA under its MIR element. The
        // caller is responsible for adding the package to a parent.
        exportCommon(rdaPackage, parentElement);
        
        mappingMIRtoRDA.put(parentElement, rdaPackage);
        
        
        // Common.attachFileContent is called for the new package.
        Common.attachFileContent(resource, rdaPackage);
        return rdaPackage;
    }

    /**
     * Export Domains Package.
     **/
    private com.ibm.db.models.logical.Package exportDomainsPackage(MIRStoreModel model, com.ibm.db.models.logical.Package parent) {
        // we try to find the already defined domains package
        com.ibm.db.models.logical.Package domains = null;
		// Only the direct children of the given parent are searched for a package named
		// DOMAINS_PACKAGE.
		Iterator<com.ibm.db.models.logical.Package> it = parent.getChildren().iterator();
		com.ibm.db.models.logical.Package pkg;
		while (it.hasNext()) {
			pkg = it.next();
			if (pkg.getName().equals(DOMAINS_PACKAGE)) {
				domains = pkg;
				break;
			}
		}
        
        // if there is no domain package yet, we create a new one
        if (null == domains) {
            // A new domains package gets a generated description from the model name. It is
            // attached to the resource and added as a child of the parent.
            domains = LogicalDataModelFactory.eINSTANCE.createPackage();
            domains.setName(DOMAINS_PACKAGE); 
            domains.setDescription("Domains for model " + model.getName()); //$NON-NLS-1$
        	setNamespace(domains, false, false, parent);
            Common.attachFileContent(resource, domains);
            parent.getChildren().add(domains);
        }
          
        // The returned package is kept in domainsPackage by exportModel, and exportAttribute adds
        // attribute-specific domains to it.
        return domains;
    }

    /**
     * Export MIR domain to logical model domain.
     **/
    private void exportDomain(MIRDerivedType mirDomain, com.ibm.db.models.logical.Package domainPkg) {
        // Each exportable domain becomes an AtomicDomain with the common properties of its MIR
        // type.
        AtomicDomain atomicDomain = LogicalDataModelFactory.eINSTANCE.createAtomicDomain();
        exportCommon(atomicDomain, mirDomain);
        mappingMIRtoRDA.put(mirDomain, atomicDomain);
		// The domain is also recorded in the static map
		// MIRIbmRationalDataArchitectExport.Mir2RdaDomains, under the same MIR type.
		MIRIbmRationalDataArchitectExport.Mir2RdaDomains.put(mirDomain, atomicDomain);
        
        domainPkg.getContents().add(atomicDomain);
       
        // Constraints are exported now, but the base type is set in the second pass of
        // exportDomains, once every domain exists.
        exportDomainConstraints((MIRDerivedType) mirDomain, atomicDomain);
        Common.attachFileContent(resource, atomicDomain);
    }

    /**
     * Export the constraints of a logical model domain. 
     **/
    private void exportDomainConstraints(MIRDerivedType mirDomain, Domain rdaAtomicDomain) {
        // export domain max length
        if (0 != mirDomain.getLength()) {
            // export the Total digit constrains for the numeric types, and Length contraints otherwise.
			if (MIRBaseTypeList.isMIRNumeric(mirDomain.getDataType())) {
				// A nonzero length becomes a total digits constraint for numeric types and a
				// length constraint for all others. For example, a string domain of length 20 gets
				// a length constraint of 20.
				TotalDigitsConstraint exportTotalDigitsConstraint = LogicalDataModelFactory.eINSTANCE.createTotalDigitsConstraint();
				exportTotalDigitsConstraint.setName(""); //$NON-NLS-1$
				exportTotalDigitsConstraint.setValue(mirDomain.getLength());
				rdaAtomicDomain.getConstraints().add(exportTotalDigitsConstraint);
			} else {
				LengthConstraint exportLengthConstraint = LogicalDataModelFactory.eINSTANCE.createLengthConstraint();
				exportLengthConstraint.setName(""); //$NON-NLS-1$
				exportLengthConstraint.setValue(mirDomain.getLength());
				rdaAtomicDomain.getConstraints().add(exportLengthConstraint);
			}
        }

        // export domain scale
        if (0 != mirDomain.getScale()) {
            // A nonzero scale always becomes a fraction digit constraint, whatever the data type.
            FractionDigitConstraint exportScaleConstraint = LogicalDataModelFactory.eINSTANCE.createFractionDigitConstraint();
            exportScaleConstraint.setName(""); //$NON-NLS-1$
            exportScaleConstraint.setValue(mirDomain.getScale());
            rdaAtomicDomain.getConstraints().add(exportScaleConstraint);
        }

        // export domain min value (lowerBound)
        if (0 != mirDomain.getLowerBound().length()) {
            // The lower bound is parsed according to the domain's data type. If createValueObject
            // returns null, no minimum constraint is added.
            ValueObject valueObject = createValueObject( mirDomain.getLowerBound(), mirDomain.getDataType());
            if ( null != valueObject) {
                MininumInclusiveConstraint exportMinimumConstraint = LogicalDataModelFactory.eINSTANCE.createMininumInclusiveConstraint();
                exportMinimumConstraint.setName(""); //$NON-NLS-1$
                exportMinimumConstraint.setValue( valueObject);
                rdaAtomicDomain.getConstraints().add(exportMinimumConstraint);
            }
        }

        // export domain max value (upperBound)
        if (0 != mirDomain.getUpperBound().length()) {
            // The upper bound follows the same rule as the lower bound, giving a maximum
            // constraint only for a parsable value.
            ValueObject valueObject = createValueObject( mirDomain.getUpperBound(), mirDomain.getDataType());
            if ( null != valueObject) {
                MaximumInclusiveConstraint exportMaximumConstraint = LogicalDataModelFactory.eINSTANCE.createMaximumInclusiveConstraint();
                exportMaximumConstraint.setName(""); //$NON-NLS-1$
                exportMaximumConstraint.setValue( valueObject);
                rdaAtomicDomain.getConstraints().add(exportMaximumConstraint);
            }
        }

        // export domain enumeration value
        MIRBusinessRule mirRule = MIRBridgeLib.findAssociatedBusinessRule(mirDomain, (byte) 1);
        // An associated business rule of type 1 takes precedence and supplies the name, label,
        // description and values. Only without such a rule are the domain's own type values used.
        if (null != mirRule) {
            EnumerationConstraint exportEnumerationConstraint = LogicalDataModelFactory.eINSTANCE.createEnumerationConstraint();
            exportEnumerationConstraint.setName(MIRBridgeLib.getPhysicalName(mirRule));
            exportEnumerationConstraint.setLabel(mirRule.getName());
            exportEnumerationConstraint.setDescription(mirRule.getDescription());
            exportTypeValues( exportEnumerationConstraint, mirRule.getTypeValueByPosition().iterator());
            rdaAtomicDomain.getConstraints().add(exportEnumerationConstraint);
        } else if (mirDomain.getTypeValueCount() > 0) {
            // Type values without a rule give an enumeration constraint with an empty name.
            EnumerationConstraint exportEnumerationConstraint = LogicalDataModelFactory.eINSTANCE.createEnumerationConstraint();
            exportEnumerationConstraint.setName(""); //$NON-NLS-1$
            exportTypeValues( exportEnumerationConstraint, mirDomain.getTypeValueByPosition().iterator());
            rdaAtomicDomain.getConstraints().add(exportEnumerationConstraint);
        } 

        // export domain pattern
        mirRule = MIRBridgeLib.findAssociatedBusinessRule(mirDomain, (byte) 3);
        // A business rule of type 3 becomes a pattern constraint holding the rule's value as its
        // only pattern.
        if (null != mirRule) {
            PatternConstraint exportPatternConstraint = LogicalDataModelFactory.eINSTANCE.createPatternConstraint();
            exportPatternConstraint.setName(mirRule.getName());
            exportPatternConstraint.getValue().add(mirRule.getValue());
            rdaAtomicDomain.getConstraints().add(exportPatternConstraint);
        }
    }
    
    /**
     * Export model domains to logical model domains. Another pass through
     * attributes in classes is needed to actually attach the domains to logical model.
     **/
    private void exportDomains(MIRStoreModel model, com.ibm.db.models.logical.Package domainPkg) throws Exception {
        // The first pass creates every exportable domain before any base type is resolved.
        Iterator<MIRType> domains = model.getTypeIterator();
        while (domains.hasNext()) {
            MIRType mir = domains.next();
            if (!isExportableDomain(mir)) {
                continue;
            }

            MIRDerivedType mirDomain = (MIRDerivedType) mir;
            exportDomain(mirDomain, domainPkg);
        }

        // because of the base types we process the rest of the domain now 
        domains = model.getTypeIterator();
        // The second pass can then find a base domain that is listed after the domain derived from
        // it, because every domain is already in the mapping.
        while (domains.hasNext()) {
            MIRType mir = domains.next();
            if (!isExportableDomain(mir)) {
                continue;
            }
            MIRDerivedType mirDomain = (MIRDerivedType) mir;
            // The cast assumes every exportable domain was mapped to an AtomicDomain by the first
            // pass.
            AtomicDomain rdaDomain = (AtomicDomain) mappingMIRtoRDA.get(mirDomain);
            exportDomainBaseType( mirDomain, rdaDomain); 
        }
    }


    /**
     * Create the base type for logical model domain.
     **/
    private void exportDomainBaseType(MIRDerivedType mDt, AtomicDomain lDt) throws MIRException {

        // The base domain is used only when the concrete type this one derives from is itself an
        // exportable domain.
        MIRConcreteType mirDomain = mDt.getDerivedFromConcreteType();
        AtomicDomain rdaBaseDomain = null; 

        if ( null != mirDomain && isExportableDomain(mirDomain)){
            // base type found, we create derivation here
            rdaBaseDomain = (AtomicDomain) mappingMIRtoRDA.get( mirDomain);
        }

        // Both branches set the base type to the computed data type string. Only when a base
        // domain exists is a Dependency also added to it.
        if (null != rdaBaseDomain) {
            lDt.setBaseType(computeRdaDataType( mDt));
            
            EClass eClass = SQLSchemaPackage.eINSTANCE.getDependency();
            // The Dependency is created through the generic EMF factory from the schema package's
            // Dependency class.
            Dependency dependency = (Dependency) SQLSchemaFactory.eINSTANCE.create(eClass);

            dependency.setName( ""); //$NON-NLS-1$

            // from base domain to exported domain
            dependency.setTargetEnd( lDt);
            // The dependency belongs to the base domain and points to the derived domain through
            // its target end.
            rdaBaseDomain.getDependencies().add( dependency);
        } else {
            lDt.setBaseType( computeRdaDataType( mDt));
        }
    }

    /**
     * Export MIR domain to logical domain for a given attribute.
     **/
    private Domain exportDomainForAttribute( MIRDerivedType mirDomain, String attributeName, com.ibm.db.models.logical.Package pkg) throws MIRException {
        // A domain already mapped for this type is reused. A type shared by several attributes
        // therefore gets a single domain, named after the first attribute that needed it.
        AtomicDomain atomicDomain = (AtomicDomain)mappingMIRtoRDA.get(mirDomain);

        if (null == atomicDomain) {
            // The new domain does not go through exportCommon, so only the attribute name is set.
            // It is also not recorded in Mir2RdaDomains.
            atomicDomain = LogicalDataModelFactory.eINSTANCE.createAtomicDomain();
            // name domain according to the attribute that uses it
            atomicDomain.setName( attributeName);
            mappingMIRtoRDA.put( mirDomain, atomicDomain);

            pkg.getContents().add( atomicDomain);

            // Constraints and the base type are filled at once, since this runs after
            // exportDomains has finished.
            exportDomainConstraints( mirDomain, atomicDomain);
            exportDomainBaseType( mirDomain, atomicDomain);

            Common.attachFileContent(resource, atomicDomain);
        }

        return atomicDomain;
    }

    // check if the data type is different or not
    private static boolean isDataTypeDifferent( MIRType leftMirType, MIRType rightMirType) {

        // Any difference in data type name, length or scale counts. For example, the same type
        // with length 10 against length 20 is reported as different.
        return ! ( leftMirType.getDataType().equals( rightMirType.getDataType()) 
        && leftMirType.getLength() == rightMirType.getLength() 
        && leftMirType.getScale() == rightMirType.getScale());
    }

    /**
     * Convert MIR persistence to logical model persistence.
     **/
	private boolean convertPersistence(MIRClass cls) {
		// A class with design level 1 is persistent only when the model has design level 2 and the
		// class's persistent flag is set. Any other class follows its flag alone.
		if (cls.getDesignLevel() == 1) {
			if (model.getDesignLevel() != 2) {
				return false;
			}
			return cls.getCppPersistent();
		} else {
			return cls.getCppPersistent();
		}
	}
    
    // Orders attributes by the integer value of a user-defined property, which exportEntityDetails
    // passes in.
    private class LogicalComparator implements java.util.Comparator<MIRAttribute> {
        
        MIRPropertyType mpt;
        
        public LogicalComparator(MIRPropertyType requestedPropertyType) {
            this.mpt = requestedPropertyType;
        }
        
        public int compare(MIRAttribute attribute1, MIRAttribute attribute2) {
   
            // Values are read fresh on each comparison, so a large entity repeats the lookup many
            // times during the sort.
            String value1 = MIRUdpLib.getPropertyValueValue(mpt, attribute1);
            String value2 = MIRUdpLib.getPropertyValueValue(mpt, attribute2);
            Integer logVal1 = parsePosition(value1);
            Integer logVal2 = parsePosition(value2);
            // An absent or non-integer position sorts after every parsed one, and two such
            // positions compare equal. For example, "3", missing and "1" give the order "1", "3",
            // then missing.
            if (logVal1 == null || logVal2 == null) {
                // unparsable positions sort after the others and equal to each other
                return (logVal1 == null ? 1 : 0) - (logVal2 == null ? 1 : 0);
            }
            // Parsed positions compare numerically, so "10" sorts after "9".
            return logVal1.compareTo(logVal2);
        }

        private Integer parsePosition(String value) {
            try {
                return Integer.valueOf(value);
            } catch (NumberFormatException exc) {
                return null;
            }
        }
    }
    
   private class PhysicalComparator implements Comparator<MIRAttribute> {
    	
        public PhysicalComparator() {
        }
    	
	    public int compare(MIRAttribute attribute1, MIRAttribute attribute2) {
	        // Attributes compare by the difference of their positions. Collections.sort is stable,
	        // so equal positions keep their feature order.
	        return attribute1.getPosition() - attribute2.getPosition();
        }
    }
    
    /**
     * Maps a class (MIR model) to an entity in the logical model.
     **/
    @SuppressWarnings("unchecked")
    private Entity exportEntity(MIRClass cls) throws Exception {
        // Only the bare entity is created here. Attributes, rules and keys are added later in
        // exportEntityDetails, after the domains exist.
        Entity e = LogicalDataModelFactory.eINSTANCE.createEntity();
        exportCommon(e, cls);
        mappingMIRtoRDA.put(cls, e);
        // The reverse mapping records the entity, but exportDiagramContent reads it back only for
        // relationship ends.
        mappingRDAtoMIR.put(e, cls);
        // The entities set drives the later passes for entity details, foreign keys and the
        // generalization of loops.
        entities.add(cls);
        // Persistence comes from convertPersistence, which reads the model field set in
        // exportModel.
        e.setPersistent(convertPersistence(cls));
        return e;
    }
    
	/**
	 * Export entity for logical design
	 */
    private void exportEntityDetails(Entity e, MIRClass cls) throws Exception {
        // Volumetric and dimensional properties are copied first, before any attribute is
        // exported.
        Common.exportVolumetrics(cls, e, model);

        DimensionalModelExport.exportDimensionalProperties(cls, e);
        MIRSynonym synonym = null;

		// Only the first synonym is used, and its physical name becomes the entity abbreviation.
		Iterator<MIRObject> synonyms = cls.getSynonymIterator();
        if (synonyms.hasNext()) {
 			synonym = (MIRSynonym) synonyms.next();
        }
        if (synonym != null) {
			e.setAbbreviation(MIRBridgeLib.getPhysicalName(synonym));
        }
       
        ArrayList<MIRAttribute> mirAttributes = new ArrayList<MIRAttribute>();

		// Every feature is cast to MIRAttribute and filtered by isExportableAttribute before
		// sorting.
		Iterator<MIRObject> itr =  cls.getFeatureIterator();
		while (itr.hasNext()) {
			MIRAttribute attr = (MIRAttribute) itr.next();
			if (!isExportableAttribute(attr)) {
				continue;
				}
			mirAttributes.add(attr);
		}

        // order the attributes by their logical position when that property is defined, otherwise by their position
        MIRPropertyType requestedPropertyType = MIRUdpLib.fetchPropertyType(model, (short) 14, "Logical position", (byte) 1, "ERwin", "", "SQL_INTEGER", false); //$NON-NLS-1$
        // When the model defines the logical position property, attributes are ordered by it.
        // Otherwise they are ordered by their position.
        if (null != requestedPropertyType) {
            Collections.sort(mirAttributes, new LogicalComparator(requestedPropertyType));
        } else {
            Collections.sort(mirAttributes, new PhysicalComparator());
        }
        
        Iterator<MIRAttribute> mirAttributeIt = mirAttributes.iterator();
        while (mirAttributeIt.hasNext()) {
			MIRAttribute attr = mirAttributeIt.next();
            // Attributes are exported in the sorted order, so the entity's attribute list follows
            // it.
            exportAttribute(attr, e);
        }

		// Class-level business rules go through exportBusinessRule, which keeps only those of type
		// 3.
		itr = cls.getAssociatedBusinessRuleIterator();
        while (itr.hasNext()) {
            MIRBusinessRule mirRule = (MIRBusinessRule) itr.next();
            exportBusinessRule(mirRule, e);
        }
		// export candidate keys
		int ckIndex = 0;
		// Only candidate keys are exported here. Foreign keys wait for exportForeignKeys, which
		// needs the candidate keys of every entity to be mapped.
		itr = cls.getKeyIterator();
		for (; itr.hasNext();) {
			MIRKey k = (MIRKey) itr.next();
			if (!isExportableKey(k)) {
				continue;
			}

			// ckIndex counts only the exported candidate keys and is used in their default names,
			// so the first unnamed key gets index 0.
			if (k instanceof MIRCandidateKey) {
				exportCandidateKey((MIRCandidateKey) k, e, ckIndex++);
			}
		}
    }

    /**
     * Determine whether there is any constraint to be exported 
     */
    private boolean hasConstraints( MIRDerivedType mirDomain) {
        // Business rules of type 0, 1 or 3 count as constraints.
        boolean hasConstraints = false;
		Iterator<MIRObject> mboRules = mirDomain.getAssociatedBusinessRuleIterator();
        while (mboRules.hasNext()) {
            MIRBusinessRule mirRule = (MIRBusinessRule) mboRules.next();
			byte ruleType = mirRule.getType();
			if ( (ruleType == 3) || (ruleType == 1) ||
				(ruleType == 0) ) {
				hasConstraints = true;
			}
        }
        // Bounds and type values also count. A length or scale on its own does not, so such a type
        // does not trigger an attribute-specific domain.
        if (!mirDomain.getLowerBound().isEmpty() || !mirDomain.getUpperBound().isEmpty() || mirDomain.getTypeValueCount() > 0) {
			hasConstraints = true;
		}

        return hasConstraints;
    }

	/**
	 * Export MIR attribute to logical attribute.
	 */
    private void exportAttribute(MIRAttribute attr, Entity e) throws Exception {
        // The attribute is added to the entity at once, so the entity's attribute order is the
        // order of these calls.
        Attribute a =  LogicalDataModelFactory.eINSTANCE.createAttribute();

        exportCommon(a, attr);
        e.getAttributes().add(a);

        mappingMIRtoRDA.put(attr, a);
		// Attributes with a native id are also stored in Mir2RdaEntityAttributes under that id,
		// for converting diagram attributes.
		if (!attr.getNativeId().isEmpty()) { // need to use to convert diagram attributes
			MIRIbmRationalDataArchitectExport.Mir2RdaEntityAttributes.put(attr.getNativeId(), a);
		}
        // The initial value becomes the default unless there is a business rule of type 2 with
        // design level 2.
        MIRBusinessRule mirRule = MIRBridgeLib.findAssociatedBusinessRule(attr, (byte) 2);
        if (null == mirRule || mirRule.getDesignLevel() != 2) {
			a.setDefaultValue(attr.getInitialValue());
        }
		// Required is the inverse of the optional flag. An attribute with design level 1 is marked
		// as not persistent.
		a.setRequired(!attr.getOptional());
		a.setDerived(attr.getCppDerived());
		a.setPersistent(attr.getDesignLevel() != 1);
               
        // Attach domain to the new logical model attribute
        MIRDerivedType mirDomain = MIRBridgeLib.getDomain(attr);
        // A domain is used only when the attribute's MIR domain is exportable and already mapped.
        Domain domain = null;
        if ( null != mirDomain && isExportableDomain(mirDomain)) {
            domain = (Domain) mappingMIRtoRDA.get(mirDomain);
        }
        // set the attribute data type
        MIRType mirType = attr.getType();
		// The data type string is computed for every attribute, even where a domain name is used
		// instead.
		String sendDataType = computeRdaDataType( mirType);

        // With a domain, there are four cases. When the attribute's type is the domain, the domain
        // name is used; a constrained derived type gets its own domain; a changed data type,
        // length or scale gives the raw type string; otherwise the domain name is used. For
        // example, a domain of length 20 under an unconstrained attribute of length 40 gives the
        // raw type string with length 40.
        if ( null != domain) {
            if (mirType == mirDomain) {
                a.setDataType( getDataType( domain));
            } else if ( ( mirType instanceof MIRDerivedType) 
                && hasConstraints( (MIRDerivedType) mirType)) {
                    // explicitly asked - we should merge all the constraints as a dependent domain
                    domain = exportDomainForAttribute( (MIRDerivedType) mirType, attr.getName(), domainsPackage);

                    a.setDataType( getDataType( domain));
            } else if ( isDataTypeDifferent( mirDomain, mirType)) {
                // the data type has been changed by the designer - take into account also the length
                // and scale
                a.setDataType( sendDataType);
            } else {
                //  keep it the way it was - the data type equality is a bit fuzzy but it should be ok
                a.setDataType( getDataType( domain));
            }
        } else {
            // there is no domain - but maybe we can still create one if there are any constraints
            if ( ( mirType instanceof MIRDerivedType) 
                && hasConstraints( (MIRDerivedType) mirType)) {
                    // explicitly asked - we should merge all the constraints as a dependent domain
                    domain = exportDomainForAttribute( (MIRDerivedType) mirType, attr.getName(), domainsPackage);

                    a.setDataType( getDataType( domain));
            } else {
                a.setDataType( sendDataType);
            }
        }

        // Business rules of the attribute are attached to the entity, not to the attribute.
        Iterator<MIRObject> itr = attr.getAssociatedBusinessRuleIterator();
        while (itr.hasNext()) {
            mirRule = (MIRBusinessRule) itr.next();
            exportBusinessRule(mirRule, e);
        }
    }
    
    // A domain is referred to in an attribute's data type by its name.
    private String getDataType(Domain domain) {
		return domain.getName();
    }
    
    /**
     * Export MIR candidate key.
     **/
    private void exportCandidateKey(MIRCandidateKey ck, Entity e, int keyNum) {
		Key lkey = null;
		String keyName = null;
		MIRIndex idx = ck.getIndex();
		// A candidate key that is primary for a class becomes a primary key, and a unique one
		// becomes an alternate key. Any other becomes an inversion entry, whose physical option
		// depends on whether an index exists.
		if (ck.getPrimaryOfClass() != null) {
            lkey = LogicalDataModelFactory.eINSTANCE.createPrimaryKey(); 
            keyName = "PrimaryKey" + keyNum; 				 //$NON-NLS-1$
        } else if (ck.getUniqueKey()) {
            lkey = LogicalDataModelFactory.eINSTANCE.createAlternateKey(); 
            keyName = "AlternateKey" + keyNum; 				 //$NON-NLS-1$
        } else {
            lkey = LogicalDataModelFactory.eINSTANCE.createInversionEntry(); 
			keyName = "InversionEntry" + keyNum; 				 //$NON-NLS-1$

            if (null != idx) {
                ((InversionEntry)lkey).setPhysicalOption(InversionEntryPhysicalOption.INDEX_LITERAL);
            } else {
                ((InversionEntry)lkey).setPhysicalOption(InversionEntryPhysicalOption.NONE_LITERAL);
            }
        }

        // exportCommon runs before the default name is applied, so the key's own name wins when it
        // has one.
        exportCommon(lkey, ck);

        // An unnamed key gets its type prefix and index. For example, an unnamed primary key
        // exported third gets the name "PrimaryKey2".
        if (0 == lkey.getName().length()) {
            lkey.setName(keyName);
        }
        
        mappingMIRtoRDA.put(ck, lkey);
        e.getKeys().add(lkey);
        // With an index, the key attributes follow the index members by position. Without one,
        // they follow the key's own attribute order.
        if (null != idx) {
            // The raw list from getIndexMemberByPosition is cast to a typed list.
            List<MIRIndexMember> indexMembers = (List<MIRIndexMember>) (List) idx.getIndexMemberByPosition();
            Iterator<MIRIndexMember> iter = indexMembers.iterator();
            while (iter.hasNext()) {
                MIRIndexMember member = (MIRIndexMember) iter.next();
                MIRAttribute attr = member.getAttribute();
                // Attributes that were not exported have no mapping, and exportKeyAttribute skips
                // their null entries.
                exportKeyAttribute(lkey, (Attribute) mappingMIRtoRDA.get(attr));
            }
        } else {
			Iterator<MIRAttribute> itr = ck.getAttributeIterator();
			while (itr.hasNext()) {
				MIRAttribute attr = (MIRAttribute) itr.next();
				exportKeyAttribute(lkey, (Attribute) mappingMIRtoRDA.get(attr));
			}
        }
    }

    /**
     * Add an attribute to a logical key.
     **/
    private void exportKeyAttribute(SQLObject key, Attribute attr) {
		// A missing key or attribute is ignored, which lets callers pass unmapped or empty slots
		// directly.
		if (attr == null || key == null) {
			return;
        }
   		// InversionEntry is tested before Key, and each branch appends the attribute to that
   		// type's attribute list.
   		if (key instanceof InversionEntry) {
            ((InversionEntry) key).getAttributes().add(attr);
        } else if (key instanceof Key) {
            ((Key) key).getAttributes().add(attr);
        }
    }

    private void exportBusinessRule(MIRBusinessRule mirRule, Entity e) {
		// Only business rules of type 3 are exported, as SQL entity constraints holding the rule's
		// value. Rules of any other type are ignored.
		if (mirRule.getType() == 3) {
			// export business rule
			EntityConstraint entityConstraint = LogicalDataModelFactory.eINSTANCE.createEntityConstraint();
			exportCommon(entityConstraint, mirRule);
			entityConstraint.setLanguageType(LanguageType.SQL_LITERAL);
			entityConstraint.setExpression(mirRule.getValue());

			// The constraint is linked to the entity only through setEntity.
			entityConstraint.setEntity(e);
		}
	}

	/**
     * Export MIR foreign keys to Key Relationships.
     * They are created after all entities and candidate keys, iterating over the set of exported classes.
     **/
    private void exportForeignKeys() {
        // The loop runs after every entity's candidate keys are mapped, so a foreign key can
        // reference a key in any entity.
        Iterator<MIRClass> itr = entities.iterator(); 
        while (itr.hasNext()) {
            MIRClass cls = (MIRClass) itr.next();
            Entity e = (Entity) mappingMIRtoRDA.get(cls);

            // fkCount restarts for each entity and counts only the created foreign keys. The first
            // unnamed one is named "ForeignKey0".
            int fkCount = 0;
	        MIRKey key;
			Iterator<MIRObject> keys = null;
			Iterator<MIRAttribute> attrs = null;
			keys = cls.getKeyIterator();
            while (keys.hasNext()) {
                key = (MIRKey) keys.next();
                if (!isExportableKey(key)) {
                    continue;
                }
                // Only keys of element type 22 are handled. Candidate keys were exported earlier.
                if (key.getElementType() == 22) {
                    MIRForeignKey fk = (MIRForeignKey) key;
                    MIRCandidateKey ck = fk.getCandidateKey();
                    // The referenced candidate key's target is cast to AlternateKey. When it has
                    // no mapping, the foreign key is skipped.
                    AlternateKey rck = (AlternateKey) mappingMIRtoRDA.get(ck);
                    if (rck == null) {
                        continue;
                    }
                    ForeignKey rdaFk = LogicalDataModelFactory.eINSTANCE.createForeignKey();

                    String keyName = "ForeignKey" + fkCount++;  //$NON-NLS-1$
                    exportCommon(rdaFk, fk);
                    if (0 == rdaFk.getName().length()) {
                        rdaFk.setName(keyName);
                    }
                    
                    mappingMIRtoRDA.put(fk, rdaFk);
                    e.getKeys().add(rdaFk);

					// The new foreign key gets an XMI id from Common.generateXMIID.
					Common.generateXMIID(resource, rdaFk);

                    // Slots are sized to the larger of the two attribute counts, so each foreign
                    // key attribute can be placed at the index of the attribute it references. For
                    // example, candidate key [ID, CODE] with foreign key attributes C_CODE and
                    // C_ID gives slots [C_ID, C_CODE].
                    Attribute[] correspondingAttr = new Attribute[Math.max(fk.getAttributeCount(), rck.getAttributes().size())];
                    for (int j = 0; j < correspondingAttr.length; j++) {
                        correspondingAttr[j] = null;
                    }
                    attrs = fk.getAttributeIterator();
					while (attrs.hasNext()) {
						MIRAttribute attr = (MIRAttribute)attrs.next();
						if (!isExportableAttribute(attr)) {
							continue;
						}
						Attribute rdaAttr = (Attribute) mappingMIRtoRDA.get(attr);
						// Each foreign key attribute is matched to its parent attribute in the
						// candidate key. Attributes with no parent, or whose parent was not
						// exported, are skipped.
						MIRAttribute parentAttr = MIRBridgeLib.findParentAttribute(attr, fk);
						if (parentAttr == null) {
							continue;
						}
						Attribute rdaParentAttr = (Attribute) mappingMIRtoRDA.get(parentAttr);
						if (rdaParentAttr == null) {
							continue;
						}
						// The slot is the parent's index in the target key's attribute list, so
						// the foreign key columns follow the candidate key order.
						int index = rck.getAttributes().indexOf(rdaParentAttr);
						if (index == -1) {
							continue;
						}
						correspondingAttr[index] = rdaAttr;
                    }
                    // Empty slots are null and are skipped by exportKeyAttribute, so the foreign
                    // key may have fewer attributes than slots.
                    for (int j = 0; j < correspondingAttr.length; j++) {
                        exportKeyAttribute(rdaFk, correspondingAttr[j]);
                    }
                }
            }
        }
    }
    
	/**
	* Move the logical entities into the packages that import them
	**/
    private void dispatchEntitiesToPackages(MIRModelObject object) {
        // Only element type 9, cast to MIRDesignPackage, has imported namespace elements. For
        // other objects the import loop does nothing.
        Iterator<MIRObject> itr = null;
        if (object.getElementType() == 9) {
            MIRDesignPackage dp = (MIRDesignPackage) object;
            itr = dp.getImportedNamespaceElementIterator();
        }
	    while (itr != null && itr.hasNext()) {
	        MIRNamespaceElement nsElt = (MIRNamespaceElement) itr.next();
	        // Imported elements of type 13 are moved only when the entity, its current package and
	        // the importing package all exist in the target model.
	        if (nsElt.getElementType() == 13) {
				Entity e = (Entity) mappingMIRtoRDA.get(nsElt);
				com.ibm.db.models.logical.Package targetParent = (com.ibm.db.models.logical.Package) mappingMIRtoRDA.get(object);
				com.ibm.db.models.logical.Package currentParent = null;
				if (e != null) {
					currentParent = e.getPackage();
				}
				if (e == null || targetParent == null || currentParent == null) {
					continue;
				}
				// An entity is moved only once. The first importing package reached in this
				// depth-first walk keeps it, and later importers are skipped.
				if (EntityDispatched.containsKey(e)) {
					continue;
				}
        		// The entity is removed from its current package before it is added to the
        		// importing package.
        		currentParent.getContents().remove(e);
        		targetParent.getContents().add(e);
				EntityDispatched.put(e, targetParent.getName());
	        }
        }
		// Nested design packages are walked recursively. For the store model, element type 2, the
		// walk starts at its top-level packages.
		if (object.getElementType() == 9) {
       	    MIRDesignPackage dp = (MIRDesignPackage) object;
			itr = dp.getNamespaceElementIterator();
			while (itr.hasNext()) {
				MIRNamespaceElement e = (MIRNamespaceElement)itr.next();
				if (e instanceof MIRDesignPackage) {
					dispatchEntitiesToPackages(e);
				}
			}
		} else if (object.getElementType() == 2) {
			MIRStoreModel mir = (MIRStoreModel) object;
			itr = mir.getDesignPackageIterator();
			while (itr.hasNext()) {
				dispatchEntitiesToPackages((MIRDesignPackage) itr.next());
			}
		}
    }

	private void initializeDatatypeMappings() throws Exception
	{
		// The destination version is fixed, while the source version comes from the model in
		// exportModel.
		MIRDataStoreVersion destinationVersion = new MIRDataStoreVersion(
																		 "IBM RATIONAL DATA ARCHITECT.LOGICAL", //$NON-NLS-1$
																		 7,
																		 5, 
																		 2);
		logicalDataTypeConverter = new MIRDataTypeConverter(originalLogicalVersion, destinationVersion, 
															"IBM RATIONAL DATA ARCHITECT"); //$NON-NLS-1$
	}
	
	private com.ibm.db.models.logical.Package exportPackage(MIRDesignPackage mirdp, com.ibm.db.models.logical.Package parent) throws Exception {

		// A package that is not exportable gets no target package of its own, and its contents go
		// into the parent. A null parent only arrives with the single root from getRootPackage,
		// which is always exportable.
		com.ibm.db.models.logical.Package rdaParent = null;

		// Creates a package for the MIR package and sets its local properties
		if (isExportablePackage(mirdp)) {
			rdaParent = createPackage(mirdp);
	        setNamespace(rdaParent, (parent == null), mirdp.getUserDefined(), parent);
            // set as a child package of its parent
            if (null != parent) {
    	        parent.getChildren().add(rdaParent);
            }
		} else {
			rdaParent = parent;
		}

		// The entity creation message is logged once per package that has any namespace element.
		Iterator<MIRObject> itr = mirdp.getNamespaceElementIterator();
		if( itr.hasNext() ) //if there is at least one entity
		{
		    MBC_RDA.STS_CREATING_ENTITIES.log(logger, new Object[] { } );
		}
		while (itr.hasNext()) {
			MIRNamespaceElement nsElt = (MIRNamespaceElement)itr.next();
			// Entities are created and placed at once. Associations and generalizations are only
			// collected, because they need keys that do not exist yet.
			if (nsElt.getElementType() == 13 && isExportableClass((MIRClass) nsElt)) {
				Entity e = exportEntity((MIRClass) nsElt);
				if (null != e) {
					rdaParent.getContents().add(e);
                } else {
					MBC_RDA.ERR_COULD_NOT_CREATE_ENTITY.log(logger, new Object[] { nsElt.getName() } );
		        }
			} else if (nsElt.getElementType() == 17 && isExportableAssociation((MIRAssociation)nsElt)) {
				relationships.add((MIRAssociation) nsElt);
            } else if (nsElt.getElementType() == 16 && isExportableGeneralization((MIRGeneralization) nsElt)) {
				relationships.add((MIRGeneralization) nsElt);
            }
		}

		// diagrams of the package; their content is exported after all relationships are created
		itr = mirdp.getDiagramIterator();
		// Diagrams are created now but stay empty until exportModel's last loop, once
		// relationships and generalizations exist.
		while (itr.hasNext()) {
			MIRClassDiagram diagram = (MIRClassDiagram)itr.next();
			if (isExportableDiagram(diagram)) {
				exportDiagram(diagram, rdaParent);
			}
        }
        
		// Nested packages are exported after this package's own elements and diagrams, with this
		// package as their parent.
		itr = mirdp.getNamespaceElementIterator();
		while (itr.hasNext()) {
			MIRObject m = itr.next();
			if (m instanceof MIRDesignPackage) {
				exportPackage((MIRDesignPackage)m, rdaParent);
			}
		}

		return rdaParent;
    }

    /**
     * Create the diagram node of an entity with its name, key and non key compartments.
     * @param dataDiagram       [in] RDA diagram receiving the node
     * @param entity            [in] entity shown by the node
     * @param classProjection   [in] MIR projection of the class, may be null
     **/
    private Node exportDiagramEntity(DataDiagram dataDiagram, Entity entity, MIRProjection classProjection) {
		// create the entity shape
        Node entityShape = NotationFactory.eINSTANCE.createNode();
        // The outer node carries the entity and its bounds and style. The name node and the two
        // compartments are inserted as its children.
        entityShape.setElement( entity);
        entityShape.getStyles().add( DatanotationFactory.eINSTANCE.createDataListCompartmentStyle());

        // create entity node
        Node entityNode = NotationFactory.eINSTANCE.createNode();
        entityNode.setElement(entity);
        entityNode.setType("IEEntityName"); //$NON-NLS-1$

        DiagramExport.insertChild(entityShape, entityNode);

		// create the key compartment
        Node keyCompartment = NotationFactory.eINSTANCE.createNode();
        keyCompartment.setElement(entity);
        keyCompartment.setType("entity.ie.key.compartment"); //$NON-NLS-1$
		// Display option bit 4 clear hides the key compartment, and bit 0x10 clear hides the
		// non-key compartment. Without a projection, both stay visible.
		if (classProjection != null && ((classProjection.getDisplayOptions() & 4) == 0)) {
			keyCompartment.setVisible(false);
		}

        keyCompartment.getStyles().add(DatanotationFactory.eINSTANCE.createDataListCompartmentStyle());
        
        DiagramExport.insertChild(entityShape, keyCompartment);

		// create the non key compartment
        Node nonKeyCompartment = NotationFactory.eINSTANCE.createNode();
        nonKeyCompartment.setElement(entity);
        nonKeyCompartment.setType("entity.ie.nonkey.compartment"); //$NON-NLS-1$
		if (classProjection != null && ((classProjection.getDisplayOptions() & 0x10) == 0)) {
			nonKeyCompartment.setVisible(false);
        }

        nonKeyCompartment.getStyles().add(DatanotationFactory.eINSTANCE.createDataListCompartmentStyle());

        DiagramExport.insertChild(entityShape, nonKeyCompartment);

		// copy the bounds from MIR
		Bounds bounds = NotationFactory.eINSTANCE.createBounds();
		// MIR coordinates give the centre, so the top-left corner is the centre minus half the
		// size. For example, x 200 and width 100 give 150 before scaling.
		if (classProjection != null) {
			bounds.setX(DiagramExport.scale(classProjection.getX()-classProjection.getWidth()/2, dataDiagram));
			bounds.setY(DiagramExport.scale(classProjection.getY()-classProjection.getHeight()/2, dataDiagram));
			// The size is scaled the same way, and the auto-size flag is passed to
			// DiagramExport.setBoundsSize.
			DiagramExport.setBoundsSize(bounds, DiagramExport.scale(classProjection.getWidth(), dataDiagram), DiagramExport.scale(classProjection.getHeight(), dataDiagram), classProjection.getAutoSize());
		}
		// Empty bounds are still set when there is no projection, so every entity shape has a
		// layout constraint.
		entityShape.setLayoutConstraint(bounds);

        // Style
        TableStyle style = DatanotationFactory.eINSTANCE.createTableStyle();
        if (classProjection!= null) {
        	// Font and line colours equal to 0xffffff are not copied, so the style keeps its
        	// defaults. The fill colour is always copied.
        	if (classProjection.getFontColor() != 0xffffff)
        		style.setFontColor(classProjection.getFontColor());
			if (classProjection.getLineColor() != 0xffffff)
				style.setLineColor(classProjection.getLineColor());
            style.setFillColor(classProjection.getBackgroundColor());
            style.setItalic(classProjection.getItalic());
            style.setBold(classProjection.getBold());
            style.setStrikeThrough(classProjection.getStrike());
            style.setUnderline(classProjection.getUnderline());
            // An empty font name or a zero font size leaves the style's default value.
            if (classProjection.getFontName().length() != 0) {
                style.setFontName(classProjection.getFontName());
			}
			if (classProjection.getFontSize() != 0) {
				style.setFontHeight(classProjection.getFontSize());
			}
            
            // Display option bits 0x100000, 0x400000 and 0x800000 turn on data types, nullability
            // and foreign keys. These are set only when a projection exists.
            if ((classProjection.getDisplayOptions() & 0x100000) != 0) {
                style.setShowDataType(true);
            } else {
                style.setShowDataType(false);
            }

            if ((classProjection.getDisplayOptions() & 0x400000) != 0) {
                style.setShowNullable(true);
            } else {
                style.setShowNullable(false);
            }

            if ((classProjection.getDisplayOptions() & 0x800000) != 0) {
                style.setShowForeignKey(true);
            } else {
                style.setShowForeignKey(false);
            }
		}
        entityShape.getStyles().add(style);

		// The finished shape is inserted into the diagram and returned, so the caller can map the
		// projection to it.
		DiagramExport.insertChild(dataDiagram, entityShape);
		return entityShape;
	}

	/**
	 * Adds an edge for a relationship in the diagram, from the first node to the second one.
	 */
	private void exportDiagramAssociation(DataDiagram dataDiagram, Node entityShape1,
			Node entityShape2, Relationship relationship, MIRRelationshipProjection relation_projection, MIRProjection class_projection1, MIRProjection class_projection2, MIRRelationshipProjection role_projection1, MIRRelationshipProjection role_projection2) 
	{
        // All labels are visible by default, and the referential integrity label is never hidden.
        boolean b_name_visible = true;
        boolean b_p_visible = true;
        boolean b_c_visible = true;
        boolean b_ri_visible = true;

		Edge rdaShape = NotationFactory.eINSTANCE.createEdge();
		rdaShape.setSource(entityShape1);
		rdaShape.setTarget(entityShape2);
		rdaShape.setElement(relationship);
		
		DataLineStyle style = DatanotationFactory.eINSTANCE.createDataLineStyle();
		// Association edges use rectilinear routing.
		style.setRouting(Routing.RECTILINEAR_LITERAL);
		if (relation_projection != null) {
			if (relation_projection.getFontColor() != 0xffffff)
				style.setFontColor(relation_projection.getFontColor());
			if (relation_projection.getLineColor() != 0xffffff)
				style.setLineColor(relation_projection.getLineColor());
			style.setItalic(relation_projection.getItalic());
            style.setBold(relation_projection.getBold());
            style.setStrikeThrough(relation_projection.getStrike());
            style.setUnderline(relation_projection.getUnderline());
            if (relation_projection.getFontName().length() != 0) {
                style.setFontName(relation_projection.getFontName());
				}
            if (relation_projection.getFontSize() != 0) {
                style.setFontHeight(relation_projection.getFontSize());
			}

			// Display option bit 2 controls the name label, bit 0x10 the child name label and bit
			// 8 the parent name label.
			b_name_visible = (relation_projection.getDisplayOptions() & 2) != 0 ? true : false;
			b_p_visible = (relation_projection.getDisplayOptions() & 0x10) != 0 ? true : false;
			b_c_visible = (relation_projection.getDisplayOptions() & 8) != 0 ? true : false;
        }
        rdaShape.getStyles().add(style);

        // Four label nodes are created, for the name, the child name, the parent name and
        // referential integrity.
        PhysicalModelExport.initializeDiagramNode(rdaShape, relationship, "relationship.ie.name", b_name_visible, "IERelationship.name", 0, 0); //$NON-NLS-1$ //$NON-NLS-2$
        PhysicalModelExport.initializeDiagramNode(rdaShape, relationship, "relationship.ie.child.name", b_p_visible, "IERelationship.childname", 0, 0); //$NON-NLS-1$ //$NON-NLS-2$
        PhysicalModelExport.initializeDiagramNode(rdaShape, relationship, "relationship.ie.parent.name", b_c_visible, "IERelationship.parentname", 0, 0); //$NON-NLS-1$ //$NON-NLS-2$
        PhysicalModelExport.initializeDiagramNode(rdaShape, relationship, "relationship.ie.ri", b_ri_visible, "IERelationship.ri", 0, 0); //$NON-NLS-1$ //$NON-NLS-2$

        RelativeBendpoints bendPoints = NotationFactory.eINSTANCE.createRelativeBendpoints();
        // Bend points come from the role projections' line points, relative to both class centres.
        bendPoints.setPoints(exportDiagramAssociationPoints( dataDiagram, class_projection1, class_projection2, role_projection1, role_projection2));
        rdaShape.setBendpoints(bendPoints);

		DiagramExport.insertEdge(dataDiagram, rdaShape);
	}


    private ArrayList<RelativeBendpoint> exportDiagramAssociationPoints(DataDiagram dataDiagram, MIRProjection proj1, MIRProjection proj2, MIRRelationshipProjection role_projection1, MIRRelationshipProjection role_projection2) {
	    ArrayList<RelativeBendpoint> bendPoints = new ArrayList<RelativeBendpoint>();
	    // A missing projection leaves its centre at (0, 0), so the offsets then equal the raw
	    // coordinates.
	    Point2D srcCenterP = new Point2D(0, 0);
	    Point2D trgCenterP = new Point2D(0, 0);
		if (proj1 != null) {
		    srcCenterP.setX(proj1.getX());
		    srcCenterP.setY(proj1.getY());
		}
		if (proj2 != null) {
		    trgCenterP.setX(proj2.getX());
		    trgCenterP.setY(proj2.getY());
		}
		// The line points are used only when both role projections have them. Otherwise the edge
		// gets two zero bend points.
		if (role_projection1 != null && role_projection1.getLinePoints().length()>0 && role_projection2 != null && role_projection2.getLinePoints().length()>0) {
			ArrayList<Point2D> ps = new ArrayList<Point2D>();
			// The first role's points are walked in reverse and the second role's in order. For
			// example, [a, b] and [c, d] give the route b, a, c, d.
			ArrayList<Point2D> pt = Point2D.decodeLinePoints(role_projection1.getLinePoints());
			ArrayList<Point2D> pc = Point2D.decodeLinePoints(role_projection2.getLinePoints());
			// the points of the first role are taken in reverse order
			for (int i = pt.size()-1; i >= 0; --i)
				ps.add(pt.get(i));
			for (int i = 0; i < pc.size(); ++i)
				ps.add(pc.get(i));
	
			// remove duplicates in bend points
	        Point2D p1 = null;
			// Consecutive equal points are dropped. For example, b, a, a, c becomes b, a, c.
			for (int i = 0; i < ps.size(); ++i) {
				Point2D p2 = ps.get(i);
				if (p1 != null && (p1.getX() == p2.getX() && p1.getY() == p2.getY()))
					continue;
				p1 = p2;
		
		        // Each bend point stores its offset from the source centre and from the target
		        // centre, both scaled to the diagram.
		        RelativeBendpoint bendPoint = new RelativeBendpoint(DiagramExport.scale(p2.getX()-srcCenterP.getX(), dataDiagram), DiagramExport.scale(p2.getY()-srcCenterP.getY(), dataDiagram),     // source
		                                                            DiagramExport.scale(p2.getX()-trgCenterP.getX(), dataDiagram), DiagramExport.scale(p2.getY()-trgCenterP.getY(), dataDiagram));        // target
		        bendPoints.add( bendPoint);
			}
			// A route that collapses to one point gets a second zero point, so at least two bend
			// points are returned.
			if (bendPoints.size() == 1) {
				RelativeBendpoint bendPoint = new RelativeBendpoint(0, 0, 0, 0);
     			bendPoints.add( bendPoint);
			}
		} else {
	        // just start and end point
	        RelativeBendpoint bendPoint1 = new RelativeBendpoint(0, 0, 0, 0);    
	        RelativeBendpoint bendPoint2 = new RelativeBendpoint(0, 0, 0, 0);
	        
	        bendPoints.add( bendPoint1);
	        bendPoints.add( bendPoint2);
		}
        return bendPoints;
    }


	/**
	 * Adds an edge for a generalization in the diagram, from the first node to the second one.
	 */
	private void exportDiagramGeneralization(DataDiagram dataDiagram, Node entityShape1,
			Node entityShape2, Generalization generalization, MIRPresentationElement relation_projection, MIRProjection class_projection1, MIRProjection class_projection2, MIRRelationshipProjection role_projection1, MIRRelationshipProjection role_projection2) 
	{
		// The name label is visible by default.
		boolean b_name_visible = true;

		Edge rdaShape = NotationFactory.eINSTANCE.createEdge();
		rdaShape.setSource(entityShape1);
		rdaShape.setTarget(entityShape2);
		rdaShape.setElement(generalization);

		DataLineStyle style = DatanotationFactory.eINSTANCE.createDataLineStyle();
		// Generalization edges use tree routing.
		style.setRouting(Routing.TREE_LITERAL);
		if (relation_projection != null) {
			if (relation_projection.getFontColor() != 0xffffff)
				style.setFontColor(relation_projection.getFontColor());
			if (relation_projection.getLineColor() != 0xffffff)
				style.setLineColor(relation_projection.getLineColor());
			style.setItalic(relation_projection.getItalic());
			style.setBold(relation_projection.getBold());
			style.setStrikeThrough(relation_projection.getStrike());
			style.setUnderline(relation_projection.getUnderline());
			if (relation_projection.getFontName().length() != 0) {
				style.setFontName(relation_projection.getFontName());
			}
			if (relation_projection.getFontSize() != 0) {
				style.setFontHeight(relation_projection.getFontSize());
			}

			// Display option bit 2 controls the name label, as it does for associations.
			b_name_visible = (relation_projection.getDisplayOptions() & 2) != 0 ? true : false;
        }

		rdaShape.getStyles().add(style);
		
        // The generalization label node is set up by
        // DiagramExport.initializeDiagramGeneralizationNode.
        DiagramExport.initializeDiagramGeneralizationNode(rdaShape, generalization, b_name_visible, 0, 0);

		RelativeBendpoints bendPoints = NotationFactory.eINSTANCE.createRelativeBendpoints();
		// Bend points are computed from the generalization's own projection together with the two
		// class and role projections.
		bendPoints.setPoints(exportDiagramGeneralizationPoints( dataDiagram, relation_projection, class_projection1, class_projection2, role_projection1, role_projection2));
		rdaShape.setBendpoints(bendPoints);

		DiagramExport.insertEdge(dataDiagram, rdaShape);
	}

    /**
     * Generate a 90 degree routed sequence of Bendpoints between the two line attachments. 
     * @param gen_proj          projection of the generalization
     * @param proj1             shape projection of the first class
     * @param proj2             shape projection of the second class
     * @param role_projection1  role projection whose last point starts the route
     * @param role_projection2  role projection whose first point ends the route
     */
    private ArrayList<RelativeBendpoint> exportDiagramGeneralizationPoints(DataDiagram dataDiagram, MIRPresentationElement gen_proj, MIRProjection proj1, MIRProjection proj2, MIRRelationshipProjection role_projection1, MIRRelationshipProjection role_projection2) {
	    ArrayList<RelativeBendpoint> bendPoints = new ArrayList<RelativeBendpoint>();
	    Point2D srcCenterP = new Point2D(0, 0);
	    Point2D trgCenterP = new Point2D(0, 0);
		if (proj1 != null) {
		    srcCenterP.setX(proj1.getX());
		    srcCenterP.setY(proj1.getY());
		}
		if (proj2 != null) {
		    trgCenterP.setX(proj2.getX());
		    trgCenterP.setY(proj2.getY());
		}
		// The routed path needs the generalization projection to be a MIRProjection and both role
		// projections to have line points. Otherwise two zero points are used.
		if (gen_proj != null && gen_proj instanceof MIRProjection && role_projection1 != null && role_projection1.getLinePoints().length()>0 && role_projection2 != null && role_projection2.getLinePoints().length()>0) {
			ArrayList<Point2D> ps = new ArrayList<Point2D>();
			ArrayList<Point2D> pt = Point2D.decodeLinePoints(role_projection1.getLinePoints());
			ArrayList<Point2D> pc = Point2D.decodeLinePoints(role_projection2.getLinePoints());
			// Only the last point of the first role and the first point of the second role are
			// kept. The rest of the decoded points are ignored.
			Point2D pt1 = pt.get(pt.size()-1);
			Point2D pc1 = pc.get(0);

			// The four-point route turns at the generalization projection's Y. For example,
			// (10,50) and (90,200) with Y 120 give (10,50), (10,120), (90,120), (90,200).
			Point2D p1 = new Point2D(pt1.getX(), pt1.getY());
			ps.add(p1);
			p1 = new Point2D(pt1.getX(), gen_proj.getY());
			ps.add(p1);
			p1 = new Point2D(pc1.getX(), gen_proj.getY());
			ps.add(p1);
			p1 = new Point2D(pc1.getX(), pc1.getY());
			ps.add(p1);
			
	        for (int i = 0; i < ps.size(); ++i) {
	            Point2D p2 = ps.get(i);
	
	            // The bend points are relative to both centres and scaled, as for associations.
	            RelativeBendpoint bendPoint = new RelativeBendpoint(DiagramExport.scale(p2.getX()-srcCenterP.getX(), dataDiagram), DiagramExport.scale(p2.getY()-srcCenterP.getY(), dataDiagram),     // source
	                                                                DiagramExport.scale(p2.getX()-trgCenterP.getX(), dataDiagram), DiagramExport.scale(p2.getY()-trgCenterP.getY(), dataDiagram));        // target
	            bendPoints.add( bendPoint);
	    	}
			if (bendPoints.size() == 1) {
				RelativeBendpoint bendPoint = new RelativeBendpoint(0, 0, 0, 0);
     			bendPoints.add( bendPoint);
			}
		} else {
	        // just start and end point
	        RelativeBendpoint bendPoint1 = new RelativeBendpoint(0, 0, 0, 0);    
	        RelativeBendpoint bendPoint2 = new RelativeBendpoint(0, 0, 0, 0);
	        
	        bendPoints.add( bendPoint1);
	        bendPoints.add( bendPoint2);
		}

        return bendPoints;
    }


	/**
     * Create content for the data diagram (business diagram) from the MIR class diagram
	 * @param mirDiagram MIR diagram
	 * @param rdaDiagram RDA diagram
	 */
	private void exportDiagramContent(MIRClassDiagram mirDiagram, DataDiagram rdaDiagram) {
		MBC_RDA.STS_CREATING_DIAGRAM.log(logger, new Object[] {rdaDiagram.getName() });

		// Every exported diagram uses crow's foot notation with the logical kind and the project
		// explorer view kind.
		rdaDiagram.setNotation(DataDiagramNotation.IE_CROW_FOOT_LITERAL);
		rdaDiagram.setType(DataDiagramNotation.IE_CROW_FOOT_LITERAL.getName()); 
		rdaDiagram.setKind(DataDiagramKind.LOGICAL_LITERAL);
        rdaDiagram.setViewKind(DataDiagramViewKind.PROJECT_EXPLORER_LITERAL);

		// styles and filters
        rdaDiagram.getStyles().add(DatanotationFactory.eINSTANCE.createDataAttributeStyle());
        // A fixed set of diagram styles and filters is added to every diagram, whatever the MIR
        // diagram holds.
        rdaDiagram.getStyles().add(DatanotationFactory.eINSTANCE.createDataCompartmentStyle());
        rdaDiagram.getStyles().add(DatanotationFactory.eINSTANCE.createDataDisplayStyle());
        rdaDiagram.getStyles().add(DatanotationFactory.eINSTANCE.createDataDiagramRelationshipStyle());
        rdaDiagram.getStyles().add(DatanotationFactory.eINSTANCE.createDataShapeNameStyle());
        rdaDiagram.getStyles().add(DatanotationFactory.eINSTANCE.createDataDiagramFormattingStyle());
        rdaDiagram.getStyles().add(NotationFactory.eINSTANCE.createSortingStyle());
        rdaDiagram.getStyles().add(NotationFactory.eINSTANCE.createFilteringStyle());
       
		// create sorted containers for the shapes
		TreeSet<MIRShape> mirshapes = new TreeSet<MIRShape>(new DiagramExport.ShapeSorter());
		// Shapes are ordered by DiagramExport.ShapeSorter. Connector lines go into a separate set
		// and are exported last, because they need both end nodes.
		TreeSet<MIRShape> cnShapes = new TreeSet<MIRShape>(new DiagramExport.ShapeSorter());
		
		// sort shapes according to Z-order
        Iterator<MIRPresentationElement> pes = mirDiagram.getPresentationElementIterator();
        while (pes.hasNext()) {
            MIRPresentationElement pe = (MIRPresentationElement) pes.next();
			// Only shapes with element type 151 that DiagramExport.isExportableShape accepts are
			// kept. Elements that ShapeSorter ranks as equal collapse into one in the TreeSet.
			if (pe.getElementType() == 151 && DiagramExport.isExportableShape((MIRShape) pe)) {
				if (DiagramExport.isConnectorLine((MIRShape) pe)) {
					cnShapes.add((MIRShape) pe);
                } else {
					mirshapes.add((MIRShape) pe);
		        }
            }
		}

		Node dataShape = null;
		Iterator<MIRShape> itr = mirshapes.iterator();
		while (itr.hasNext()) {
			MIRShape mirShape = itr.next();
			// Each free shape is mapped from its MIR shape, so a connector can find it as an end.
			dataShape = DiagramExport.exportDiagramShape(mirShape, rdaDiagram);
			mappingMIRtoRDA.put(mirShape, dataShape);
		}

        // first export the entities
		Iterator<MIRModelElement> moelements = mirDiagram.getModelElementIterator();
        // In the first pass, every entity drawn on the diagram gets a node. The node is mapped
        // from the class's presentation element, which connectors may reference.
        while (moelements.hasNext()) {
            MIRModelElement moElt = (MIRModelElement) moelements.next();
            MIRPresentationElement emp = MIRBridgeLib.getPresentationElement(moElt, mirDiagram);

			if (moElt.getElementType() == 13) {
        		Entity e = (Entity) mappingMIRtoRDA.get(moElt);
				// Classes without an entity, for example excluded ones, are skipped.
				if (e == null) {
					continue;
				}
				// The presentation element is cast to MIRProjection, and exportDiagramEntity
				// accepts a null projection.
				dataShape = exportDiagramEntity(rdaDiagram, e, (MIRProjection) emp);
				mappingMIRtoRDA.put(emp, dataShape);
            }
        }
		 // second pass through model elements
        moelements = mirDiagram.getModelElementIterator();
        // The second pass draws edges, which needs the entity nodes from the first pass.
        while (moelements.hasNext()) {
            MIRModelElement moElt = (MIRModelElement) moelements.next();
            MIRPresentationElement emp = MIRBridgeLib.getPresentationElement(moElt, mirDiagram);
            if (moElt.getElementType() == 17) {
        		Relationship rship = (Relationship) mappingMIRtoRDA.get(moElt);
				if (rship == null) {
					continue;
        		}
				// The parent and child ends come from the relationship. Their MIR roles are
				// recovered through mappingRDAtoMIR, which exportAssociation filled.
				RelationshipEnd parentEnd = rship.getParentEnd();
				RelationshipEnd childEnd = rship.getChildEnd();
				Entity parentEntity = parentEnd.getEntity();
				Entity childEntity = childEnd.getEntity();

				if (parentEntity == null || childEntity == null) {
					continue;
				}
				
				MIRAssociationRole childRole = (MIRAssociationRole) mappingRDAtoMIR.get(childEnd);
				MIRAssociationRole parentRole = (MIRAssociationRole) mappingRDAtoMIR.get(parentEnd);

				if (childRole == null || parentRole == null) {
					continue;
        		}
				// An association is drawn only when both entities have a node on this diagram.
				Node parentNode = DiagramExport.findDiagramNode(rdaDiagram, parentEntity);
				Node childNode = DiagramExport.findDiagramNode(rdaDiagram, childEntity);
				if (parentNode == null || childNode == null) {
					continue;
        		}

   				MIRClass parentClass = parentRole.getAssociatedClass();
   				MIRClass childClass = childRole.getAssociatedClass();

   				MIRProjection parentProjection = (MIRProjection) MIRBridgeLib.getPresentationElement(parentClass, mirDiagram); 
   				MIRProjection childProjection = (MIRProjection) MIRBridgeLib.getPresentationElement(childClass, mirDiagram);
   				
   				MIRRelationshipProjection parentRoleProjection = (MIRRelationshipProjection) MIRBridgeLib.getPresentationElement(parentRole, mirDiagram);
   				MIRRelationshipProjection childRoleProjection = (MIRRelationshipProjection) MIRBridgeLib.getPresentationElement(childRole, mirDiagram);
				
				// Association edges run from the parent node to the child node.
				exportDiagramAssociation(rdaDiagram, parentNode, childNode, rship, (MIRRelationshipProjection)emp, parentProjection,
										 childProjection, parentRoleProjection, childRoleProjection);
			} else if (moElt.getElementType() == 16) {
				MIRGeneralization MIRgen = (MIRGeneralization) moElt;
				// Every supertype and subtype pair is tried, and only pairs with a generalization
				// made by exportGeneralization are drawn.
				Iterator<MIRGeneralizationRole> itr1 = MIRgen.getSupertypeGeneralizationRoleIterator();
				while (itr1.hasNext()) {    
					MIRGeneralizationRole parentRole = itr1.next();
					MIRClass parentClass = parentRole.getAssociatedClass();
        			Iterator<MIRGeneralizationRole> itr2 = MIRgen.getSubtypeGeneralizationRoleIterator();
					while (itr2.hasNext()) {
						MIRGeneralizationRole childRole = itr2.next();
						MIRClass childClass = childRole.getAssociatedClass();
						Entity parentEntity = (Entity) mappingMIRtoRDA.get(parentClass); 
						Entity childEntity = (Entity) mappingMIRtoRDA.get(childClass);
						if (parentEntity == null || childEntity == null) {
							continue;
        				}
						Generalization rdaGen = findGeneralization(parentEntity, childEntity);
						if (null == rdaGen) {
							continue;
        				}
						Node parentNode = DiagramExport.findDiagramNode(rdaDiagram,parentEntity);
						Node childNode = DiagramExport.findDiagramNode(rdaDiagram, childEntity);

						if (parentNode == null || childNode == null) {
							continue;
						}
        	
	    				MIRProjection childProjection = (MIRProjection) MIRBridgeLib.getPresentationElement(childClass, mirDiagram);
		    			MIRProjection parentProjection = (MIRProjection) MIRBridgeLib.getPresentationElement(parentClass, mirDiagram);
   				
   						MIRRelationshipProjection parentRoleProjection = (MIRRelationshipProjection) MIRBridgeLib.getPresentationElement(parentRole, mirDiagram);
   						MIRRelationshipProjection childRoleProjection = (MIRRelationshipProjection) MIRBridgeLib.getPresentationElement(childRole, mirDiagram);
					
   						// Generalization edges run from the child node to the parent node. The
   						// child's projections are passed as the first ones.
   						exportDiagramGeneralization(rdaDiagram, childNode, parentNode, rdaGen, emp, childProjection, parentProjection,
									childRoleProjection, parentRoleProjection);
					}
               	}
            } 
		}

		// third pass through the connector lines
		itr = cnShapes.iterator();
		// Connector ends are looked up in mappingMIRtoRDA, which holds the nodes made for free
		// shapes and entity projections above.
		while (itr.hasNext()) {
    		MIRShape mirShape = (MIRShape) itr.next();
			MIRPresentationElement mirStart = mirShape.getStartPresentationElement();
			MIRPresentationElement mirEnd = mirShape.getEndPresentationElement();
			DiagramExport.exportDiagramConnectorLine(mirShape, rdaDiagram, mirStart, mirEnd, 
				(Node) mappingMIRtoRDA.get(mirStart), (Node) mappingMIRtoRDA.get(mirEnd));
		}		

        // generate XMI ids for all contents of the diagram
		Common.generateXMIIDRecursive(resource, rdaDiagram);
    }

	
	private void exportDiagram(MIRClassDiagram mirDiagram, com.ibm.db.models.logical.Package pkg) {
		// exportCommon sets a name that is replaced on the next line by
		// MIRGraphicsLib.getDiagramName.
		DataDiagram dataDiagram = DatanotationFactory.eINSTANCE.createDataDiagram();
		exportCommon(dataDiagram, mirDiagram);

		// give the diagram its name and first layout style information
		dataDiagram.setName(MIRGraphicsLib.getDiagramName(mirDiagram)); 		
		DiagramExport.addDiagramLayoutStyle(dataDiagram);
		
		// The diagram is attached to the package through an annotation. It is flagged as the main
		// one when its name is exactly "<Main Subject Area>".
		EAnnotation eAnnotation = Common.attachDiagramToSQLObject(dataDiagram, pkg, (dataDiagram.getName().equals("<Main Subject Area>")) ? true : false); //$NON-NLS-1$
		// generate XMI id for the annotation object and all entities in the content
		Common.generateXMIIDRecursive(resource, eAnnotation);
		
		// register the diagram, its content is exported later
		mappingMIRtoRDADiagram.put(mirDiagram, dataDiagram);
				
		// The diagram is only registered here, and its contents are filled by exportModel's final
		// loop.
		diagrams.add(mirDiagram);
    }

    /**
     * Create a logical model data model from a MIR model. 
     **/
    public void exportModel(MIRStoreModel sm, String fileName) throws Exception {

		// The source data store version is read first, because initializeDatatypeMappings needs
		// it.
		originalLogicalVersion = MIRDataTypeLib.getDataStore(sm);
		
		// The model field is read later by convertPersistence and exportEntityDetails.
		this.model = sm;

		// preprocess the model
		MIRRelationalLib.processUMLAssociationClasses(model);

		// initialize the API and create the model root object.
		Common.initAPI();

		MBC_RDA.STS_CREATING_LOGICAL_MODEL.log(logger, new Object[] {fileName });
		
		// The file name is made absolute and turned into the file URI of the resource.
		file = new File(fileName);
		// transform the filename into a URI
		URI resourceURI = URI.createFileURI(file.getAbsolutePath());
		// create the Resource
		resource = Common.createResource(resourceURI);
		// A resource that cannot be created stops the export with a MIRException before any model
		// object is built.
		if (null == resource) {
			throw new MIRException(MBC_RDA.ERR_COULD_NOT_CREATE_FILE.getMessage(new Object[] { resourceURI.toString() }));
        }

		// create a ResourceSet and add the just created resource to it
		// needed for working with multiple Resources and resolving
		// cross-Resource references
		Common.createResourceSet().getResources().add(resource);

		// initializeDatatypeMappings
		initializeDatatypeMappings();

        // With one exportable top-level package, that package becomes the root. Otherwise a root
        // package is made from the model and every top-level package is exported under it.
        com.ibm.db.models.logical.Package rdaRootPackage = null;
        
        MIRDesignPackage root = getRootPackage(sm);
		if (root == null) {
			rdaRootPackage = createPackage(sm);
            setNamespace(rdaRootPackage, true, true, null);
			Iterator<MIRObject> packages = sm.getDesignPackageIterator();
            while (packages.hasNext()) {
				exportPackage((MIRDesignPackage) packages.next(), rdaRootPackage);
			}
		} else {
            rdaRootPackage = exportPackage(root, null);
		}
        
        // add model properties from root
		Common.exportModelProperties(rdaRootPackage, sm);
        
        //	Creating domains package
	    MBC_RDA.STS_CREATING_DOMAINS.log(logger, new Object[] {} );
        
        // The domains package is placed under the root package, or reused when the root already
        // has one.
        domainsPackage = exportDomainsPackage(sm, rdaRootPackage);
        // Domains are exported before entity details, because exportAttribute looks up each
        // attribute's domain in the mapping.
        exportDomains(sm, domainsPackage);
        		
		// Entity details and candidate keys are added only now, after packages, entities and
		// domains exist.
		Iterator<MIRClass> itr = entities.iterator();
		while (itr.hasNext()) {
			MIRClass e = itr.next();
			Entity ee = (Entity) mappingMIRtoRDA.get(e);
			exportEntityDetails(ee, e);
			Common.attachFileContent(resource, ee);
		}

		// move the entities into the packages that import them
		dispatchEntitiesToPackages(sm);

		MBC_RDA.STS_CREATING_FOREIGN_KEYS.log(logger, new Object[] {} );
		// Foreign keys follow the entity details, because they need every candidate key to be
		// mapped.
		exportForeignKeys();

		MBC_RDA.STS_CREATING_RELATIONSHIPS.log(logger, new Object[] {} );
		
		// Relationships come after the foreign keys. exportAssociation drops an association whose
		// key is unmapped, and exportGeneralization links foreign keys that already exist.
		exportRelationships();

		// Presentation elements are counted over all exportable diagrams. A warning is logged when
		// diagrams exist but none of them has any.
		int presentations = 0;
		Iterator<MIRClassDiagram> diagrams_itr = diagrams.iterator();
		while (diagrams_itr.hasNext()) 
		{
			MIRClassDiagram mirDiagram = diagrams_itr.next();
			presentations += mirDiagram.getPresentationElementCount();
		}
		// it can happen that the original model contains no defined diagrams
		if (presentations == 0 && diagrams.size() > 0)
		{
		    MBC_RDA.WRN_DIAGRAM_NO_LAYOUT.log(logger, new Object[] {});
		}

		// export diagrams
		diagrams_itr = diagrams.iterator();
		// Diagram contents are filled last, when every entity, relationship and generalization
		// they draw exists.
		while (diagrams_itr.hasNext()) {
			MIRClassDiagram mirDiagram = diagrams_itr.next();
			DataDiagram rdaDiagram = mappingMIRtoRDADiagram.get(mirDiagram);
			exportDiagramContent(mirDiagram, rdaDiagram);
		}
		
		// Finally save the root resource - resource will serialize itself with all children
		MBC_RDA.STS_SAVING_LOGICAL_MODEL.log(logger, new Object[] {fileName });
		// Saving the resource writes the whole model to the file.
		Common.saveResource(resource);
    }

	/**
	 * @return true once the API has been initialized
	 */
	public boolean test() {

		// If API is able to find classes it would be able to initialize it properly
		Common.initAPI();

		// Returns true whenever Common.initAPI returns without throwing.
		return true;
	}

	public static void main(String[] args) throws Exception {
	}
}
