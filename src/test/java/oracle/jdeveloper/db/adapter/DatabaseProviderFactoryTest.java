/*
 * Converts a legacy descriptor for the test server into a provider, stores it as a JNDI Reference
 * through Example.reference, and rebuilds it with NamingManager, which instantiates the factory
 * class that the Reference names. The tests cover the legacy factory and the 1212 factory, which
 * takes its worker from the JNDI environment under ReferenceWorker.KEY. They also cover a
 * hand-built FTP Reference whose values must come back exactly as stored.
 */
package oracle.jdeveloper.db.adapter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Hashtable;

import javax.naming.CompositeName;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.naming.spi.NamingManager;

import oracle.dbtools.connections.db.DatabaseProvider;
import oracle.dbtools.connections.security.ReferenceWorker;
import oracle.jdevimpl.db.adapter.CMHelper;
import oracle.jdevimpl.db.adapter.DatabaseProviderFactory1212;
import oracle.jdevimpl.db.adapter.LegacyWorker;

import org.junit.jupiter.api.Test;

class DatabaseProviderFactoryTest
{
	/**
	 * Serves as the connection name given to the worker when storing and as the name passed to
	 * getObjectInstance when reading back.
	 */
	private static final String JNDI_NAME = "jdbc/adapters";

	private static Reference stored(Class<?> factory)
	throws Exception
	{
		DatabaseProvider provider = (DatabaseProvider)CMHelper.createReferenceFromDescriptor(TestDatabase.descriptor());
		Reference ref = Example.reference(provider, JNDI_NAME, factory);
		// The password address must hold text other than the clear password, which shows it went
		// through the worker.
		assertNotEquals(TestDatabase.PASSWORD, ref.get("password").getContent());
		return ref;
	}

	@Test
	void legacyStoredPasswordConnects()
	throws Exception
	{
		// The name argument becomes the provider's name, as the next line checks.
		DatabaseProvider provider = (DatabaseProvider)NamingManager.getObjectInstance(stored(DatabaseProviderFactory.class), new CompositeName(JNDI_NAME), null, null);
		assertEquals(JNDI_NAME, provider.getName());
		assertEquals(TestDatabase.NAME, TestDatabase.database(provider.getConnection()));
	}

	@Test
	void factory1212DecryptsWithTheEnvironmentsWorker()
	throws Exception
	{
		Hashtable<String, Object> env = new Hashtable<>();
		// The value was stored by a legacy worker, so a legacy worker must be the one placed in
		// the environment to decrypt it.
		env.put(ReferenceWorker.KEY, LegacyWorker.createLegacyWorker());
		DatabaseProvider provider = (DatabaseProvider)NamingManager.getObjectInstance(stored(DatabaseProviderFactory1212.class), new CompositeName(JNDI_NAME), null, env);
		assertEquals(TestDatabase.NAME, TestDatabase.database(provider.getConnection()));
	}

	@Test
	void referenceWithoutCreatorKeepsStoredValues()
	throws Exception
	{
		Reference ref = new Reference(DatabaseProvider.class.getName(), DatabaseProviderFactory.class.getName(), null);
		ref.add(new StringRefAddr("subtype", "FTP"));
		ref.add(new StringRefAddr("password", "as-stored"));
		// No name is passed here, so the rebuilt provider's name is null.
		DatabaseProvider provider = (DatabaseProvider)NamingManager.getObjectInstance(ref, null, null, null);
		// The plain-text password comes back as stored rather than decrypted.
		assertEquals(TestDatabase.properties("subtype", "FTP", "password", "as-stored"), provider.getProperties());
		assertNull(provider.getName());
		// An object that is not a Reference gives null, not an exception.
		assertNull(new DatabaseProviderFactory1212().getObjectInstance("not a reference", new CompositeName(JNDI_NAME), null, null));
	}
}
