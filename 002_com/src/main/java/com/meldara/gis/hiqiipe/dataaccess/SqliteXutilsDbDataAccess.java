/*
 * Wraps an xUtils DbUtils handle behind IDataAccess so callers can create tables and save, query,
 * update and delete rows in a SQLite file. A getInstance call builds a new object and configures
 * its handle, and every other method delegates to that handle. Write methods return a boolean: a
 * DbException is caught, its stack trace printed, and false returned. Read methods return null on
 * failure. The multi-column helpers pair two lists index by index into a chain of equality tests,
 * and skip the query when either list is null or empty or the two sizes differ. After close the
 * handle is null, so the instance must not be used again.
 */
package com.meldara.gis.hiqiipe.dataaccess;

import android.content.Context;
import android.database.Cursor;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/***
 * sqlite 数据库操作（使用Xutils）
 */
public class SqliteXutilsDbDataAccess implements IDataAccess {

	/**
	 * The handle every query goes through; null until initDataAccess runs and null again after
	 * close.
	 */
	private DbUtils mDBManger = null;
	/**
	 * Set alongside the handle and cleared by close; no method here reads it.
	 */
	private String mDbPth = null;

	// 初始化
	private void initDataAccess(Context context, String dbPath) {
		// This variant always turns on transactions and debug logging; the longer overload takes
		// both flags plus a version and an upgrade listener.
		mDbPth = dbPath;
		// 创建db操作对象
		mDBManger = DbUtils.create(context, dbPath);
		// 开启事务
		mDBManger.configAllowTransaction(true);
		// 开启调试
		mDBManger.configDebug(true);
	}

	// 初始化
	private void initDataAccess(Context context, String dbPath, int dbVersion,
			DbUtils.DbUpgradeListener upgradeListener, boolean isAllowTransaction,
			boolean dbDebugMode) {
		mDbPth = dbPath;
		// 创建db操作对象
		mDBManger = DbUtils.create(context, dbPath, dbVersion, upgradeListener);
		// 配置是否允许事务
		mDBManger.configAllowTransaction(isAllowTransaction);
		// 配置是否开启调试
		mDBManger.configDebug(dbDebugMode);
	}

	// 获取操作对象
	@Override
	public IDataAccess getInstance(Context context, String dbPath,
			Object otherArgs) {
		// The receiver is never initialized here; only the returned new object holds a handle, so
		// callers must use the return value. otherArgs is ignored.
		IDataAccess result = null;
		result = new SqliteXutilsDbDataAccess();
		((SqliteXutilsDbDataAccess) result).initDataAccess(context, dbPath);
		return result;
	}

	/**
	 * 获取操作对象
	 * 
	 * @param context
	 *            上下文
	 * @param dbPath
	 *            存储路径+db文件名
	 * @param otherArgs
	 *            其他条件
	 * @param upgradeListener
	 *            数据库升级监听器
	 * @param dbVersion
	 *            版本号
	 * @param isAllowTrasaction
	 *            是否允许使用事物
	 * @param dbDebugMode
	 *            是否开启调试模式
	 */
	public IDataAccess getInstance(Context context, String dbPath,
			Object otherArgs, DbUtils.DbUpgradeListener upgradeListener, int dbVersion,
			boolean isAllowTrasaction, boolean dbDebugMode) {
		// Same pattern as the short overload: a fresh object is configured and returned, and
		// otherArgs is unused.
		IDataAccess result = null;
		result = new SqliteXutilsDbDataAccess();
		((SqliteXutilsDbDataAccess) result).initDataAccess(context, dbPath,
				dbVersion, upgradeListener, isAllowTrasaction, dbDebugMode);
		return result;
	}

	// 创建表
	@Override
	public boolean createTable(Class<?> clazz) {
		// Starts true and turns false only on DbException, so an existing table counts as success
		// because createTableIfNotExist leaves it in place.
		boolean result = true;
		try {
			mDBManger.createTableIfNotExist(clazz);
		} catch (DbException e) {
			e.printStackTrace();
			result = false;
		}

		return result;
	}

