/*
 * Encrypts and decrypts strings with the platform javax.crypto ciphers. It takes the algorithm
 * name from the Encryption enum and the block mode from EncryptMode. The two public entry points
 * reject an empty content or key, then send ECB to a pair of key-only helpers and every other mode
 * to a pair of helpers that need an IV. Ciphertext travels as Base64 text, and any exception
 * inside a helper is printed and becomes a null result. Key generation and hex conversion helpers
 * sit beside these paths.
 */
package com.meldara.communication.Encryption;

import android.text.TextUtils;
import android.util.Base64;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class EncryptUtils
{
    private final static String ENCODING_FORMAT = "UTF-8";

    /**
     * Filled in as algorithm/mode/PKCS5Padding, so AES with CBC gives "AES/CBC/PKCS5Padding".
     */
    private final static String PKCS5PADDING = "%s/%s/PKCS5Padding";

    /**
     * Takes only the algorithm, so DESede gives "DESede/ECB/PKCS5Padding"; ECB takes no IV.
     */
    private final static String ECB_PKCS5PADDING = "%s/ECB/PKCS5Padding";

    /**
     * Generates a random key of the given bit length for the named algorithm, for example 128 with
     * "AES", and returns its raw encoded bytes. An unknown algorithm name throws
     * NoSuchAlgorithmException.
     */
    public static byte[] initKey(int length, String encryptionMode) throws NoSuchAlgorithmException
    {
        //实例化
        KeyGenerator kgen = KeyGenerator.getInstance(encryptionMode);
        //设置密钥长度
        kgen.init(length);
        //生成密钥
        SecretKey skey = kgen.generateKey();

        //转化为字节
        byte[] bytes = skey.getEncoded();
        return bytes;
    }

    /**
     * Maps the enum to the JCA algorithm name; DES3 becomes "DESede", the provider name for triple
     * DES.
     */
    private static String getEncryption(Encryption type)
    {
        String encryption = null;
        switch(type)
        {
            case AES:
                encryption = "AES";
                break;
            case DES:
                encryption = "DES";
                break;
            case DES3:
                encryption = "DESede";
                break;
        }

        return encryption;
    }

    /**
     * Maps the enum to the mode name that goes in the middle of the transformation string.
     */
    private static String getEncryptMode(EncryptMode mode)
    {
        String m = null;

        switch(mode)
        {
            case ECB:
                m = "ECB";
                break;
            case CBC:
                m = "CBC";
                break;
            case CTR:
                m = "CTR";
                break;
            case OFB:
                m = "OFB";
                break;
            case CFB:
                m = "CFB";
                break;
        }

        return m;
    }

    private static String getECBEncryptResult(String content, String key, String encryption)
    {

        try
        {
            Cipher cipher = Cipher.getInstance(String.format(ECB_PKCS5PADDING, encryption));
            // The UTF-8 bytes of the key string are used as the raw key, so their length must be
            // one the algorithm accepts, such as 16, 24 or 32 bytes for AES. Otherwise init throws
            // and the method returns null.
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(ENCODING_FORMAT), encryption);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            byte[] data = cipher.doFinal(content.getBytes(ENCODING_FORMAT));
            // Base64.DEFAULT wraps lines at 76 characters and adds a trailing newline, so the
            // returned string contains line breaks.
            return Base64.encodeToString(data, Base64.DEFAULT);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    private static String getECBDecryptResult(String content, String key, String encryption)
    {

        try
        {

            Cipher cipher = Cipher.getInstance(String.format(ECB_PKCS5PADDING, encryption));
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(ENCODING_FORMAT), encryption);
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            // Base64 is undone first, so the cipher receives the raw ciphertext bytes.
            byte[] data = Base64.decode(content.getBytes(ENCODING_FORMAT), Base64.DEFAULT);
            // A wrong key usually fails here as a padding error, which the catch turns into null.
            byte[] cipherByte = cipher.doFinal(data);

            return new String(cipherByte, ENCODING_FORMAT);

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    private static String getEncryptResult(String content, String key, String iv, String encryption, String mode)
    {
        String encryptResultStr = null;
        try
        {

            // An empty or null IV skips the whole block, so the method returns null without
            // touching the cipher.
            if(!TextUtils.isEmpty(iv))
            {
                // The IV must be exactly one block long, 16 bytes for AES or 8 for DES and DESede,
                // or init throws. getBytes() here uses the platform default charset, which is
                // UTF-8 on Android.
                IvParameterSpec _iv = new IvParameterSpec(iv.getBytes());
                SecretKeySpec setKey = new SecretKeySpec(key.getBytes(), encryption);

                Cipher c = Cipher.getInstance(String.format(PKCS5PADDING, encryption, mode));
                c.init(Cipher.ENCRYPT_MODE, setKey, _iv);
                byte[] encryptResult = c.doFinal(content.getBytes());
                encryptResultStr = android.util.Base64.encodeToString(encryptResult,
                        android.util.Base64.DEFAULT);
            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return encryptResultStr;
    }

    private static String getDecryptResult(String content, String key, String iv, String encryption, String mode)
    {
        String encryptResultStr = null;

        try
        {

            if(!TextUtils.isEmpty(iv))
            {
                IvParameterSpec _iv = new IvParameterSpec(iv.getBytes());
                SecretKeySpec setKey = new SecretKeySpec(key.getBytes(), encryption);

                Cipher c = Cipher.getInstance(String.format(PKCS5PADDING, encryption, mode));
                c.init(Cipher.DECRYPT_MODE, setKey, _iv);
                // 先用base64解密
                byte[] decodeBase64 = android.util.Base64.decode(content.getBytes(ENCODING_FORMAT), android.util
                        .Base64.DEFAULT);

                // doFinal removes the PKCS5 padding; a mismatched key or IV normally fails at this
                // point and yields null.
                byte[] decryptResult = c.doFinal(decodeBase64);
                encryptResultStr = new String(decryptResult, ENCODING_FORMAT);
            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return encryptResultStr;
    }

    public static String getAESDESEncryptResult(String content, String key, String iv, Encryption type, EncryptMode
            mode)
    {
        String result = null;

        // Empty or null content or key returns null at once, so no helper ever sees a null string
        // here.
        if(TextUtils.isEmpty(content) || TextUtils.isEmpty(key))
        {
            return result;
        }

        String encryption = getEncryption(type);

        // ECB needs no IV; CBC, CTR, OFB and CFB all go through the IV helper, so AES with CFB
        // yields the transformation "AES/CFB/PKCS5Padding".
        switch(mode)
        {
            case ECB:
                result = getECBEncryptResult(content, key, encryption);
                break;
            case CBC:
            case CTR:
            case OFB:
            case CFB:
                result = getEncryptResult(content, key, iv, encryption, getEncryptMode(mode));
                break;
        }

        return result;
    }

    public static String getAESDESDecryptResult(String content, String key, String iv, Encryption type,
                                                EncryptMode mode)
    {
        String result = null;

        if(TextUtils.isEmpty(content) || TextUtils.isEmpty(key))
        {
            return result;
        }

        String encryption = getEncryption(type);
        // Mirrors the encrypt dispatch, so a value must be decrypted with the same type, mode, key
        // and IV that encrypted it.
        switch(mode)
        {
            case ECB:
                result = getECBDecryptResult(content, key, encryption);
                break;
            case CBC:
            case CTR:
            case OFB:
            case CFB:
                result = getDecryptResult(content, key, iv, encryption, getEncryptMode(mode));
                break;
        }

        return result;
    }

    /**
     * Turns each pair of hex digits into one byte, so "0AFF" gives {10, -1}. Null or odd-length
     * input returns null, and a non-hex character makes parseInt throw NumberFormatException.
     */
    public static byte[] hex2byte(String src)
    {
        byte[] src2byte = null;

        if(src == null)
        {
            return src2byte;
        }

        int len = src.length();
        if(len % 2 == 1)
        {
            return src2byte;
        }

        src2byte = new byte[len / 2];
        for(int i = 0; i != len / 2; i++)
        {
            src2byte[i] = (byte) Integer.parseInt(src.substring(i * 2, i * 2 + 2), 16);
        }

        return src2byte;
    }

    /**
     * Masks each byte with 0xFF so negative values print as two digits (-1 becomes ff), then pads
     * single digits with a zero and uppercases the result, so {10, -1} gives "0AFF". A null array
     * throws NullPointerException.
     */
    public static String byte2Hex(byte[] src)
    {
        StringBuilder strBuilder = new StringBuilder();


        for(int i = 0; i < src.length; i++)
        {
            String hex = Integer.toHexString(src[i] & 0xFF);
            if(hex.length() == 1)
            {
                strBuilder.append("0").append(hex);
            }
            else
            {
                strBuilder.append(hex);
            }
        }
        return strBuilder.toString().toUpperCase();
    }



    public enum Encryption
    {
        AES, DES, DES3
    }

    public enum EncryptMode
    {
        ECB, CBC, CTR, OFB, CFB
    }
}
