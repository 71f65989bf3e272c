/*
 * Wraps a native attribute table handle and exposes its schema, rows and queries as thin forwards
 * to static native functions keyed by that handle. Field sets, rows and fields from GetField0 wrap
 * handles returned by the native side and keep this table in ref, and a zero handle becomes null.
 * GetRowValue combines a row lookup with a field-type check to return a boxed value. The query
 * calls pass only the handle, plus the expression in QueryBegin, so the Java side holds no cursor
 * state across QueryBegin, QueryStep, the column reads and QueryEnd.
 */
package EMap.IO_GisDB;

public class IETable {
	protected long priv;
	protected Object ref;
	
	public IETable(){
		priv = 0;		
	}
	public IETable(long priv)
	{
		if(priv==0) throw new IllegalArgumentException();
		this.priv = priv;
		ref = null;
	}
	public IETable(Object ref, long priv)
	{
		if(0==priv||ref==null)  throw new IllegalArgumentException();
		this.priv = priv;
		this.ref = ref;
	}
	protected void finalize()
	{
		priv = 0;
		ref = null;
	}
	public long Priv(){return priv;}
	public Object Ref(){return ref;}
	public String GetTableName(){return _GetTableName(priv);}
	public IEFieldSet GetFieldSet(){
		long p = _GetFieldSetREFFIEFieldSet(priv);
		if(p == 0) return null;
		return new IEFieldSet(this,p);
	}
	/**
	 * Passes the field set's handle, so a null argument throws NullPointerException before any
	 * native call. AddField and AddRow treat their arguments the same way.
	 */
	public int AddFieldSet(IEFieldSet pFieldSet){return _AddFieldSet(priv, pFieldSet.Priv());}
	public int GetFieldNum(){return _GetFieldNum(priv);}
	public IEField GetField0(int iNo){
		long p = _GetFieldREFFIEField(priv, iNo);
		if(p == 0) return null;
		return new IEField(this,p);
	}
	/**
	 * Builds a field with IEField's no-argument constructor and hands its handle to the native
	 * side to fill. A zero result gives null.
	 */
	public IEField GetField(int iNo){
		IEField f = new IEField();
		if(_GetField(priv, iNo,f.Priv())== 0) return null;
		return f;
	}
	/**
	 * Fills a field the caller supplies and returns the raw native result instead of mapping zero
	 * to null.
	 */
	public int GetField(int iNo,IEField f){
		return _GetField(priv, iNo,f.Priv());
	}
	public int AddField(IEField pFld){return _AddField(priv, pFld.Priv());}
	public int RemoveField(int iNo){return _RemoveField(priv, iNo);}
	public int GetRowNum(){return _GetRowNum(priv);}
	public int GetValidRowCount(){return _GetValidRowCount(priv);}
	public IERow  CreateRow(){
		long p = _CreateRowREFFIERow(priv);
		if(p == 0) return null;
		return new IERow(this,p);
	}
	public int AddRow(IERow pRow){return _AddRow(priv, pRow.Priv());}
	public IERow GetRow(int thatRow){
		long p = _GetRowREFFIERow(priv, thatRow);
		if(p == 0) return null;
		
		return new IERow(this,p);
	}
	/**
	 * Returns an Integer, Double, String or Calendar according to the field's type. It returns
	 * null when the row handle is zero, when the field lookup gives null, when the type matches no
	 * case, or when a date fails to parse. For example, a double field yields the boxed result of
	 * GetDoubleValue on that column.
	 */
	public Object GetRowValue(int iRow, int iField){
		Object value=null;
		// Fetched directly rather than through GetRow, though the handle is then wrapped with this
		// table as owner in the same way.
		long _rowpri = _GetRowREFFIERow(priv, iRow);
		if(_rowpri == 0) return null;
		
		IEField pField = GetField(iField);
		IERow row = new IERow(this, _rowpri);
		if(pField!=null){
			// The case labels are unqualified enum constants of the type that GetFieldType
			// returns.
			switch(pField.GetFieldType()){
			case ATT_FIELD_TYPE_LONG:{value = row.GetLongValue(iField);}break; 
			case ATT_FIELD_TYPE_DOUBLE:{value = row.GetDoubleValue(iField);}break; 
			case ATT_FIELD_TYPE_STRING:{value = row.GetStringValue(iField);}break; 
			case ATT_FIELD_TYPE_DATETIME: {value = row.GetDateTimeValue(iField);}break;
			default:break;
			}
		}
		return value;
	}
	public int UpdateRow(int thatRow){return _UpdateRow(priv, thatRow);}
	/**
	 * Returns the int array the native query produces for the expression, without conversion.
	 */
	public int[] QueryExe(String pExpression){return _QueryExe(priv, pExpression);}
	public int QueryBegin(String pExpression){return _QueryBegin(priv, pExpression);}
	public int QueryStep(){return _QueryStep(priv);}
	public int QueryEnd(){return _QueryEnd(priv);}
	public int GetColumnInt(int iField){return _GetColumnInt(priv, iField);}	
	public double GetColumnDouble(int iField){return _GetColumnDouble(priv, iField);}	
	public String GetColumnText(int iField){return _GetColumnText(priv, iField);}	
	public int GetFieldNoByName(String name) { return _GetFieldNoByName(priv, name);}
	
	private static native String _GetTableName(long priv);
	private static native long _GetFieldSetREFFIEFieldSet(long priv);
	private static native int _AddFieldSet(long priv, long fieldset); 
	private static native int _GetFieldNum(long priv);
	private static native long _GetFieldREFFIEField(long priv, int iNo); 
	private static native int _GetField(long priv, int iNo,long f); 
	private static native int _AddField(long priv, long pFld); 
	private static native int _RemoveField(long priv, int iNo); 
	private static native int _GetRowNum(long priv);
	private static native int _GetValidRowCount(long priv);
	private static native long _CreateRowREFFIERow(long priv);
	private static native int _AddRow(long priv, long pRow);
	private static native long _GetRowREFFIERow(long priv, int thatRow);
	private static native int _UpdateRow(long priv, int thatRow);	
	private static native int [] _QueryExe(long priv, String pExpression);	
	private static native int _QueryBegin(long priv, String pExpression);	
	private static native int _QueryStep(long priv);	
	private static native int _QueryEnd(long priv);	
	private static native int _GetColumnInt(long priv, int iField);	
	private static native double _GetColumnDouble(long priv, int iField);	
	private static native String _GetColumnText(long priv, int iField);	
	private static native int _GetFieldNoByName(long priv, String name);
}
