/*
 * Empty common supertype that CountEvent and SimpleEvent extend.
 */
package com.Brirovo.DaMiYinApp.event;

public class BaseEvent {
}
