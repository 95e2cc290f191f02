package com.tencent.component.annotation;

/**
 * Marks an API that plug-ins may call, with the host version it appeared in.
 */
public @interface PluginApi {
    int since();
}
