/*
 * Displays the session's current log entry, titled with its class, showing its description, date
 * and HTML content. A share button sends the whole entry as plain text through the session model.
 */
package top.selvizo.apps.activity.fragmento.dialogo;

import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import top.selvizo.apps.activity.R;
import top.selvizo.apps.activity.configuracion.ECompatir;

public class FDLog extends FDialogo {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        addComponentes(R.layout.d_log);
        builder.setView(v);
        builder.setTitle(oSesion.getoLog().getsClase());
        builder.setPositiveButton(oLenguaje.getsAceptar(), null);
        builder.setNeutralButton(oLenguaje.getsCompartir(), (dialog, which) -> {
            // Shared text is the date, a newline, "class: description", a newline, then the raw
            // content. A class X with description Y yields a middle line "X: Y".
            String sContenido = oSesion.getoLog().getsFecha() + "\n" + oSesion.getoLog().getsClase() + ": " + oSesion.getoLog().getsDescripcion() + "\n" + oSesion.getoLog().getsContenido();
            oSesion.getModelo().mCompartirContenido(sContenido, ECompatir.TEXTO);
        });
        return builder.create();
    }

    @Override
    void addComponentes(int iLayout) {
        super.addComponentes(iLayout);
        TextView lblDescripcion = v.findViewById(R.id.lblDescripcion);
        TextView lblComentario = v.findViewById(R.id.lblComentario);
        WebView wvContenido = v.findViewById(R.id.wvContenido);

        lblDescripcion.setText(oSesion.getoLog().getsDescripcion());
        // The date is placed in the comment label.
        lblComentario.setText(oSesion.getoLog().getsFecha());
        // The same content string that sharing sends as text is rendered here as HTML.
        wvContenido.loadData(oSesion.getoLog().getsContenido(), "text/html", "utf-8");
    }
}
