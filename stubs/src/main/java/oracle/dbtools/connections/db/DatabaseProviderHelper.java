// Stand-in for the host's connection library, which can't be had here: the logger and the default worker.
package oracle.dbtools.connections.db;

import java.util.logging.Logger;

import oracle.dbtools.connections.security.ReferenceWorker;
import oracle.dbtools.connections.security.SecureReferenceData;
import oracle.dbtools.core.secrets.Secrets;
import oracle.dbtools.core.secrets.TextSecret;

public final class DatabaseProviderHelper
{
	private static final Logger LOGGER = Logger.getLogger(DatabaseProviderHelper.class.getName());

	private DatabaseProviderHelper()
	{
	}

	public static Logger getLogger()
	{
		return LOGGER;
	}

	/** A worker that stores a value's characters as they are. */
	public static ReferenceWorker<char[]> getDefaultWorker()
	{
		return new ReferenceWorker<char[]>()
		{
			@Override
			protected SecureReferenceData<char[]> encryptValue(String name, TextSecret value, String connectionName)
			{
				return new SecureReferenceData<>(value.map(char[]::clone));
			}

			@Override
			protected TextSecret decryptValue(String name, SecureReferenceData<char[]> value, String connectionName)
			{
				return Secrets.instance().of(value.getValue(), false);
			}
		};
	}
}
