package com.meldara.code.dev;

/**
 * Where a device model keeps its registration record.
 */
public enum StorageType
{
	None, Chip, ROM
}
