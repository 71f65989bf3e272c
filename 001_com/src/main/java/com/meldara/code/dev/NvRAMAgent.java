/*
 * Declares a Binder contract with two calls: one reads a byte array by numeric id, and the other
 * writes one and returns an int. Stub is the service side; its onTransact unpacks each transaction
 * and calls the abstract methods. Proxy is the caller side; it packs the same fields into Parcels
 * and transacts. Both sides must agree on the descriptor string and on the field order, which is
 * the id first and then the array.
 */
package com.meldara.code.dev;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the system's NvRAMAgent service, which reads and writes NVRAM files by id.
 */
public interface NvRAMAgent extends IInterface
{
	byte[] readFile(int fileId) throws RemoteException;

	int writeFile(int fileId, byte[] buffer) throws RemoteException;

	abstract class Stub extends Binder implements NvRAMAgent
	{
		/**
		 * Proxy writes this token and onTransact checks it with enforceInterface, so a mismatch on
		 * either side makes the call fail.
		 */
		private static final String DESCRIPTOR = "NvRAMAgent";
		static final int TRANSACTION_readFile = IBinder.FIRST_CALL_TRANSACTION;
		/**
		 * The codes run consecutively from FIRST_CALL_TRANSACTION, so both sides must number the
		 * calls in the same order.
		 */
		static final int TRANSACTION_writeFile = IBinder.FIRST_CALL_TRANSACTION + 1;

		public Stub()
		{
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Null for a null binder (no such service).
		 */
		public static NvRAMAgent asInterface(IBinder obj)
		{
			if (obj == null) return null;
			// A binder living in this process returns the Stub itself, so calls skip parceling; a
			// binder from another process is wrapped in a Proxy.
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			if (local instanceof NvRAMAgent) return (NvRAMAgent) local;
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			switch (code)
			{
			case TRANSACTION_readFile:
				data.enforceInterface(DESCRIPTOR);
				byte[] result = readFile(data.readInt());
				// The no-exception header is written before the result because Proxy calls
				// readException before reading the data.
				reply.writeNoException();
				reply.writeByteArray(result);
				return true;
			case TRANSACTION_writeFile:
				data.enforceInterface(DESCRIPTOR);
				// Fields are read in the order Proxy wrote them: the id int first, then the array.
				int id = data.readInt();
				int written = writeFile(id, data.createByteArray());
				reply.writeNoException();
				reply.writeInt(written);
				return true;
			}
			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements NvRAMAgent
		{
			private final IBinder mRemote;

			Proxy(IBinder remote)
			{
				mRemote = remote;
			}

			@Override
			public IBinder asBinder()
			{
				return mRemote;
			}

			@Override
			public byte[] readFile(int fileId) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(fileId);
					mRemote.transact(TRANSACTION_readFile, data, reply, 0);
					reply.readException();
					return reply.createByteArray();
				}
				finally
				{
					// Both parcels go back to the pool even when transact or readException throws.
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int writeFile(int fileId, byte[] buffer) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(fileId);
					data.writeByteArray(buffer);
					mRemote.transact(TRANSACTION_writeFile, data, reply, 0);
					reply.readException();
					return reply.readInt();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
