/*
 * Business layer for the PersonalInformation table. It creates the table when needed and looks up
 * local accounts by name. Lookups go through the PersonalInformationDal in mDal, with a
 * WhereBuilder built by the private helper.
 */
package com.meldara.gis.hiqiipe.bll;

import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.meldara.gis.hiqiipe.dal.PersonalInformationDal;
import com.meldara.gis.hiqiipe.entity.PersonalInformation;

import java.util.List;

public class PersonalInformationBll extends BaseBll {
	/**
	 * Operator text shared by both conditions in getOfflineAccountBuilder.
	 */
	private String equal = " = ";

	public PersonalInformationBll(PersonalInformationDal dal) {
		super(dal);
	}

	@Override
	public PersonalInformationDal getDal() {
		return (PersonalInformationDal) mDal;
	}

	@Override
	public boolean createTable(Class<?> tableClass) {
		return isTableExist(tableClass) || mDal.createTable(tableClass);
	}

	@Override
	public boolean isTableExist(Class<?> tableClass) {
		return mDal.isTableExist(tableClass);
	}

	public boolean initTable() {
		return createTable(PersonalInformation.class);
	}

	public List<PersonalInformation> getOfflineAccount(String userName) {
		// Returns every row whose UserName or UserAlias equals userName, passed through from the
		// DAL unchanged.
		List<PersonalInformation> pinfoList = (List<PersonalInformation>) mDal.getAll(PersonalInformation.class,
				getOfflineAccountBuilder(userName));
		return pinfoList;
	}

	/**
	 * 查询本地账户的构建
	 * 
	 * @param userName
	 *            用户名/用户昵称
	 * @return
	 */
	private WhereBuilder getOfflineAccountBuilder(String userName) {
		// The two conditions are joined with OR, so one input matches either column. Example: "li"
		// finds a row with UserName "li" as well as a row with UserAlias "li".
		WhereBuilder whereBuilder = WhereBuilder.b("UserName", equal, userName);
		whereBuilder.or("UserAlias", equal, userName);
		return whereBuilder;
	}

}
