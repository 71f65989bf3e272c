// Stand-in replacement for the xUtils WHERE clause builder. Terms are joined with AND / OR and
// every value is kept apart as an SQL parameter ("?"), never written into the SQL text.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
    private final StringBuilder mSql = new StringBuilder();
    private final List<Object> mArgs = new ArrayList<Object>();

    private WhereBuilder() {
    }

    /** An empty builder: no WHERE clause, every row matches. */
    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().append(null, columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append("AND", columnName, op, value);
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        return append("OR", columnName, op, value);
    }

    private WhereBuilder append(String join, String columnName, String op, Object value) {
        if (mSql.length() > 0 && join != null) {
            mSql.append(' ').append(join).append(' ');
        }
        String o = op == null ? "=" : op.trim();
        mSql.append('"').append(columnName).append('"');
        if (value == null && ("=".equals(o) || "==".equals(o))) {
            mSql.append(" IS NULL");
        } else if (value == null && ("!=".equals(o) || "<>".equals(o))) {
            mSql.append(" IS NOT NULL");
        } else {
            mSql.append(' ').append(o).append(" ?");
            mArgs.add(EntityTable.toSqlValue(value));
        }
        return this;
    }

    /** The clause text with "?" placeholders, or null when the builder is empty. */
    public String getSql() {
        return mSql.length() == 0 ? null : mSql.toString();
    }

    /** The parameters for the placeholders, in order, as strings for SQLite binding. */
    public String[] getArgs() {
        String[] args = new String[mArgs.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = String.valueOf(mArgs.get(i));
        }
        return args;
    }

    @Override
    public String toString() {
        return mSql.toString();
    }
}
