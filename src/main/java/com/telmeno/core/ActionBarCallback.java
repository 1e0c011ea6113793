/*
 * Receives the index of the tapped button in an action bar's button list.
 */
package com.telmeno.core;

public interface ActionBarCallback {

    void onButtonClick(int index);
}
