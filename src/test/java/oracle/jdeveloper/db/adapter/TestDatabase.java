package oracle.jdeveloper.db.adapter;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

/** The test server's settings, read as scripts/mariadb.sh reads them, with the same defaults. */
public final class TestDatabase
{
	static final String HOST = setting("DB_HOST", "localhost");
	static final String PORT = setting("DB_PORT", "3306");
	static final String NAME = setting("DB_NAME", "adapters");
	static final String USER = setting("DB_USER", "adapter");
	static final String PASSWORD = setting("DB_PASSWORD", "adapter-pw");

	private static String setting(String name, String fallback)
	{
		final String value = System.getenv(name);
		return value == null ? fallback : value;
	}

	/** Properties of the given keys and values; a null value leaves its key out. */
	public static Properties properties(String... keysAndValues)
	{
		final Properties props = new Properties();
		for (int i = 0; i < keysAndValues.length; i += 2)
			if (keysAndValues[i + 1] != null)
				props.setProperty(keysAndValues[i], keysAndValues[i + 1]);
		return props;
	}

	/** A legacy MYSQL connection descriptor for the test server. */
	static Properties descriptor()
	{
		return properties("ConnectionType", "MYSQL", "HOSTNAME", HOST, "JDBC_PORT", PORT, "DSN", NAME,
			"user", USER, "password", PASSWORD);
	}

	/** What the server answers to SELECT DATABASE(); closes the connection. */
	static String database(Connection connection)
	throws SQLException
	{
		try (connection; ResultSet rs = connection.createStatement().executeQuery("SELECT DATABASE()"))
		{
			rs.next();
			return rs.getString(1);
		}
	}
}
