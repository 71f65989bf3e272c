/*
 * Keeps a persistent key/value cache in one file used as a ring of 128-byte blocks. Block 0 holds
 * a file-info record, and the rest alternate between 11-block index segments and data records;
 * each record is a 25-byte header, the key bytes, the data and an optional description. Writes
 * append at a moving data pointer. Their index entries are buffered in an in-memory segment that
 * is flushed when full, and when the pointer reaches the ring end the file wraps and a phase
 * counter advances, so older records are overwritten in order. An in-memory map from key hash and
 * category to block answers lookups, and isOverWrited compares an entry's phase and block with the
 * current pointers to tell whether its data still exists. On open, init locks the file exclusively
 * and loadFile rebuilds the map and pointers by following the chain of flushed index segments,
 * recovering the previous phase's segments and scanning record headers written after the last
 * flush.
 */
package com.cyrenex.android.cache;

import android.os.Build;
import android.os.FileObserver;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.SparseArray;

import com.cyrenex.android.common.util.Ulog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Instances are made by open, which keeps one per path in pool; read, write, remove, clear,
 * hasCache, hasCategorys and close run under the write lock of mLock.
 */
public class ChocolateCache {

    /**
     * Upper bound on a key's encoded length in bytes; also the capacity of every pooled key
     * buffer, which read splits between the key at the front and a 25-byte header copy at the
     * tail.
     */
    public static final short MAX_KEY_LEN = 1024;

    /**
     * Upper bound on data plus description bytes for one record, checked on write and again when a
     * header is read back.
     */
    public static final int MAX_VALUE_LEN = 5 * 1024 * 1024;

    private static final String LOG_TAG = "ChocolateCache";

    private static final boolean DEBUG = false;

    private static final int VERSION = 1;

    /**
     * Cap on the ring size after rounding; at 1 GiB, block counts and byte offsets such as
     * mMaxBlockNum * BLOCKSIZE stay within int range.
     */
    private static final int FILESIZE_MAX = 1024 * 1024 * 1024;

    /**
     * Smallest sizeHint that open accepts.
     */
    private static final int FILESIZE_MIN = 1024 * 1024;

    /**
     * Unit of every file position here: positions are block numbers and byte offsets are block *
     * 128. align relies on this being a power of two.
     */
    private static final int BLOCKSIZE = 128;

    /**
     * Span of one index segment: 11 blocks = 1408 bytes = 64 slots of 22 bytes, the first slot
     * holding the segment header and the other 63 holding entries.
     */
    private static final int INDEX_BLOCKNUM = 11;

    /**
     * Marker stored first in block 0; loadFile treats a file without it as not a cache file and
     * starts over.
     */
    private static final int COSSCACHE_FLAG = 427951654;

    /**
     * Blocks taken by the file-info record, so the first index segment starts at block 1 and the
     * first data at block 12.
     */
    private static final int FILEINFO_BLOCKNUM = 1;

    private String mFileName;

    private File mCossCacheFile;

    /**
     * Current ring pointers and phase; only flag, ring length, phase and block size are persisted,
     * and loadFile rebuilds the pointers.
     */
    CossCacheInfo mCossCacheInfo;

    /**
     * Key hash to (category to newest entry). Keys with equal hashCode share a bucket, and read
     * tells them apart by comparing the stored key.
     */
    private SparseArray<SparseArray<CossObject>> mCossObjectMap;

    /**
     * Running totals kept by addIndex2Map for each entry with nonzero size that passes its checks;
     * isHot uses them as an average record size, and nothing decreases them.
     */
    private long mCacheSizeSum;

    private long mCacheNumSum;

    /**
     * Scale for isHot's distance threshold, in units of the average record size.
     */
    private final int HOT_FACTOR = 50;

    /**
     * Reads per heat level: isHot uses heat / 3, and read saves the count to disk only on
     * multiples of 3.
     */
    private final int HEATED_STEP = 3;

    /**
     * Cap on the heat level, so counts above 30 add nothing in isHot and are no longer saved to
     * disk.
     */
    private final int MAX_HEATED_STEP = 10;

    /**
     * Set by init to a quarter of the ring; entries farther than this from the data pointer are
     * never hot.
     */
    private int MAX_BLOCK_INTERFAL;

    private CacheStatistics mStatistics;

    /**
     * When true, isHot returns false and read never saves heat, so records leave strictly in write
     * order.
     */
    private boolean mFIFO = false;

    /**
     * Open caches keyed by the path string given to open; open and close add and remove entries
     * under the class lock.
     */
    public static Map<String, ChocolateCache> pool = new HashMap<String, ChocolateCache>();

    private boolean mIsClosed = false;

    private RandomAccessFile mFile;

    private FileChannel mFileChannel;

    /**
     * Guards the map, the pointers, the shared buffers and the channel. Lookups take the write
     * lock too, since they prune the map and change heat counts.
     */
    private ReentrantReadWriteLock mLock = new ReentrantReadWriteLock();

    /**
     * In-memory image of the index segment at mFIndexPos: slot 0 is reserved for the header
     * written on flush, entries are appended from byte 22, and after each append at least one free
     * slot remains. loadFile also uses it as a read buffer.
     */
    private ByteBuffer mCossObjectBuffer = ByteBuffer.allocate(INDEX_BLOCKNUM * BLOCKSIZE);

    /**
     * Scratch space for one fixed record header, shared by loadFile and write.
     */
    private ByteBuffer mHeaderByteBuffer = ByteBuffer.allocate(CossObjectHeader.COSS_OBJECT_HEADER_FIXSIZE);

    /**
     * Recycles the 1024-byte buffers used for keys and header copies.
     */
    private BufferPool mBufferPool = new BufferPool();

    /**
     * Exclusive lock on the whole file, held while the cache is open; init gives up when tryLock
     * does not grant it.
     */
    private FileLock mProcessLock;

    /**
     * File-info record in block 0. Only four fields are serialized, in the order flag, ring
     * length, phase, block size (13 bytes); the index and data pointers live only in memory.
     */
    static class CossCacheInfo {
        private int mCossCacheFlag = COSSCACHE_FLAG;

        private int mBlockSize;

        private int mFIndexPos;

        private int mFDataPos;

        /**
         * Block of the last flushed index segment. It is written into the next segment's header as
         * a back link, and it survives a wrap so the new first segment names the old phase's last
         * segment.
         */
        private int mPreIndexPos;

        /**
         * Ring length in blocks; data is never placed at or past it.
         */
        private int mMaxBlockNum;

        /**
         * Phase counter, incremented on each wrap; entries keep the phase they were written in so
         * isOverWrited can tell old from new.
         */
        private byte mPharse;

        /**
         * Reads the four fields at the buffer's position in the order writeCossInfo puts them;
         * loadFile, not this method, checks the flag.
         */
        public static CossCacheInfo readCossInfo(ByteBuffer buffer) {
            if (buffer == null) {
                return null;
            }

            CossCacheInfo cossInfo = new CossCacheInfo();
            cossInfo.mCossCacheFlag = buffer.getInt();
            cossInfo.mMaxBlockNum = buffer.getInt();
            cossInfo.mPharse = buffer.get();
            cossInfo.mBlockSize = buffer.getInt();
            return cossInfo;
        }

        /**
         * Copies the persisted values plus the index and data pointers; dst keeps its own flag and
         * mPreIndexPos.
         */
        public static void Copy(CossCacheInfo src, CossCacheInfo dst) {
            dst.mFIndexPos = src.mFIndexPos;
            dst.mMaxBlockNum = src.mMaxBlockNum;
            dst.mFDataPos = src.mFDataPos;
            dst.mPharse = src.mPharse;
            dst.mBlockSize = src.mBlockSize;
        }

        public static void writeCossInfo(ByteBuffer buffer, CossCacheInfo cossInfo) {
            if (cossInfo == null || buffer == null) {
                return;
            }

            buffer.putInt(cossInfo.mCossCacheFlag);
            buffer.putInt(cossInfo.mMaxBlockNum);
            buffer.put(cossInfo.mPharse);
            buffer.putInt(cossInfo.mBlockSize);
        }
    }

    /**
     * Header of an index segment, 22 bytes, the same size as one entry, so it fills slot 0 of
     * mCossObjectBuffer.
     */
    static class CossObjectIndex {
        public static final int COSS_OBJECT_INDEX_FLAG = 428216579;

        public int mFlags = COSS_OBJECT_INDEX_FLAG;

        public byte mPharse;

        /**
         * Number of entries after the header; at most 63, which fits a signed byte.
         */
        public byte mObjectNum;

