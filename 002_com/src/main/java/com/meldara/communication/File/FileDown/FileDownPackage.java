/*
 * Describes one package to request: the file's path on the server, the byte offset to read from,
 * the size in bytes and the package index. FileDownThread copies these into each
 * ProtocolDownFilePackageRequest.
 */
package com.meldara.communication.File.FileDown;

/**
 * 1. 大文件下载数据包
 * 实现大文件下载数据包的结构设计和功能
 */

class FileDownPackage {
	private String mFileSavePathOnServer; // 文件在服务端的保存路径（用于客户端判断是否是同一个文件）
	/**
	 * Absolute position in the file, so a reply can be written directly at this offset.
	 */
	private long mOffset = 0; // 大文件偏移 = 文件整体偏移 + 当前包的偏移
	private int mPackageSize = 0; // 包大小
	private int mPackageIndex = 0; // 包索引

	public FileDownPackage() {
	}

	public String getFileSavePathOnServer() {
		return mFileSavePathOnServer;
	}

	public void setFileSavePathOnServer(String fileSavePathOnServer) {
		this.mFileSavePathOnServer = fileSavePathOnServer;
	}

	public long getOffset() {
		return mOffset;
	}

	public void setOffset(long offset) {
		this.mOffset = offset;
	}

	public int getPackageSize() {
		return mPackageSize;
	}

	public void setPackageSize(int packageSize) {
		this.mPackageSize = packageSize;
	}

	public int getPackageIndex() {
		return mPackageIndex;
	}

	public void setPackageIndex(int packageIndex) {
		this.mPackageIndex = packageIndex;
	}
}
