// Stand-in for the host's connection library, which can't be had here: a named string value.
package oracle.dbtools.connections;

public record StringReferencePair(String key, String value)
{
}
