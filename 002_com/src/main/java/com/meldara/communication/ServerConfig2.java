/*
 * Stores a differential server's connection settings as fixed-size char arrays and plain fields:
 * address as IP bytes or host name, port, server type, APN values, credentials, device id, channel
 * and serial. Text setters zero an array and then copy in at most its length; every getter except
 * getSerial cuts at the first NUL. Credentials are kept as Base64 text and decoded on read. equals
 * and hashCode use the same eleven values, and clone builds the copy through the getters and
 * setters.
 */
package com.meldara.communication;

import android.util.Base64;

import com.meldara.communication.object.EnumDiffServerType;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.HashMap;

class ServerConfig2 implements Cloneable {
    // ip或域名
    public boolean hostMode = false;
    public byte[] ipBytes = new byte[4];
    private int port = 9000;

    private EnumDiffServerType serverType = EnumDiffServerType.ZHD;

    public boolean enabled = true;

    /**
     * setCredentialsEncoded replaces this with a 29- or 58-slot array, so code must read
     * credentials.length rather than assume 29.
     */
    public char[] credentials = new char[29]; // Base64(“{credentials.user}:{credentials.password}”)
    /**
     * Encodes the text as US-ASCII and then Base64, and sizes a new array by the encoded length:
     * under 30 chars gives 29 slots, 30 or more gives 58 (a 30-byte text encodes to at least 40
     * chars and gets 58). Characters past the array are dropped. If anything throws, for instance
     * on a null text, the current array is zero-filled, so credentials read back empty.
     */
    private final void setCredentialsEncoded(String text) {
		try {
			byte[] data = text.getBytes("US-ASCII");
			char[] buffer = Base64.encodeToString(data, Base64.DEFAULT).toCharArray();

			Arrays.fill(credentials, 0, credentials.length, (char) 0);

			if (buffer.length >= 30) {
				credentials = new char[58];
			} else {
				credentials = new char[29];
			}

			int length = Math.min(credentials.length, buffer.length);

			System.arraycopy(buffer, 0, credentials, 0, length);
		}
		catch (Exception ex) {
			Arrays.fill(credentials, 0, credentials.length, (char) 0);
		}
	}

    public char[] apn = new char[30];
    public char[] apnUser = new char[30]; // For mobile internet access.
    public char[] apnPassword = new char[30]; // For mobile internet access.
    public char[] apnKey = new char[30]; // For mobile internet access.

    /**
     * Returns 0 for null, empty or unparseable text instead of throwing.
     */
    private double parseNumber(String text) {
        double result = 0;
        if ((text != null) && (!text.equals(""))) {
            try {
                result = ParseUtils.parseDouble(text);
            } catch (Exception ignored) {
            }
        }

        return result;
    }

    public static enum SecurityType {
        NONE(0x00), WAP_EAP(0x01), WPA_PSK(0x02);

        private int code;
        /**
         * As in the other enums, lookupMap creates the map on first use because the constructors
         * run before any static initializer could set it.
         */
        private static HashMap<Integer, SecurityType> lookup;

        SecurityType(int code) {
            this.code = code;

            lookupMap().put(code, this);
        }

        public int getCode() {
            return code;
        }

        /**
         * An unmatched code maps to NONE; NetworkType.fromCode likewise falls back to GPRS.
         */
        public static SecurityType fromCode(int code) {
            SecurityType info = lookupMap().get(code);
            if (info == null) {
                info = SecurityType.NONE;
            }
            return info;
        }

        private static synchronized HashMap<Integer, SecurityType> lookupMap() {
            if (lookup == null) {
                lookup = new HashMap<Integer, SecurityType>();
            }
            return lookup;
        }
    }

    public SecurityType securityType = SecurityType.NONE;

    public static enum NetworkType {
        GPRS(0x00), GSM(0x01), CDMA(0x02), WIFI(0x03);

        private int code;
        private static HashMap<Integer, NetworkType> lookup;

        NetworkType(int code) {
            this.code = code;

            lookupMap().put(code, this);
        }

        public int getCode() {
            return code;
        }

        public static NetworkType fromCode(int code) {
            NetworkType info = lookupMap().get(code);
            if (info == null) {
                info = NetworkType.GPRS;
            }
            return info;
        }

        private static synchronized HashMap<Integer, NetworkType> lookupMap() {
            if (lookup == null) {
                lookup = new HashMap<Integer, NetworkType>();
            }
            return lookup;
        }
    }

    public NetworkType networkType = NetworkType.GPRS;

    public char[] hostName = new char[40];

    public final String getHostName() {
        String text = new String(hostName);
        // Example: "abc" followed by NULs gives "abc", a leading NUL gives "", and a 40-char name
        // with no NUL is returned whole.
        int nullTerminator = text.indexOf(0);

        if (nullTerminator != -1) {
            if (nullTerminator == 0) {
                text = "";
            } else {
                text = text.substring(0, nullTerminator);
            }
        }

        return text;
    }

