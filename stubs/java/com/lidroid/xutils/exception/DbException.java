// Stand-in replacement for the xUtils database exception: wraps any SQLite or mapping failure.
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
