package top.selvizo.apps.activity.fragmento.dialogo;

import android.app.Dialog;
import android.os.Bundle;

import top.selvizo.apps.objeto.ObjLenguaje;

/**
 * Plain message dialog with a single accept button; title and message are empty strings unless the
 * setters are used first.
 */
public class FMensaje extends FDialogo {

    private String sTitulo;
    private String sMensaje;

    public FMensaje(){
        sTitulo = "";
        sMensaje = "";
    }
    /**
     * This runs again when the fragment is recreated; sTitulo and sMensaje then come back from
     * the saved state.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            sTitulo = savedInstanceState.getString("sTitulo", "");
            sMensaje = savedInstanceState.getString("sMensaje", "");
        }
        //Agregando componentes
        this.addComponentes(0);
        //Recuperando información de lenguage para textos
        ObjLenguaje oLenguaje = ObjLenguaje.getInstance(getContext());
        // Creamos un nuevo AlertDialog y lo volvemos
        builder.setTitle(sTitulo);
        builder.setMessage(sMensaje);
        // The click is sent to the host set in onAttach, with this fragment passed as its
        // argument.
        builder.setPositiveButton(oLenguaje.getsAceptar(),
                (dialog, id) -> mListenerBoton.onDialogPositiveClick(FMensaje.this));
        return builder.create();
    }

    @Override
    void addComponentes(int iLayout) {
        super.addComponentes(iLayout);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("sTitulo", sTitulo);
        outState.putString("sMensaje", sMensaje);
    }

    //Setters
    public void setsMensaje(String sMensaje) {this.sMensaje = sMensaje;}
    public void setsTitulo(String sTitulo) {this.sTitulo = sTitulo;}
}
