// Stand-in for the host's connection library, which can't be had here: opens connections of one subtype.
package oracle.dbtools.connections.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Properties;

public interface ConnectionCreator
{
	Connection getConnection(Properties props) throws SQLException;

	String getDriverClassName(Properties props) throws SQLException;

	String getConnectionURL(Properties props) throws SQLException;

	Collection<String> listAllowedProperties();

	Collection<String> listRequiredProperties();

	boolean shouldEncrypt(String name);
}
