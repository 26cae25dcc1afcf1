// Stand-in for the host's connection library, which can't be had here: creates text secrets.
package oracle.dbtools.core.secrets;

public final class Secrets
{
	private static final Secrets INSTANCE = new Secrets();

	public static Secrets instance()
	{
		return INSTANCE;
	}

	/** With {@code keep} the secret may hold {@code text} itself; otherwise it holds a copy. */
	public TextSecret of(char[] text, boolean keep)
	{
		return new TextSecret(keep ? text : text.clone());
	}
}
