package oracle.jdevimpl.db.adapter;

import javax.naming.RefAddr;
import javax.naming.StringRefAddr;

import oracle.dbtools.connections.StringReferencePair;
import oracle.dbtools.connections.security.ReferenceWorker;
import oracle.dbtools.connections.security.SecureReferenceData;
import oracle.dbtools.connections.security.SecureReferencePair;
import oracle.dbtools.core.secrets.Secrets;
import oracle.dbtools.core.secrets.TextSecret;

/** Wrapper for {@link ReferenceWorker} instances that exposes {@link ReferenceWorker#encrypt(String, TextSecret, String)}
 * and {@link ReferenceWorker#decrypt(SecureReferencePair, String)} in terms of {@code char[]} data and JNDI {@link RefAddr} values.
 */
public final class ReferenceWorkerWrapper
{
	public static ReferenceWorkerWrapper wrap(@SuppressWarnings("rawtypes") ReferenceWorker worker)
	{
		// Each call creates a new wrapper that holds the given worker itself.
		return new ReferenceWorkerWrapper(worker);
	}
	
	@SuppressWarnings("rawtypes")
	private final ReferenceWorker worker;
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private ReferenceWorkerWrapper(ReferenceWorker worker)
	{
		this.worker = worker;
	}

	/**
	 * Forwards {@code data}, wrapped as a {@code TextSecret}, to the wrapped worker's
	 * {@link ReferenceWorker#encrypt(String, TextSecret, String)} method along with {@code key} and {@code connName}.
	 * 
	 * @implNote
	 * This will interpret the key-value pair returned from {@code ReferenceWorker.encrypt(key, TextSecret, connName)}
	 * as a simple {@link StringRefAddr}; a {@code char[]} value is turned into a string, any other
	 * non-{@code null} value by its {@code toString()}.
	 * 
	 */
	public RefAddr encrypt(String key, char[] data, String connName)
	{
		TextSecret secret = Secrets.instance().of(data, false);
		@SuppressWarnings("unchecked")
		SecureReferencePair ref = worker.encrypt(key, secret, connName);
		SecureReferenceData refData = ref.getValue();
		@SuppressWarnings("unchecked")
		final Object refDataValue = refData != null ? refData.getValue() : null;
		final String addr;
		// char[] data becomes its characters, and other non-null types fall back to toString.
		if (refDataValue instanceof char[])
			addr = new String((char[])refDataValue);
		else if (refDataValue != null)
			addr = refDataValue.toString();
		else
			addr = null;
		
		// The address type comes from the key returned by the worker, not from the key passed in.
		return new StringRefAddr(ref.getKey(), addr);
	}
	
	/**
	 * Forwards {@code addr} to the wrapped worker's {@link ReferenceWorker#decrypt(SecureReferencePair, String)} method along with {@code connName},
	 * converting {@code addr} to a {@link StringReferencePair}, and returns the
	 * {@link String#toCharArray() character array} of the decrypted {@code TextSecret}.
	 * 
	 * @implNote
	 * Returns {@code null} if {@code addr} is not a {@link StringRefAddr}.
	 */
	public char[] decrypt(RefAddr addr, String connName)
	{
		// Only string addresses can become a StringReferencePair; any other RefAddr gives null.
		if (addr instanceof StringRefAddr)
		{
			final String key = addr.getType(), val = (String) addr.getContent();
			final StringReferencePair ref = new StringReferencePair(key, val);
			TextSecret secret = worker.decrypt(SecureReferencePair.convertToSecureReference(ref), connName);
			// The decrypted text goes through a String, and toCharArray always returns a new
			// array.
			return secret.map(String::new).toCharArray();
		}
		else
			return null;
	}
	
	
}
