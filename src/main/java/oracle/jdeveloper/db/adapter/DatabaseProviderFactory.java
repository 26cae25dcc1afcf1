package oracle.jdeveloper.db.adapter;

import java.util.Hashtable;

import oracle.dbtools.connections.security.ReferenceWorker;
import oracle.jdevimpl.db.adapter.DatabaseProviderFactory1212;
import oracle.jdevimpl.db.adapter.LegacyWorker;

/** The concrete subclass of {@link DatabaseProviderFactory1212} that solely instantiates an
 * IDE-specific {@link ReferenceWorker}.
 */
@Deprecated
public class DatabaseProviderFactory
	extends DatabaseProviderFactory1212
{
	/**
	 * {@inheritDoc}
	 * <p>
	 * If {@code encryption==false}, this implementation will return an instance by calling {@link LegacyWorker#createLegacyWorker()};
	 * otherwise, it returns the worker chosen by the overridden method.
	 * 
	 * @see oracle.jdevimpl.db.adapter.DatabaseProviderFactory1212#getReferenceWorker(boolean, Hashtable)
	 */
	@SuppressWarnings("rawtypes")
	@Override
	protected ReferenceWorker getReferenceWorker(boolean encryption, Hashtable environment)
	{
		final ReferenceWorker retval;
		// The parent factory asks for a worker with true to encrypt and with false to decrypt.
		// Stored values are therefore read back through the legacy worker, while new values use
		// the environment or default worker.
		if (encryption)
		{
			retval = super.getReferenceWorker(encryption, environment);
		}
		else
		{
			retval = LegacyWorker.createLegacyWorker();
		}
		return retval;
	}
}
