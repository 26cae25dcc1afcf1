// Stand-in for the host's connection library, which can't be had here: turns secrets into stored values and back.
package oracle.dbtools.connections.security;

import oracle.dbtools.core.secrets.TextSecret;

public abstract class ReferenceWorker<T>
{
	/** The key under which a JNDI environment holds a worker. */
	public static final String KEY = ReferenceWorker.class.getName();

	public SecureReferencePair<T> encrypt(String name, TextSecret value, String connectionName)
	{
		return new SecureReferencePair<>(name, encryptValue(name, value, connectionName));
	}

	public TextSecret decrypt(SecureReferencePair<T> pair, String connectionName)
	{
		return decryptValue(pair.getKey(), pair.getValue(), connectionName);
	}

	protected abstract SecureReferenceData<T> encryptValue(String name, TextSecret value, String connectionName);

	protected abstract TextSecret decryptValue(String name, SecureReferenceData<T> value, String connectionName);
}
