// Stand-in replacement for the xUtils query builder: SELECT from an entity's table with an
// optional WhereBuilder, ORDER BY and LIMIT. Values stay SQL parameters.
package com.lidroid.xutils.db.sqlite;

public class Selector {
    private final Class<?> mEntityType;
    private WhereBuilder mWhere;
    private String mOrderBy;
    private boolean mDesc;
    private int mLimit = -1;

    private Selector(Class<?> entityType) {
        mEntityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(WhereBuilder whereBuilder) {
        mWhere = whereBuilder;
        return this;
    }

    public Selector where(String columnName, String op, Object value) {
        mWhere = WhereBuilder.b(columnName, op, value);
        return this;
    }

    /** desc true sorts descending. */
    public Selector orderBy(String columnName, boolean desc) {
        mOrderBy = columnName;
        mDesc = desc;
        return this;
    }

    public Selector limit(int limit) {
        mLimit = limit;
        return this;
    }

    public Class<?> getEntityType() {
        return mEntityType;
    }

    /**
     * Not part of the xUtils Selector, which writes the values into the SQL text itself; here the
     * values from toString's "?" placeholders must be passed separately.
     */
    public String[] getArgs() {
        return mWhere == null ? new String[0] : mWhere.getArgs();
    }

    @Override
    public String toString() {
        StringBuilder sql = new StringBuilder("SELECT * FROM \"")
                .append(EntityTable.get(mEntityType).tableName).append('"');
        String where = mWhere == null ? null : mWhere.getSql();
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        if (mOrderBy != null) {
            sql.append(" ORDER BY \"").append(mOrderBy).append('"').append(mDesc ? " DESC" : " ASC");
        }
        if (mLimit >= 0) {
            sql.append(" LIMIT ").append(mLimit);
        }
        return sql.toString();
    }
}
