package oracle.jdevimpl.db.adapter;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts values for storage in JNDI references and decrypts them again, with AES-GCM under a key
 * fixed in this class, so that a value stored in one run is read back in any later one. The stored
 * form is the Base64 text of a random IV followed by the ciphertext and its tag.
 */
public final class DatabaseProviderHelperImplementation
{
	private static final SecretKeySpec KEY =
		new SecretKeySpec("jndi-ref-adapter".getBytes(StandardCharsets.US_ASCII), "AES");
	private static final String TRANSFORMATION = "AES/GCM/NoPadding";
	private static final int IV_LENGTH = 12;
	private static final int TAG_BITS = 128;
	private static final SecureRandom RANDOM = new SecureRandom();

	/** Encrypts {@code value} into printable text for a reference. */
	public static String goingOut(String value)
	{
		final byte[] iv = new byte[IV_LENGTH];
		RANDOM.nextBytes(iv);
		try
		{
			final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, KEY, new GCMParameterSpec(TAG_BITS, iv));
			final byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(ByteBuffer.allocate(IV_LENGTH + sealed.length).put(iv).put(sealed).array());
		}
		catch (GeneralSecurityException e)
		{
			throw new IllegalStateException("AES-GCM is not available", e);
		}
	}

	/** Decrypts what {@link #goingOut(String)} wrote; null for any other text. */
	public static String comingIn(String stored)
	{
		try
		{
			final byte[] bytes = Base64.getDecoder().decode(stored);
			final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, KEY, new GCMParameterSpec(TAG_BITS, bytes, 0, IV_LENGTH));
			return new String(cipher.doFinal(bytes, IV_LENGTH, bytes.length - IV_LENGTH), StandardCharsets.UTF_8);
		}
		catch (IllegalArgumentException | GeneralSecurityException e)
		{
			return null;
		}
	}
}
