/*
 * Copies the ZIP archive comment from one APK file into another. readComment scans backwards for
 * the end-of-central-directory signature, reads the two-byte little-endian comment length 20 bytes
 * after it and returns the comment bytes. replaceComment reads both files' comments this way, then
 * rewrites the target's length field and comment in place and resizes the file to fit.
 */
package com.tencent.tmselfupdatesdk.apk.comment;

import android.text.TextUtils;

import com.tencent.tmassistantbase.util.ByteUtil;
import com.tencent.tmassistantbase.util.TMLog;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.ZipException;

public final class ApkCommentTool
{
  private static final ZipSignature eocdSignature = new ZipSignature(101010256L);
  private static final LittleEndianShort shortValue = new LittleEndianShort(38650);

  // Searches backwards for the end-of-central-directory signature and returns the archive comment, or null if there is none.
  public static byte[] readComment(RandomAccessFile archiveFile)
    throws IOException
  {
    int found = 1;
    // 22 is the size of an end-of-central-directory record with an empty comment, so the scan
    // starts at the latest place the signature can begin and each miss moves one byte earlier.
    long offset = archiveFile.length() - 22L;
    archiveFile.seek(offset);
    byte[] signatureBytes = eocdSignature.getBytes();
    int value = archiveFile.read();
    while (true)
    {
      if (value == -1)
        found = 0;
      // The chained reads move the file pointer, so after a partial match the loop seeks back to
      // offset minus one instead of going on from where the reads stopped.
      if ((found == 0) || ((value == signatureBytes[0]) && (archiveFile.read() == signatureBytes[1]) && (archiveFile.read() == signatureBytes[2]) && (archiveFile.read() == signatureBytes[3])))
        break;
      offset -= 1L;
      archiveFile.seek(offset);
      value = archiveFile.read();
    }
    if (found == 0)
    {
      TMLog.e("ApkExternalInfoTool", "archive is not a ZIP archive");
      throw new ZipException("archive is not a ZIP archive");
    }
    // The comment length field lies 20 bytes after the start of the signature.
    archiveFile.seek(20L + (offset + 4L - 4L));
    byte[] lengthBytes = new byte[2];
    archiveFile.readFully(lengthBytes);
    // The bytes are little-endian, so 0x05 followed by 0x00 gives a length of 5.
    int commentLength = new LittleEndianShort(lengthBytes).getValue();
    Object comment = null;
    // A zero length gives null, not an empty array, and replaceComment treats null as no comment.
    if (commentLength != 0)
    {
      comment = new byte[commentLength];
      archiveFile.read((byte[])comment);
    }
    return (byte[])comment;
  }

  /**
   * Returns true after writing the old file's comment into the new file. Returns false, leaving
   * the new file untouched, when the old file has no comment. Throws on empty paths, zero-length
   * files or a missing signature.
   */
  public static boolean replaceComment(String oldFilePath, String newFilePath)
    throws Exception
  {
    TMLog.i("ApkExternalInfoTool", "enter");
    if ((TextUtils.isEmpty(oldFilePath)) || (TextUtils.isEmpty(newFilePath)))
    {
      TMLog.i("ApkExternalInfoTool", "TextUtils.isEmpty(oldFilePath) || TextUtils.isEmpty(newFilePath)");
      TMLog.i("ApkExternalInfoTool", "exit");
      throw new Exception("Your file path is empty!");
    }
    TMLog.i("ApkExternalInfoTool", "oldFilePath =" + oldFilePath + "; newFilePath = " + newFilePath);
    RandomAccessFile oldFile = new RandomAccessFile(oldFilePath, "r");
    RandomAccessFile newFile = new RandomAccessFile(newFilePath, "rw");
    if ((oldFile.length() == 0L) || (newFile.length() == 0L))
    {
      oldFile.close();
      newFile.close();
      throw new Exception("Your file length is zero !!");
    }
    byte[] oldComment;
    byte[] newComment;
    try
    {
      oldComment = readComment(oldFile);
      newComment = readComment(newFile);
    }
    catch (IOException e)
    {
      oldFile.close();
      newFile.close();
      throw e;
    }
    boolean result = false;
    if (oldComment != null)
    {
      TMLog.i("ApkExternalInfoTool", "old comment=" + ByteUtil.bytesToString(oldComment));
      int oldCommentLength = oldComment.length;
      int newCommentLength = 0;
      if (newComment != null)
      {
        TMLog.i("ApkExternalInfoTool", "new comment=" + ByteUtil.bytesToString(newComment));
        newCommentLength = newComment.length;
      }
      // Example: a 1000-byte new file with a 10-byte comment and a 4-byte old comment gives 1000 -
      // 10 + 4 = 994. The length field sits at 1000 - 10 - 2 = 988, the 2 + 4 written bytes end at
      // 994, and setLength trims what is left, assuming the new comment ran to the file's end.
      long newArchiveLength = newFile.length() - newCommentLength + oldCommentLength;
      TMLog.i("ApkExternalInfoTool", "oldCommentLength = " + oldCommentLength + ", newCommentLength = " + newCommentLength + ", oldArchiveFileLength = " + oldFile.length() + ", newArchiveFileLength = " + newArchiveLength);
      newFile.seek(-2 + (newFile.length() - newCommentLength));
      newFile.write(new LittleEndianShort(oldCommentLength).getBytes());
      newFile.write(oldComment);
      newFile.setLength(newArchiveLength);
      if (oldFile != null)
        oldFile.close();
      if (newFile != null)
        newFile.close();
      TMLog.i("ApkExternalInfoTool", "exit");
      result = true;
    }
    else
    {
      TMLog.w("ApkExternalInfoTool", "old comment is null");
      oldFile.close();
      newFile.close();
    }
    return result;
  }
}
