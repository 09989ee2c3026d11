/*
 * Builds a small store model in code, saves it with MIRMixManager and loads it back with
 * MIRMIXImport. It then compares the two object graphs field by field through
 * MIRObject.getPersistentFields and spot-checks links such as keys, roles and property values. A
 * second test saves a directory structure and each content's model separately, then reloads the
 * structure without models and loads each model on demand. It also checks the single and multi
 * model loaders against each other's files.
 */
package MITI.sdk.mix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.sdk.*;

/**
 * Saves models with MIRMixManager and loads them back.
 */
class MIRMixManagerTest {

	@TempDir
	File dir;

	/** A store model of two tables joined by a foreign key and an association. */
	private static MIRStoreModel buildModel(String name) {
		MIRStoreModel model = new MIRStoreModel();
		model.setName(name);
		MIRDesignPackage pkg = new MIRDesignPackage();
		pkg.setName("Logical");
		model.addDesignPackage(pkg);
		MIRDatabaseSchema schema = new MIRDatabaseSchema();
		schema.setName("dbo");
		model.addDataPackage(schema);
		// INT is a derived type over the INTEGER base type. Both are added to the model so the
		// attributes can refer to them.
		MIRBaseType integer = new MIRBaseType();
		integer.setName("INTEGER");
		model.addType(integer);
		MIRDerivedType intType = new MIRDerivedType();
		intType.setNativeDataType("INT");
		intType.addDerivedFromConcreteType(integer);
		model.addType(intType);
		MIRClass customer = newClass(pkg, schema, "Customer");
		MIRClass order = newClass(pkg, schema, "Order");
		MIRAttribute custId = newAttribute(customer, "id", intType);
		// name has no type and is optional, so a null type link and the optional flag must also
		// survive the round trip.
		newAttribute(customer, "name", null).setOptional(true);
		MIRAttribute orderCust = newAttribute(order, "customerId", intType);
		MIRCandidateKey pk = new MIRCandidateKey();
		pk.setName("PK_Customer");
		pk.setUniqueKey(true);
		pk.addAttribute(custId);
		customer.addPrimaryCandidateKey(pk);
		// The foreign key on Order.customerId points at Customer's primary key.
		MIRForeignKey fk = new MIRForeignKey();
		fk.addAttribute(orderCust);
		fk.addCandidateKey(pk);
		order.addKey(fk);
		MIRAssociation assoc = new MIRAssociation();
		assoc.setName("places");
		pkg.addNamespaceElement(assoc);
		// The source role, with multiplicity 1, sits on Customer. The 0..* role sits on Order and
		// also carries the foreign key.
		MIRAssociationRole parentRole = new MIRAssociationRole();
		parentRole.setSource(true);
		parentRole.setMultiplicity("1");
		assoc.addAssociationRole(parentRole);
		customer.addAssociationRole(parentRole);
		MIRAssociationRole childRole = new MIRAssociationRole();
		childRole.setMultiplicity("0..*");
		assoc.addAssociationRole(childRole);
		order.addAssociationRole(childRole);
		childRole.addForeignKey(fk);
		MIRPropertyElementTypeScope scope = new MIRPropertyElementTypeScope();
		scope.setName("Attribute");
		model.addPropertyElementTypeScope(scope);
		MIRPropertyType udp = new MIRPropertyType();
		udp.setName("Sensitivity");
		scope.addPropertyType(udp);
		// The value high of the Sensitivity property is attached to Customer.id, and the first
		// test reads it back by name.
		MIRPropertyValue value = new MIRPropertyValue();
		value.setValue("high");
		value.addPropertyType(udp);
		value.addElement(custId);
		MIRClassDiagram diagram = new MIRClassDiagram();
		diagram.setName("Main");
		pkg.addDiagram(diagram);
		diagram.addModelElement(customer);
		// A fixed time in epoch milliseconds.
		model.setModificationTime(new MIRDate(1_600_000_000_000L));
		return model;
	}

	private static MIRClass newClass(MIRDesignPackage pkg, MIRDatabaseSchema schema, String name) {
		MIRClass c = new MIRClass();
		c.setName(name);
		pkg.addNamespaceElement(c);
		// Each class is placed both in the design package and among the schema's imported
		// elements; the first test checks the schema link through getDataPackage.
		schema.addImportedNamespaceElement(c);
		return c;
	}

	private static MIRAttribute newAttribute(MIRClass c, String name, MIRType type) {
		MIRAttribute a = new MIRAttribute();
		a.setName(name);
		// Positions count from 1 in the order the attributes are added, so on Customer id is 1 and
		// name is 2.
		a.setPosition((short) (c.getFeatureCount() + 1));
		c.addFeature(a);
		a.addType(type);
		return a;
	}

