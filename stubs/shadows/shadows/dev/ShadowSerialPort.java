package shadows.dev;

import com.meldara.code.dev.SerialPort;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Stand-in for the native serial device code: open opens the named file for reading and writing
 * (a pty or a file on this machine plays the receiver; the baud rate is not applied), close closes
 * it. Returns null when the file cannot be opened, as the native open does.
 */
@Implements(SerialPort.class)
public class ShadowSerialPort {
	private RandomAccessFile file;

	@Implementation
	protected FileDescriptor open(String device, int baudrate, int flags) {
		try {
			file = new RandomAccessFile(device, "rw");
			return file.getFD();
		} catch (IOException e) {
			return null;
		}
	}

	@Implementation
	protected void close() {
		if (file != null) {
			try {
				file.close();
			} catch (IOException e) {
			}
			file = null;
		}
	}
}
