/*
 * Shows a titled list of string options. Picking one stores it in the session as the optional
 * value and then calls the session activity's mRefrescar.
 */
package top.selvizo.apps.activity.fragmento.dialogo;

import android.app.Dialog;
import android.os.Bundle;

public class FDOpcional extends FDialogo {
    private String sTitulo = "";
    /**
     * Must be set through setLstOpciones before the dialog is created; the builder takes this
     * array, and the click handler indexes it by the tapped position.
     */
    private String lstOpciones[];

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        addComponentes(0);
        builder.setTitle(sTitulo);
        builder.setItems(lstOpciones, (dialog, which) -> {
            oSesion.setsOpcional(lstOpciones[which]);
            oSesion.getoActivity().mRefrescar();
        });
        return builder.create();
    }

    @Override
    void addComponentes(int iLayout) {
        super.addComponentes(iLayout);
    }

    public void setsTitulo(String sTitulo) {
        this.sTitulo = sTitulo;
    }

    public void setLstOpciones(String[] lstOpciones) {
        this.lstOpciones = lstOpciones;
    }
}
