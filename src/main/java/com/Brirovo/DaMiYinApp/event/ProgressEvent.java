/*
 * Mutable progress snapshot: an integer progress plus finish, loading and error flags. Each is set
 * on its own by a setter, and all start at 0 or false. Nothing ties the flags together, so the
 * sender must set all the states it means.
 */
package com.Brirovo.DaMiYinApp.event;

public class ProgressEvent {

    private int progress;

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    /**
     * All three flags default to false until their setters are called.
     */
    private boolean isFinish;

    private boolean loading;

    private boolean error;

}
