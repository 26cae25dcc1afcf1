package oracle.jdeveloper.db.adapter;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.Properties;

import oracle.dbtools.connections.db.AbstractConnectionCreator;

/**
 * ConnectionCreator to work with ODBC connections, using the Sun JDBC-ODBC
 * bridge.
 */
@Deprecated
public class ODBCConnectionCreator
	extends AbstractConnectionCreator
{

	/**
	 * This implementation returns {@code true}.
	 */
	protected boolean allowNullPassword()
	{
		return true;
	}

	/**
	 * Constructor
	 */
	public ODBCConnectionCreator()
	{
	}

	public static final String SUBTYPE_ODBC_BRIDGE    = "ODBCBridge";
	public static final String ODBC_DRIVER_CLASS = "sun.jdbc.odbc.JdbcOdbcDriver";

	/**
	 * {@inheritDoc}
	 * <p>
	 * If the overridden method yields a non-empty value, that value is returned; otherwise, 
	 * <code>{@value #ODBC_DRIVER_CLASS}</code> is returned.
	 */
	@Override
	public String getDriverClassName(Properties props)
	throws SQLException
	{
		String driverClassName = super.getDriverClassName(props);
		// Only a non-empty driver name from the parent replaces the bridge driver default.
		if (hasLength(driverClassName))
			return driverClassName;
		else
			return ODBC_DRIVER_CLASS;
	}

	/**
	 * Returns the non-empty custom URL yielded by the overridden method, or else builds
	 * a complete JDBC URL for the Sun JDBC-ODBC bridge:
	 * <pre>
jdbc:odbc:{@literal <}"dataSourceName" value>
	 * </pre>
	 * In either case, the non-{@code null} result is returned.
	 * 
	 */
	@Override
	public String getConnectionURL(Properties props)
	throws SQLException
	{
		String customURL = super.getConnectionURL(props);
		if (hasLength(customURL))
			return customURL;
		
		// For example, dataSourceName "Payroll" gives jdbc:odbc:Payroll.
		String dsn = props.getProperty("dataSourceName");
		return "jdbc:odbc:" + dsn;
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * This implementation adds "dataSourceName" to the result of
	 * the overridden method.
	 */
	@Override
	public Collection<String> listAllowedProperties()
	{
		Collection<String> retval = super.listAllowedProperties();
		// The name is added to the parent's collection, which therefore must be mutable.
		retval.add("dataSourceName");
		return retval;
	}

	/**
	 * This implementation requires that the "dataSourceName" property be present.
	 */
	public Collection<String> listRequiredProperties()
	{
		// Collections.singleton is immutable, so callers cannot add to the returned collection.
		return Collections.singleton("dataSourceName");
	}

}
