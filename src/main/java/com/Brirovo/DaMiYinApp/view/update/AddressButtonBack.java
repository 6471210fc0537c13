/*
 * Edit, delete and select callbacks, each receiving the affected item's position.
 */
package com.Brirovo.DaMiYinApp.view.update;

public interface AddressButtonBack {
    public void onEdit(int position);

    public void onDelete(int position);

    public void onSelected(int position);
}
