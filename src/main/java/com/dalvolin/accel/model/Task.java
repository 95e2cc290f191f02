package com.dalvolin.accel.model;

import com.dalvolin.core.InvalidIdException;
import com.dalvolin.net.IdValidator;

import java.util.List;

/**
 * The id must pass IdValidator.isValid, otherwise the constructor throws InvalidIdException before
 * any field is set.
 */
public final class Task {

    public final String id;
    public final long timestamp;
    public final StartType environment;
    public final int pid;
    public final int count;
    /**
     * Not final, unlike the other fields.
     */
    public ScriptInfo script;
    public final VersionInfo version;
    public final ReportSource source;

    private final List items;

    public Task(String id,
                StartType env,
                int pid,
                int itemCount,
                ScriptInfo script,
                List itemJson,
                VersionInfo version,
                ReportSource source) throws InvalidIdException {
        if (!IdValidator.isValid(id)) {
            throw new InvalidIdException();
        }
        this.id = id;
        // Whole seconds since the epoch, truncated, e.g. 12345678 ms becomes 12345.
        this.timestamp = System.currentTimeMillis() / 1000;
        this.environment = env;
        this.pid = pid;
        this.count = itemCount;
        this.script = script;
        this.items = itemJson;
        this.version = version;
        this.source = source;
    }

    public final Iterable getItems() {
        return this.items;
    }
}
