/*
 * Computes SHA-1 digests as lowercase hex and checks files that end with their own 40-character
 * signature. sha1WithSalt hashes every byte before that signature, then the decimal length of that
 * part and an optional salt. readSignature returns the trailing bytes, and verifyIntegrity
 * compares the two. The hashing methods print any failure and return null.
 */
package com.solrania.core.sort;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FileChecksum {
	public static String sha1(String text) {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
			// Latin-1 encodes each character as one byte, so text.length() is the byte count;
			// characters outside Latin-1 are replaced rather than expanded.
			messageDigest.update(text.getBytes("iso-8859-1"), 0, text.length());
			return toHex(messageDigest.digest());
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}

		return null;
	}

	// Hashes the file without its trailing 40-character signature, then its length and the salt.
	static String sha1WithSalt(String path, String salt) {
		int total = 0;
		InputStream inputStream = null;
		try {
			MessageDigest messageDigest = MessageDigest
					.getInstance("SHA-1");
			// Files shorter than 40 bytes hash no content bytes, only the length 0 and the salt.
			long l = Math.max(0L, new File(path).length() - 40L);
			inputStream = new FileInputStream(path);
			byte[] buffer = new byte[1024];
			int read;
			do {
				// Full buffers are read while they fit and then only the remainder, so no
				// signature byte is hashed; for example, l = 2060 reads 1024, 1024, then 12 bytes.
				if (buffer.length + total <= l)
					read = inputStream.read(buffer);
				else
					read = inputStream.read(buffer, 0, (int) (l - total));
				if (read > 0) {
					total += read;
					messageDigest.update(buffer, 0, read);
				}
			} while (total < l && read != -1);
			// The length is hashed as decimal text, for example "2060".
			messageDigest.update(new StringBuilder(String.valueOf(l))
					.toString().getBytes("iso-8859-1"));
			if ((salt != null) && (!salt.equals(""))) {
				messageDigest.update(salt.getBytes("iso-8859-1"));
			}
			inputStream.close();
			String str = toHex(messageDigest.digest());
			return str;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(inputStream);
		}
		return null;
	}

	private static void closeQuietly(InputStream inputStream) {
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuffer buffer = new StringBuffer();
		int i = 0;
		while (i < bytes.length) {
			// Because >>> binds tighter than &, this is the high nibble with the sign bits masked
			// off; the inner loop runs twice per byte, high nibble then low, so 0xA5 gives "a5".
			int nibble = 0xF & bytes[i] >>> 4;
			int k = 0;
			while (true) {
				if ((nibble >= 0) && (nibble <= 9)) {
					nibble += 48;
					buffer.append((char) nibble);
				} else {
					buffer.append((char) (97 + (nibble - 10)));
				}
				nibble = 0xF & bytes[i];
				int next = k + 1;
				if (k > 0) {
					i++;
					break;
				}
				k = next;
			}
		}
		return buffer.toString();
	}

	/**
	 * A hashing failure returns null, which never equals the signature string, so the check fails.
	 */
	public static boolean verifyIntegrity(String path) {
		return readSignature(path).equals(
				sha1WithSalt(path, "stintegrity"));
	}

	// Reads the 40-character signature stored at the end of the file.
	public static String readSignature(String path) {
		int skipped = 0;
		String signature = "";
		InputStream inputStream = null;

		try {
			// For files under 40 bytes l is negative, so the skip loop does nothing and the whole
			// file is returned.
			long l = new File(path).length() - 40L;
			inputStream = new FileInputStream(path);
			for (; skipped < l; skipped = (int) (skipped + inputStream.skip(l - skipped))) {
			}
			byte buffer[] = new byte[40];
			int read;
			do {
				// Reads to the end of the file in 40-byte chunks and decodes them with the
				// platform default charset; on an I/O error, the text read so far is returned.
				read = inputStream.read(buffer);
				if (read > 0) {
					signature = signature + new String(buffer, 0, read);
				}
			} while (read != -1);
			inputStream.close();
			return signature;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(inputStream);
		}
		return signature;
	}

}