        /**
         * Block of the previous segment in the chain; for the segment at block 1 after a wrap, the
         * last segment of the previous phase.
         */
        public int mPreIndexPos;

        /**
         * Block where the next segment begins, which is the data pointer at flush time; loadFile
         * follows these links forward.
         */
        public int mNextIndexPos;

        public long m4Extends = 0;

        /**
         * Returns null when the flag does not match, after consuming only the four flag bytes.
         */
        public static CossObjectIndex readCossIndex(ByteBuffer buffer) {
            CossObjectIndex cossIndex = new CossObjectIndex();

            cossIndex.mFlags = buffer.getInt();
            if (cossIndex.mFlags != CossObjectIndex.COSS_OBJECT_INDEX_FLAG) {
                cossIndex = null;

            } else {
                cossIndex.mPharse = buffer.get();
                cossIndex.mObjectNum = buffer.get();
                cossIndex.mPreIndexPos = buffer.getInt();
                cossIndex.mNextIndexPos = buffer.getInt();
                cossIndex.m4Extends = buffer.getLong();
            }

            return cossIndex;
        }

        public static void writeCossIndex(ByteBuffer buffer, CossObjectIndex cossIndex) {
            if (cossIndex == null || buffer == null) {
                return;
            }

            buffer.putInt(cossIndex.mFlags);
            buffer.put(cossIndex.mPharse);
            buffer.put(cossIndex.mObjectNum);
            buffer.putInt(cossIndex.mPreIndexPos);
            buffer.putInt(cossIndex.mNextIndexPos);
            buffer.putLong(cossIndex.m4Extends);
        }
    }

    /**
     * Fixed 25-byte header at the start of each data record, followed on disk by the key bytes,
     * the data and the description.
     */
    static class CossObjectHeader {

        public static final int COSS_OBJECT_HEADER_FLAG = 538052376;

        public static final short COSS_OBJECT_HEADER_FIXSIZE = 25;

        public int mFlags = COSS_OBJECT_HEADER_FLAG;

        public byte mPharse;

        public short mKeyLen;

        public String mKey;

        public int mDataLen;

        public int mCategory;

        public short mDescriptionLen;

        public byte mHeatedCount;

        public byte m4Extends1;

        public short m4Extends2;

        public int m4Extends3;

        /**
         * The key length comes from the key's bytes in the platform default charset, the same
         * encoding WriteObjectHeaderKey and readObjectHeaderKey use.
         */
        public CossObjectHeader(byte pharse, int dataLen, short descLen, String key, int category) {
            mKey = key;
            if (mKey != null) {
                mKeyLen = (short) mKey.getBytes().length;
            }
            mPharse = pharse;
            mDataLen = dataLen;
            mDescriptionLen = descLen;
            mCategory = category;
        }

        /**
         * Writes the key bytes at the buffer's position; callers size the buffer to mKeyLen.
         */
        public static void WriteObjectHeaderKey(ByteBuffer buffer, CossObjectHeader header) {
            if (header == null || buffer == null) {
                return;
            }

            buffer.put(header.mKey.getBytes());
        }

        public static byte[] key2Byte(String key) {
            return key.getBytes();
        }

        /**
         * Reads the 25-byte fixed part and returns null on a flag mismatch. Constructor arguments
         * are evaluated left to right, so they consume phase, data length, description length and
         * category in the order writeObjectHeaderFix wrote them; the key is still null there, so
         * mKeyLen is read afterwards.
         */
        public static CossObjectHeader readObjectHeaderFix(ByteBuffer buffer) {

            if (buffer == null) {
                return null;
            }

            int flags = buffer.getInt();
            if (flags != COSS_OBJECT_HEADER_FLAG) {
                return null;
            }

            CossObjectHeader header = new CossObjectHeader(
                    buffer.get(),
                    buffer.getInt(),
                    buffer.getShort(),
                    null,
                    buffer.getInt());
            header.mKeyLen = buffer.getShort();
            header.mHeatedCount = buffer.get();
            header.m4Extends1 = buffer.get();
            header.m4Extends2 = buffer.getShort();
            header.m4Extends3 = buffer.getInt();
            return header;
        }

        /**
         * Decodes keyLen bytes from index 0 of the buffer's backing array, whatever its position,
         * so callers must put the key at the start of the array.
         */
        public static void readObjectHeaderKey(ByteBuffer buffer, int keyLen, CossObjectHeader header) {
            if (header == null) {
                return;
            }
            header.mKey = new String(buffer.array(), 0, keyLen);
        }

        /**
         * Builds the map entry for a record starting at block fpos; its size counts data plus
         * description, and its hash comes from the decoded key.
         */
        public static CossObject toCossObject(CossObjectHeader header, int fpos) {
            if (header == null) {
                return null;
            }

            CossObject cossObject = new CossObject();
            cossObject.mDataLen = header.mDataLen + header.mDescriptionLen;
            cossObject.mPharse = header.mPharse;
            cossObject.mKeyHash = header.mKey.hashCode();
            cossObject.mHeatedCount = header.mHeatedCount;
            cossObject.mFpos = fpos;
            cossObject.mCategory = header.mCategory;

            return cossObject;
        }

        public static void writeObjectHeaderFix(ByteBuffer buffer, CossObjectHeader header) {
            if (header == null || buffer == null) {
                return;
            }

            buffer.putInt(header.mFlags);
            buffer.put(header.mPharse);
            buffer.putInt(header.mDataLen);
            buffer.putShort(header.mDescriptionLen);
            buffer.putInt(header.mCategory);
            buffer.putShort(header.mKeyLen);
            buffer.put(header.mHeatedCount);
            buffer.put(header.m4Extends1);
            buffer.putShort(header.m4Extends2);
            buffer.putInt(header.m4Extends3);
        }
    }

    /**
     * Index entry, 22 bytes on disk: block, phase, heat, key hash, size, category and a spare int.
     */
    static class CossObject {
        public static final short COSS_OBJECT_SIZE = 22;

        public int mFpos;

        public byte mPharse;

        public byte mHeatedCount;

        public int mKeyHash;

        public int mDataLen;

        public int mCategory;

        public int m4Extends = 0;

        /**
         * Counts one more read, stopping at 127 so the byte cannot wrap negative.
         */
        public byte heatCossObject() {
            if (mHeatedCount < Byte.MAX_VALUE) {
                mHeatedCount++;
            }
            return mHeatedCount;
        }

        public static CossObject readOneObject(ByteBuffer buffer) {
            if (buffer == null) {
                return null;
            }

            CossObject cossObject = new CossObject();
            cossObject.mFpos = buffer.getInt();
            cossObject.mPharse = buffer.get();
            cossObject.mHeatedCount = buffer.get();
            cossObject.mKeyHash = buffer.getInt();
            cossObject.mDataLen = buffer.getInt();
            cossObject.mCategory = buffer.getInt();
            cossObject.m4Extends = buffer.getInt();

            return cossObject;
        }

        /**
         * The heat byte is always written as 0, so the index keeps no heat; read seeds it from the
         * record header instead.
         */
        public static void writeOneObject(ByteBuffer buffer, CossObject cossObject) {

            if (cossObject == null || buffer == null) {
                return;
            }

            buffer.putInt(cossObject.mFpos);
            buffer.put(cossObject.mPharse);
            buffer.put((byte) 0);
            buffer.putInt(cossObject.mKeyHash);
            buffer.putInt(cossObject.mDataLen);
            buffer.putInt(cossObject.mCategory);
            buffer.putInt(cossObject.m4Extends);
        }
    }

    /**
     * Result returned by read. mDescription is an empty array when the record has no description,
     * and mHeated is the heat count after this read.
     */
    public static class CacheObject {

        public byte[] mData;

        public byte[] mDescription;

        public byte mHeated;

    }

    /**
     * Stack of reusable 1024-byte buffers; at most 5 are kept, and buffers returned beyond that
     * are dropped.
     */
    static class BufferPool {
        private final int KEY_BUFFER_CAPACITY = 5;

        private List<ByteBuffer> mKeyBuffer;

        BufferPool() {
            mKeyBuffer = new ArrayList<ByteBuffer>();
        }

        /**
         * Hands out the most recently returned buffer or allocates a new one; only the position is
         * reset.
         */
        public ByteBuffer obtainKeyBuffer() {
            synchronized (mKeyBuffer) {
                ByteBuffer buffer = null;
                int size = mKeyBuffer.size();
                if (size > 0) {
                    buffer = mKeyBuffer.get(size - 1);
                    mKeyBuffer.remove(size - 1);
                    buffer.position(0);
                } else {
                    buffer = ByteBuffer.allocate(MAX_KEY_LEN);
                }
                return buffer;
            }
        }

