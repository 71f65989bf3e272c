/*
 * Wraps an IDataAccess and forwards table checks, inserts, queries, deletes, updates and raw SQL
 * to it, returning its result unchanged; createTable is the one method that adds a step of its
 * own. The entity-specific DAL classes extend it and reach the same data access through the
 * protected field.
 */
package com.meldara.gis.hiqiipe.dal;

import android.database.Cursor;

import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.meldara.gis.hiqiipe.dataaccess.IDataAccess;

import java.util.List;

public class BaseDal {
	/**
	 * Assigned by the constructor without a null check, so a null here makes every forwarding call
	 * throw NullPointerException.
	 */
	protected IDataAccess mIDataAccess;
	
	public BaseDal(IDataAccess idataAccess){
		this.mIDataAccess = idataAccess;
	}
	
	/**
	 * Checks existence first, so an existing table is left alone and reported as success; only a
	 * missing table reaches createTable, whose result is returned.
	 */
	public boolean createTable(Class<?> clazz){
		if (!mIDataAccess.isTableExist(clazz)) {
			return mIDataAccess.createTable(clazz);
		}
		return true;
	}
	
	public boolean isTableExist(Class<?> clazz) {
		return mIDataAccess.isTableExist(clazz);
	}

	public boolean save(Object obj) {
		return mIDataAccess.save(obj);
	}

	/**
	 * Takes List<Object>, so a List<Project> cannot be passed as is because Java generics are
	 * invariant; it must be copied into a List<Object> first.
	 */
	public boolean saveAll(List<Object> objList) {
		return mIDataAccess.saveAll(objList);
	}

	public List<?> getAll(Class<?> clazz) {
		return mIDataAccess.getAll(clazz);
	}
	
	public List<?> getAllDESC(Class<?> clazz,String orderBy){
		return mIDataAccess.getAllDESC(clazz, orderBy);
	}

	public List<?> getAll(Class<?> clazz, String columnName, Object values) {
		return mIDataAccess.getAll(clazz, columnName, values);
	}

	public List<?> getAll(Class<?> clazz, String columnName, Object values,int limit) {
		return mIDataAccess.getAll(clazz, columnName, values, limit);
	}

	public List<?> getAll(Class<?> clazz, List<String> columnNameList,List<Object> valuesList,int limit) {
		return mIDataAccess.getAll(clazz, columnNameList, valuesList, limit);
	}
	
	public List<?> getAllDESC(Class<?> clazz,String columnName,Object values,String orderBy){
		return mIDataAccess.getAllDESC(clazz,columnName,values, orderBy);
	}
	
	public List<?> getAllDESC(Class<?> clazz,List<String> columnName,List<Object> values,String orderBy){
		return mIDataAccess.getAllDESC(clazz,columnName,values, orderBy);
	}
	
	public List<?> getAllDESCQueryByOR(Class<?> clazz,List<String> columnName,List<Object> values,String orderBy){
		return mIDataAccess.getAllDESCQueryByOR(clazz,columnName,values, orderBy);
	}
	

	public List<?> getAll(Class<?> clazz, List<String> columnNameList,
			List<Object> valuesList) {
		return mIDataAccess.getAll(clazz, columnNameList, valuesList);
	}

	public List<?> getAll(Class<?> clazz, WhereBuilder builder) {
		return mIDataAccess.getAll(clazz, builder);
	}
	
	public List<?> getAllDESC(Class<?> clazz,WhereBuilder builder,String orderBy){
		return mIDataAccess.getAllDESC(clazz,builder,orderBy);
	}

	public Object getFirst(Class<?> clazz, List<String> columnNameList,
			List<Object> valuesList) {
		return mIDataAccess.getFirst(clazz, columnNameList, valuesList);
	}

	public Object getFirst(Class<?> clazz, String columnName, Object values) {
		return mIDataAccess.getFirst(clazz, columnName, values);
	}

	public Object getFirst(Class<?> clazz, WhereBuilder builder) {
		return mIDataAccess.getFirst(clazz, builder);
	}
	
	public Object getLastRecord(Class<?> clazz,String orderBy){
		return mIDataAccess.getLastRecord(clazz, orderBy);
	}
	
	/**
	 * Unlike the getAll overloads, the match values here are typed List<String> rather than
	 * List<Object>.
	 */
	public boolean isEntityExist(Class<?> clazz,List<String> columnNameList,List<String> valuesList){
		return mIDataAccess.isEntityExist(clazz, columnNameList, valuesList);
	}

	/**
	 * When the argument's static type is a List, Java picks delete(List<?>) below as the more
	 * specific overload, so this one receives single objects.
	 */
	public boolean delete(Object obj) {
		return mIDataAccess.delete(obj);
	}

	public boolean delete(Class<?> clazz, String columnName, Object values) {
		return mIDataAccess.delete(clazz, columnName, values);
	}
	
	public boolean delete(List<?> objList) {
		return mIDataAccess.delete(objList);
	}
	
	public boolean delete(Class<?> clazz,List<String> columnName,List<String> values){
		return mIDataAccess.delete(clazz, columnName, values);
	}
	
	public boolean deleteById(Class<?> clazz, int id){
		return mIDataAccess.deleteById(clazz, id);
	}

	/**
	 * A call naming exactly one column resolves to update(Object, String) below, because Java
	 * prefers fixed-arity overloads; zero or several names land here as an array.
	 */
	public boolean update(Object obj, String... updateColumnNames) {
		return mIDataAccess.update(obj, updateColumnNames);
	}

	public boolean update(Object obj,String updateColumnName){
		return mIDataAccess.update(obj, updateColumnName);
	}
	public boolean update(Object obj, List<String> columnNameList,
			List<String> valuesList) {
		return mIDataAccess.update(obj, columnNameList, valuesList);
	}

	/**
	 * The same invariance rule as saveAll applies: the list must be declared List<Object>.
	 */
	public boolean updateAll(List<Object> objList,
			String... updateColumnNames) {
		return mIDataAccess.updateAll(objList, updateColumnNames);
	}

	public boolean execSql(String sqlStr) {
		return mIDataAccess.execSql(sqlStr);
	}
	
	/**
	 * Hands back the Cursor from the data access as is; this class never closes it, so closing is
	 * left to the caller.
	 */
	public Cursor execQuerySql(String sqlStr){
		return mIDataAccess.execQuerySql(sqlStr);
	}

}
