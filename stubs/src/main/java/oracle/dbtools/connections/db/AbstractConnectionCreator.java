// Stand-in for the host's connection library, which can't be had here: the base of JDBC connection creators.
package oracle.dbtools.connections.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

public abstract class AbstractConnectionCreator
	implements ConnectionCreator
{
	protected boolean allowNullPassword()
	{
		return false;
	}

	@Override
	public Connection getConnection(Properties props)
	throws SQLException
	{
		for (String name : listRequiredProperties())
			getPropertyOrThrow(props, name);
		final String password = props.getProperty("password");
		if (password == null && !allowNullPassword())
			throw new SQLException("No password given");
		final String driver = getDriverClassName(props);
		try
		{
			Class.forName(driver);
		}
		catch (ClassNotFoundException e)
		{
			throw new SQLException("JDBC driver not found: " + driver, e);
		}
		return DriverManager.getConnection(getConnectionURL(props), props.getProperty("user"), password);
	}

	/** The "driver" property, or null when unset. */
	@Override
	public String getDriverClassName(Properties props)
	throws SQLException
	{
		return props.getProperty("driver");
	}

	/** The "customUrl" property, or null when unset. */
	@Override
	public String getConnectionURL(Properties props)
	throws SQLException
	{
		return props.getProperty("customUrl");
	}

	@Override
	public Collection<String> listAllowedProperties()
	{
		return new ArrayList<>(List.of("driver", "customUrl", "user", "password"));
	}

	@Override
	public boolean shouldEncrypt(String name)
	{
		return "password".equals(name);
	}

	protected boolean hasLength(String value)
	{
		return value != null && !value.isEmpty();
	}

	protected String getPropertyOrThrow(Properties props, String name)
	throws SQLException
	{
		final String value = props.getProperty(name);
		if (!hasLength(value))
			throw new SQLException("Missing property: " + name);
		return value;
	}
}