        public void recycleKeyBuffer(ByteBuffer buffer) {
            if (buffer == null) {
                return;
            }

            synchronized (mKeyBuffer) {
                if (mKeyBuffer.size() >= KEY_BUFFER_CAPACITY) {
                    return;
                }

                mKeyBuffer.add(buffer);
            }
        }

        public void clear() {
            synchronized (mKeyBuffer) {
                mKeyBuffer.clear();
            }
        }
    }

    /**
     * Watches the cache file's directory for deletions and closes the matching cache's handle. The
     * next write, remove or clear then finds the file gone in recoverDeleteFile and re-creates it,
     * while read returns null until then.
     */
    class FileOperationObserver extends FileObserver {

        private String mCossFileDir;

        public FileOperationObserver(String dir, String fileName) {
            super(dir, FileObserver.DELETE);
            mCossFileDir = dir;
        }

        @Override
        public void onEvent(int event, String path) {
            if ((event & FileObserver.ALL_EVENTS) == FileObserver.DELETE) {
                // The pool is keyed by the path given to open, so this lookup finds a cache only
                // when that key equals this absolute path.
                ChocolateCache cache = pool.get(new File(mCossFileDir, path).getAbsolutePath());
                if (cache != null) {
                    cache.closeFile();
                }
            }
        }
    };

    private FileOperationObserver mFileStateObserver;

    protected ChocolateCache() {

    }

    /**
     * Puts an entry in the map. isOverWrited here means the entry may replace one with the same
     * hash and category; loadFile passes false for older data so newer entries already loaded win.
     * Entries with hash 0, a block past the ring or a phase that differs from their segment's are
     * dropped.
     */
    private void addIndex2Map(CossObject obj, boolean isOverWrited, CossObjectIndex index) {
        if (obj == null || obj.mKeyHash == 0) {
            Ulog.e(LOG_TAG, "err hashcode 0: on load file");
            return;
        }

        if (obj.mFpos >= mCossCacheInfo.mMaxBlockNum
                || (index != null && obj.mPharse != index.mPharse)) {
            Ulog.e(LOG_TAG, "err object: on load file");
            return;
        }

        // Removal markers, which have size 0, are left out of the totals.
        if (obj.mDataLen != 0) {
            mCacheSizeSum = mCacheSizeSum + obj.mDataLen;
            mCacheNumSum++;
        }

        SparseArray<CossObject> dstArray = mCossObjectMap.get(obj.mKeyHash);
        if (dstArray == null) {
            dstArray = new SparseArray<CossObject>(1);
            mCossObjectMap.put(obj.mKeyHash, dstArray);
        }

        if (dstArray.get(obj.mCategory) == null || isOverWrited) {
            dstArray.put(obj.mCategory, obj);
        }
    }

    /**
     * Rounds len up to a multiple of blocksize, which must be a power of two: align(1000000, 128)
     * = 1000064, that is 7813 blocks.
     */
    private int align(int len, int blocksize) {
        return (len + (blocksize - 1)) & ~(blocksize - 1);
    }

    /**
     * Drops each entry that isOverWrited reports gone and each bucket left empty. Removals are
     * collected first and applied after each loop, so the index-based walk over the SparseArrays
     * does not shift under itself.
     */
    private void cleanOverWriteMap() {
        int indexSum = mCossObjectMap.size();
        List<Integer> removeHash = new ArrayList<Integer>(1024);
        List<Integer> removeCategory = new ArrayList<Integer>(5);
        for (int i = 1; i <= indexSum; i++) {
            SparseArray<CossObject> objArray = mCossObjectMap
                    .valueAt(indexSum - i);
            int hash = mCossObjectMap.keyAt(indexSum - i);
            int categorySum = objArray.size();
            for (int j = 1; j <= categorySum; j++) {
                CossObject obj = objArray.valueAt(categorySum - j);
                if (isOverWrited(obj)) {
                    removeCategory.add(obj.mCategory);
                }
            }

            for (Integer c : removeCategory) {
                objArray.remove(c);
            }

            removeCategory.clear();
            if (objArray.size() != 0) {
                continue;
            }

            removeHash.add(hash);
        }

        for (Integer h : removeHash) {
            mCossObjectMap.remove(h);
        }
    }

