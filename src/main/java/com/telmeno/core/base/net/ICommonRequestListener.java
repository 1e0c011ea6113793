/*
 * Request callback that receives one typed result on success, or a message on failure.
 */
package com.telmeno.core.base.net;

public interface ICommonRequestListener<T> {

    void onSuccess(T result);

    void onFail(String msg);
}
