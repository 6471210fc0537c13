/*
 * An abstract base that adds nothing of its own, so every subclass must implement both callbacks.
 */
package com.Brirovo.DaMiYinApp.util.permission;

public abstract class PermissionListener implements IPermissionListener {

}
