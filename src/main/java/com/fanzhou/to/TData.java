package com.fanzhou.to;

// A server reply: result 1 with data, or 0 with msg telling why.
public class TData<T> {
    public int result;
    public String msg;
    public T data;
}
