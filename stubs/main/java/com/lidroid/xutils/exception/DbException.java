/*
 * 替身：xUtils 2 的 DbException（xUtils 不在任何可用的仓库中）。
 * 只含本程序调用到的成员。
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

	public DbException(Throwable cause) {
		super(cause);
	}
}
