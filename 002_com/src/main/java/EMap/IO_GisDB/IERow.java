/*
 * Wraps one attribute row held outside the Java heap, addressed by the long handle priv, and
 * passes each field read and write to a static native function that takes that handle as its first
 * argument. A field is reached either by column number or by name, and each value kind has an
 * overload for both. Date-time values cross the native boundary as text in the yyyy-MM-dd HH:mm:ss
 * pattern: the getters parse that text into a Calendar and the setters format a Calendar into it.
 * A row returned by Clone holds the source row in ref, so the source stays reachable as long as
 * the copy does.
 */
package EMap.IO_GisDB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class IERow {
	/**
	 * Native handle of the row. The one-argument and two-argument constructors reject zero, while
	 * the no-argument constructor leaves it zero.
	 */
	protected long priv;
	/**
	 * Owning object kept reachable alongside the handle; it is null for rows built from a bare
	 * handle.
	 */
	protected Object ref;
	
	public IERow(){
		priv = 0;		
	}
	public IERow(long priv)
	{
		if(priv==0) throw new IllegalArgumentException();
		this.priv = priv;
		ref = null;
	}
	public IERow(Object ref, long priv)
	{
		if(0==priv||ref==null)  throw new IllegalArgumentException();
		this.priv = priv;
		this.ref = ref;
	}
	/**
	 * Zeroes the handle and drops the owner reference when the collector finalizes this object; no
	 * native call is made here.
	 */
	protected void finalize()
	{
		priv = 0;
		ref = null;
	}
	public long Priv(){return priv;}
	public Object Ref(){return ref;}
	public int GetOID(){return _GetOID(priv);}

	public int GetLongValue(int iFieldNo){return _GetLongValue(priv, iFieldNo);}
	public double GetDoubleValue(int iFieldNo){return _GetDoubleValue(priv, iFieldNo);}
	public String GetStringValue(int iFieldNo){return _GetStringValue(priv, iFieldNo);}
	/**
	 * The whole buffer length is passed as the capacity, so a null buffer throws
	 * NullPointerException before the native call is reached. The native int result is returned
	 * unchanged.
	 */
	public int GetBinaryValue(int iFieldNo, byte[] buffer){return _GetBinaryValue(priv, iFieldNo, buffer, buffer.length);}
	/**
	 * Reads the value as text and parses it with the dateFormat pattern. Text that does not match
	 * the pattern gives null rather than an exception. The Calendar starts in the default time
	 * zone and locale, then takes the parsed instant.
	 */
	public Calendar GetDateTimeValue(int iFieldNo){
	    String dateTimeString =_GetDateTimeValue(priv, iFieldNo);
	    Calendar date = Calendar.getInstance(); 
	    SimpleDateFormat dateFormat = new SimpleDateFormat(this.dateFormat);      
	    Date tmpdate;
	    try {
	      tmpdate = dateFormat.parse(dateTimeString);
	    } catch (ParseException e) {
	      return null;
	    }
	    date.setTime(tmpdate);
	    return date;
	}
	public int GetLongValue(String pstrFieldName){return _GetLongValue(priv, pstrFieldName);}
	public double GetDoubleValue(String pstrFieldName){return _GetDoubleValue(priv, pstrFieldName);}
	public String GetStringValue(String pstrFieldName){return _GetStringValue(priv, pstrFieldName);}
	public int GetBinaryValue(String pstrFieldName, byte[] buffer){return _GetBinaryValue(priv, pstrFieldName, buffer, buffer.length);}
	/**
	 * Same parsing and null-on-mismatch rule as the column-number overload; only the field is
	 * chosen by name.
	 */
	public Calendar GetDateTimeValue(String pstrFieldName){
	    String dateTimeString =_GetDateTimeValue(priv, pstrFieldName);
	    Calendar date = Calendar.getInstance(); 
	    SimpleDateFormat dateFormat = new SimpleDateFormat(this.dateFormat);      
	    Date tmpdate;
	    try {
	      tmpdate = dateFormat.parse(dateTimeString);
	    } catch (ParseException e) {
	      return null;
	    }
	    date.setTime(tmpdate);
	    return date;
	}

	public int SetLongValue(int iFieldNo,int data){return _SetLongValue(priv, iFieldNo, data);}
	public int SetDoubleValue(int iFieldNo,double data){return _SetDoubleValue(priv, iFieldNo, data);}
	public int SetStringValue(int iFieldNo, String data){
		// Appends a terminating NUL and passes a length that includes it, so "abc" goes across as
		// four characters. A null data string becomes "null\0" through string concatenation.
		String tmpData = new String(data + '\0');
		return _SetStringValue(priv, iFieldNo, tmpData, tmpData.length());
	}
	public int SetBinaryValue(int iFieldNo, byte[] buffer, int bufferlen){return _SetBinaryValue(priv, iFieldNo, buffer, bufferlen);}
	public int SetDateTimeValue(int iFieldNo, Calendar date)
	{
		// Formats with the same pattern the getters parse, so the written text has the shape they
		// expect. The length passed has no terminator: it is 19 for a four-digit year.
		SimpleDateFormat dateFormat = new SimpleDateFormat(this.dateFormat);
	    String dateTime = dateFormat.format(date.getTime());
		return _SetDateTimeValue(priv, iFieldNo, dateTime, dateTime.length());
	}
	public int SetDateTimeValue(String fieldstr, Calendar date)
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat(this.dateFormat);
	    String dateTime = dateFormat.format(date.getTime());
		return _SetDateTimeValue(priv, fieldstr, dateTime, dateTime.length());
	}

	public int SetLongValue(String pstrFieldName, int data){return _SetLongValue(priv, pstrFieldName, data);}
	public int SetDoubleValue(String pstrFieldName, double data){return _SetDoubleValue(priv, pstrFieldName, data);}
	public int SetStringValue(String pstrFieldName, String data){
		String tmpData = new String(data + '\0');
		return _SetStringValue(priv, pstrFieldName, tmpData, tmpData.length());
	}
	public int SetBinaryValue(String pstrFieldName, byte[] buffer, int bufferlen){return _SetBinaryValue(priv, pstrFieldName, buffer, bufferlen);}
	/**
	 * Asks the native side for a copy of the row. A zero handle yields null; otherwise the copy
	 * holds this row as its owner.
	 */
	public IERow Clone(){
		long p = _CloneREFFIERow(priv);
		if(p == 0) return null;
		
		return new IERow(this,p);
	}
	public int Copy(IERow srcRow){
		// A null source sends a zero handle, and the outcome is left to the native return code.
		long p = srcRow!=null?srcRow.Priv():0;
		return _Copy(priv, p);
	}
	
	private static native int _GetOID(long priv);
	private static native int _GetLongValue(long priv, String field);
	private static native double _GetDoubleValue(long priv, String field);
	private static native String _GetStringValue(long priv, String field);
	private static native int _GetBinaryValue(long priv, String field, byte[] buffer, int bufferlen);
	private static native String _GetDateTimeValue(long priv, String field);
	private static native int _GetLongValue(long priv, int iFieldNo);
	private static native double _GetDoubleValue(long priv, int iFieldNo);
	private static native String _GetStringValue(long priv, int iFieldNo);
	private static native int _GetBinaryValue(long priv, int iFieldNo, byte[] buffer, int bufferlen);
	private static native String _GetDateTimeValue(long priv, int iFieldNo);
	private static native int _SetLongValue(long priv, int iFieldNo, int data);
	private static native int _SetDoubleValue(long priv, int iFieldNo, double data);
	private static native int _SetStringValue(long priv, int iFieldNo, String data, int datalen);
	private static native int _SetBinaryValue(long priv, int iFieldNo, byte[] buffer, int bufferlen);
	private static native int _SetDateTimeValue(long priv, int iFieldNo, String date, int datelen);
	private static native int _SetLongValue(long priv, String field, int data);
	private static native int _SetDoubleValue(long priv, String field, double data);
	private static native int _SetStringValue(long priv, String field, String data, int datalen);
	private static native int _SetBinaryValue(long priv, String field, byte[] buffer, int bufferlen);
	private static native int _SetDateTimeValue(long priv, String pstrFieldName, String data, int datalen);
	private static native long _CloneREFFIERow(long priv);
	private static native int _Copy(long priv, long srcRow);
	/**
	 * Shared by every date getter and setter; each call builds its own SimpleDateFormat from it.
	 */
	private String dateFormat = "yyyy-MM-dd HH:mm:ss";
}
