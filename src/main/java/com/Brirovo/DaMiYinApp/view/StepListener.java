/*
 * Callbacks for a step index as it starts, changes and finishes.
 */
package com.Brirovo.DaMiYinApp.view;

public interface StepListener {
    void onStepStarted(int index);
    void onStepChanged(int index);
    void onStepFinished(int index);
}
