/*
 * Pairs a JSON key name in the accel config with the numeric id reported alongside its value.
 */
package com.dalvolin.gamemaster;

final class ConfigKey {

    public final String name;
    public final int id;

    public ConfigKey(String name, int id) {
        super();
        this.name = name;
        this.id = id;
    }

}
