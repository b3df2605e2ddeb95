/*
 * A settings dialog with spinners for font size and theme, preselected from the stored
 * configuration. Accept and help both hand this dialog to the listener, which reads the choices
 * through getiLetra and getiTema.
 */
package top.selvizo.apps.activity.fragmento.dialogo;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import top.selvizo.apps.activity.R;

public class FDAjustes extends FDialogo {
    private static final String TAG = "FDAjustes";

    private Spinner cbxLetra, cbxTema;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        addComponentes(R.layout.d_ajustes);

        builder.setView(v);
        builder.setTitle(oLenguaje.getsAjustes());
        builder.setPositiveButton(oLenguaje.getsAceptar(), (dialogInterface, i) -> mListenerBoton.onDialogPositiveClick(FDAjustes.this));
        builder.setNeutralButton(oLenguaje.getsAyuda(), (dialogInterface, i) -> mListenerBoton.onDialogNeutralClick(FDAjustes.this));

        return builder.create();
    }

    @Override
    void addComponentes(int idLayout) {
        super.addComponentes(idLayout);

        // The stored size as text, matched against the entries of a_letra.
        String sTamanoLetra = String.valueOf(oConfiguracion.getiLetraD());

        cbxLetra = v.findViewById(R.id.cbxLetra);
        cbxTema = v.findViewById(R.id.cbxTema);

        // Without a context no adapters are set, so both spinners stay empty and the case is only
        // logged.
        if (getContext() != null) {
            //Adaptadores para letra y tema
            ArrayAdapter<CharSequence> listaLetra = ArrayAdapter.createFromResource(getContext(), R.array.a_letra, android.R.layout.simple_spinner_item);
            ArrayAdapter<CharSequence> listaTema = ArrayAdapter.createFromResource(getContext(), R.array.a_tema, android.R.layout.simple_spinner_item);

            listaLetra.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            listaTema.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            cbxLetra.setAdapter(listaLetra);
            cbxTema.setAdapter(listaTema);

            //CARGAR
            int iTema = 0;

            for (int i = 0; i < listaLetra.getCount(); i++) {
                try {
                    // Exact text match: with no match the spinner stays at position 0, and if
                    // entries repeat, the last match wins. Each entry's failure is logged on its
                    // own.
                    if (sTamanoLetra.contentEquals(listaLetra.getItem(i))) {
                        cbxLetra.setSelection(i);
                    }
                } catch (Exception e) {
                    oConfiguracion.mAgregarLog(TAG, e.getMessage());
                }
            }

            // Stored values up to 2 are used directly as spinner positions; anything above 2
            // selects position 0.
            iTema = (oConfiguracion.getiTema() <= 2 ? oConfiguracion.getiTema() : iTema);

            cbxTema.setSelection(iTema);
        } else {
            oConfiguracion.mAgregarLog(TAG, "addComponentes(v): Context nulo");
        }

    }

    public int getiLetra() {
        // The selected entry must be integer text, or parseInt throws.
        return Integer.parseInt(cbxLetra.getSelectedItem().toString());
    }

    public int getiTema() {
        // The theme is stored as the spinner position, not the entry text.
        return cbxTema.getSelectedItemPosition();
    }
}
