package sk.selsavo.framework.helpers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 digests, as the sync server expects passwords.
 */
public class Sha {

	/**
	 * Lower-case hex SHA-1 of the UTF-8 bytes, for example "abc" gives
	 * "a9993e364706816aba3e25717850c26c9cd0d89d".
	 */
	public static String getSha1(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

}
