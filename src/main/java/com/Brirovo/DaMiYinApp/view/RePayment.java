/*
 * Listener taking a list position to pay again or view details.
 */
package com.Brirovo.DaMiYinApp.view;

public interface RePayment {
    void onRePayment(int position);

    void onViewTheDetails(int position);
}
