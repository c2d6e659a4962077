/*
 * Computes the page count and copies page size, page number, total and the items into a new
 * ResultListEntity.
 */
package com.talvetor.talriro.common.utils;

import com.talvetor.talriro.common.base.ResultListEntity;

import java.util.List;

/**
 * Wraps one page read from the local store into a ResultListEntity.
 */
public class PageUtil<T> {

	/**
	 * The total of pages is the total of items divided by the page size, rounded up.
	 */
	public ResultListEntity<T> createResultList(int pageSize, int pageNo, long total, List<T> list) {
		ResultListEntity<T> result = new ResultListEntity<T>();
		result.setPageSize(pageSize);
		result.setPageNo(pageNo);
		// The long total is cut to int here.
		result.setTotalCount((int) total);
		// Rounds up: 25 items with page size 10 give (25 + 9) / 10 = 3 pages. No items give 0
		// pages. A page size of 0 or less also gives 0 instead of dividing by zero.
		result.setTotalPage(pageSize > 0 ? (int) ((total + pageSize - 1) / pageSize) : 0);
		result.setList(list);
		return result;
	}
}
