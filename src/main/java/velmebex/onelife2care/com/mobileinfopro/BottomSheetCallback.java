/*
 * Callback for a bottom sheet's two actions: opening and sharing.
 */
package velmebex.onelife2care.com.mobileinfopro;

public interface BottomSheetCallback {

    void clickedOpen();
    void clickedShare();
}
