package shadows.dev;

import com.meldara.code.dev.ZHDRegister;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the device's native registration store. read returns the record kept in the file
 * chip ("flag,type,device,deadline") with the flag read as 0, so the record never shows as
 * registered; with no file, the store is empty as on a bare device. write and changeDeviceType
 * always refuse: nothing can be registered here.
 */
@Implements(ZHDRegister.class)
public class ShadowZHDRegister {
	public static File chip;

	@Implementation
	protected static String read() {
		if (chip == null || !chip.isFile()) return null;
		try {
			String record = new String(Files.readAllBytes(chip.toPath()), StandardCharsets.US_ASCII).trim();
			int comma = record.indexOf(',');
			return comma < 0 ? record : "0" + record.substring(comma);
		} catch (IOException e) {
			return null;
		}
	}

	@Implementation
	protected static boolean write(String code) {
		return false;
	}

	@Implementation
	protected static boolean changeDeviceType() {
		return false;
	}

	@Resetter
	public static void reset() {
		chip = null;
	}
}
