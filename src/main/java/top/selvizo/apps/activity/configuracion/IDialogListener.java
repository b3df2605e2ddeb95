/*
 * Callbacks for a dialog's positive and neutral buttons, each given the dialog that fired.
 */
package top.selvizo.apps.activity.configuracion;

import androidx.fragment.app.DialogFragment;

public interface IDialogListener {
    void onDialogPositiveClick(DialogFragment oDialogo);
    void onDialogNeutralClick(DialogFragment oDialogo);
}
