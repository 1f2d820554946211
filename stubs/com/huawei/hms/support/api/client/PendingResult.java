package com.huawei.hms.support.api.client;

/**
 * Stand-in for HMS Core's pending result: it is handed out with its result, so the callback runs
 * as soon as it is set.
 */
public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
