/*
 * Asks the user to download an application that was not found, and on acceptance passes the stored
 * link to the session model.
 */
package top.selvizo.apps.activity.fragmento.dialogo;

import android.app.Dialog;
import android.os.Bundle;

public class FDDescargarApp extends FDialogo {
    /**
     * Empty until setsLink is called; the accept lambda reads this field when clicked, so the link
     * must be set before then.
     */
    private String sLink = "";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        addComponentes(0);
        builder.setTitle(oLenguaje.getsAplicacionNoEncontrada());
        builder.setMessage(oLenguaje.getsDescargarAplicacion());
        builder.setPositiveButton(oLenguaje.getsAceptar(), (dialog, which) -> oSesion.getModelo().mDescargar(sLink));
        builder.setNegativeButton(oLenguaje.getsCancelar(), null);
        return builder.create();
    }

    public void setsLink(String sLink) {
        this.sLink = sLink;
    }
}
