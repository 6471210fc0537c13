/*
 * Row actions passed from AddressAdapter to its host, each with the adapter position of the tapped
 * row.
 */
package com.Brirovo.DaMiYinApp.module.user.address;

public interface AddressItemCallback {
    public void onEditItem(int position);
    public void onDeleteItem(int position);
    public void onSetDefaultItem(int position);

}