    /**
     * Called from the observer after deletion; releases the process lock and closes the handle but
     * leaves the cache open and pooled, so recoverDeleteFile can rebuild it.
     */
    private void closeFile() {
        try {
            mLock.writeLock().lock();
            Ulog.w(LOG_TAG, "CossCache: " + mCossCacheFile.toString()
                    + " has been delete & now close the handle");
            if (mProcessLock != null) {
                mProcessLock.release();
            }

            if (mFile != null) {
                mFile.close();
            }

            if (mFileChannel != null) {
                mFileChannel.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mLock.writeLock().unlock();
        }
    }

    /**
     * Writes the buffered index segment when it holds at least one entry, then wraps the ring if
     * the data pointer has reached the end or flushZeroIndex is set. Returns false only when
     * writing the segment fails.
     */
    private boolean flushCossIndex(boolean flushZeroIndex) {

        int position = mCossObjectBuffer.position();
        // 44 bytes is the header slot plus one entry; with less there is nothing to write.
        if (position >= CossObject.COSS_OBJECT_SIZE * 2) {
            mCossObjectBuffer.position(0);

            CossObjectIndex index = new CossObjectIndex();
            // The next segment will start where data now ends, so that block becomes the forward
            // link.
            index.mNextIndexPos = mCossCacheInfo.mFDataPos;
            // Example: a full buffer ends at 1408, giving 1408 / 22 - 1 = 63 entries.
            index.mObjectNum = (byte) (position / CossObject.COSS_OBJECT_SIZE - 1);
            index.mPharse = mCossCacheInfo.mPharse;
            index.mPreIndexPos = mCossCacheInfo.mPreIndexPos;

            CossObjectIndex.writeCossIndex(mCossObjectBuffer, index);

            try {
                // Only the filled part is written, into the segment's reserved blocks.
                mFileChannel.write(ByteBuffer.wrap(mCossObjectBuffer.array(), 0, position),
                        mCossCacheInfo.mFIndexPos * BLOCKSIZE);

                // The flushed segment becomes the back link, a new segment is reserved at the old
                // data pointer and data resumes 11 blocks after it.
                mCossCacheInfo.mPreIndexPos = mCossCacheInfo.mFIndexPos;
                mCossCacheInfo.mFIndexPos = mCossCacheInfo.mFDataPos;
                mCossCacheInfo.mFDataPos += INDEX_BLOCKNUM;
                // Entries for the new segment start again after slot 0.
                mCossObjectBuffer.position(CossObject.COSS_OBJECT_SIZE);

            } catch (IOException e) {
                Ulog.e(LOG_TAG, "write file info failed: " + e.getMessage());
                // On failure the buffered entries stay in place for a later flush.
                mCossObjectBuffer.position(position);
                return false;
            }
        }

        // No wrap while data still fits inside the ring, unless the caller asks for one.
        if (mCossCacheInfo.mFDataPos < mCossCacheInfo.mMaxBlockNum && !flushZeroIndex) {
            return true;
        }

        cleanOverWriteMap();

        // Block 0 and the start of block 1 are rebuilt in a pooled buffer: the info record at
        // offset 0 and an empty index header at offset 128.
        ByteBuffer buffer = mBufferPool.obtainKeyBuffer();
        // Wrap: the index restarts at block 1 and data at block 12 under the next phase;
        // mPreIndexPos still names the ending phase's last segment and is stored in the new header
        // for loadFile's recovery walk.
        mCossCacheInfo.mFIndexPos = 1;
        mCossCacheInfo.mFDataPos = 1 + INDEX_BLOCKNUM;
        mCossCacheInfo.mPharse++;

        CossCacheInfo.writeCossInfo(buffer, mCossCacheInfo);

        buffer.position(BLOCKSIZE);
        CossObjectIndex index = new CossObjectIndex();
        index.mNextIndexPos = mCossCacheInfo.mFIndexPos;
        index.mObjectNum = 0;
        index.mPharse = mCossCacheInfo.mPharse;
        index.mPreIndexPos = mCossCacheInfo.mPreIndexPos;
        CossObjectIndex.writeCossIndex(buffer, index);

        try {
            // One write covers the info record and the new first index header, 150 bytes from file
            // offset 0.
            mFileChannel.write(ByteBuffer.wrap(buffer.array(), 0, buffer.position()),
                    0);

        } catch (IOException e) {
            Ulog.e(LOG_TAG, "write file info failed: " + e.getMessage());
        }

        mBufferPool.recycleKeyBuffer(buffer);
        return true;
    }

    /**
     * Sets up the cache on filePath with a ring of size bytes. The file is opened and exclusively
     * locked before loadFile reads it, and the index buffer is positioned only after loadFile,
     * which reads through it. Returns false if the cache is closed, the file cannot be created or
     * the lock is not granted.
     */
    private boolean init(String filePath, int size) {

        if (mIsClosed) {
            return false;
        }

        long beginTs = System.nanoTime();

        mFileName = filePath;
        mCossCacheFile = new File(filePath);
        new File(mCossCacheFile.getParent()).mkdirs();
        mCossCacheInfo = new CossCacheInfo();
        mCossCacheInfo.mFIndexPos = FILEINFO_BLOCKNUM;
        mCossCacheInfo.mPreIndexPos = 0;
        mCossCacheInfo.mFDataPos = FILEINFO_BLOCKNUM + INDEX_BLOCKNUM;
        mCossCacheInfo.mPharse = 0;
        mCossCacheInfo.mBlockSize = BLOCKSIZE;
        // Example: a hint of 1000000 becomes 1000064 bytes, that is 7813 blocks.
        size = align(size, BLOCKSIZE);
        if (size > FILESIZE_MAX) {
            size = FILESIZE_MAX;
        }

        mCossCacheInfo.mMaxBlockNum = size / BLOCKSIZE;

        if (!mCossCacheFile.exists()) {
            try {
                mCossCacheFile.createNewFile();
            } catch (IOException e) {
                Ulog.e(LOG_TAG, "create file failed: " + e.getMessage());
                return false;
            }
        }

        try {
            mFile = new RandomAccessFile(mCossCacheFile.getAbsolutePath(), "rw");
            mFileChannel = mFile.getChannel();
        } catch (Exception e) {
            Ulog.e(LOG_TAG, "open file failed: " + e.getMessage());
        }

        try {
            if (mFileChannel != null) {
                mProcessLock = mFileChannel.tryLock();
            }

        } catch (IOException e) {
            Ulog.e(LOG_TAG, "lock file failed: " + e.getMessage());
        }

        // Without the lock, the handle is closed and init fails, so open returns null.
        if (mProcessLock == null) {
            try {
                if (mFile != null) {
                    mFile.close();
                }
            } catch (IOException e) {
                Ulog.e(LOG_TAG, "close file failed: on lock failed " + e.getMessage());
            }

            try {
                if (mFileChannel != null) {
                    mFileChannel.close();
                }
            } catch (IOException e) {
                Ulog.e(LOG_TAG, "close file failed: on lock failed " + e.getMessage());
            }

            return false;
        }

        // A re-init after deletion replaces the earlier observer.
        if (mFileStateObserver != null) {
            mFileStateObserver.stopWatching();
        }
        mFileStateObserver = new FileOperationObserver(mCossCacheFile.getParent(), mCossCacheFile.getName());
        mFileStateObserver.startWatching();
        Ulog.d(LOG_TAG, "lock success process is " + android.os.Process.myPid());

        mCossObjectMap = new SparseArray<SparseArray<CossObject>>(1024);
        // loadFile returns the current-phase records found after the last flushed segment, or
        // null.
        Vector<CossObject> decreaseList = loadFile();

        mCossObjectBuffer.position(CossObject.COSS_OBJECT_SIZE); // first object slot after the index header
        // These records are appended to the in-memory segment so they are indexed again and
        // written with the next flush.
        if (decreaseList != null) {
            for (CossObject obj : decreaseList) {
                writeCossIndex(obj);
            }
        }

        try {
            // A file longer than the ring, left by an earlier larger size, is cut back.
            if (mFileChannel.size() > mCossCacheInfo.mMaxBlockNum * BLOCKSIZE) {
                Ulog.d(LOG_TAG, "file to be set smaller:" + "to truncate file");
                mFileChannel.truncate(mCossCacheInfo.mMaxBlockNum * BLOCKSIZE);
            }

        } catch (IOException e) {
            Ulog.e(LOG_TAG, "file to be set smaller:" + "to truncate file failed: "
                    + e.getMessage());
        }

        // loadFile may have taken a smaller ring length from the file; a larger requested size is
        // applied here, growing the ring.
        if (size / BLOCKSIZE > mCossCacheInfo.mMaxBlockNum) {
            Ulog.d(LOG_TAG, "file to be set larger");
            mCossCacheInfo.mMaxBlockNum = size / BLOCKSIZE;
        }

        MAX_BLOCK_INTERFAL = mCossCacheInfo.mMaxBlockNum / 4;

        long endTs = System.nanoTime();
        // in millisecond:
        long timeCost = (endTs - beginTs) / 1000000;

        Ulog.i(LOG_TAG, "chocloate cache item num : " + mCossObjectMap.size() +
                "init time cost: " + timeCost);

        return true;
    }

    /**
     * Tells whether an entry's blocks have been reused. Null and removal markers count as gone. A
     * current-phase entry is live below the data pointer; a previous-phase one is live at or after
     * it, or inside the current index segment, whose blocks stay unwritten until flush; anything
     * older is gone. Example with phase 3, index at 489, data at 500: phase 3 at 200 is live;
     * phase 2 at 600 or 495 is live; phase 2 at 300 and any phase 1 entry are gone.
     */
    private boolean isOverWrited(CossObject obj) {
        if (obj == null || obj.mDataLen == 0) {
            return true;
        }

        boolean overWrited = true;
        if (obj.mPharse == mCossCacheInfo.mPharse) {
            if (obj.mFpos < mCossCacheInfo.mFDataPos) {
                overWrited = false;
            }

        } else if (obj.mPharse + 1 == mCossCacheInfo.mPharse) {
            if (obj.mFpos >= mCossCacheInfo.mFDataPos
                    || (obj.mFpos >= mCossCacheInfo.mFIndexPos &&
                    obj.mFpos < mCossCacheInfo.mFIndexPos + INDEX_BLOCKNUM)) {
                overWrited = false;
            }
        }

        return overWrited;
    }

    /**
     * Rebuilds the map and ring pointers from the file. It checks block 0, reads the segment at
     * block 1, follows forward links while each segment links back correctly to find the unflushed
     * segment, may walk the previous phase's segments backwards, then scans record headers from
     * the current segment to where surviving data begins. Any failed check breaks out of the
     * labeled block, and the file is reset to an empty cache.
     */
    private Vector<CossObject> loadFile() {
        load:
        {
            try {
                // A file of 12 blocks or less holds at most the info block and one segment, so it
                // is emptied.
                if (mFileChannel.size() <= (INDEX_BLOCKNUM + 1) * BLOCKSIZE) {
                    mFileChannel.truncate(0);
                    break load;
                }

            } catch (IOException e) {
                Ulog.e(LOG_TAG, "clean file failed: on load file " + e.getMessage());
            }

            try {

                // Block 0 is read into the last 128 bytes of the index buffer.
                mCossObjectBuffer.position(mCossObjectBuffer.capacity() - BLOCKSIZE);
                int readLen = mFileChannel.read(mCossObjectBuffer, 0);
                if (readLen < BLOCKSIZE) {
                    Ulog.w(LOG_TAG, "load file failed: on read info");
                    break load;
                }

                mCossObjectBuffer.position(mCossObjectBuffer.capacity() - BLOCKSIZE);
                CossCacheInfo cossInfo = CossCacheInfo.readCossInfo(mCossObjectBuffer);
                if (cossInfo.mCossCacheFlag != COSSCACHE_FLAG) {
                    Ulog.w(LOG_TAG, "load file failed: not a cosscache file");
                    break load;
                }

                if (cossInfo.mBlockSize != BLOCKSIZE) {
                    Ulog.w(LOG_TAG, "load file failed: err file info");
                    break load;
                }

                // A file made with a larger ring is used with the requested smaller one;
                // addIndex2Map drops entries past it, and init truncates the file.
                if (cossInfo.mMaxBlockNum > mCossCacheInfo.mMaxBlockNum) {
                    Ulog.d(LOG_TAG, "file to be set smaller");
                    cossInfo.mMaxBlockNum = mCossCacheInfo.mMaxBlockNum;
                }

                CossCacheInfo.Copy(cossInfo, mCossCacheInfo);

                mCossObjectBuffer.position(0);
                // The whole first segment, 11 blocks, must be present.
                readLen = mFileChannel.read(mCossObjectBuffer, 1 * BLOCKSIZE);
                if (readLen < mCossObjectBuffer.capacity()) {
                    Ulog.w(LOG_TAG, "load file failed: on read first index");
                    break load;
                }

                mCossObjectBuffer.position(0);
                // Entries read in forward order may replace earlier ones, since later entries are
                // newer.
                CossObjectIndex firstIndex = parseIndex(mCossObjectBuffer, true);
                if (firstIndex == null) {
                    Ulog.w(LOG_TAG, "load file failed: on parse first index");
                    break load;
                }

                // Sets the back link expected in the second segment: block 1 when the first
                // segment was flushed with entries, otherwise 0.
                boolean areDataValid = firstIndex.mObjectNum != 0 && firstIndex.mNextIndexPos != INDEX_BLOCKNUM;
                // The first segment's back link names the previous phase's last segment; a value
                // at block 12 or beyond means such a phase exists and its surviving segments can
                // be recovered.
                int firstDataIndex = firstIndex.mPreIndexPos;
                int beginPos = firstDataIndex;

                boolean needRecoverData = false;
                if (firstDataIndex >= FILEINFO_BLOCKNUM + INDEX_BLOCKNUM) {
                    needRecoverData = true;
                }

                // follow the index chain to find the current write position
                int nextIndexPos = areDataValid ? FILEINFO_BLOCKNUM : 0;
                // Each pass takes the segment just read as flushed and moves the pointers to the
                // one it links to; it stops at a link at or before block 1, a link at the ring
                // end, a short read, or a linked segment that is invalid, not further on or not
                // linking back.
                do {
                    mCossCacheInfo.mPreIndexPos = nextIndexPos;
                    nextIndexPos = firstIndex.mNextIndexPos;
                    mCossCacheInfo.mFIndexPos = nextIndexPos < FILEINFO_BLOCKNUM
                            ? FILEINFO_BLOCKNUM
                            : nextIndexPos;
                    mCossCacheInfo.mFDataPos = nextIndexPos + INDEX_BLOCKNUM;
                    mCossCacheInfo.mFDataPos = mCossCacheInfo.mFDataPos > cossInfo.mMaxBlockNum
                            ? cossInfo.mMaxBlockNum
                            : mCossCacheInfo.mFDataPos;

                    // A link at block 1 or below means nothing past the first segment was flushed
                    // in this phase.
                    if (nextIndexPos <= FILEINFO_BLOCKNUM) {
                        break;
                    }

                    // The chain reached the ring end, so no previous-phase data lies ahead of it.
                    if (nextIndexPos >= cossInfo.mMaxBlockNum) {
                        needRecoverData = false;
                        break;
                    }

                    mCossObjectBuffer.position(0);

                    readLen = mFileChannel.read(mCossObjectBuffer,
                            BLOCKSIZE * nextIndexPos);

                    if (readLen < mCossObjectBuffer.capacity()) {
                        break;
                    }

                    mCossObjectBuffer.position(0);
                    firstIndex = parseIndex(mCossObjectBuffer, true);
                } while (firstIndex != null
                        && nextIndexPos < firstIndex.mNextIndexPos
                        && firstIndex.mPreIndexPos == mCossCacheInfo.mPreIndexPos
                        && nextIndexPos > FILEINFO_BLOCKNUM);

                // Walks the previous phase's segments backwards from its last one while they lie
                // at or after the current segment; their entries are added without replacing newer
                // ones, and beginPos ends at the lowest segment reached, where the scan below
                // stops.
                if (needRecoverData) {
                    beginPos = cossInfo.mMaxBlockNum;
                    int indexPos = firstDataIndex;
                    while (indexPos > FILEINFO_BLOCKNUM && indexPos < cossInfo.mMaxBlockNum && indexPos >= mCossCacheInfo.mFIndexPos) {
                        mCossObjectBuffer.position(0);

                        readLen = mFileChannel.read(mCossObjectBuffer,
                                BLOCKSIZE * indexPos);

                        if (readLen < mCossObjectBuffer.capacity()) {
                            break;
                        }

                        mCossObjectBuffer.position(0);
                        firstIndex = parseIndex(mCossObjectBuffer, false);
                        if (firstIndex == null) {
                            break;
                        }

                        beginPos = indexPos;
                        indexPos = firstIndex.mPreIndexPos;
                    }
                }

                // With no previous phase recorded, the scan runs to the end of the file, rounded
                // up to whole blocks.
                if (beginPos == 0) {
                    beginPos = (int) ((mFileChannel.size() + BLOCKSIZE - 1) / BLOCKSIZE);
                }

                // Nothing lies between the current segment and the surviving data, so there is
                // nothing to scan.
                if (beginPos <= mCossCacheInfo.mFIndexPos) {
                    return null;
                }

                Ulog.d(LOG_TAG, "recover data index: start: " + mCossCacheInfo.mFIndexPos + " end: " + beginPos);

                CossObjectHeader cossHeader = null;
                ByteBuffer keyByteBuffer = mBufferPool.obtainKeyBuffer();
                Vector<CossObject> decreaseObjectList = new Vector<CossObject>(
                        63);
                // The scan starts at the unflushed segment: its blocks may still hold
                // previous-phase records, and current-phase records written after the last flush
                // are known only from their headers.
                int skipPage = mCossCacheInfo.mFIndexPos;
                while (skipPage < beginPos) {
                    mHeaderByteBuffer.position(0);
                    readLen = mFileChannel.read(mHeaderByteBuffer,
                            BLOCKSIZE * skipPage);
                    mHeaderByteBuffer.position(0);
                    cossHeader = CossObjectHeader
                            .readObjectHeaderFix(mHeaderByteBuffer);
                    // A valid header with a key starts a record; any other block is stepped over
                    // one at a time.
                    if (cossHeader != null && cossHeader.mKeyLen != 0
                            && cossHeader.mFlags == CossObjectHeader.COSS_OBJECT_HEADER_FLAG) {
                        ByteBuffer keyStrBuffer = ByteBuffer.wrap(
                                keyByteBuffer.array(), 0, cossHeader.mKeyLen);
                        readLen = mFileChannel.read(keyStrBuffer,
                                BLOCKSIZE * skipPage
                                        + CossObjectHeader.COSS_OBJECT_HEADER_FIXSIZE);
                        if (readLen == cossHeader.mKeyLen) {
                            keyStrBuffer.position(0);
                            CossObjectHeader.readObjectHeaderKey(keyStrBuffer,
                                    cossHeader.mKeyLen, cossHeader);
                            CossObject obj = CossObjectHeader.toCossObject(cossHeader, skipPage);

                            // Current-phase records are returned for re-indexing; older ones go
                            // straight to the map without replacing newer entries.
                            if (cossHeader.mPharse == mCossCacheInfo.mPharse) {
                                decreaseObjectList.add(obj);
                            } else {
                                addIndex2Map(obj, false, null);
                            }
                        }

                        // Jumps over the whole record. Example: key 3 bytes, data 100, no
                        // description: (25 + 3 + 100 + 127) / 128 = 1 block; with 101 data bytes,
                        // 2 blocks.
                        skipPage += (CossObjectHeader.COSS_OBJECT_HEADER_FIXSIZE
                                + cossHeader.mKeyLen
                                + cossHeader.mDataLen
                                + cossHeader.mDescriptionLen
                                + BLOCKSIZE
                                - 1) / BLOCKSIZE;
                        // The data pointer follows the last current-phase record, so new writes go
                        // after it.
                        if (cossHeader.mPharse == mCossCacheInfo.mPharse) {
                            mCossCacheInfo.mFDataPos = skipPage;
                        }

                        continue;
                    }

                    skipPage++;
                }

                mBufferPool.recycleKeyBuffer(keyByteBuffer);
                return decreaseObjectList;
            } catch (IOException e) {
                Ulog.e(LOG_TAG, "load file failed: " + e.getMessage());
            }
        }

        // Fallback for every failed check: empty the file and restore the starting pointers.
        try {
            mFileChannel.truncate(0);
        } catch (IOException e) {
            Ulog.e(LOG_TAG, "clean file failed: on load file " + e.getMessage());
        }

        mCossCacheInfo.mFIndexPos = FILEINFO_BLOCKNUM;
        mCossCacheInfo.mFDataPos = FILEINFO_BLOCKNUM + INDEX_BLOCKNUM;
        mCossCacheInfo.mPreIndexPos = 0;

        try {
            // Only an empty file gets a fresh info record and an empty first index header.
            if (mFileChannel.size() == 0) {
                mCossObjectBuffer.position(0);
                CossCacheInfo.writeCossInfo(mCossObjectBuffer, mCossCacheInfo);
                mCossObjectBuffer.position(BLOCKSIZE); // first index position
                CossObjectIndex newIndex = new CossObjectIndex();
                newIndex.mNextIndexPos = FILEINFO_BLOCKNUM;
                newIndex.mObjectNum = 0;
                newIndex.mPharse = 0;
                newIndex.mPreIndexPos = 0;
                CossObjectIndex.writeCossIndex(mCossObjectBuffer, newIndex);

                mFileChannel.write(ByteBuffer.wrap(mCossObjectBuffer.array(), 0,
                        mCossObjectBuffer.position()));
            }

        } catch (IOException e) {
            Ulog.e(LOG_TAG, "write coss header failed: " + e.getMessage());
        }

        return null;
    }

    /**
     * Returns the pooled cache for filePath or creates one; returns null for an empty path, a hint
     * under 1 MiB or a failed init. The class lock orders it with close and other opens.
     */
    public static ChocolateCache open(String filePath, int sizeHint) {
        synchronized (ChocolateCache.class) {
            ChocolateCache cache = null;

            if (TextUtils.isEmpty(filePath)) {
                Ulog.e(LOG_TAG, "fileName is null");
                return null;
            }

            if (sizeHint < FILESIZE_MIN) {
                Ulog.e(LOG_TAG, "size must larger than" + FILESIZE_MIN);
                return null;
            }

            cache = pool.get(filePath);
            if (cache == null) {
                ChocolateCache newCache = new ChocolateCache();
                if (newCache.init(filePath, sizeHint)) {
                    cache = newCache;
                    pool.put(filePath, cache);
                }
            }

            return cache;
        }
    }

    /**
     * Reads one segment header and its entries from the buffer's position into the map; returns
     * null for a bad flag or an entry count the 1408-byte buffer cannot hold.
     */
    private CossObjectIndex parseIndex(ByteBuffer buffer,
            boolean areDataValid) {
        CossObjectIndex index = CossObjectIndex.readCossIndex(buffer);
        if (index != null) {
            // Example: 63 entries need (63 + 1) * 22 = 1408 bytes, the whole buffer; 64 would not
            // fit.
            if ((index.mObjectNum + 1) * CossObject.COSS_OBJECT_SIZE > mCossObjectBuffer
                    .capacity()) {
                return null;
            }

            for (int i = 0; i < index.mObjectNum; i++) {
                CossObject cossObj = CossObject.readOneObject(buffer);
                addIndex2Map(cossObj, areDataValid, index);
            }

            return index;
        }

        return null;
    }

    /**
     * Runs under the write lock before each change. If the file still exists, only a channel
     * closed by the observer is reopened; if it was deleted, the old lock and handle are released
     * and init builds an empty cache of the same size, closing the cache if that fails.
     */
    private void recoverDeleteFile() {

        if (mCossCacheFile.exists()) {
            if (!mFileChannel.isOpen()) {
                try {
                    mFile = new RandomAccessFile(mCossCacheFile.getAbsolutePath(), "rw");
                    mFileChannel = mFile.getChannel();
                } catch (Exception e) {
                    Ulog.e(LOG_TAG, "reopen file failed: " + e.getMessage());
                }
            }
            return;
        }

        Ulog.w(LOG_TAG, "CossCache: " + mFileName + " has been delete & recovering");
        try {
            if (mProcessLock != null) {
                mProcessLock.release();
            }

            if (mFile != null) {
                mFile.close();
            }

            if (mFileChannel != null) {
                mFileChannel.close();
            }

        } catch (IOException e) {
            Ulog.e(LOG_TAG, "close file failed : on delete event: " + e.getMessage());
        }

        // The ring size in bytes is recomputed from the block count, so the new file gets the same
        // ring.
        boolean result = init(mFileName, mCossCacheInfo.mMaxBlockNum * BLOCKSIZE);
        if (result == false) {
            Ulog.w(LOG_TAG, "reinit failed : on delete event");
            close();
        }
    }

    /**
     * Appends one record at the data pointer and indexes it. isFlush marks a rewrite from read,
     * which skips write statistics. Returns false for invalid input, a closed cache, no space or
     * an I/O error.
     */
    private boolean write(String key, int category, byte[] srcData,
            byte[] description, boolean isFlush) {
        if (TextUtils.isEmpty(key) || srcData == null || srcData.length == 0) {
            return false;
        }

        short descLen = 0;
        if (description != null) {
            // The description length must fit the header's short field.
            if (description.length > Short.MAX_VALUE) {
                return false;
            }
            descLen = (short) description.length;
        }

        // The phase is filled in only once space is secured, since a wrap can change it.
        CossObjectHeader header = new CossObjectHeader(
                (byte) 0, srcData.length, descLen, key, category);
        if (header.mKeyLen > MAX_KEY_LEN
                || (srcData.length + descLen) > MAX_VALUE_LEN ||
                srcData.length == 0) {
            Ulog.w(LOG_TAG, "key need less than " + MAX_KEY_LEN + "byte; " +
                    "value need less than " + MAX_VALUE_LEN + " byte;");
            Ulog.w(LOG_TAG, "key is " + key + "value length is " + srcData.length);
            return false;
        }

        try {
            mLock.writeLock().lock();

            if (mIsClosed) {
                return false;
            }

            recoverDeleteFile();

            long beginTs = System.nanoTime();

            CossObject obj = null;
            // Blocks for header, key, data and description, rounded up: 25 + 3 + 100 = 128 bytes
            // fits one block.
            int needBlockNum = (CossObjectHeader.COSS_OBJECT_HEADER_FIXSIZE
                    + header.mKeyLen
                    + header.mDataLen
                    + descLen
                    + BLOCKSIZE
                    - 1)
                    / BLOCKSIZE;

            File diskPath = mCossCacheFile;
            if (diskPath.exists()) {
                long freeDiscSize = 0;
                StatFs fs = new StatFs(diskPath.getAbsolutePath());

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    freeDiscSize = fs.getAvailableBytes();
                } else {
                    freeDiscSize = (long) fs.getAvailableBlocks() * fs.getBlockSize();
                }

                // Either the record fits before the ring end and the disk has room, or
                // flushCossIndex(true) wraps the ring and the record goes at block 12. Example:
                // ring 8192, data pointer 8190, 4 blocks needed: 8194 > 8192, so the index is
                // flushed, the phase advances and data restarts at block 12.
                if ((mCossCacheInfo.mFDataPos + needBlockNum <= mCossCacheInfo.mMaxBlockNum
                        && freeDiscSize >= needBlockNum * BLOCKSIZE)
                        || (FILEINFO_BLOCKNUM + INDEX_BLOCKNUM + needBlockNum <= mCossCacheInfo.mMaxBlockNum
                        && flushCossIndex(true))) {
                    header.mPharse = mCossCacheInfo.mPharse;
                    // The entry points at the record's first block, taken before the pointer
                    // moves.
                    obj = CossObjectHeader.toCossObject(header, mCossCacheInfo.mFDataPos);

                    ByteBuffer keyStrBuffer = mBufferPool.obtainKeyBuffer();
                    try {
                        mHeaderByteBuffer.position(0);
                        CossObjectHeader.writeObjectHeaderFix(mHeaderByteBuffer, header);
                        mHeaderByteBuffer.position(0);
                        // The key goes at the start of a pooled buffer, limited to its length.
                        ByteBuffer keyBuffer = ByteBuffer.wrap(
                                keyStrBuffer.array(), 0, header.mKeyLen);
                        CossObjectHeader.WriteObjectHeaderKey(keyBuffer, header);

                        keyBuffer.position(0);
                        ByteBuffer[] buffer = null;
                        if (description != null) {
                            buffer = new ByteBuffer[] {
                                    mHeaderByteBuffer,
                                    keyBuffer,
                                    ByteBuffer.wrap(srcData),
                                    ByteBuffer.wrap(description) };
                        } else {
                            buffer = new ByteBuffer[] { mHeaderByteBuffer,
                                    keyBuffer, ByteBuffer.wrap(srcData) };
                        }

                        // A gathering write puts header, key, data and description back to back
                        // from the record's first block.
                        mFileChannel.position(BLOCKSIZE * mCossCacheInfo.mFDataPos);
                        mFileChannel.write(buffer);

                        // The pointer moves before indexing because writeCossIndex may flush, and
                        // the new segment's forward link must lie past this record.
                        mCossCacheInfo.mFDataPos += needBlockNum;
                        if (writeCossIndex(obj)) {
                            if (mStatistics != null && !isFlush) {
                                long endTs = System.nanoTime();
                                // in millisecond
                                long timeCost = (endTs - beginTs) / 1000000;
                                mStatistics.writePerformace(timeCost,
                                        obj.mDataLen);
                            }
                            return true;
                        } else {
                            // Indexing failed, so the blocks are given back for the next write.
                            mCossCacheInfo.mFDataPos -= needBlockNum;
                            return false;
                        }

                    } catch (IOException e) {
                        Ulog.e(LOG_TAG, "write data failed: " + e.getMessage());
                        return false;
                    } finally {
                        mBufferPool.recycleKeyBuffer(keyStrBuffer);
                    }

                }
            }

            return false;
        } finally {
            mLock.writeLock().unlock();
        }

    }

