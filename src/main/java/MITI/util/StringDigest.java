package MITI.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A message digest of texts (their UTF-8 bytes), shown as lowercase hexadecimal.
 */
public class StringDigest {

	private final MessageDigest digest;

	private StringDigest(String algorithm) {
		try {
			digest = MessageDigest.getInstance(algorithm);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static StringDigest getMd5() {
		return new StringDigest("MD5");
	}

	public StringDigest update(String text) {
		digest.update(text.getBytes(StandardCharsets.UTF_8));
		return this;
	}

	/** @return the digest of what was given, in hexadecimal */
	@Override
	public String toString() {
		StringBuilder hex = new StringBuilder();
		MessageDigest copy;
		try {
			copy = (MessageDigest) digest.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
		for (byte b : copy.digest()) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
