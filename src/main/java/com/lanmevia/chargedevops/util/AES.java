/*
 * Encrypts text or bytes with AES in CBC mode without cipher padding and returns Base64 text,
 * after zero-filling the input to whole 16-byte blocks. A lazily built singleton holds a key spec
 * from sKey and an IV from ivParameter, and encrypt(byte[]) passes both to the private encrypt
 * helper. encrypt(String) builds its own Cipher, key and IV on every call instead. Failures are
 * swallowed, so the methods return null rather than throw.
 */
package com.lanmevia.chargedevops.util;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密相关的Java代码。
 */
public class AES {

	private static volatile AES instance;

    /**
     * With NoPadding, doFinal rejects input that is not a multiple of 16 bytes, which is why both
     * public methods pad before encrypting.
     */
    private final String CIPHERMODEPADDING = "AES/CBC/NoPadding";

    // key加密的数据
    private SecretKeySpec skforAES = null;

    private static String ivParameter = "AES_KEY_16_BYTES";  // 初始偏移量，必须是16位
    private byte[] iv = ivParameter.getBytes();
	private IvParameterSpec IV;

    String sKey = "AES_KEY_16_BYTES";

    /**
     * If the ASCII conversion fails, skforAES stays null, and the helper's cipher.init then fails
     * and yields null.
     */
    public AES() {

        byte[] raw = null;
        try {
            raw = sKey.getBytes("ASCII");
            skforAES = new SecretKeySpec(raw, "AES");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
		IV = new IvParameterSpec(iv);

    }

    /**
     * 使用AES加密原始字节数组.
     * 
     * @param input
     *            明文字节数组
     * @return Base64编码的密文
     */
	public String encrypt(byte[] input) {
		// NoPadding takes whole blocks only: zero-padded as encrypt(String) does
		input = Arrays.copyOf(input, (input.length + 15) / 16 * 16);
		// For example, 20 bytes round up to (20 + 15) / 16 * 16 = 32, with 12 trailing zero bytes,
		// before the helper encrypts them.
		return Base64Encoder.encode(encrypt(CIPHERMODEPADDING, skforAES, IV, input));

	}

    /**
     * 使用AES加密原始字符串.

     * @param plainText
     *            明文字符串
     * @return 密文
     */
    public String encrypt(String plainText) {

        String retStr = null;

		byte[] iv = ivParameter.getBytes();
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            int blockSize = cipher.getBlockSize();

            byte[] dataBytes = plainText.getBytes("UTF8");
            int plaintextLength = dataBytes.length;
            // Rounds up to the block size with zero fill: a 5-byte password becomes 16 bytes, and
            // one of exactly 16 bytes stays at 16.
            if (plaintextLength % blockSize != 0) {
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }

            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

            // The key comes from ivParameter's bytes, so this method does not use sKey or the
            // skforAES built by the constructor.
            SecretKeySpec keyspec = new SecretKeySpec(ivParameter.getBytes("ASCII"), "AES");
            IvParameterSpec ivspec = new IvParameterSpec(iv);

            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);

            byte[] encrypted = cipher.doFinal(plaintext);

            retStr = Base64Encoder.encode(encrypted);

        } catch (Exception e) {
            // Any failure in encoding, cipher setup or block size is only printed, and retStr
            // stays null for the caller.
            e.printStackTrace();
        }

		return retStr;
	}

	/**
	 * 使用AES加解密数据.
	 * 
	 * @param algorithm
	 *            算法
	 * @param key
	 *            密钥
	 * @param iv
	 *            加密向量
	 * @param input
	 *            输入的字节数组
	 * @return 结果密字节数组
	 */
	private byte[] encrypt(String algorithm, SecretKey key, IvParameterSpec iv, byte[] input)
    {
        byte[] result = null;
        try{
    		 Cipher cipher = Cipher.getInstance(algorithm);

    		cipher.init(Cipher.ENCRYPT_MODE, key, iv);

    		result = cipher.doFinal(input);

    	} catch(Exception ex) {
    		result = null;
    	}
    	return result;
	}

	/**
	 * 使用AES解密密文.
	 * 
	 * @param algorithm
	 *            算法
	 * @param key
	 *            密钥
	 * @param iv
	 *            加密向量
	 * @param input
	 *            密字节数组
	 * @return 结果明字节数组
	 */
	private byte[] decrypt(String algorithm, SecretKey key, IvParameterSpec iv, byte[] input)
    {
        byte[] result = null;
    	try {
			Cipher cipher = Cipher.getInstance(algorithm);

			cipher.init(Cipher.DECRYPT_MODE, key, iv);

			result = cipher.doFinal(input);
    	} catch(Exception ex) {
    		result = null;
    	}
    	return result;
		
	}
	
	/**
	 * Double-checked locking: the volatile field lets threads skip the lock once instance is set,
	 * and the second check stops two threads that both saw null from building two instances.
	 */
	public static AES getInstance() {
        if (instance == null) {
            synchronized (AES.class) {
                if (instance == null) {
                    instance = new AES();
                }
            }
        }
        return instance;
    }

}