    /**
     * Appends an entry to the buffered segment and then puts it in the map, replacing any entry
     * with the same hash and category. Room for one more entry must remain after the append;
     * otherwise the segment is flushed, and if that fails the append is undone. Example: the 63rd
     * entry ends at 1408, leaving no room, so the segment is flushed.
     */
    private boolean writeCossIndex(CossObject obj) {
        int posTmp = mCossObjectBuffer.position();

        CossObject.writeOneObject(mCossObjectBuffer, obj);
        if (((mCossObjectBuffer.position() + CossObject.COSS_OBJECT_SIZE) <= mCossObjectBuffer
                .capacity()) || flushCossIndex(false)) {
            addIndex2Map(obj, true, null);
            return true;
        } else {
            mCossObjectBuffer.position(posTmp);
            return false;
        }
    }

    /**
     * Empties the cache: the file is cut to the info block, and the map and pointers reset to a
     * new ring while the phase is kept.
     */
    public boolean clear() {
        try {
            mLock.writeLock().lock();

            if (mIsClosed) {
                return false;
            }

            recoverDeleteFile();

            try {
                // Block 0 is kept so the file still carries its info record.
                mFileChannel.truncate(BLOCKSIZE);
            } catch (IOException e) {
                Ulog.e(LOG_TAG, "clear data failed: " + e.getMessage());
                return false;
            }

            mCossObjectBuffer.position(CossObject.COSS_OBJECT_SIZE); // first object slot after the index header
            mCossObjectMap.clear();
            mCossCacheInfo.mFDataPos = 1 + INDEX_BLOCKNUM;
            mCossCacheInfo.mFIndexPos = 1;
            mCossCacheInfo.mPreIndexPos = 0;

        } finally {
            mLock.writeLock().unlock();
        }

        return true;
    }