    public final void setHostName(String value) {
        // A name longer than 40 chars is cut to 40 and keeps no NUL; a null value throws here,
        // before the buffer is cleared.
        char[] buffer = value.toCharArray();

        // Clear the buffer.
        Arrays.fill(hostName, 0, hostName.length, (char) 0);

        // Perform the copy.
        int length = Math.min(hostName.length, buffer.length);

        System.arraycopy(buffer, 0, hostName, 0, length);
    }

    public final String getApnUser() {
        String text = new String(apnUser);
        int nullTerminator = text.indexOf(0);

        if (nullTerminator != -1) {
            if (nullTerminator == 0) {
                text = "";
            } else {
                text = text.substring(0, nullTerminator);
            }
        }

        return text;
    }

    public final void setApnUser(String value) {
        char[] buffer = value.toCharArray();

        // Clear the buffer.
        Arrays.fill(apnUser, 0, apnUser.length, (char) 0);

        // Perform the copy.
        int length = Math.min(apnUser.length, buffer.length);

        System.arraycopy(buffer, 0, apnUser, 0, length);
    }

    public final String getApn() {
        String text = new String(apn);
        int nullTerminator = text.indexOf(0);

        if (nullTerminator != -1) {
            if (nullTerminator == 0) {
                text = "";
            } else {
                text = text.substring(0, nullTerminator);
            }
        }

        return text;
    }

    public final void setApn(String value) {
        char[] buffer = value.toCharArray();

        // Clear the buffer.
        Arrays.fill(apn, 0, apn.length, (char) 0);

        // Perform the copy.
        int length = Math.min(apn.length, buffer.length);

        System.arraycopy(buffer, 0, apn, 0, length);
    }

    public int[] idParts = new int[2];

    public final String getDeviceId() {
        // Joins the text of the two parts, formatted by padInt with widths 4 and 3, which is the
        // 4+3 layout that setIdParts reads.
        return ParseUtils.padInt(4, idParts[0]) + ParseUtils.padInt(3, idParts[1]);
    }

    public final void setIdParts(String value) {
        // Only a 7-char value is used: "1234567" sets 1234 and 567, and bad text in either half
        // gives 0 through parseNumber. Any other length leaves both parts unchanged.
        if (value.length() == 7) {
            String left = value.substring(0, 4);
            String right = value.substring(4, 4 + 3);

            try {
                idParts[0] = (int) parseNumber(left);
            } catch (Exception ignored) {
                idParts[0] = 0;
            }

            try {
                idParts[1] = (int) parseNumber(right);
            } catch (Exception ignored) {
                idParts[1] = 0;
            }
        }
    }

