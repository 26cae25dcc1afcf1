// Stand-in for the MySQL driver class that MySQLConnectionCreator names by default: it registers
// itself when loaded and hands each call to MariaDB Connector/J's driver.
package com.mysql.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class Driver
	implements java.sql.Driver
{
	static
	{
		try
		{
			DriverManager.registerDriver(new Driver());
		}
		catch (SQLException e)
		{
			throw new ExceptionInInitializerError(e);
		}
	}

	private final java.sql.Driver delegate = new org.mariadb.jdbc.Driver();

	@Override
	public Connection connect(String url, Properties info)
	throws SQLException
	{
		return delegate.connect(url, info);
	}

	@Override
	public boolean acceptsURL(String url)
	throws SQLException
	{
		return delegate.acceptsURL(url);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
	throws SQLException
	{
		return delegate.getPropertyInfo(url, info);
	}

	@Override
	public int getMajorVersion()
	{
		// Reports MariaDB Connector/J's version, whereas the MySQL driver reports its own.
		return delegate.getMajorVersion();
	}

	@Override
	public int getMinorVersion()
	{
		return delegate.getMinorVersion();
	}

	@Override
	public boolean jdbcCompliant()
	{
		return delegate.jdbcCompliant();
	}

	@Override
	public Logger getParentLogger()
	throws SQLFeatureNotSupportedException
	{
		return delegate.getParentLogger();
	}
}
