/*
 * Lets the user pick a sort order and a filter from two spinners, then notifies the host's
 * listener when accept is pressed. getOrdenar turns the sort choice into an ordering clause over
 * c-aliased content columns. getPosicion returns the filter spinner's selected index.
 */
package top.selvizo.apps.activity.fragmento.dialogo;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import top.selvizo.apps.activity.R;

public class FDFiltro extends FDialogo {
    private static final String TAG = "FDFiltro";

    private Spinner cbxOrdenar, cbxFiltro;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        addComponentes(R.layout.d_filtrar);
        builder.setView(v);
        builder.setTitle(oLenguaje.getsFiltro());
        // Hands this dialog instance to the listener, which can read the choices through
        // getPosicion and getOrdenar.
        builder.setPositiveButton(oLenguaje.getsAceptar(), ((dialog, which) -> mListenerBoton.onDialogPositiveClick(FDFiltro.this)));
        builder.setNegativeButton(oLenguaje.getsCancelar(), null);
        return builder.create();
    }

    @Override
    void addComponentes(int iLayout) {
        super.addComponentes(iLayout);
        cbxOrdenar = v.findViewById(R.id.cbxOrdenar);
        cbxFiltro = v.findViewById(R.id.cbxFiltro);
        if (getContext() != null) {
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.a_ordenar, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cbxOrdenar.setAdapter(adapter);
        } else {
            // Without a context the sort spinner gets no items, so its selection stays at -1 and
            // getOrdenar falls back to ordering by name.
            oConfiguracion.mAgregarLog(TAG, oLenguaje.getsErrorNulo());
        }
    }

    /**
     * Returns -1 when the filter spinner has no selection.
     */
    public int getPosicion() {
        return cbxFiltro.getSelectedItemPosition();
    }

    public String getOrdenar() {
        // Position 1 orders by start date, then end date; every other position, including 0 and
        // -1, orders by name.
        if (cbxOrdenar.getSelectedItemPosition() == 1) {
            return "c.Con_FechaInicial, c.Con_FechaFinal";
        } else {
            return "c.Con_Nombre";
        }
    }
}
