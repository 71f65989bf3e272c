/*
 * Wraps a serial device opened through a native open call, offering byte, string and character
 * reads and writes over one file descriptor. The static initializer loads the native libraries
 * before open or close can run. The constructor makes the device file readable and writable
 * through su when needed, then opens it and wraps the descriptor in an input stream and an output
 * stream. Every read and write method checks isConnected and its stream, and when they are missing
 * it does nothing and returns 0, or null from readExisting. Character reads go through one
 * BufferedReader that is created on first use, layered over the input stream.
 */
package com.meldara.code.dev;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class SerialPort
{

	private FileDescriptor     mFileDescripor = null;   // 串口文件描述
	private FileInputStream    mFileInputStream = null; // 文件输入流
	private FileOutputStream   mFileOutputStream = null;// 文件输出流
	private boolean isConnected=false;
	private BufferedReader mReader = null;   // 字符读取器，复用以保留已缓冲的数据
    // 打开串口
    public native FileDescriptor open(String device, int baudrate, int flags);

    // 关闭串口
    public native void close();
    
    static
    {
    	ZHDCodeBase.initLibrary();
    }
    
    
    /**
     * 构造函数
     *
     * @param device
     *            串口设备文件
     * @param baudrate
     *            此串口的波特率
     * @param flags
     *            一些参数
     */
    public SerialPort(File device, int baudrate, int flags)
            throws SecurityException, IOException
    {
        // 赋予所有人对此串口文件可读可写的权限
        if(device==null){
        	// A null device is logged and fails with a plain IOException.
        	Log.e("SerialPort", "device not null");
            throw new IOException();
        }
        if (!device.canRead() || !device.canWrite()) {
        	try {
        		// Without read or write access, a root shell is started and sent chmod 666 on the
        		// device path followed by exit; a non-zero exit status, or access still missing
        		// afterwards, counts as failure.
        		Process su = Runtime.getRuntime().exec("/system/bin/su");
        		String cmd = "chmod 666 " + device.getAbsolutePath() + "\n"
        				+ "exit\n";
        		su.getOutputStream().write(cmd.getBytes());
        		if ((su.waitFor() != 0) || !device.canRead() || !device.canWrite()) {
        			throw new SecurityException();
        		}
        	}
        	catch (Exception e)
        	{
        		// Every failure in this block, including the SecurityException thrown just above,
        		// lands here and is rethrown as a new SecurityException after its stack trace is
        		// printed.
        		e.printStackTrace();
        		throw new SecurityException();
        	}
        }
        // 通过 java JNI 的方式打开这个串口
        mFileDescripor=open(device.getAbsolutePath(), baudrate, flags);

        // A null descriptor from native open means the port could not be opened, and no streams
        // are created.
        if (mFileDescripor == null)
        {
            Log.e("SerialPort", "native open returns null");
            throw new IOException();
        }
        else
        {
        	isConnected=true;
            // Both streams share the one descriptor, so reads and writes go through the same port.
            mFileInputStream = new FileInputStream(mFileDescripor);
            mFileOutputStream = new FileOutputStream(mFileDescripor);
        }
    }
    
    
    /**
     * 写入数据 byte
     *
     * @param buffer
     *            要写入的数据buffer
     * @param offset
     *            要写入的数据的偏移
     * @param count
     *            要写入的数据大小
     * @throws IOException
     */
    public void write(byte[] buffer, int offset, int count) throws IOException
    {
        // 通过文件输出流 写入 打开的串口 发送一段数组
    	if(isConnected&&mFileOutputStream!=null)
    		mFileOutputStream.write(buffer,offset,count);
    }
    
    public boolean isConnected(){
    	return isConnected;
    }

    /**
     * 读进数据byte
     *
     * @param buffer
     *            存储读到数据的byte[]
     * @param offset
     *            要读的数据的偏移
     * @param count
     *            要读的数据大小
     * @return 读了多少数据
     * @throws IOException
     */
    public int read(byte[] buffer, int offset, int count) throws IOException
    {
         //通过 文件输入流 读出多少数据
    	if(isConnected&&mFileInputStream!=null)
    		return mFileInputStream.read(buffer,offset,count);
        // 0 here means not connected, which differs from the -1 the stream returns at end of
        // input.
        return 0;
    }
    
    /**
     * 写入字符串
     *
     * @param text
     *            要发送的字符串
     * @throws IOException
     * @throws IllegalAccessException 
     */
    public void writeLine(String text) throws IOException, IllegalAccessException
    {
        // 添加换行字符 给要发送的命令到 输出流
        text += "\r\n";
        // The text plus CR LF is sent in a single write.
        write(text);
    }
    
    /**
     * getBytes encodes with the platform default charset.
     */
    public void write(String text) throws IOException, IllegalAccessException
    {
        // 将字符串写入串口
        if(isConnected&&mFileOutputStream!=null)
        	mFileOutputStream.write(text.getBytes());
    }
    
    public int getAvailableByte() throws IOException
    {
    	if(isConnected&&mFileInputStream!=null)
    		return mFileInputStream.available();
    	else
    		return 0;
    }
    
    /**
     * 读进字符串
     *
     * @return 读到的字符串，未连接时为 null
     * @throws IOException
     * @throws IllegalAccessException 
     */
    public String readExisting() throws IOException, IllegalAccessException
    {
    	if(isConnected&&mFileInputStream!=null)
    	{
    		// available() counts bytes while the array holds chars, so with multi-byte characters
    		// fewer chars than count may arrive; n is the actual number, and Math.max turns a -1
    		// end-of-stream result into an empty string.
    		int  count = mFileInputStream.available();
    		if(count == 0)
    			return "";
    		char[] char_buff = new char[count];

    		int n = read(char_buff, 0, count);

    		return new String(char_buff, 0, Math.max(n, 0));
    	}
    	else
    		return null;
    }
	
    /**
     * 读进字符
     *
     * @param buffer
     *            存储读到字符的数组
     * @param offset
     *            要读的数据的偏移
     * @param count
     *            要读的字符数
     * @return 读了多少字符
     * @throws IOException
     * @throws IllegalAccessException 
     */
    public int read(char[] buffer, int offset, int count) throws IOException, IllegalAccessException
    {
    	if(isConnected&&mFileInputStream!=null)
    	{
    		// A zero-length buffer, or an offset equal to its length, is rejected even when count
    		// is 0. Example: length 10, offset 8, count 3 throws, since 11 > 10.
    		if(offset<0 || count<0 || offset>=buffer.length || offset+count>buffer.length){
    			throw new IndexOutOfBoundsException();
    		}
    		
			// Data the reader has already buffered is not counted by available() and not returned
			// by the byte read method.
			if(mReader == null)
				mReader = new BufferedReader(new InputStreamReader(mFileInputStream));
			return mReader.read(buffer, offset, count);
    	}
    	else
    		return 0;
    }
}
