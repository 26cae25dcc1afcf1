package oracle.jdevimpl.db.adapter;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

import oracle.dbtools.connections.db.ConnectionCreator;
import oracle.dbtools.connections.db.DatabaseProvider;
import oracle.dbtools.connections.db.DatabaseProviderHelper;
import oracle.dbtools.connections.security.ReferenceWorker;
import oracle.dbtools.core.secrets.Secrets;

/**
 * Object factory that rebuilds a {@link DatabaseProvider} from a JNDI {@link Reference},
 * decrypting encrypted properties through a {@link ReferenceWorker}.
 */
public class DatabaseProviderFactory1212
	implements ObjectFactory
{

	/**
	 * {@inheritDoc}
	 * <p>
	 * This implementation operates as follows:
	 * <ol>
	 * <li>if {@code name} is non-{@code null} and has a nonzero {@link Name#size()}, {@code name.toString()}
	 * is used as the connection name; otherwise {@code null} is used;</li>
	 * <li>the worker returned by {@link #getReferenceWorker(boolean, Hashtable)} with {@code encryption==true}
	 * is passed to {@link DatabaseProvider.Builder#worker(ReferenceWorker)};</li>
	 * <li>properties that the subtype's {@link ConnectionCreator} wants encrypted are decrypted with the
	 * worker returned for {@code encryption==false}; and</li>
	 * <li>{@link DatabaseProvider.Builder#property(String, String)} is called for the {@code subtype} of the
	 * reference and for any {@link String} values, and
	 * {@link DatabaseProvider.Builder#credential(String, TextSecret)} for any {@code char[]} values.</li>
	 * </ol>
	 * 
	 * @see ReferenceWorker
	 * @see ObjectFactory#getObjectInstance(Object, Name, Context, Hashtable)
	 */
	@Override
	public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable environment)
	throws Exception
	{
		// Anything other than a Reference yields null, which under the ObjectFactory contract
		// means this factory cannot create the object.
		if (obj instanceof Reference)
		{
			final Reference ref = (Reference)obj;
			final String connectionName;
			// An empty Name is treated like null, which leaves the provider unnamed.
			if (name != null && name.size()>0)
				connectionName = name.toString();
			else
				connectionName = null;
			final DatabaseProvider.Builder builder = DatabaseProvider.builder(connectionName);
			builder.worker(getReferenceWorker(true, environment));
			{
				final RefAddr typeAddr = ref.get("subtype");
				// A missing subtype address leaves subtype null, and getCreator is still called
				// with it.
				final String subtype = typeAddr==null? null : ((String)typeAddr.getContent());
				
				builder.property("subtype", subtype);
				ConnectionCreator cc;
				try
				{
					 cc = DatabaseProvider.getCreator(subtype);
				}
				catch (SQLException sqe)
				{
					// Without a creator, no property is treated as encrypted, and every value is
					// taken as stored.
					cc = null;
				}
				
				for (Enumeration<RefAddr> iter = ref.getAll(); iter.hasMoreElements(); )
				{
					RefAddr next = iter.nextElement();
					final String refName = next.getType();

					final Object refValue;
					// A fresh decryption worker is requested for each encrypted property.
					if (cc != null && cc.shouldEncrypt(refName))
					{
						@SuppressWarnings("rawtypes")
						final ReferenceWorker decryptionWorker = getReferenceWorker(false, environment);
						if (decryptionWorker == null)
						{
							// no worker available to decrypt with
							DatabaseProviderHelper.getLogger().warning("Cannot decrypt password, don't know how.");
							// A null value keeps the property out of the builder entirely.
							refValue = null;
						}
						else
						{
							// the wrapper takes only a StringRefAddr and gives null for any other address
							refValue = ReferenceWorkerWrapper.wrap(decryptionWorker).decrypt(next, connectionName);
						}
					}
					else
						refValue = next.getContent();

					// String values become plain properties and char[] values become credentials.
					// Any other non-null type is logged and skipped.
					if (refValue instanceof String)
					{
						builder.property(refName, (String)refValue);
					}
					else if (refValue instanceof char[])
					{
						builder.credential(refName, Secrets.instance().of((char[])refValue, false));
					}
					else if (refValue!=null)
					{
						DatabaseProviderHelper.getLogger().warning(connectionName + ": invalid value for property "+refName);
					}
				}
			}
			return builder.build();
		}
		return null;
	}
	
	/**
	 * Retrieves the worker from the {@code environment} with the key defined by {@link ReferenceWorker#KEY},
	 * or, if {@code environment==null} or that key's value is not a {@link ReferenceWorker}, {@link DatabaseProviderHelper#getDefaultWorker()}.
	 * 
	 * @see oracle.dbtools.connections.db.DatabaseProviderHelper
	 */
	@SuppressWarnings({ "rawtypes" })
	protected ReferenceWorker getReferenceWorker(boolean encryption, Hashtable environment)
	{
		ReferenceWorker retval = null;
		
		// A worker stored under ReferenceWorker.KEY takes precedence, and a value of another type
		// there is ignored. The encryption flag is not used here, so both directions get the same
		// worker.
		if (environment != null)
		{
			Object worker = environment.get(ReferenceWorker.KEY);
			if (worker instanceof ReferenceWorker)
			{
				retval = (ReferenceWorker)worker;
			}
		}
		if (retval == null)
		{
			// fall back to the default worker
			retval = DatabaseProviderHelper.getDefaultWorker();
		}
		return retval;
	}
}
