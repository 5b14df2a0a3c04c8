// Stand-in for Andrew Graham's Encryption library (CipherWrapper and its MessageDigestWrapper): written from this project's callers.
package anywheresoftware.b4a.agraham.encryption;

import java.security.MessageDigest;

public class CipherWrapper {
	public static class MessageDigestWrapper {
		/** The digest of data with the named algorithm (MD5, SHA-1, SHA-256...), as java.security computes it. */
		public byte[] GetMessageDigest(byte[] data, String algorithm) throws Exception {
			return MessageDigest.getInstance(algorithm).digest(data);
		}
	}
}
