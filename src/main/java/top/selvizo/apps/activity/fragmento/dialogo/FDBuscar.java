/*
 * A search dialog with a text field, a history spinner and a checkbox for older items. The spinner
 * lists a placeholder at position 0 followed by the saved searches. Picking a saved search copies
 * it into the text field; picking the placeholder clears the field. The search button hands this
 * dialog to the listener, which reads getBuscar and isAntiguo.
 */
package top.selvizo.apps.activity.fragmento.dialogo;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.Spinner;

import java.util.ArrayList;

import top.selvizo.apps.activity.R;

public class FDBuscar extends FDialogo {
    private static final String TAG = "FDBuscar";

    private Spinner cbxHistorico;
    private AutoCompleteTextView txtBuscar;
    private CheckBox chxAntiguo;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        addComponentes(R.layout.d_buscar);

        builder.setView(v);
        builder.setTitle(oLenguaje.getsBuscar());
        builder.setPositiveButton(oLenguaje.getsBuscar(), (dialogInterface, i) -> mListenerBoton.onDialogPositiveClick(FDBuscar.this));
        builder.setNegativeButton(oLenguaje.getsCancelar(), null);

        return builder.create();
    }

    private void mCargarCombo() {
        try {
            ArrayList<String> lstBusquedas = oConfiguracion.mLstBusquedas();

            // One extra slot for the placeholder. For example, three saved searches give four
            // entries, and entry i shows saved search i-1.
            String[] lst = new String[lstBusquedas.size() + 1];

            for (int i = 0; i < lst.length; i++) {
                // Concatenating with "" turns a null saved entry into the text "null".
                lst[i] = (i == 0 ? oLenguaje.getsBusquedaReciente() : "" + lstBusquedas.get(i - 1));
            }
            // The adapter and listener are attached only when a context exists; otherwise the
            // spinner stays empty.
            if (getContext() != null) {
                ArrayAdapter<String> listaHistorico = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, lst);
                listaHistorico.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                cbxHistorico.setAdapter(listaHistorico);
                //Evento
                cbxHistorico.setOnItemSelectedListener(new EveCargarHistorico());
            }
        } catch (Exception e) {
            oConfiguracion.mAgregarLog(TAG, e.getMessage());
        }
    }

    @Override
    void addComponentes(int idLayout) {
        super.addComponentes(idLayout);

        cbxHistorico = v.findViewById(R.id.cbxHistorico);
        txtBuscar = v.findViewById(R.id.txtBuscar);
        chxAntiguo = v.findViewById(R.id.chxAntiguo);

        chxAntiguo.setChecked(oSesion.isbVerAntiguo());
        // The configuration value goes straight to setVisibility, so it must be View.VISIBLE,
        // INVISIBLE or GONE.
        chxAntiguo.setVisibility(oSesion.getoConfiguracion().getiMostrarAntiguo());
        mCargarCombo();
    }

    public String getBuscar() {
        return txtBuscar.getText().toString();
    }

    public boolean isAntiguo() {
        return chxAntiguo.isChecked();
    }

    class EveCargarHistorico implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // Position 0 is the placeholder, so it clears the field instead of copying it.
            if (cbxHistorico.getSelectedItemPosition() > 0) {
                txtBuscar.setText(cbxHistorico.getSelectedItem().toString());
            } else {
                txtBuscar.setText("");
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }
}
