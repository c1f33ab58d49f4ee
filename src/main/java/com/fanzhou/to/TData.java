/*
 * A reply holder with a numeric result code, a message and a typed payload; GroupApplyHelper
 * treats result 1 as success.
 */
package com.fanzhou.to;

public class TData<T> {
    public int result;
    public String msg;
    public T data;
}
