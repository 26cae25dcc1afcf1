package oracle.jdeveloper.db.adapter;

import static oracle.jdeveloper.db.adapter.TestDatabase.NAME;
import static oracle.jdeveloper.db.adapter.TestDatabase.properties;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.SQLException;
import java.util.Properties;

import oracle.dbtools.connections.db.DatabaseProvider;
import oracle.jdevimpl.db.adapter.CMHelper;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConnectionCreatorsTest
{
	@Test
	void legacyMySQLDescriptorConnectsThroughItsCreator()
	throws Exception
	{
		// CMHelper converts the legacy MYSQL descriptor, and getConnection then picks the creator
		// from the converted subtype property.
		DatabaseProvider provider = (DatabaseProvider)CMHelper.createReferenceFromDescriptor(TestDatabase.descriptor());
		assertEquals(NAME, TestDatabase.database(provider.getConnection()));
	}

	@Test
	void mySQLCreatorBuildsUrlAndDriver()
	throws Exception
	{
		MySQLConnectionCreator creator = new MySQLConnectionCreator();
		assertEquals("jdbc:mysql://h:3307/db", creator.getConnectionURL(properties("hostname", "h", "port", "3307", "dataSourceName", "db")));
		// The port is optional: without it the URL has no ":port" part.
		assertEquals("jdbc:mysql://h/db", creator.getConnectionURL(properties("hostname", "h", "dataSourceName", "db")));
		// A customUrl replaces the URL built from the parts.
		assertEquals("jdbc:mysql://c/x", creator.getConnectionURL(properties("customUrl", "jdbc:mysql://c/x")));
		// An empty customUrl counts as unset, so the URL is built from hostname and
		// dataSourceName.
		assertEquals("jdbc:mysql://h/db", creator.getConnectionURL(properties("customUrl", "", "hostname", "h", "dataSourceName", "db")));
		// An empty driver property still gives the default MySQL class.
		assertEquals(MySQLConnectionCreator.MYSQL_DRIVER_CLASS, creator.getDriverClassName(properties("driver", "")));
		assertEquals("org.mariadb.jdbc.Driver", creator.getDriverClassName(properties("driver", "org.mariadb.jdbc.Driver")));
		// Without a customUrl the hostname is required, and the message has the form that
		// getPropertyOrThrow produces.
		SQLException e = assertThrows(SQLException.class, () -> creator.getConnectionURL(properties("dataSourceName", "db")));
		assertEquals("Missing property: hostname", e.getMessage());
	}

	@Test
	void odbcCreatorConnectsByDataSourceName(@TempDir Path dir)
	throws Exception
	{
		Path sources = Files.writeString(dir.resolve("odbc.properties"),
			"Payroll=jdbc:mysql://" + TestDatabase.HOST + ":" + TestDatabase.PORT + "/" + NAME + "\n");
		// The bridge reads this path when it connects, so it must be set before getConnection. As
		// a system property it stays set for the rest of the JVM.
		System.setProperty(sun.jdbc.odbc.JdbcOdbcDriver.DATA_SOURCES, sources.toString());
		ODBCConnectionCreator creator = new ODBCConnectionCreator();
		Properties props = properties("dataSourceName", "Payroll", "user", TestDatabase.USER, "password", TestDatabase.PASSWORD);
		assertEquals(NAME, TestDatabase.database(creator.getConnection(props)));
		props.remove("dataSourceName");
		assertEquals("Missing property: dataSourceName", assertThrows(SQLException.class, () -> creator.getConnection(props)).getMessage());
	}

	@Test
	void odbcCreatorBuildsUrlAndDriver()
	throws Exception
	{
		ODBCConnectionCreator creator = new ODBCConnectionCreator();
		assertEquals("jdbc:odbc:Payroll", creator.getConnectionURL(properties("dataSourceName", "Payroll")));
		// Here customUrl wins even though dataSourceName is also set.
		assertEquals("jdbc:other:x", creator.getConnectionURL(properties("customUrl", "jdbc:other:x", "dataSourceName", "Payroll")));
		// With no driver property the bridge's class constant is expected.
		assertEquals(ODBCConnectionCreator.ODBC_DRIVER_CLASS, creator.getDriverClassName(new Properties()));
		assertEquals("com.example.Driver", creator.getDriverClassName(properties("driver", "com.example.Driver")));
	}
}
