/*
 * Encrypts strings with AES in CBC mode under a fixed key and initialisation vector and returns
 * the result as Base64 text, and decrypt reverses that. getCipher builds a fresh cipher for each
 * call and uses PKCS5 padding only when encrypting. decrypt decodes the Base64, decrypts without
 * padding and then strips the padding itself.
 */
package sk.selsavo.framework.helpers;

import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES
{
	private static final String encryptionKey = "YOUR_16_BYTE_KEY";
	private static final String initVector = "RandomInitVector";

	private static Cipher getCipher(int cipherMode) throws Exception
	{
		String transformationType = "AES/CBC/PKCS5Padding";
		if(cipherMode!=Cipher.ENCRYPT_MODE)transformationType = "AES/CBC/NoPadding";
		// The key's UTF-8 bytes must number 16, 24 or 32 and the vector's must number 16, or init
		// throws.
		SecretKeySpec skeySpec = new SecretKeySpec(encryptionKey.getBytes("UTF-8"), transformationType);
		IvParameterSpec iv = new IvParameterSpec(initVector.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance(transformationType);
		cipher.init(cipherMode, skeySpec, iv);
		return cipher;
	}

	public static String encrypt(String value) throws Exception
	{
		Cipher cipher = getCipher(Cipher.ENCRYPT_MODE);

		byte[] encrypted = cipher.doFinal(value.getBytes("UTF-8"));

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Closing the Base64 stream writes its final block, which is why baos is read only after
		// close.
		Base64OutputStream b64 = new Base64OutputStream(baos, Base64.DEFAULT);
		b64.write(encrypted);
		b64.flush();
		b64.close();

		return baos.toString();
	}

	public static String decrypt(String encrypted) throws Exception
	{
		Cipher cipher = getCipher(Cipher.DECRYPT_MODE);

		ByteArrayInputStream bais = new ByteArrayInputStream(encrypted.getBytes());
		Base64InputStream b64i = new Base64InputStream(bais, Base64.DEFAULT);

		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		// Copies the decoded bytes in 1024-byte pieces until the stream reports its end with -1.
		for (int length; (length = b64i.read(buffer)) != -1;)
		{
			output.write(buffer, 0, length);
		}
		b64i.close();
		output.flush();

		byte[] original = cipher.doFinal(output.toByteArray());
		// Decryption runs without padding, so the padding bytes, as many as the last byte counts, are cut off
		return new String(original, 0, original.length == 0 ? 0 : original.length - original[original.length - 1], "UTF-8");
	}
}
