/*
 * Inflates the bottom sheet layout and wires its two buttons. Each button closes the sheet and
 * then calls the matching method of the callback given at construction. Every click uses that
 * stored callback unchecked, so it must not be null.
 */
package velmebex.onelife2care.com.mobileinfopro;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The bottom sheet shown after a PDF is saved: Open and Share each hand on to the callback and
 * close the sheet.
 */
public class BottomDialogFragment extends BottomSheetDialogFragment {
    private final BottomSheetCallback callback;

    public BottomDialogFragment(BottomSheetCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet, container, false);
        view.findViewById(R.id.open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback, so whatever the callback starts happens with
                // the sheet already closing.
                dismiss();
                callback.clickedOpen();
            }
        });
        view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.clickedShare();
            }
        });
        return view;
    }
}
