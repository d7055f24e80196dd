/*
 * Encrypts and decrypts byte arrays with AES in CBC mode, using the MD5 digest of a string's bytes
 * as the key and one fixed IV for every call. The public methods take raw bytes or Base64 text,
 * derive the key, and pass the work to cipherEncrypt or cipherDecrypt, which create a new Cipher
 * on each call. Crypto failures are logged and come back as a null result, not an exception.
 */
package com.dratera.lannono.utils;

import android.util.Base64;
import com.dratera.lib.util.MLog;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES
{
	/**
	 * Also used as the log tag in every MLog call in this class.
	 */
	private static final String algorithm = "AES";
	private static final String transformation = algorithm + "/CBC/PKCS7Padding";
	/**
	 * A fixed 16-byte IV, one AES block long, shared by encryption and decryption so that output
	 * from encrypt can be read back by decrypt with the same key string.
	 */
	private static final byte [] ivBytes = {0x0a, 0x01, 0x0b, 0x05, 0x04, 0x0f, 0x07, 0x09,
											0x17, 0x03, 0x01, 0x06, 0x08, 0x0c, 0x0d, 0x5b};
	/**
	 * Built once and reused by every call.
	 */
	private static final IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
	
	/**
	 * Returns the 16-byte MD5 digest of data, or null if the MD5 algorithm is not available.
	 */
	private static byte [] md5Digest(byte [] data)
	{
	   byte [] digest = null;
	   
	   try
		{
			MessageDigest algorithm = MessageDigest.getInstance("MD5");
			algorithm.update(data);
			digest = algorithm.digest();
		}
		catch (NoSuchAlgorithmException e)
		{
			// The local MessageDigest named algorithm is scoped to the try block, so here the name
			// refers to the static String field used as the log tag.
			MLog.warn(algorithm, e.getMessage());
		}
	   
	   return digest;
	}
	
	/**
	 * MD5 output is always 16 bytes, so any key string gives a 128-bit AES key; for example a
	 * 3-byte key string still yields a 16-byte key.
	 */
	private static SecretKey deriveKey(byte [] keyContent)
	{		
		SecretKey key = null;
		
		byte [] digest = md5Digest(keyContent);
		if (digest != null)
			key = new SecretKeySpec(digest, algorithm);
		
		return key;
	}
	
	public static byte [] encrypt(byte [] data, String key)
	{
		// getBytes uses the platform default charset, so both sides must encode the key string the
		// same way to get the same key; a null key throws here.
		SecretKey aesKey = deriveKey(key.getBytes());
		return cipherEncrypt(transformation, aesKey, ivSpec, data);
	}
	
	public static String encryptToBase64(byte [] data, String key)
	{
		byte[] cipherBytes = encrypt(data, key);
		// Flag 0 is Base64.DEFAULT, which inserts line breaks into long output; decryptFromBase64
		// decodes with the same flag.
		byte [] base64 = Base64.encode(cipherBytes, 0);
		return new String(base64);
	}
	
	/**
	 * Decrypts only the slice from offset for length bytes; with CBC that length must be a
	 * multiple of 16, or the cipher reports an illegal block size and the result is null.
	 */
	public static byte [] decryptRange(byte [] cipherBytes, int offset, int length, String key)
	{
		SecretKey aesKey = deriveKey(key.getBytes());
		return cipherDecrypt(transformation, aesKey, ivSpec, cipherBytes, offset, length);
	}
	
	public static byte [] decrypt(byte [] cipherBytes, String key)
	{
		return decryptRange(cipherBytes, 0, cipherBytes.length, key);
	}
	
	public static String decryptFromBase64(String base64, String key)
	{
		byte [] cipherBytes = Base64.decode(base64, 0);
		
		// The plaintext bytes are turned into text with the platform default charset.
		return new String(decrypt(cipherBytes, key));
	}

	/**
	 * Each call gets its own Cipher instance, so no cipher state is shared between calls.
	 */
	private static byte [] cipherEncrypt(String transformation, SecretKey key, IvParameterSpec iv, byte [] content)
	{
		byte [] cipherBytes = null;
		
		try
		{
			Cipher cipher = Cipher.getInstance(transformation);
			cipher.init(Cipher.ENCRYPT_MODE, key, iv);
			// PKCS7 padding always adds 1 to 16 bytes, rounding up to the next 16-byte multiple:
			// 20 input bytes give 32, and exactly 16 also give 32.
			cipherBytes = cipher.doFinal(content);
		}
		catch (NoSuchAlgorithmException e)
		{
			MLog.error(algorithm, "no cipher getinstance support for " + transformation);
		}
		catch (NoSuchPaddingException e)
		{
			MLog.error(algorithm, "no cipher getinstance support for padding " + transformation);
		}		
		catch (InvalidKeyException e)
		{
			MLog.error(algorithm, "invalid key exception");
		}
		catch (InvalidAlgorithmParameterException e)
		{
			MLog.error(algorithm, "invalid algorithm parameter exception");
		}
		catch (IllegalBlockSizeException e)
		{
			MLog.error(algorithm, "illegal block size exception");
		}
		catch (BadPaddingException e)
		{
			MLog.error(algorithm, "bad padding exception");
		}

		return cipherBytes;
	}
	
	/**
	 * A wrong key string or altered ciphertext usually shows up as a BadPaddingException, which is
	 * logged and turns into a null result.
	 */
	private static byte [] cipherDecrypt(String transformation, SecretKey key, IvParameterSpec iv,
								 byte [] cipherBytes, int offset, int length)
	{
		byte [] plainBytes = null;
		
		try
		{
			Cipher cipher = Cipher.getInstance(transformation);
			cipher.init(javax.crypto.Cipher.DECRYPT_MODE, key, iv);
			plainBytes = cipher.doFinal(cipherBytes, offset, length);
		}
		catch (NoSuchAlgorithmException e)
		{
			MLog.error(algorithm, "no cipher getinstance support for " + transformation);
		}
		catch (NoSuchPaddingException e)
		{
			MLog.error(algorithm, "no cipher getinstance support for padding " + transformation);
		}		
		catch (InvalidKeyException e)
		{
			MLog.error(algorithm, "invalid key exception");
		}
		catch (InvalidAlgorithmParameterException e)
		{
			MLog.error(algorithm, "invalid algorithm parameter exception");
		}
		catch (IllegalBlockSizeException e)
		{
			MLog.error(algorithm, "illegal block size exception");
		}
		catch (BadPaddingException e)
		{
			MLog.error(algorithm, "bad padding exception");
			e.printStackTrace();
		}
		
		return plainBytes;		
	}
		
}
