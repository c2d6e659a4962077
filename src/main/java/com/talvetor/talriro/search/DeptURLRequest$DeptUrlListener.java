/*
 * Callback pair for DeptURLRequest: one method takes the parsed URL response, the other the
 * failure.
 */
package com.talvetor.talriro.search;

public interface DeptURLRequest$DeptUrlListener {
    public void onDeptUrlLoaded(DeptURLResponse response);

    public void onDeptUrlError(Exception exception);
}
