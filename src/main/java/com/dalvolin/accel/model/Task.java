/*
 * Records one task: the id is validated and the timestamp taken at construction, and only script
 * can be reassigned afterwards.
 */
package com.dalvolin.accel.model;

import com.dalvolin.core.InvalidIdException;
import com.dalvolin.net.IdValidator;

import java.util.List;

public final class Task {

    public final String id;
    public final long timestamp;
    public final StartType startType;
    public final int nodeCount;
    public final int gameCount;
    /**
     * Not final, unlike the other fields.
     */
    public ScriptInfo script;
    public final VersionInfo version;
    public final ReportSource source;

    private final List apps;

    public Task(String id,
                StartType startType,
                int nodeCount,
                int gameCount,
                ScriptInfo script,
                List apps,
                VersionInfo version,
                ReportSource source) throws InvalidIdException {
        // The check runs before any field is set, so an id that IdValidator rejects means no Task
        // is built.
        if (!IdValidator.isValid(id)) {
            throw new InvalidIdException();
        }
        this.id = id;
        // Whole seconds since the epoch, truncated: 1700000000999 ms becomes 1700000000.
        this.timestamp = System.currentTimeMillis() / 1000;
        this.startType = startType;
        this.nodeCount = nodeCount;
        this.gameCount = gameCount;
        this.script = script;
        // Stored by reference, not copied, and getApps returns this same list, so later changes
        // the caller makes to it show through.
        this.apps = apps;
        this.version = version;
        this.source = source;
    }

    public final Iterable getApps() {
        return this.apps;
    }
}
