/*
 * Event with no fields. Its class alone identifies it.
 */
package com.Brirovo.DaMiYinApp.event;

public class MarkerEvent {
}
