// Stand-in for the host's connection library, which can't be had here: a connection that can be stored.
package oracle.dbtools.connections;

public interface ConnectionReferenceable
{
}
