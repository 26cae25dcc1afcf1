/*
 * Checks that LegacyWorker turns a password into other text, which a newly created worker reads
 * back under the same connection name. Also checks that ReferenceWorkerWrapper carries that text
 * as a StringRefAddr of the same type and gives null for other kinds of RefAddr.
 */
package oracle.jdevimpl.db.adapter;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import javax.naming.BinaryRefAddr;
import javax.naming.RefAddr;
import javax.naming.StringRefAddr;

import oracle.dbtools.connections.StringReferencePair;
import oracle.dbtools.connections.security.ReferenceWorker;
import oracle.dbtools.connections.security.SecureReferencePair;
import oracle.dbtools.core.secrets.Secrets;

import org.junit.jupiter.api.Test;

class WorkersTest
{
	@Test
	void legacyWorkerStoresPasswordAsOtherTextAndReadsItBack()
	{
		// With false, Secrets holds a copy of the characters.
		SecureReferencePair<char[]> stored = LegacyWorker.createLegacyWorker().encrypt("password", Secrets.instance().of("s3cret".toCharArray(), false), "conn");
		String text = new String(stored.getValue().getValue());
		assertNotEquals("s3cret", text);
		// a new worker, as in a later run, reads the stored text
		ReferenceWorker<char[]> reader = LegacyWorker.createLegacyWorker();
		// The decrypted secret is mapped from its characters to a String for comparison.
		assertEquals("s3cret", reader.decrypt(stored, "conn").map(String::new));
		// A pair holding clear text gives null rather than an exception.
		assertNull(reader.decrypt(SecureReferencePair.convertToSecureReference(new StringReferencePair("password", "s3cret")), "conn"));
	}

	@Test
	void wrapperTurnsPasswordIntoRefAddrAndBack()
	{
		ReferenceWorkerWrapper wrapper = ReferenceWorkerWrapper.wrap(LegacyWorker.createLegacyWorker());
		RefAddr addr = wrapper.encrypt("password", "s3cret".toCharArray(), "conn");
		// The exact class is checked, so a subclass would fail.
		assertEquals(StringRefAddr.class, addr.getClass());
		assertEquals("password", addr.getType());
		assertNotEquals("s3cret", addr.getContent());
		assertArrayEquals("s3cret".toCharArray(), wrapper.decrypt(addr, "conn"));
		// A BinaryRefAddr is not accepted and gives null.
		assertNull(wrapper.decrypt(new BinaryRefAddr("password", new byte[] { 1 }), "conn"));
	}
}
