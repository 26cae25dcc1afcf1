package oracle.jdeveloper.db.adapter;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Properties;

import oracle.dbtools.connections.db.AbstractConnectionCreator;

/** This {@link ConnectionCreator} manages MySQL database connections.
 */
public class MySQLConnectionCreator
	extends AbstractConnectionCreator
{
	/**
	 * For this implementation, this returns {@code true}.
	 */
	protected boolean allowNullPassword()
	{
		return true;
	}

	/** Instantiates a {@link MySQLConnectionCreator}.
	 * 
	 */
	public MySQLConnectionCreator()
	{
	}

	public static final String SUBTYPE_MYSQL = "MYSQL";
	public static final String MYSQL_DRIVER_CLASS = "com.mysql.jdbc.Driver";

	/**
	 * {@inheritDoc}
	 * <p>
	 * This implementation delegates to the overridden method.
	 */
	@Override
	public Connection getConnection(Properties props)
	throws SQLException
	{
		return super.getConnection(props);
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * If the overridden method yields a non-empty value, that value is returned; otherwise, 
	 * the fully-qualified class name of the MySQL Connector/J JDBC driver is returned.
	 */
	@Override
	public String getDriverClassName(Properties props)
	throws SQLException
	{
		// Only a non-empty driver name from the parent replaces the Connector/J default.
		String driverClassName = super.getDriverClassName(props);
		if (hasLength(driverClassName))
			return driverClassName;
		else
			return MYSQL_DRIVER_CLASS;
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * If the overridden method yields a non-empty custom URL, that URL is returned; otherwise, 
	 * this builds a complete JDBC URL for the MySQL JDBC driver:
	 * <pre>
jdbc:mysql://{@literal <}"hostname" value>:{@literal <}"port" value>/{@literal <}"dataSourceName" value>
	 * </pre>
	 * The "port" value and corresponding colon are omitted if the "port" key does not exist.
	 */
	@Override
	public String getConnectionURL(Properties props)
	throws SQLException
	{
		String retval;
		String customURL = super.getConnectionURL(props);
		// A custom URL from the parent replaces the built URL entirely, so hostname and
		// dataSourceName are read only when no custom URL is set.
		if (hasLength(customURL))
			retval = customURL;
		else
		{
			String hostname = getPropertyOrThrow(props, "hostname");
			String port = props.getProperty("port");
			String dbase = getPropertyOrThrow(props, "dataSourceName");
			StringBuilder url = new StringBuilder("jdbc:mysql://");
			url.append(hostname);
			if (port != null) url.append(':').append(port);
			url.append('/').append(dbase);
			retval = url.toString();
		}
		return retval;
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * This implementation adds "hostname", "port" and "dataSourceName" to the result of
	 * the overridden method.
	 */
	@Override
	public Collection<String> listAllowedProperties()
	{
		// Names are added to the collection returned by the parent, so that collection must be
		// mutable.
		Collection<String> retval = super.listAllowedProperties();
		retval.add("hostname");
		retval.add("port");
		retval.add("dataSourceName");
		return retval;
	}

	/**
	 * This implementation requires that the "hostname" and
	 * "dataSourceName" properties be present.
	 */
	public Collection<String> listRequiredProperties()
	{
		// A new set is built on each call, and port is left out because the URL can be built
		// without it.
		Collection<String> retval = new HashSet<>();
		retval.add("hostname");
		retval.add("dataSourceName");
		return retval;
	}
}
