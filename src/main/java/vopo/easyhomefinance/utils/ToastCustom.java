/*
 * Inflates the toast layout with the caller's context and sets the string resource as its text. It
 * then shows that view for the long duration in a Toast created on the application context.
 */
package vopo.easyhomefinance.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Toast;

import vopo.easyhomefinance.databinding.ToastBinding;

/**
 * Shows a string resource in a toast built from the toast layout.
 */
public class ToastCustom {

    public static void getCustomToast(Context context, int stringRes) {
        ToastBinding binding = ToastBinding.inflate(LayoutInflater.from(context));
        binding.textToShow.setText(stringRes);

        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(binding.getRoot());
        toast.show();
    }
}
