package com.huawei.hmf.tasks;

/**
 * Stand-in for Huawei's task completion listener.
 */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
