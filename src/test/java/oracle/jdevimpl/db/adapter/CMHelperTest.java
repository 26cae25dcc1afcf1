/*
 * Checks how CMHelper turns a legacy connection descriptor into provider properties. It covers
 * renamed keys, the dropped ConnectionName, the rewritten old Oracle driver class, and the subtype
 * chosen from ConnectionType (and, for JDBC, from the driver). It also covers the SavePassword
 * flag, which is derived from whether a password is present.
 */
package oracle.jdevimpl.db.adapter;

import static oracle.jdeveloper.db.adapter.TestDatabase.properties;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Properties;

import oracle.dbtools.connections.db.DatabaseProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class CMHelperTest
{
	private static Properties convert(String... keysAndValues)
	{
		return ((DatabaseProvider)CMHelper.createReferenceFromDescriptor(properties(keysAndValues))).getProperties();
	}

	@Test
	void renamesKeysDropsConnectionNameAndRewritesOldDriver()
	{
		Properties props = convert("HOSTNAME", "h", "JDBC_PORT", "1521", "SID", "orcl", "ServiceName", "svc",
			"DSN", "ds", "JdbcDriver", "oracle.jdbc.driver.OracleDriver", "Role", "SYSDBA", "URL", "jdbc:x",
			"EXTRA_PARAMS", "a=b", "ORACLE_JDBC_TYPE", "thin", "user", "scott", "ConnectionName", "c1");
		// ConnectionName is absent from the result. With no password, SavePassword is false, and
		// with no ConnectionType there is no subtype.
		Properties expected = properties("hostname", "h", "port", "1521", "sid", "orcl", "serviceName", "svc",
			"dataSourceName", "ds", "driver", "oracle.jdbc.OracleDriver", "role", "SYSDBA", "customUrl", "jdbc:x",
			"parameters", "a=b", "oraDriverType", "thin", "user", "scott", "SavePassword", "false");
		assertEquals(expected, props);
		// Only the old Oracle driver name is rewritten; other class names pass through unchanged.
		assertEquals("com.example.Driver", convert("JdbcDriver", "com.example.Driver").getProperty("driver"));
	}

	/**
	 * Empty CSV cells arrive as null and properties leaves those keys out. For JDBC the driver
	 * decides the subtype: the Oracle driver gives oraJDBC and any other driver gives thirdParty.
	 */
	@ParameterizedTest
	@CsvSource({ "JDBC, oracle.jdbc.OracleDriver, oraJDBC", "JDBC, com.example.Driver, thirdParty",
		"OTHER_JDBC,, thirdParty", "ORACLE_LITE,, oraLite", "JDBC_ODBC,, ODBCBridge", "MYSQL,, MYSQL", "FTP,, FTP" })
	void givesSubtypeOfConnectionType(String type, String driver, String subtype)
	{
		assertEquals(subtype, convert("ConnectionType", type, "JdbcDriver", driver).getProperty("subtype"));
	}

	/**
	 * A password without SavePassword gives true, an explicit false stays false, and a missing
	 * password gives false even when SavePassword is true.
	 */
	@ParameterizedTest
	@CsvSource({ "pw,, true", "pw, false, false", ", true, false" })
	void setsSavePassword(String password, String savePassword, String expected)
	{
		assertEquals(expected, convert("password", password, "SavePassword", savePassword).getProperty("SavePassword"));
	}
}
