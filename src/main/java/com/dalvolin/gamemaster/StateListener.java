/*
 * Callback with one method that receives an int named networkClass.
 */
package com.dalvolin.gamemaster;

public interface StateListener {

    void onEvent(int networkClass);
}
