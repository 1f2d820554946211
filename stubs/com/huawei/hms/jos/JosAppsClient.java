package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;

/**
 * Stand-in for HMS Core's JOS client: init always succeeds.
 */
public class JosAppsClient {
    public Task<Void> init(AppParams params) {
        return Task.success(null);
    }
}
