package oracle.jdevimpl.db.adapter;

import oracle.dbtools.connections.StringReferencePair;
import oracle.dbtools.connections.security.ReferenceWorker;
import oracle.dbtools.connections.security.SecureReferenceData;
import oracle.dbtools.connections.security.SecureReferencePair;
import oracle.dbtools.core.secrets.Secrets;
import oracle.dbtools.core.secrets.TextSecret;

/**
 * ReferenceWorker implementation that works with {@link DatabaseProviderHelperImplementation}
 * to encrypt and decrypt values in JNDI references
 */
public class LegacyWorker
	extends ReferenceWorker<char[]>
{
	/**
	 * Constructor method.
	 */
	public static ReferenceWorker<char[]> createLegacyWorker()
	{
		// Each call returns a new instance; the private constructor makes this the only way to
		// create one.
		return new LegacyWorker();
	}
	
	private LegacyWorker()
	{
	}

	/**
	 * Relies on {@link DatabaseProviderHelperImplementation#goingOut(String)}
	 * to encrypt the value and return a {@link SecureReferenceData}
	 * that encapsulates the resulting string.
	 */
	protected SecureReferenceData<char[]> encryptValue(String name, TextSecret value,
			String connectionName)
	{
		// The secret is turned into a String for goingOut. The encrypted string is wrapped in a
		// pair only to extract its data object.
		String enc = DatabaseProviderHelperImplementation.goingOut(value.map(String::new));
		return SecureReferencePair.convertToSecureReference(new StringReferencePair(name, enc)).getValue();
	}

	/**
	 * Forwards the {@link SecureReferenceData} stored in {@code value} to
	 * {@link DatabaseProviderHelperImplementation#comingIn(String)} for decryption.
	 */
	protected TextSecret decryptValue(String name, SecureReferenceData<char[]> value,
			String connectionName)
	{
		String str = DatabaseProviderHelperImplementation.comingIn(new String(value.getValue()));
		// A null from comingIn gives a null secret rather than an empty one.
		return str == null? null : Secrets.instance().of(str.toCharArray(), true);
	}

}
