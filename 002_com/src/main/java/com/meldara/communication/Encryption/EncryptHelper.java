/*
 * Wraps EncryptUtils with fixed settings read from the app's string resources. The first pair of
 * methods uses AES in CBC mode with a stored key and IV, and the second pair uses triple DES in
 * ECB mode with no IV. Each method returns Base64 ciphertext or plain text, or null when the input
 * or key is empty or the cipher fails.
 */
package com.meldara.communication.Encryption;

import android.content.Context;

import com.meldara.communication.R;

public class EncryptHelper
{
    public static String getEncryptResult(Context context, String data)
    {
        return EncryptUtils.getAESDESEncryptResult(data, context.getString(R.string.aes_key),
                context.getString(R.string.aes_iv), EncryptUtils.Encryption.AES, EncryptUtils.EncryptMode.CBC);
    }

    public static String getDecryptResult(Context context, String data)
    {
        return EncryptUtils.getAESDESDecryptResult(data, context.getString(R.string.aes_key),
                context.getString(R.string.aes_iv), EncryptUtils.Encryption.AES, EncryptUtils.EncryptMode.CBC);
    }

    public static String getNetEncrypt(Context context, String content)
    {
        // The empty IV only fills the parameter, because the ECB branch never reads it.
        return EncryptUtils.getAESDESEncryptResult(content, context.getString(R.string.des3_key), "", EncryptUtils.Encryption.DES3, EncryptUtils.EncryptMode.ECB);
    }

    public static String getNetDecrypt(Context context, String content)
    {
        return EncryptUtils.getAESDESDecryptResult(content, context.getString(R.string.des3_key), "", EncryptUtils.Encryption.DES3, EncryptUtils.EncryptMode.ECB);
    }
}
