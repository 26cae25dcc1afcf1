package oracle.jdeveloper.db.adapter;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import javax.naming.CompositeName;
import javax.naming.Name;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.naming.spi.NamingManager;

import oracle.dbtools.connections.db.ConnectionCreator;
import oracle.dbtools.connections.db.DatabaseProvider;
import oracle.jdevimpl.db.adapter.CMHelper;
import oracle.jdevimpl.db.adapter.LegacyWorker;
import oracle.jdevimpl.db.adapter.ReferenceWorkerWrapper;

/**
 * The library's example: converts the legacy connection descriptor in the .properties file named
 * by the first argument, stores the provider as a JNDI Reference and reads it back under the
 * descriptor's ConnectionName, then connects. Storing and reading back is the host's work.
 */
public class Example
{
	public static void main(String[] args)
	throws Exception
	{
		final Properties descriptor = new Properties();
		try (Reader in = Files.newBufferedReader(Path.of(args[0])))
		{
			descriptor.load(in);
		}
		final DatabaseProvider provider = (DatabaseProvider)CMHelper.createReferenceFromDescriptor(descriptor);
		System.out.println("Provider properties: " + provider.getProperties());

		final Name name = new CompositeName(descriptor.getProperty("ConnectionName", "example"));
		final Reference ref = reference(provider, name.toString(), DatabaseProviderFactory.class);
		System.out.println("Stored " + ref);

		final DatabaseProvider rebuilt = (DatabaseProvider)NamingManager.getObjectInstance(ref, name, null, null);
		try (Connection connection = rebuilt.getConnection();
			ResultSet rs = connection.createStatement().executeQuery("SELECT DATABASE(), VERSION()"))
		{
			rs.next();
			System.out.println(rebuilt.getName() + " connected: database " + rs.getString(1) + ", server " + rs.getString(2));
		}
	}

	/**
	 * A Reference to {@code provider} that names {@code factory}; each property that the subtype's
	 * creator wants encrypted is stored through LegacyWorker.
	 */
	static Reference reference(DatabaseProvider provider, String connectionName, Class<?> factory)
	throws SQLException
	{
		final Properties props = provider.getProperties();
		final ConnectionCreator creator = DatabaseProvider.getCreator(props.getProperty("subtype"));
		final ReferenceWorkerWrapper worker = ReferenceWorkerWrapper.wrap(LegacyWorker.createLegacyWorker());
		final Reference ref = new Reference(DatabaseProvider.class.getName(), factory.getName(), null);
		for (String key : props.stringPropertyNames())
		{
			final String value = props.getProperty(key);
			ref.add(creator.shouldEncrypt(key) ? worker.encrypt(key, value.toCharArray(), connectionName) : new StringRefAddr(key, value));
		}
		return ref;
	}
}
