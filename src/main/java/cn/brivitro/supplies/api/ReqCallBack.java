/*
 * Callback for a request: onSuccess receives the typed result, onError a message.
 */
package cn.brivitro.supplies.api;

public interface ReqCallBack<T> {
    void onSuccess(T t);
    void onError(String errMsg);
}
