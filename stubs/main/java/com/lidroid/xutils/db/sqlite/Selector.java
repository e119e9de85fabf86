/*
 * 替身：xUtils 2 的查询条件 Selector（xUtils 不在任何可用的仓库中）。
 * from(实体类).where(列, 运算符, 值).orderBy(列, 是否倒序)，只含本程序调用到的成员。
 */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public final class Selector {
	final Class<?> entityType;
	final StringBuilder where = new StringBuilder();
	final List<String> whereArgs = new ArrayList<String>();
	String orderBy;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(String columnName, String op, Object value) {
		if (where.length() > 0) {
			where.append(" AND ");
		}
		where.append('"').append(columnName).append("\" ").append(op).append(" ?");
		whereArgs.add(String.valueOf(value));
		return this;
	}

	public Selector orderBy(String columnName, boolean desc) {
		orderBy = '"' + columnName + (desc ? "\" DESC" : "\" ASC");
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	public String getWhere() {
		return where.length() == 0 ? null : where.toString();
	}

	public String[] getWhereArgs() {
		return whereArgs.toArray(new String[whereArgs.size()]);
	}

	public String getOrderBy() {
		return orderBy;
	}
}
