/*
 * Computes MD5, SHA-1 and CRC32 digests of files and strings as lowercase hex text. MD5 and SHA-1
 * read files in 2048-byte chunks, and CRC32 reads them one byte at a time. getFileUniqueEncoding
 * joins the MD5 and SHA-1 hex strings, and its path form also appends the modification time and
 * the path. Errors are not thrown. File MD5 and SHA-1 give an empty string when the file does not
 * exist and null when reading or the algorithm fails. The CRC32 methods give null on any failure.
 */
package com.meldara.communication.File.FileUpload;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;

/**
 * 摘要辅助类
 */
public class DigestHelper {
    private static final String TAG = DigestHelper.class.getSimpleName();

    private static final String MD5 = "MD5";
    private static final String SHA1 = "SHA-1";

    /**
     * Buffer size for the chunked MD5 and SHA-1 file reads.
     */
    private static final int CACHE_SIZE = 2048;

    /**
     * 根据文件内容，获取文件唯一编码（摘要信息）
     */
    public static String getFileUniqueEncoding(File file) {
        // The result is 32 MD5 hex characters followed by 40 SHA-1 hex characters, 72 in all. It
        // is null only when both digests fail; a missing file yields the empty string from each
        // digest, so the result is empty.
        String result = null;

        String md5 = md5FileDigest(file);
        String sha1 = sha1FileDigest(file);
        if (md5 != null || sha1 != null) {
            result = "";
            if (md5 != null) {
                result += md5;
            }
            if (sha1 != null) {
                result += sha1;
            }
        }

        return result;
    }

    /**
     * 根据文件内容，获取文件唯一编码（摘要信息）
     */
    public static String getFileUniqueEncoding(String fileFullPath) {
        String result = null;

        String md5 = md5FileDigest(fileFullPath);
        String sha1 = sha1FileDigest(fileFullPath);
        if (md5 != null || sha1 != null) {
            result = "";
            if (md5 != null) {
                result += md5;
            }
            if (sha1 != null) {
                result += sha1;
            }
            // lastModified is 0 for a missing file; adding it and the path means identical content
            // at another path, or after a modification, gives a different string.
            result += new File(fileFullPath).lastModified();
            result += fileFullPath;
        }

        return result;
    }

