/*
 * A password change dialog that shows the client's username with fields for the current password
 * and the new password entered twice. The change button hands this dialog to the listener, which
 * reads getsClave and getsNuevaClave.
 */
package top.selvizo.apps.activity.fragmento.dialogo;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import top.selvizo.apps.activity.R;

public class FDCambiarClave extends FDialogo {

    private EditText edtContrasena, edtContrasena2, edtContrasena3;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        addComponentes(R.layout.d_cambio_clave);

        builder.setView(v);
        builder.setTitle(oLenguaje.getsCambiar());
        builder.setPositiveButton(oLenguaje.getsCambiar(), (dialogInterface, i) -> mListenerBoton.onDialogPositiveClick(FDCambiarClave.this));
        builder.setNegativeButton(oLenguaje.getsCancelar(), null);

        return builder.create();
    }

    @Override
    void addComponentes(int idLayout) {
        super.addComponentes(idLayout);

        // The username field is filled for display only and is never read back.
        EditText edtUsuario = v.findViewById(R.id.edtUsuario);
        edtContrasena = v.findViewById(R.id.edtContrasena);
        edtContrasena2 = v.findViewById(R.id.edtContrasena2);
        edtContrasena3 = v.findViewById(R.id.edtContrasena3);

        edtUsuario.setText(oSesion.getoUsuarioCliente().getsUsuario());

    }

    //Obtener Datos
    public String getsClave() {
        return edtContrasena.getText().toString();
    }

    //Obtener Datos
    public String getsNuevaClave() {
        // Stays empty unless the current password equals the session's stored one and both new
        // entries match. For example, a wrong current password returns "", and so do two empty new
        // entries.
        String sNuevaClave = "";
        // Comprobar con la clave actual, y la repetiacion
        if (edtContrasena.getText().toString().equals(oSesion.getoUsuarioCliente().getsClave())) {// Contrasena actual correcta
            if (edtContrasena2.getText().toString().equals(edtContrasena3.getText().toString())) { // Coincidencia de las contrasenas
                sNuevaClave = edtContrasena2.getText().toString();
            }
        }
        return sNuevaClave;
    }


}