    /**
     * Removes the cache from the pool, flushes buffered index entries, releases the file lock and
     * handles and stops the observer; operations that check mIsClosed then return false or null.
     */
    public void close() {
        synchronized (ChocolateCache.class) {
            pool.remove(mFileName);
            try {
                mLock.writeLock().lock();
                mIsClosed = true;
                flushCossIndex(false);
                try {
                    if (mProcessLock != null) {
                        mProcessLock.release();
                    }

                    if (mFile != null) {
                        mFile.close();
                    }

                    if (mFileChannel != null) {
                        mFileChannel.close();
                    }
                } catch (IOException e) {
                    Ulog.e(LOG_TAG, "close file failed : on close cosscache :"
                            + e.getMessage());
                }

                mCossObjectMap.clear();
                mBufferPool.clear();
                if (mFileStateObserver != null) {
                    mFileStateObserver.stopWatching();
                }
            } finally {
                mLock.writeLock().unlock();
            }
        }
    }

    /**
     * Length of the file in bytes, which can differ from the ring size; 0 if the channel fails.
     * Runs without the lock.
     */
    public long getCacheSize() {
        try {
            long size = mFileChannel.size();
            return size;
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Answers from the map by key hash and category without touching the file; unlike read, it
     * neither consults isOverWrited nor compares the stored key. An empty bucket found on the way
     * is removed.
     */
    public boolean hasCache(String key, int category) {
        try {
            mLock.writeLock().lock();

            if (mIsClosed) {
                return false;
            }

            int hashcode = key.hashCode();
            SparseArray<CossObject> objArray = mCossObjectMap.get(hashcode);
            if (objArray == null) {
                return false;

            } else {
                if (objArray.size() == 0) {
                    mCossObjectMap.remove(hashcode);
                    return false;
                }

                CossObject resultObj = objArray.get(category);
                if (resultObj != null) {
                    return true;
                } else {
                    return false;
                }
            }
        } finally {
            mLock.writeLock().unlock();
        }

    }

    /**
     * Lists the categories under the key's hash whose entries isOverWrited reports live, pruning
     * the rest and any emptied bucket; null when none remain. Matching is by hash alone, so a
     * different key with the same hashCode contributes its categories.
     */
    public int[] hasCategorys(String key) {
        try {
            mLock.writeLock().lock();

            if (mIsClosed) {
                return null;
            }

            int hashcode = key.hashCode();
            SparseArray<CossObject> objArray = mCossObjectMap.get(hashcode);
            if (objArray == null) {
                return null;

            } else {
                int categorySum = objArray.size();
                if (categorySum == 0) {
                    mCossObjectMap.remove(hashcode);
                    return null;
                }

                List<Integer> resultCategory = new ArrayList<Integer>(5);
                List<Integer> removeCategory = new ArrayList<Integer>();

                // Walks backwards and collects removals first so the SparseArray indexes stay
                // valid.
                for (int j = 1; j <= categorySum; j++) {
                    CossObject obj = objArray.valueAt(categorySum - j);
                    if (isOverWrited(obj)) {
                        removeCategory.add(obj.mCategory);
                    } else {
                        resultCategory.add(obj.mCategory);
                    }
                }

                for (Integer c : removeCategory) {
                    objArray.remove(c);
                }

                if (objArray.size() == 0) {
                    mCossObjectMap.remove(hashcode);
                }

                if (resultCategory.size() == 0) {
                    return null;
                }

                int[] categoryList = new int[resultCategory.size()];
                int i = 0;
                for (Integer c : resultCategory) {
                    categoryList[i++] = c;
                }

                return categoryList;
            }
        } finally {
            mLock.writeLock().unlock();
        }

    }

    /**
     * Decides whether an entry just read should be copied to the write head because the ring will
     * soon reach it. diff is how many blocks the data pointer must still advance to reach the
     * entry: for the current phase the rest of the ring plus its block, otherwise the gap ahead of
     * the pointer. It is hot when that distance in bytes is below 50 times its heat level times
     * the average record size.
     */
    protected boolean isHot(CossObject obj) {
        if (mFIFO) {
            return false;
        }

        int diff = 0;
        if (obj.mPharse == mCossCacheInfo.mPharse) {
            diff = mCossCacheInfo.mMaxBlockNum - mCossCacheInfo.mFDataPos + obj.mFpos;
        } else {
            diff = obj.mFpos - mCossCacheInfo.mFDataPos;
        }

        if (diff > MAX_BLOCK_INTERFAL) {
            return false;
        }

        // Every 3 reads add one level, up to 10, and fewer than 3 reads give a threshold of 0.
        // Example: 6 reads give level 2; with an average record of 4096 bytes the threshold is 50
        // * 2 * 4096 = 409600 bytes, so an entry 1000 blocks (128000 bytes) away is hot if 1000
        // does not exceed MAX_BLOCK_INTERFAL.
        int heatedCount = obj.mHeatedCount / HEATED_STEP;

        heatedCount = heatedCount > MAX_HEATED_STEP ? MAX_HEATED_STEP : heatedCount;
        int diffThreshold = (int) (HOT_FACTOR * heatedCount * ((float) mCacheSizeSum / mCacheNumSum));

        if (diff * BLOCKSIZE < diffThreshold) {
            return true;
        } else {
            return false;
        }

    }

    public CacheObject read(String key) {
        return read(key, 0);
    }

    /**
     * Looks up the entry by hash and category, reads and checks the header and key from disk, then
     * the data and description. A hot hit is copied to the write head after the lock is released.
     */
    public CacheObject read(String key, int category) {
        CacheObject obj = null;
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        long beginTs = 0;
        long timeCost = 0;
        CossObject resultObj = null;
        boolean needReWrite = false;
        try {
            mLock.writeLock().lock();

            if (mIsClosed || !mCossCacheFile.exists()) {
                return null;
            }

            beginTs = System.nanoTime();
            int hashcode = key.hashCode();
            SparseArray<CossObject> objArray = mCossObjectMap.get(hashcode);
            if (objArray == null) {
                return null;

            } else {
                if (objArray.size() == 0) {
                    mCossObjectMap.remove(hashcode);
                    return null;

                } else {
                    resultObj = objArray.get(category);
                    if (resultObj == null) {
                        return null;
                    }

                    // The record's blocks have been reused, so the entry is dropped.
                    if (isOverWrited(resultObj)) {
                        objArray.remove(category);
                        return null;
                    }

                    int pos = resultObj.mFpos;
                    int offset = BLOCKSIZE * pos;
                    ByteBuffer resultBuffer = null;
                    ByteBuffer keyStrBuffer = mBufferPool.obtainKeyBuffer();
                    try {
                        // the fixed header is read into the tail of the key buffer
                        keyStrBuffer.position(MAX_KEY_LEN - CossObjectHeader.COSS_OBJECT_HEADER_FIXSIZE);
                        int readLen = mFileChannel.read(keyStrBuffer, offset);
                        // A short read means the file ends inside the header.
                        if (readLen != CossObjectHeader.COSS_OBJECT_HEADER_FIXSIZE) {
                            Ulog.w(LOG_TAG, "read cache header failed");
                            return null;
                        }

                        keyStrBuffer.position(MAX_KEY_LEN - CossObjectHeader.COSS_OBJECT_HEADER_FIXSIZE);
                        CossObjectHeader header = CossObjectHeader.readObjectHeaderFix(keyStrBuffer);
                        // The stored key length must equal the requested key's byte length, and
                        // both sizes must be within bounds before buffers are allocated from them.
                        if (header == null
                                || header.mKeyLen != CossObjectHeader.key2Byte(key).length
                                || (header.mDataLen + header.mDescriptionLen) > MAX_VALUE_LEN
                                || header.mKeyLen > MAX_KEY_LEN) {
                            Ulog.w(LOG_TAG, "err cache data");
                            return null;
                        }

                        offset += CossObjectHeader.COSS_OBJECT_HEADER_FIXSIZE;
                        // The key is read into the front of the same array, leaving the header
                        // copy at the tail intact for the heat update below.
                        ByteBuffer keyBuffer = ByteBuffer.wrap(keyStrBuffer.array(),
                                0, header.mKeyLen);
                        readLen = mFileChannel.read(keyBuffer, offset);

                        if (header.mKeyLen != readLen) {
                            Ulog.w(LOG_TAG, "read cache key err");
                            return null;
                        }

                        CossObjectHeader.readObjectHeaderKey(keyStrBuffer,
                                header.mKeyLen, header);

                        // Keys with equal hashCode share a map entry; this comparison stops one
                        // key from returning the other's record.
                        if (!key.equals(header.mKey)) {
                            Ulog.w(LOG_TAG, "hash Conflict");
                            return null;
                        }

                        ByteBuffer descBuffer = null;

                        resultBuffer = ByteBuffer.allocate(header.mDataLen);
                        offset += header.mKeyLen;
                        readLen = mFileChannel.read(resultBuffer, offset);

                        if (readLen != header.mDataLen) {
                            Ulog.w(LOG_TAG, "read data failed");
                            return null;
                        }

                        // A record without a description yields an empty array.
                        descBuffer = ByteBuffer.allocate(header.mDescriptionLen);
                        offset += header.mDataLen;
                        readLen = mFileChannel.read(descBuffer, offset);

                        if (readLen != header.mDescriptionLen) {
                            Ulog.w(LOG_TAG, "read description failed");
                            return null;
                        }

                        obj = new CacheObject();
                        obj.mData = resultBuffer.array();
                        obj.mDescription = descBuffer.array();

                        // Index entries carry no heat, so an entry loaded from the index starts at
                        // 0 and takes the count saved in the record header.
                        if (resultObj.mHeatedCount == 0) {
                            resultObj.mHeatedCount = header.mHeatedCount;
                        }

                        obj.mHeated = resultObj.heatCossObject();

                        // update the disk header actually
                        if (!mFIFO && (resultObj.mHeatedCount % HEATED_STEP == 0)
                                && resultObj.mHeatedCount <= MAX_HEATED_STEP * HEATED_STEP) {
                            // Saving only every third read, and not past 30, limits extra disk
                            // writes; the header copy at the tail of the buffer is patched and
                            // written back over the record's first 25 bytes.
                            header.mHeatedCount = resultObj.mHeatedCount;
                            keyStrBuffer.position(MAX_KEY_LEN - CossObjectHeader.COSS_OBJECT_HEADER_FIXSIZE);
                            CossObjectHeader.writeObjectHeaderFix(keyStrBuffer, header);
                            keyStrBuffer.position(MAX_KEY_LEN - CossObjectHeader.COSS_OBJECT_HEADER_FIXSIZE);
                            mFileChannel.write(keyStrBuffer, BLOCKSIZE * resultObj.mFpos);
                        }

                        return obj;

                    } catch (IOException e) {
                        Ulog.e(LOG_TAG, "read cache failed: " + e.getMessage());
                        return null;

                    } finally {
                        mBufferPool.recycleKeyBuffer(keyStrBuffer);
                    }
                }
            }
        } finally {
            // A successful read of a hot entry is rewritten below; other reads record their
            // statistics here.
            if (resultObj != null && isHot(resultObj) && obj != null) {
                needReWrite = true;
            } else {
                if (mStatistics != null) {
                    if (obj != null) {
                        long endTs = System.nanoTime();
                        // in millisecond
                        timeCost = (endTs - beginTs) / 1000000;
                        mStatistics.readPerformace(timeCost);
                        mStatistics.hitProportion(true);
                    } else {
                        mStatistics.hitProportion(false);
                    }
                }
            }

            // The lock is released before the rewrite because write() takes the write lock
            // itself.
            mLock.writeLock().unlock();

            // The copy is a fresh record at the write head with heat 0 in its header and entry,
            // and the map now points to it; statistics are recorded afterwards under the read
            // lock.
            if (needReWrite) {
                write(key, category, obj.mData, obj.mDescription, true);
                try {
                    mLock.readLock().lock();
                    if (mStatistics != null && obj != null) {
                        long endTs = System.nanoTime();
                        // in millisecond
                        timeCost = (endTs - beginTs) / 1000000;
                        mStatistics.readPerformace(timeCost);
                        mStatistics.hitProportion(true);
                    }
                } finally {
                    mLock.readLock().unlock();
                }
            }
        }
    }

    public boolean remove(String key) {
        return remove(key, 0);
    }

    /**
     * Removes by writing a marker: the entry's size becomes 0 and its phase current, and it is
     * appended to the index so a reload applies the removal after the original entry. isOverWrited
     * treats size 0 as gone. A missing key or category counts as success.
     */
    public boolean remove(String key, int category) {
        if (key == null) {
            return false;
        }

        try {
            mLock.writeLock().lock();

            if (mIsClosed) {
                return false;
            }

            recoverDeleteFile();

            long beginTs = System.nanoTime();
            boolean ret = true;
            int hashcode = key.hashCode();
            SparseArray<CossObject> objArray = mCossObjectMap.get(hashcode);
            if (objArray == null) {
                return true;

            } else {
                CossObject resultObj = objArray.get(category);
                if (resultObj == null) {
                    return true;
                }

                // The map object is changed in place, so even if the append fails the entry
                // already reads as removed in memory.
                resultObj.mDataLen = 0;
                resultObj.mPharse = mCossCacheInfo.mPharse;
                ret = writeCossIndex(resultObj);
                if (ret && mStatistics != null) {
                    long endTs = System.nanoTime();
                    // in millisecond
                    long timeCost = (endTs - beginTs) / 1000000;
                    mStatistics.writePerformace(timeCost, resultObj.mDataLen);
                }
            }

            return ret;
        } finally {
            mLock.writeLock().unlock();
        }

    }

    /**
     * Takes effect at the next isHot call or heat update; set without the lock.
     */
    public void set2FIFO(boolean isFIFO) {
        mFIFO = isFIFO;
    }

    /**
     * With null statistics, no timing or hit data is recorded.
     */
    public void setStatistics(CacheStatistics statistics) {
        try {
            mLock.writeLock().lock();
            mStatistics = statistics;
        } finally {
            mLock.writeLock().unlock();
        }
    }

    /**
     * Category picks one of several values stored under the same key; the shorter overloads use
     * category 0.
     */
    public boolean write(String key, int cateogry, byte[] srcData, byte[] description) {
        return write(key, cateogry, srcData, description, false);
    }

    public boolean write(String key, byte[] srcData) {
        return write(key, 0, srcData, null, false);
    }

    public boolean write(String key, byte[] srcData, byte[] description) {
        return write(key, 0, srcData, description, false);
    }

}
