// Stand-in for the host's connection library, which can't be had here: the stored form of a value.
package oracle.dbtools.connections.security;

public class SecureReferenceData<T>
{
	private final T value;

	public SecureReferenceData(T value)
	{
		this.value = value;
	}

	public T getValue()
	{
		return value;
	}
}