    /**
     * 获取文件的 Crc32 摘要信息
     *
     * @param filePath 文件全路径
     */
    public static String crc32Digest(String filePath) {
        // Long.toHexString does not pad, so a CRC of 0x0000ABCD becomes "abcd", not eight
        // characters. Returns null if the file is missing or cannot be read.
        String result = null;
        try {
            InputStream in = null;
            in = new BufferedInputStream(new FileInputStream(filePath));
            try {
                CRC32 crc = new CRC32();
                int c = 0;
                while ((c = in.read()) != -1) {
                    crc.update(c);
                }

                result = Long.toHexString(crc.getValue());
            } finally {
                in.close();
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
        return result;
    }

    /**
     * 获取文件的 Crc32 摘要信息
     *
     * @param file 文件
     */
    public static String crc32Digest(File file) {
        // Gives the same result as the path form; only the way the stream is opened differs.
        String result = null;
        try {
            InputStream in = null;
            in = new BufferedInputStream(new FileInputStream(file));
            CRC32 crc = new CRC32();
            int c = 0;
            while ((c = in.read()) != -1) {
                crc.update(c);
            }

            in.close();
            result = Long.toHexString(crc.getValue());
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
        return result;
    }

    /**
     * 获取字符串的 md5 摘要信息
     *
     * @param txt 源字符串
     */
    public static String md5Digest(String txt) {
        // getBytes uses the platform default charset, so non-ASCII text can digest differently
        // under different defaults; a null txt throws before the try block.
        byte[] resultText = txt.getBytes();
        String result = null;
        try {
            MessageDigest md = getMD5();
            md.update(resultText);
            byte[] digest = md.digest();
            result = toHexString(digest);
        } catch (NoSuchAlgorithmException e) {
        }
        return result;
    }

    /**
     * 获取文件内容的 md5 摘要信息
     *
     * @param filePath 文件路径
     */
    public static String md5FileDigest(String filePath) {
        // Three outcomes: a 32-character hex digest, an empty string when the path does not exist,
        // or null on a read or algorithm error.
        String result = "";
        final File file = new File(filePath);
        try {
            if (file.exists()) {
                final MessageDigest md5 = getMD5();
                final InputStream in = new BufferedInputStream(new FileInputStream(file));
                try {
                    byte[] data = new byte[CACHE_SIZE];
                    int c = 0;
                    while ((c = in.read(data)) != -1) {
                        md5.update(data, 0, c);
                    }
                    result = toHexString(md5.digest());
                } finally {
                    in.close();
                }
            }
        } catch (NoSuchAlgorithmException e) {
            result = null;
        } catch (FileNotFoundException e) {
            result = null;
        } catch (IOException e) {
            result = null;
        }
        return result;
    }

    /**
     * 获取文件内容的 md5 摘要信息
     *
     * @param file 文件
     */
    public static String md5FileDigest(File file) {
        // Same contract as the path overload, applied to a File object.
        String result = "";
        try {
            if (file.exists()) {
                final MessageDigest md5 = getMD5();
                final InputStream in = new BufferedInputStream(new FileInputStream(file));
                try {
                    byte[] data = new byte[CACHE_SIZE];
                    int c = 0;
                    while ((c = in.read(data)) != -1) {
                        md5.update(data, 0, c);
                    }
                    result = toHexString(md5.digest());
                } finally {
                    in.close();
                }
            }
        } catch (NoSuchAlgorithmException e) {
            result = null;
        } catch (FileNotFoundException e) {
            result = null;
        } catch (IOException e) {
            result = null;
        }
        return result;
    }

    /**
     * 获取字符串的 sha1 摘要信息
     */
    public static String sha1Digest(String txt) {
        // Produces 40 hex characters; the charset caveat of md5Digest applies here too.
        byte[] resultText = txt.getBytes();
        String result = null;
        try {
            MessageDigest md = getSHA1();
            md.update(resultText);
            byte[] digest = md.digest();
            result = toHexString(digest);
        } catch (NoSuchAlgorithmException e) {
        }
        return result;
    }

    /**
     * 获取文件内容的 sha1 摘要信息
     *
     * @param filePath 文件路径
     */
    public static String sha1FileDigest(String filePath) {
        // Returns a 40-character hex digest, an empty string for a missing file, or null on an
        // error.
        String result = "";
        final File file = new File(filePath);
        try {
            if (file.exists()) {
                final MessageDigest sha1 = getSHA1();
                final InputStream in = new BufferedInputStream(new FileInputStream(file));
                try {
                    byte[] data = new byte[CACHE_SIZE];
                    int c = 0;
                    while ((c = in.read(data)) != -1) {
                        sha1.update(data, 0, c);
                    }
                    result = toHexString(sha1.digest());
                } finally {
                    in.close();
                }
            }
        } catch (NoSuchAlgorithmException e) {
            result = null;
        } catch (FileNotFoundException e) {
            result = null;
        } catch (IOException e) {
            result = null;
        }
        return result;
    }

    /**
     * 获取文件内容的 sha1 摘要信息
     *
     * @param file 文件
     */
    public static String sha1FileDigest(File file) {
        // Same contract as the path overload: digest, empty string for a missing file, or null on
        // an error.
        String result = "";
        try {
            if (file.exists()) {
                MessageDigest sha1 = getSHA1();
                InputStream in = new BufferedInputStream(new FileInputStream(file));
                byte[] data = new byte[CACHE_SIZE];
                int c = 0;
                while ((c = in.read(data)) != -1) {
                    sha1.update(data, 0, c);
                }
                in.close();
                result = toHexString(sha1.digest());
            }
        } catch (NoSuchAlgorithmException e) {
            result = null;
        } catch (FileNotFoundException e) {
            result = null;
        } catch (IOException e) {
            result = null;
        }
        return result;
    }

    /**
     * Each byte becomes exactly two hex digits: 0xFF & b turns byte -1 into 255, giving "ff", and
     * byte 10 gives "a", which is padded to "0a".
     */
    private static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b.length; ++i) {
            String plainText = Integer.toHexString(0xFF & b[i]);
            if (plainText.length() == 1) {
                sb.append("0" + plainText);
            } else {
                sb.append(plainText);
            }
        }
        return sb.toString();
    }

    /**
     * getInstance returns a new digest object on each call, so concurrent callers do not share
     * digest state.
     */
    private static MessageDigest getMD5() throws NoSuchAlgorithmException {
        return MessageDigest.getInstance(MD5);
    }

    private static MessageDigest getSHA1() throws NoSuchAlgorithmException {
        return MessageDigest.getInstance(SHA1);
    }
}
