// Stand-in for the host's connection library, which can't be had here: a named set of connection
// properties and credentials that connects through the creator of its subtype.
package oracle.dbtools.connections.db;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.dbtools.connections.ConnectionReferenceable;
import oracle.dbtools.connections.security.ReferenceWorker;
import oracle.dbtools.core.secrets.TextSecret;

public final class DatabaseProvider
	implements ConnectionReferenceable
{
	/** Class path resources of plain properties: subtype=creator class. */
	public static final String CREATORS = "META-INF/connection-creators.properties";

	private final String name;
	private final Properties properties = new Properties();
	private final Map<String, TextSecret> credentials = new HashMap<>();

	private DatabaseProvider(String name)
	{
		this.name = name;
	}

	public static Builder builder(String name)
	{
		return new Builder(name);
	}

	/** The creator that a {@link #CREATORS} resource names for {@code subtype}. */
	public static ConnectionCreator getCreator(String subtype)
	throws SQLException
	{
		try
		{
			final Enumeration<URL> resources = DatabaseProvider.class.getClassLoader().getResources(CREATORS);
			while (subtype != null && resources.hasMoreElements())
			{
				final Properties creators = new Properties();
				try (InputStream in = resources.nextElement().openStream())
				{
					creators.load(in);
				}
				final String className = creators.getProperty(subtype);
				if (className != null)
					return (ConnectionCreator)Class.forName(className).getDeclaredConstructor().newInstance();
			}
		}
		catch (IOException | ReflectiveOperationException e)
		{
			throw new SQLException("Cannot create the creator for subtype " + subtype, e);
		}
		throw new SQLException("No connection creator for subtype " + subtype);
	}

	public String getName()
	{
		return name;
	}

	public Properties getProperties()
	{
		return (Properties)properties.clone();
	}

	/** Opens a connection through the creator of the "subtype" property, credentials added as strings. */
	public Connection getConnection()
	throws SQLException
	{
		final Properties props = getProperties();
		credentials.forEach((key, secret) -> props.setProperty(key, secret.map(String::new)));
		return getCreator(props.getProperty("subtype")).getConnection(props);
	}

	public static final class Builder
	{
		private final DatabaseProvider provider;

		private Builder(String name)
		{
			provider = new DatabaseProvider(name);
		}

		/** A null value leaves the property out. */
		public Builder property(String key, String value)
		{
			if (value == null)
				provider.properties.remove(key);
			else
				provider.properties.setProperty(key, value);
			return this;
		}

		public Builder credential(String key, TextSecret value)
		{
			provider.credentials.put(key, value);
			return this;
		}

		/** The worker would encrypt values when the host stores the provider; this stand-in stores none. */
		public Builder worker(ReferenceWorker<?> worker)
		{
			return this;
		}

		public DatabaseProvider build()
		{
			return provider;
		}
	}
}
