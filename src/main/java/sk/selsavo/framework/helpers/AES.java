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
		for (int length; (length = b64i.read(buffer)) != -1;)
		{
			output.write(buffer, 0, length);
		}
		b64i.close();
		output.flush();

		byte[] original = cipher.doFinal(output.toByteArray());
		String result = new String(original, "UTF-8");
		// Decryption runs without padding, so control characters left over from padding are stripped
		return result
				.replace(String.valueOf((char) 0), "")
				.replace(String.valueOf((char) 1), "")
				.replace(String.valueOf((char) 2), "")
				.replace(String.valueOf((char) 3), "")
				.replace(String.valueOf((char) 4), "")
				.replace(String.valueOf((char) 5), "")
				.replace(String.valueOf((char) 6), "")
				.replace(String.valueOf((char) 7), "")
				.replace(String.valueOf((char) 8), "") 
				.replace(String.valueOf((char) 9), "") 
				.replace(String.valueOf((char) 10), "")
				.replace(String.valueOf((char) 11), "") 
				.replace(String.valueOf((char) 12), "") 
				.replace(String.valueOf((char) 13), "") 
				.replace(String.valueOf((char) 14), "") 
				.replace(String.valueOf((char) 15), "") 
				.replace(String.valueOf((char) 16), "") 
				.replace(String.valueOf((char) 17), "") 
				.replace(String.valueOf((char) 18), "") 
				.replace(String.valueOf((char) 19), "") 
				.replace(String.valueOf((char) 20), "")
				.replace(String.valueOf((char) 21), "") 
				.replace(String.valueOf((char) 22), "") 
				.replace(String.valueOf((char) 23), "") 
				.replace(String.valueOf((char) 24), "") 
				.replace(String.valueOf((char) 25), "") 
				.replace(String.valueOf((char) 26), "") 
				.replace(String.valueOf((char) 27), "")
				.replace(String.valueOf((char) 28), "") 
				.replace(String.valueOf((char) 29), "")
				.replace(String.valueOf((char) 30), "")
				.replace(String.valueOf((char) 31), "");
	}
}
