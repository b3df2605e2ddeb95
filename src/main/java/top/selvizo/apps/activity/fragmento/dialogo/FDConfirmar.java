/*
 * A yes/no confirmation dialog. The caller sets its title, message and a carried value before it
 * is shown. Yes hands this dialog to the listener, which can read getsValor; No only closes it.
 */
package top.selvizo.apps.activity.fragmento.dialogo;

import android.app.Dialog;
import android.os.Bundle;

public class FDConfirmar extends FDialogo {
    /**
     * The setters must run before onCreateDialog, which copies the title and message into the
     * builder.
     */
    private String sTitulo = "", sMensaje = "", sValor = "";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Layout id 0 is passed, and no view is set; the dialog uses a plain message instead.
        addComponentes(0);

        builder.setTitle(sTitulo);
        builder.setMessage(sMensaje);
        builder.setPositiveButton(oLenguaje.getsSi(), (dialogInterface, i) -> mListenerBoton.onDialogPositiveClick(FDConfirmar.this));
        builder.setNegativeButton(oLenguaje.getsNo(), (dialogInterface, i) -> {
        });//Si se omite el listener, solo cierra el cuadro de dialogo

        return builder.create();
    }

    @Override
    void addComponentes(int idLayout) {
        super.addComponentes(idLayout);
    }

    //OBTENER Y ESTABLECER DATOS
    public void setsMensaje(String sMensaje) {
        this.sMensaje = sMensaje;
    }

    public void setsTitulo(String sTitulo) {
        this.sTitulo = sTitulo;
    }

    public void setsValor(String sValor) {
        this.sValor = sValor;
    }

    public String getsValor() {
        // A null passed to setsValor reads back as "".
        return sValor == null ? "" : sValor;
    }
}