    private int channel = 0;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int value) {
        channel = value;
    }

    public String getChannelText() {
        return ParseUtils.padInt(3, channel);
    }

    public char[] serial = new char[16];

    // User group of a ZHD server, sent with the device id when logging in.
    public String userGroup = "";

    public final String getSerial() {
        // Keeps all 16 chars, NUL padding included, so a serial "AB" reads back as "AB" plus 14
        // NULs; equals and hashCode compare this full form.
        String result = "";
        for (int i = 0; i < serial.length; i++) {
            char c = serial[i];
            Character sWrapper = new Character(c);
            result += sWrapper.toString();
        }

        return result;
    }

    public final void setSerial(String value) {
        char[] buffer = value.toCharArray();

        // Clear the buffer.
        Arrays.fill(serial, 0, serial.length, (char) 0);

        // Perform the copy.
        int length = Math.min(serial.length, buffer.length);

        System.arraycopy(buffer, 0, serial, 0, length);
    }

    public char[] spare1 = new char[50];

    public char[] spare2 = new char[50];

    public final int getPort() {
        return port;
    }

    public final void setPort(int value) {
        port = value;
    }

    public final String getIpAddressText() {
        String result;

        if (hostMode) {
            result = getHostName();
        } else {
            // Masking with 0xff turns a signed byte such as -64 into 192, so each of the four
            // numbers lies from 0 to 255.
            result = String.format("%1$s.%2$s.%3$s.%4$s", (int) ipBytes[0] & 0xff, (int) ipBytes[1] & 0xff,
                    (int) ipBytes[2] & 0xff, (int) ipBytes[3] & 0xff);
        }

        return result;
    }

    public final void setIpAddress(String ipOrHost) {
        // 注意：此处需要能够支持IP和域名两种方式。
        try {
            // getByName accepts both literals and host names. A name that resolves keeps its text
            // with hostMode on, and its address bytes serve a receiver that takes no host name.
            InetAddress address = InetAddress.getByName(ipOrHost);
            byte[] buff = address.getAddress();

            ipBytes[0] = buff[0];
            ipBytes[1] = buff[1];
            ipBytes[2] = buff[2];
            ipBytes[3] = buff[3];

            hostMode = !address.getHostAddress().equals(ipOrHost);
            if (hostMode) {
                setHostName(ipOrHost);
            }
        } catch (Exception ex) {
            // When lookup fails, the text is kept as a host name and ipBytes keep their earlier
            // values.
            hostMode = true;
            setHostName(ipOrHost);
        }
    }

    public EnumDiffServerType getServerType() {
        return serverType;
    }

    public void setServerType(EnumDiffServerType value) {
        serverType = value;
    }

    @Override
    public boolean equals(Object o) {
        // Credentials are compared after decoding, and the address as getIpAddressText gives it,
        // so two configs in host mode with the same name match even if their ipBytes differ. Keep
        // this list and hashCode's in step.
        ServerConfig2 other = (o instanceof ServerConfig2) ? (ServerConfig2) o : null;
        if (other != null) {
            return other.getSerial().equals(getSerial()) && other.getDeviceId().equals(getDeviceId())
                    && other.getApn().equals(getApn()) && other.getIpAddressText().equals(getIpAddressText())
                    && other.getApnUser().equals(getApnUser()) && (other.getPort() == port)
                    && (other.getServerType() == serverType) && (other.enabled == enabled)
                    && other.getCredentials().equals(getCredentials())
                    && (other.networkType == networkType)
                    && (other.channel == channel);
        }

        return false;
    }

    // Encodes the non-zero-padded string value into the internal format.
    public final void setCredentialsRaw(String value) {
        // Perform a null-terminator.
		String buffer = value.trim() + "\0";

        for (int i = 0; i < credentials.length; i++) {
            if (i < buffer.length()) {
                credentials[i] = buffer.charAt(i);
            } else if (i == buffer.length()) {
                credentials[i] = (char) 0;
            } else {
                credentials[i] = ' ';
            }
        }
    }

    public final String getCredentialsRaw() {
        return new String(credentials);
    }

    public final String getCredentials() {
        // Decodes only what comes before the first NUL; empty stored text, or text that fails to
        // decode, gives "". Spaces that setCredentialsRaw leaves after the NUL are never read.
        String text = new String(credentials);
        int nullTerminator = text.indexOf(0);

        if (nullTerminator != -1) {
            if (nullTerminator == 0) {
                text = "";
            } else {
                text = text.substring(0, nullTerminator);
            }
        }

        if (text.equals("")) {
            return "";
        }

        String result = "";
        try {
            byte[] data = Base64.decode(text, 0);
            result = new String(data, 0, data.length, "US-ASCII");
        } catch (Exception ignored) {
        }

        return result;
    }

    public final void setCredentials(String username, String password) {
        // Joins the two parts with a colon before encoding, e.g. "a" and "b" give "a:b".
        setCredentialsEncoded(username + ":" + password);
    }

    @Override
    public final Object clone() {
        // Text arrays are filled through setters, so the copy gets its own contents; spare1 and
        // spare2 are assigned, so both instances share those two arrays.
        ServerConfig2 instance = new ServerConfig2();

        instance.setSerial(this.getSerial());
        // setIdParts accepts only 7 characters, so the parts are copied only when getDeviceId
        // yields that length.
        instance.setIdParts(this.getDeviceId());
        instance.setApn(this.getApn());
        instance.hostMode = this.hostMode;
        System.arraycopy(this.ipBytes, 0, instance.ipBytes, 0, instance.ipBytes.length);
        instance.setHostName(this.getHostName());
        instance.setApnUser(this.getApnUser());
        instance.setPort(this.getPort());
        instance.setServerType(this.getServerType());
        instance.enabled = this.enabled;

        // The encoded call sizes the copy's credentials array to 29 or 58 from the decoded text;
        // the raw call then fills it with this instance's stored characters, trimmed and
        // NUL-terminated.
        instance.setCredentialsEncoded(this.getCredentials());
        instance.setCredentialsRaw(this.getCredentialsRaw());

        instance.spare1 = this.spare1;
        instance.spare2 = this.spare2;
        instance.networkType = this.networkType;
        instance.setChannel(this.getChannel());

        instance.securityType = this.securityType;
        instance.userGroup = this.userGroup;
        instance.setApnPassword(this.getApnPassword());
        instance.setApnKey(this.getApnKey());

        return instance;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] { getSerial(), getDeviceId(), getApn(), getIpAddressText(), getApnUser(),
                port, serverType, enabled, getCredentials(), networkType, channel });
    }

    public void setApnPassword(String password) {
        // Keeps at most 30 chars, the array size; a 30-char password leaves no NUL and reads back
        // whole.
        Arrays.fill(apnPassword, (char) 0);

        char[] chars = password.toCharArray();
        int len = chars.length <= 30 ? chars.length : 30;
        System.arraycopy(chars, 0, apnPassword, 0, len);
    }

    public String getApnPassword() {
        String text = new String(apnPassword);
        int nullTerminator = text.indexOf(0);

        if (nullTerminator != -1) {
            if (nullTerminator == 0) {
                text = "";
            } else {
                text = text.substring(0, nullTerminator);
            }
        }

        return text;
    }

    public void setApnKey(String apnKey) {
        Arrays.fill(this.apnKey, (char) 0);

        char[] chars = apnKey.toCharArray();
        int len = chars.length <= 30 ? chars.length : 30;
        System.arraycopy(chars, 0, this.apnKey, 0, len);
    }

    public String getApnKey() {
        String text = new String(apnKey);
        int nullTerminator = text.indexOf(0);

        if (nullTerminator != -1) {
            if (nullTerminator == 0) {
                text = "";
            } else {
                text = text.substring(0, nullTerminator);
            }
        }

        return text;
    }

}
