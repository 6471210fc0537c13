/*
 * Immutable event holding one enabled flag. The constructor always replaces the false initializer.
 */
package com.Brirovo.DaMiYinApp.event;

public class StateEvent {

    private boolean enabled = false;

    public boolean isEnabled() {
        return enabled;
    }

    public StateEvent(boolean isEnable) {
        this.enabled = isEnable;
    }
}
