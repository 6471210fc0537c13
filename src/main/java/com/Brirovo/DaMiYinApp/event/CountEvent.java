/*
 * Immutable event that carries one integer count, fixed at construction.
 */
package com.Brirovo.DaMiYinApp.event;

public class CountEvent extends BaseEvent {
    private int count;

    public CountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