	// 验证表是否存在
	@Override
	public boolean isTableExist(Class<?> clazz) {
		// A DbException also yields false, so a caller cannot tell a missing table from a failed
		// check.
		boolean result = false;
		try {
			result = mDBManger.tableIsExist(clazz);
		} catch (DbException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	// 关闭数据库
	@Override
	public void close() {
		// Nulling the handle after closing makes a second close do nothing, because this check
		// then skips it.
		if (mDBManger != null) {
			mDBManger.close();
		}

		mDBManger = null;
		mDbPth = null;

	}

	// 增
	@Override
	public boolean save(Object item) {
		boolean result = true;
		try {
			mDBManger.save(item);
		} catch (DbException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	// 增
	@Override
	public boolean saveAll(List<Object> items) {
		boolean result = true;
		try {
			mDBManger.saveAll(items);
		} catch (DbException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	// 查
	@Override
	public List<?> getAll(Class<?> clazz) {
		// Returns null rather than an empty list when the query throws; otherwise it returns
		// whatever findAll gives.
		List<?> result = null;
		try {
			result = mDBManger.findAll(clazz);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	// 查(倒序)
	@Override
	public List<?> getAllDESC(Class<?> clazz, String field) {
		List<?> result = null;
		try {
			// Passing true to orderBy sorts descending on field, so the row with the largest value
			// of field comes first.
			result = mDBManger.findAll(Selector.from(clazz).orderBy(field,
					true));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	// 查
	@Override
	public List<?> getAll(Class<?> clazz, String field, Object value) {
		List<?> result = null;
		try {
			result = mDBManger.findAll(Selector.from(clazz).where(field, " = ",
					value));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	// 查
	@Override
	public List<?> getAll(Class<?> clazz, String field, Object value,
			int pageSize) {
		List<?> result = null;
		try {
			// limit caps the result at pageSize rows with no offset, so only the first page of
			// matches is ever read.
			result = mDBManger.findAll(Selector.from(clazz).where(field, " = ",
					value).limit(pageSize));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	// 查
	@Override
	public List<?> getAll(Class<?> clazz, List<String> fieldS,
			List<Object> value, int pageSize) {
		List<?> result = null;
		// Null, empty or mismatched lists return null before any query runs; for example, fields
		// [a, b] with values [1] gives sizes 2 and 1, so the method returns null.
		if (fieldS == null || fieldS.isEmpty()) {
			return result;
		}
		if (value == null || value.isEmpty()) {
			return result;
		}

		int fieldCount = fieldS.size();
		int valueCount = value.size();
		if (fieldCount != valueCount) {
			return result;
		}

		// Seeds the condition with the first pair and ANDs the rest: fields [name, type] with
		// values [x, 3] give name = x AND type = 3.
		WhereBuilder whereBuilder = WhereBuilder.b(fieldS.get(0), " = ",
				value.get(0));
		for (int i = 1; i < fieldS.size(); i++) {
			whereBuilder.and(fieldS.get(i), " = ", value.get(i));
		}
		try {
			result = mDBManger.findAll(Selector.from(clazz).where(whereBuilder)
					.limit(pageSize));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	// 查(倒序)
	@Override
	public List<?> getAllDESC(Class<?> clazz, String field, Object value,
			String orderField) {
		List<?> result = null;
		try {
			result = mDBManger.findAll(Selector.from(clazz).where(field, " = ",
					value).orderBy(orderField, true));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public List<?> getAllDESC(Class<?> clazz, List<String> fieldS,
			List<Object> value, String orderField) {
		List<?> result = null;
		// A null list skips the whole block and falls through to return null, which gives the same
		// result as the early returns below.
		if (fieldS != null && value != null) {
			int fieldLength = fieldS.size();
			int valueLength = value.size();
			if (fieldLength == 0 || valueLength == 0) {
				return result;
			} else if (fieldLength != valueLength) {
				return result;
			}

			WhereBuilder whereBuilder = WhereBuilder.b(fieldS.get(0), " = ",
					value.get(0));
			for (int i = 1; i < fieldLength; i++) {
				whereBuilder.and(fieldS.get(i), " = ", value.get(i));
			}

			try {
				// Combines the AND condition with a descending sort on orderField.
				result = mDBManger.findAll(Selector.from(clazz).where(
						whereBuilder).orderBy(orderField, true));
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	public List<?> getAllDESCQueryByOR(Class<?> clazz, List<String> fieldS,
			List<Object> value, String orderField) {
		List<?> result = null;
		if (fieldS != null && value != null) {
			int fieldLength = fieldS.size();
			int valueLength = value.size();
			if (fieldLength == 0 || valueLength == 0) {
				return result;
			} else if (fieldLength != valueLength) {
				return result;
			}

			// The pairing matches the AND helpers, but the pairs are joined with OR: [a, b] with
			// [1, 2] match rows where a = 1 OR b = 2.
			WhereBuilder whereBuilder = WhereBuilder.b(fieldS.get(0), " = ",
					value.get(0));
			for (int i = 1; i < fieldLength; i++) {
				whereBuilder.or(fieldS.get(i), " = ", value.get(i));
			}

			try {
				result = mDBManger.findAll(Selector.from(clazz).where(
						whereBuilder).orderBy(orderField, true));
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	public List<?> getAll(Class<?> clazz, List<String> fieldS, List<Object> value) {
		List<?> result = null;
		if (fieldS != null && value != null) {
			int fieldLength = fieldS.size();
			int valueLength = value.size();
			if (fieldLength == 0 || valueLength == 0) {
				return result;
			} else if (fieldLength != valueLength) {
				return result;
			}

			WhereBuilder whereBuilder = WhereBuilder.b(fieldS.get(0), " = ",
					value.get(0));
			for (int i = 1; i < fieldLength; i++) {
				whereBuilder.and(fieldS.get(i), " = ", value.get(i));
			}

			try {
				// No order or limit is applied, so every matching row is returned.
				Selector selector = Selector.from(clazz).where(whereBuilder);
				result = mDBManger.findAll(selector);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	public List<?> getAll(Class<?> clazz, WhereBuilder whereBuilder) {
		List<?> result = null;
		try {
			// The caller supplies the whole condition, so any operator WhereBuilder supports can
			// be used here, not only equality.
			result = mDBManger.findAll(Selector.from(clazz).where(whereBuilder));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public List<?> getAllDESC(Class<?> clazz, WhereBuilder whereBuilder,
			String orderField) {
		List<?> result = null;
		try {
			result = mDBManger.findAll(Selector.from(clazz)
					.where(whereBuilder).orderBy(orderField, true));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public Object getFirst(Class<?> clazz, List<String> fieldS, List<Object> value) {
		Object result = null;
		if (fieldS != null && value != null) {
			int fieldLength = fieldS.size();
			int valueLength = value.size();
			if (fieldLength == 0 || valueLength == 0) {
				return result;
			} else if (fieldLength != valueLength) {
				return result;
			}

			WhereBuilder whereBuilder = WhereBuilder.b(fieldS.get(0), " = ",
					value.get(0));
			for (int i = 1; i < fieldLength; i++) {
				whereBuilder.and(fieldS.get(i), " = ", value.get(i));
			}

			try {
				Selector selector = Selector.from(clazz).where(whereBuilder);
				// findFirst returns one matching row or null, so null here can mean no match, bad
				// lists, or a failed query.
				result = mDBManger.findFirst(selector);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	public Object getFirst(Class<?> clazz, String field, Object value) {
		Object result = null;
		try {
			result = mDBManger.findFirst(Selector.from(clazz).where(field,
					" = ", value));
		} catch (DbException e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public Object getLastRecord(Class<?> clazz, String sortField) {
		Object result = null;
		try {
			// Takes the top row of a descending sort, so the record with the largest sortField
			// value counts as the last one. An empty table yields null.
			result = mDBManger.findFirst(Selector.from(clazz).orderBy(
					sortField, true));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	
	@Override
	public boolean isEntityExist(Class<?> clazz,
			List<String> columnNameList,
			List<String> columnValueList) {
		
		// Existence is tested by fetching the first match. Invalid lists and query errors also
		// leave the result false.
		boolean result = false;
		
		
		if((columnNameList != null) && (columnValueList!= null)){
			
			int columnNameCount = columnNameList.size();
			int columnValueCount = columnValueList.size();
			
			if( (columnNameCount == 0) || (columnValueCount == 0) ){
				
				return result;
			}else if( columnNameCount != columnValueCount ){
				
				return result;
			}else{
				WhereBuilder whereBuilder = WhereBuilder.b(columnNameList.get(0), " = ", columnValueList.get(0));
				  for(int i = 1; i < columnNameCount; i++)
			        {
			      	whereBuilder.and(columnNameList.get(i), " = ", columnValueList.get(i));
			        }
				  
				  
				  try{
					 
					  Object o = mDBManger.findFirst(Selector.from(clazz).where(whereBuilder));
					  	if(o!=null){
					  		result = true;
					  	}	
				  }catch(DbException e){
					  e.printStackTrace();
				  }
				  
			}
			
		}
		
		
		return result;
	}

	@Override
	public boolean delete(Object item) {
		boolean result = true;
		try {
			mDBManger.delete(item);
		} catch (DbException e) {
			e.printStackTrace();
			result = false;
		}

		return result;
	}

	@Override
	public boolean delete(Class<?> clazz, String field, Object value) {
		boolean result = true;
		try {
			// Removes every row of clazz whose field equals value, not only the first one.
			mDBManger.delete(clazz, WhereBuilder
					.b(field, " = ", value));
		} catch (DbException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

 
	@Override
	public boolean delete(List<?> items) {
		boolean result = true;
		try {
			// Deletes each object in items. Any DbException turns the whole call into false.
			mDBManger.deleteAll(items);
		} catch (DbException e) {
			e.printStackTrace();
			result = false;
		}

		return result;
	}
	
	@Override
	public boolean delete(Class<?> clazz,
			List<String> columnNameList,
			List<String> columnValueList){
		
		// Unlike the single-condition deletes, this starts false, so invalid lists and errors both
		// report false. It becomes true only after the delete returns.
		boolean result = false;
		
		if((columnNameList != null) && (columnValueList!= null)){
			
			int columnNameCount = columnNameList.size();
			int columnValueCount = columnValueList.size();
			
			if( (columnNameCount == 0) || (columnValueCount == 0) ){
				
				return result;
			}else if( columnNameCount != columnValueCount ){
				
				return result;
			}else{
			
				WhereBuilder whereBuilder = WhereBuilder.b(columnNameList.get(0), " = ", columnValueList.get(0));
				  for(int i = 1; i < columnNameCount; i++)
			        {
			      	whereBuilder.and(columnNameList.get(i), " = ", columnValueList.get(i));
			        }
				  
				  
				  try{
					  mDBManger.delete(clazz,whereBuilder);
					  result = true;
				  }catch(DbException e){
					  e.printStackTrace();
				  }
				  
			}
			
		}
		
		
		return result;
		
	}

	@Override
	public boolean deleteById(Class<?> clazz, int id) {
		boolean result = true;
		try {
			// Deletes by primary key. An id that matches no row still returns true unless xUtils
			// throws.
			mDBManger.deleteById(clazz, id);
		} catch (DbException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	@Override
	public boolean update(Object item, String... updateColumnNs) {
		boolean result = true;
		try {
			// Only the named columns of item are written. The row is picked by the object's id
			// inside DbUtils.
			mDBManger.update(item, updateColumnNs);
		} catch (DbException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	@Override
	public boolean update(Object item, String updateColumnName) {
		boolean result = true;
		try {
			mDBManger.update(item, updateColumnName);
		} catch (DbException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	
	@Override
	public boolean update(Object item,
			List<String> columnNameList,
			List<String> columnValueList){
		
		 boolean result = true;
		 
		 // Ends true when the lists cannot form a condition, which stops the update below. It
		 // turns false only after whereBuilder has been built.
		 boolean withWhere = true;
		 WhereBuilder whereBuilder = null;
		 if((columnNameList != null) && (columnValueList!= null)){
			
			int columnNameCount = columnNameList.size();
			int columnValueCount = columnValueList.size();
			
			if( (columnNameCount == 0) || (columnValueCount == 0) ){
				
				 withWhere = true;
			}else if( columnNameCount != columnValueCount ){
				
				withWhere = true;
			}else{
			
				whereBuilder = WhereBuilder.b(columnNameList.get(0), " = ", columnValueList.get(0));
				  for(int i = 1; i < columnNameCount; i++)
			        {
			      	whereBuilder.and(columnNameList.get(i), " = ", columnValueList.get(i));
			        }
				  
				  withWhere = false;
				 
				  
			}
			
		}else{
			
			withWhere = true;
		}
 
		try {
			if(withWhere){
				 // Null, empty or mismatched lists stop this update and report failure, as delete
				 // and the finders do on the same input.
				 result = false;
			}else{
				// Writes item's values to every row that matches the condition, which may be more
				// than one row.
				mDBManger.update(item, whereBuilder);
			}			
		} catch (DbException e) {
			e.printStackTrace();
			result = false;
		}
 
		return result;
	}
 
	@Override
	public boolean updateAll(List<Object> list,
			String... updateColumnNs) {
		boolean result = true;
		try {
			// Updates each object in the list with the same set of column names.
			mDBManger.updateAll(list, updateColumnNs);
		} catch (DbException e) {
			e.printStackTrace();
			result = false;
		}

		return result;
	}

	@Override
	public boolean execSql(String sqlString) {
		boolean result = true;
		try {
			// Runs sqlString as a statement that returns no rows. A failure returns false.
			mDBManger.execNonQuery(sqlString);
		} catch (DbException e) {
			e.printStackTrace();
			result = false;
		}

		return result;
	}

	@Override
	public Object getFirst(Class<?> clazz, WhereBuilder whereBuilder) {
		Object result = null;
		try {
			// The caller builds the condition. The first matching row, or null, comes back.
			result = mDBManger.findFirst(Selector.from(clazz).where(
					whereBuilder));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public synchronized Cursor execQuerySql(String sqliteString) {
		Cursor result = null;
		try {
			// Returns null when the query throws, so callers must check before reading the Cursor.
			result = mDBManger.execQuery(sqliteString);
		} catch (DbException e) {
			e.printStackTrace();
		}

		return result;
	}
}
