/*
 * Declares an empty public class with no fields or methods.
 */
package com.Brirovo.DaMiYinApp.util;

public class SpareUtils {
}
