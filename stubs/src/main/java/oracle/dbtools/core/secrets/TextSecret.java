// Stand-in for the host's connection library, which can't be had here: a secret text.
package oracle.dbtools.core.secrets;

import java.util.function.Function;

public final class TextSecret
{
	private final char[] text;

	TextSecret(char[] text)
	{
		this.text = text;
	}

	public <R> R map(Function<char[], R> mapper)
	{
		return mapper.apply(text);
	}
}
