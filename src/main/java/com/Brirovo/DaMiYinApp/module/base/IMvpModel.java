/*
 * Marker type with no methods; BaseWebService implements it as the model.
 */
package com.Brirovo.DaMiYinApp.module.base;

public interface IMvpModel {
}