	@Test
	void singleModelComesBackWhole() throws Exception {
		MIRStoreModel model = buildModel("Sales");
		File file = new File(dir, "model.xml");
		MIRMixManager.save(model, file);
		MIRStoreModel loaded = (MIRStoreModel) MIRMIXImport.load(file);
		// The identity map starts empty and grows as the walk pairs each original object with its
		// loaded one.
		assertSameGraph(model, loaded, new IdentityHashMap<>());

		MIRClass customer = (MIRClass) loaded.getDesignPackage("Logical").getNamespaceElement("Customer");
		MIRAttribute id = (MIRAttribute) customer.getFeature("id");
		MIRForeignKey fk = customer.getPrimaryCandidateKey().getForeignKeys().first();
		assertEquals("customerId", fk.getAttributes().first().getName());
		// The foreign key and its association role must still point at each other.
		assertSame(fk, fk.getAssociationRole().getForeignKey());
		assertEquals("Order", fk.getAssociatedClass().getName());
		assertSame(loaded.getDataPackage("dbo"), customer.getDataPackage());
		assertEquals("high", id.getPropertyValue("Sensitivity").getValue());
		// The link from the type back to its attributes is rebuilt as well.
		assertTrue(id.getType().getFeatures().contains(id));
		assertSame(loaded, id.getRootModel());
	}

	@Test
	void multiModelComesBackWithItsModels() throws Exception {
		MIRDirectoryStructureModel dsm = new MIRDirectoryStructureModel();
		MIRFolder folder = new MIRFolder();
		folder.setName("db");
		dsm.addFolderContent(folder);
		for (String name : new String[] { "A", "B" }) {
			MIRStoreContent content = new MIRStoreContent();
			content.setName(name);
			content.setNativeId("id-" + name);
			// After loading, the native ids id-A and id-B are checked against the model names to
			// pair each content with its model.
			folder.addFolderContentUniqueName(content);
			content.addModel(buildModel(name));
		}
		// The manager is given the folder, and the directory structure lands in main.xml inside
		// it, which is loaded below.
		MIRMixManager manager = new MIRMixManager(dir);
		manager.saveDirectoryStructure(dsm);
		for (MIRFolderContent c : folder.getFolderContents()) {
			manager.saveModel((MIRContent) c);
		}

		MIRDirectoryStructureModel loaded = new MIRMixManager(new File(dir, "main.xml")).loadDirectoryStructure();
		MIRFolder loadedFolder = (MIRFolder) loaded.getFolderContent("db");
		List<String> names = new ArrayList<>();
		for (MIRFolderContent c : loadedFolder.getFolderContents()) {
			MIRContent content = (MIRContent) c;
			// The structure loads without models. Each model comes only from loadModel, here
			// called on the manager that saved them, and it links back to its content.
			assertNull(content.getModel());
			MIRModel model = manager.loadModel(content);
			assertSame(content, model.getContent());
			assertEquals("id-" + model.getName(), content.getNativeId());
			names.add(model.getName());
		}
		assertEquals(List.of("A", "B"), names);
		// loadSingleModel on the multi-model file returns the model of its first content, A.
		assertEquals("A", MIRMixManager.loadSingleModel(new File(dir, "main.xml")).getName());

		File single = new File(dir, "single.xml");
		MIRMixManager.save(buildModel("S"), single);
		// loadMultiModel on a single-model file wraps the model in a new structure whose first
		// content holds it.
		MIRDirectoryStructureModel wrapped = MIRMixManager.loadMultiModel(single);
		assertEquals("S", ((MIRStoreContent) wrapped.getFolderContents().first()).getModel().getName());
	}

	/** Both graphs have the same classes, values and links, field by field, in the same order. */
	private static void assertSameGraph(Object a, Object b, Map<Object, Object> mapped) throws Exception {
		// Values outside the MIR classes are compared with equals.
		if (!(a instanceof MIRObject)) {
			assertEquals(a, b);
			return;
		}
		// An object seen before must map to the same loaded object. This keeps shared links
		// identical and stops the walk on cycles.
		if (mapped.containsKey(a)) {
			assertSame(mapped.get(a), b);
			return;
		}
		assertEquals(a.getClass(), b.getClass());
		// The loaded graph must be made of new objects, not the saved ones.
		assertTrue(a != b);
		// Recorded before the fields are walked, so a cycle back to this object hits the check
		// above.
		mapped.put(a, b);
		for (Field f : MIRObject.getPersistentFields(a.getClass())) {
			Object va = f.get(a);
			Object vb = f.get(b);
			// Collections must have the same size and are then compared in iteration order,
			// element by element.
			if (va instanceof Collection) {
				List<?> la = new ArrayList<>((Collection<?>) va);
				List<?> lb = new ArrayList<>((Collection<?>) vb);
				assertEquals(la.size(), lb.size(), f.toString());
				for (int i = 0; i < la.size(); i++) {
					assertSameGraph(la.get(i), lb.get(i), mapped);
				}
			} else if (va == null) {
				assertNull(vb, f.toString());
			} else {
				assertSameGraph(va, vb, mapped);
			}
		}
	}
}
