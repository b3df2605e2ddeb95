/*
 * Builds an about dialog for the current profile. Its title is the profile name; the body shows
 * the description, a credit line built from a string chosen by category, and a logo chosen by
 * category. Accept only closes the dialog, while the neutral button hands this dialog to the
 * listener's onDialogNeutralClick. It relies on the inherited builder, v, oSesion, oLenguaje and
 * oConfiguracion being ready after super.addComponentes.
 */
package top.selvizo.apps.activity.fragmento.dialogo;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import top.selvizo.apps.activity.R;
import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjLenguaje;

public class FDAcerca extends FDialogo {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // This runs before builder.setView(v), so v already holds the filled layout.
        addComponentes(R.layout.d_acerca);
        // A local instance fetched for this context; it shadows the inherited oLenguaje only
        // inside this method.
        ObjLenguaje oLenguaje = ObjLenguaje.getInstance(getContext());

        builder.setView(v);
        builder.setTitle(oSesion.getoPerfil().getsNombre());
        // A null listener means the button only closes the dialog.
        builder.setPositiveButton(oLenguaje.getsAceptar(), null);
        builder.setNeutralButton(oLenguaje.getsLeerMas(), (dialogInterface, i) -> mListenerBoton.onDialogNeutralClick(FDAcerca.this));

        return builder.create();
    }

    private String mPagina() {
        // Switches on getiIdCat, while addComponentes picks the logo from mCategoria(). Categories
        // not listed return an empty string, which leaves the credit line without a site.
        switch (oSesion.getoPerfil().getiIdCat()) {
            case ObjConstante.CATEGORIA_PROPIO:
                return "autor-uno.example";
            case ObjConstante.CATEGORIA_APMO:
                return "autor-dos.example";
            case ObjConstante.CATEGORIA_APMO_D:
                return "autor-dos.example";
            case ObjConstante.CATEGORIA_INRI:
            case ObjConstante.CATEGORIA_INRI_F:
            case ObjConstante.CATEGORIA_INRI_D:
                return "autor-tres.example";
            case ObjConstante.CATEGORIA_PROPIO_D:
                return "autor-uno.example";
            default:
                return "";
        }
    }

    @Override
    void addComponentes(int idLayout) {
        super.addComponentes(idLayout);
        try {

            TextView lblAcerca = v.findViewById(R.id.lblAcerca);
            TextView lblAutor = v.findViewById(R.id.lblAutor);
            ImageView imaAutor = v.findViewById(R.id.imaAutor);

            lblAcerca.setText(oSesion.getoPerfil().getsDescripcion());
            lblAutor.setText(oLenguaje.getsFormatoEspacio(oLenguaje.getsAcercaTexto(), mPagina()));

            // Only three categories set an image; any other leaves the layout's default image in
            // place.
            switch (oSesion.getoPerfil().mCategoria()) {
                case ObjConstante.CATEGORIA_APMO:
                    imaAutor.setBackgroundResource(R.drawable.autor_apmo_fondo);
                    imaAutor.setImageResource(R.drawable.autor_apmo_logo);
                    break;
                case ObjConstante.CATEGORIA_PROPIO:
                    imaAutor.setBackgroundResource(R.drawable.autor_selvizo_fondo);
                    imaAutor.setImageResource(R.drawable.autor_selvizo_logo);
                    break;
                case ObjConstante.CATEGORIA_INRI:
                    imaAutor.setBackgroundResource(R.drawable.autor_inri_fondo);
                    imaAutor.setImageResource(R.drawable.autor_inri_logo);
                    break;
            }

        } catch (Exception e) {
            // A failure such as a missing view is only logged, so the dialog still opens with
            // whatever was set before it.
            oConfiguracion.mAgregarLog(getClass().getSimpleName(), e.getMessage());
        }
    }

}
