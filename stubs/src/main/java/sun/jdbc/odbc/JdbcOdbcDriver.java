// Stand-in for the JDBC-ODBC bridge that current JDKs lack: it registers itself when loaded, looks
// the name in a jdbc:odbc:<name> URL up in a data-source file of java.util.Properties lines
// name=jdbc-url, whose path is the system property odbc.datasources, and connects to that URL.
package sun.jdbc.odbc;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class JdbcOdbcDriver
	implements Driver
{
	public static final String DATA_SOURCES = "odbc.datasources";
	private static final String PREFIX = "jdbc:odbc:";

	static
	{
		try
		{
			DriverManager.registerDriver(new JdbcOdbcDriver());
		}
		catch (SQLException e)
		{
			throw new ExceptionInInitializerError(e);
		}
	}

	@Override
	public Connection connect(String url, Properties info)
	throws SQLException
	{
		if (!acceptsURL(url))
			return null;
		final String name = url.substring(PREFIX.length());
		final String file = System.getProperty(DATA_SOURCES);
		final Properties sources = new Properties();
		if (file != null)
		{
			try (InputStream in = Files.newInputStream(Path.of(file)))
			{
				sources.load(in);
			}
			catch (IOException e)
			{
				throw new SQLException("Cannot read data sources from " + file, e);
			}
		}
		final String target = sources.getProperty(name);
		if (target == null)
			throw new SQLException("Unknown ODBC data source: " + name);
		return DriverManager.getConnection(target, info);
	}

	@Override
	public boolean acceptsURL(String url)
	{
		return url != null && url.startsWith(PREFIX);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
	{
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion()
	{
		return 1;
	}

	@Override
	public int getMinorVersion()
	{
		return 0;
	}

	@Override
	public boolean jdbcCompliant()
	{
		return false;
	}

	@Override
	public Logger getParentLogger()
	throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException();
	}
}
