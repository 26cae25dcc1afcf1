/*
 * Converts a legacy connection descriptor, held as Properties, into a connection reference made by
 * the DatabaseProvider builder. A static map turns descriptor keys into provider property names.
 * createReferenceFromDescriptor walks each String key, rewrites the connection type into a
 * provider subtype, drops the connection name, and copies other keys under their mapped name or
 * their own name. It then sets SavePassword from whether a password is present. The class holds
 * only static state and cannot be instantiated.
 */
package oracle.jdevimpl.db.adapter;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.dbtools.connections.ConnectionReferenceable;
import oracle.dbtools.connections.db.DatabaseProvider;
import oracle.jdeveloper.db.adapter.MySQLConnectionCreator;
import oracle.jdeveloper.db.adapter.ODBCConnectionCreator;

public class CMHelper
{
    private static final String CONNECTION_ID = "oracle.adf.rc.connectionId";
    private static final String CONNECTION_NAME = "ConnectionName";
    private static final String DEPLOY_PASSWORD = "DeployPassword";
    private static final String URL = "URL";
    private static final String HOSTNAME = "HOSTNAME";
    private static final String SID = "SID";
    private static final String JDBC_PORT = "JDBC_PORT";
    private static final String JDBC_DRIVER = "JdbcDriver";
    private static final String ORACLE_JDBC_TYPE = "ORACLE_JDBC_TYPE";
    private static final String PASSWORD = "password";
    private static final String ROLE = "Role";
    private static final String USERNAME = "user";
    private static final String CONNECTION_TYPE = "ConnectionType";

    public static final String CONN_ORACLE_JDBC = "JDBC";
    public static final String CONN_ORACLE_LITE = "ORACLE_LITE";
    public static final String CONN_JDBC_ODBC = "JDBC_ODBC";
    public static final String CONN_OTHER_JDBC = "OTHER_JDBC";
    public static final String CONN_MYSQL = "MYSQL";
    public static final String CONN_BI_JDBC = "BI_JDBC";
    public static final String CONN_FTP = "FTP";
    public static final String CONN_JNDI = "JNDI";
    private static final String ODBC_DSN = "DSN";
    private static final String EXTRA_PARAMS = "EXTRA_PARAMS";
    private static final String SERVICE_NAME = "ServiceName";
    private static final String ALL_SCHEMAS = "AllSchemas";

    /**
     * Filled once in the static block and read-only afterwards; keys not found in it keep their
     * own name.
     */
    private static final Map<String, String> s_props;

    // maps legacy connection descriptor keys to provider property names
    static {
        Map<String,String> props = new HashMap<>();
        props.put(CONNECTION_TYPE, "subtype");
        props.put(HOSTNAME, "hostname");
        props.put(JDBC_PORT, "port");
        props.put(SID, "sid");
        props.put(SERVICE_NAME, "serviceName");
        props.put(ODBC_DSN, "dataSourceName");
        props.put(JDBC_DRIVER, "driver");
        props.put(ROLE, "role");
        props.put(URL, "customUrl");
        props.put(EXTRA_PARAMS, "parameters");
        props.put(ORACLE_JDBC_TYPE, "oraDriverType");
        s_props = Collections.unmodifiableMap(props);
    }

    private CMHelper() { }

    public static ConnectionReferenceable createReferenceFromDescriptor(final Properties cd) {
        // The builder gets a null name, and the ConnectionName entry is skipped in the loop, so
        // the descriptor's name never reaches the reference.
        DatabaseProvider.Builder builder = DatabaseProvider.builder(null);
        for (Enumeration e = cd.keys(); e.hasMoreElements(); ) {
            String key;
            String value;
            final Object ikey = e.nextElement();
            // Hashtable methods can put non-String keys into Properties; such entries are ignored.
            if (!ikey.getClass().equals(String.class)) {
                continue;
            }
            if (ikey.equals(CONNECTION_TYPE)) {
                key = "subtype";
                final String connectionType = cd.getProperty(CONNECTION_TYPE);
                if (connectionType.equals(CONN_ORACLE_JDBC)) {
                    final String driverClass = cd.getProperty(JDBC_DRIVER);
                    // For example, type JDBC with driver com.mysql.jdbc.Driver gives thirdParty,
                    // while no driver or oracle.jdbc.OracleDriver gives oraJDBC. The test is
                    // case-sensitive, so a driver containing only lowercase "oracle" counts as
                    // third party.
                    if (driverClass != null && !driverClass.contains("Oracle")) {
                        value = "thirdParty";
                    } else {
                        value = "oraJDBC";
                    }
                }
                else if (connectionType.equals(CONN_OTHER_JDBC)) {
                    value = "thirdParty";
                }
                else if (connectionType.equals(CONN_ORACLE_LITE)) {
                    value = "oraLite";
                }
                else if (connectionType.equals(CONN_JDBC_ODBC)) {
                    value = ODBCConnectionCreator.SUBTYPE_ODBC_BRIDGE;
                }
                else if (connectionType.equals(CONN_MYSQL)) {
                    value = MySQLConnectionCreator.SUBTYPE_MYSQL;
                }
                else {
                    // An unrecognised connection type is passed through unchanged as the subtype.
                    value = connectionType;
                }
            } 
            else if (ikey.equals(CONNECTION_NAME)) {
                key = null;
                value = null;
            }
            else
            {
                // For example, JDBC_PORT=1521 becomes port=1521, while an unmapped key such as
                // user or SavePassword is copied under the same name.
                key = s_props.containsKey(ikey)? s_props.get(ikey) : (String)ikey;

                // The older driver class name is rewritten to oracle.jdbc.OracleDriver; any other
                // driver value is copied as it is.
                if (key.equals("driver") && cd.getProperty((String)ikey).equals("oracle.jdbc.driver.OracleDriver"))
                    value = "oracle.jdbc.OracleDriver";
                else 
                    value = cd.getProperty((String)ikey);
            }

            // Only the ConnectionName branch leaves the key null, so only that entry is left out.
            if (key != null) {
                builder.property(key, value);
            }
        }
        // A password with no explicit SavePassword flag means the password should be kept; an
        // existing flag was already copied by the loop.
        if (cd.getProperty(PASSWORD) != null && cd.getProperty("SavePassword") == null) {
            builder.property("SavePassword", String.valueOf(true));
        }
        // With no password, SavePassword is set to false after the loop, following any value
        // copied from the descriptor.
        if (cd.getProperty(PASSWORD) == null) {
            builder.property("SavePassword", String.valueOf(false));
        }
        return builder.build();
    }

}
