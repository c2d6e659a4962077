/*
 * Holds one page of a paged result with its page number, page size and totals. Several getters and
 * setters read or write the same three fields under different names.
 */
package com.talvetor.talriro.common.base;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a paged list: the items, the 1-based page number, the page size, and the totals
 * of items and pages.
 */
public class ResultListEntity<T> {

	/**
	 * Starts empty, but setList stores whatever it is given, null included.
	 */
	private List<T> list = new ArrayList<T>();
	private int pageNo;
	private int pageSize;
	private int totalCount;
	private int totalPage;

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	/**
	 * Returns the same list as getList.
	 */
	public List<T> getResultList() {
		return list;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	/**
	 * getCurrentPage and setCurrentPage read and write pageNo.
	 */
	public int getCurrentPage() {
		return pageNo;
	}

	public void setCurrentPage(int currentPage) {
		this.pageNo = currentPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	/**
	 * getRecordCount and getTotal both return totalCount.
	 */
	public int getRecordCount() {
		return totalCount;
	}

	public int getTotal() {
		return totalCount;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	/**
	 * getTotalPageNumber and getTotalPages both return totalPage.
	 */
	public int getTotalPageNumber() {
		return totalPage;
	}

	public int getTotalPages() {
		return totalPage;
	}
}
