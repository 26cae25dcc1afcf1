// Stand-in for the host's connection library, which can't be had here: a named stored value.
package oracle.dbtools.connections.security;

import oracle.dbtools.connections.StringReferencePair;

public class SecureReferencePair<T>
{
	private final String key;
	private final SecureReferenceData<T> value;

	public SecureReferencePair(String key, SecureReferenceData<T> value)
	{
		this.key = key;
		this.value = value;
	}

	/** The data are the characters of the pair's string, or null for a null string. */
	public static SecureReferencePair<char[]> convertToSecureReference(StringReferencePair pair)
	{
		final String text = pair.value();
		return new SecureReferencePair<>(pair.key(), new SecureReferenceData<>(text == null ? null : text.toCharArray()));
	}

	public String getKey()
	{
		return key;
	}

	public SecureReferenceData<T> getValue()
	{
		return value;
	}
}
