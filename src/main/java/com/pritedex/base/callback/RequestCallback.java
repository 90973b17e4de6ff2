package com.pritedex.base.callback;

/**
 * Result of an HTTP request: the parsed data, or an error message.
 */
public interface RequestCallback<T> {
    /**
     * T is the type the reply is parsed into, such as a BaseData subclass.
     */
    void onSuccess(T data);

    void onFail(String msg);
}
