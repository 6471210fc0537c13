/*
 * Subclass of BaseEvent with no fields of its own.
 */
package com.Brirovo.DaMiYinApp.event;

public class SimpleEvent extends BaseEvent {

}
