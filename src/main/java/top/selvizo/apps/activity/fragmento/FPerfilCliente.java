/*
 * Lets the signed-in client view and edit their profile: onCreateView takes the client from the
 * session singleton, then finds the views, fills them and attaches listeners, in that order.
 * Saving validates the fields by the client's activity status, writes the trimmed values and the
 * current image path into that client object, and starts HiloGuardar. Tapping the picture asks the
 * model to open an image chooser. The public setRutaImagen shows a given image and, for a local
 * file, also caches a PNG and starts HiloGuardarImagen. sImagen carries the chosen path from there
 * to the save.
 */
package top.selvizo.apps.activity.fragmento;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import top.selvizo.apps.activity.R;
import top.selvizo.apps.activity.fragmento.dialogo.FDCambiarClave;
import top.selvizo.apps.activity.fragmento.dialogo.FDConfirmar;
import top.selvizo.apps.modelo.hilo.HiloGuardar;
import top.selvizo.apps.modelo.hilo.HiloGuardarImagen;
import top.selvizo.apps.objeto.ObjConfiguracion;
import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjLenguaje;
import top.selvizo.apps.objeto.ObjSesion;
import top.selvizo.apps.objeto.ObjUsuarioCliente;

public class FPerfilCliente extends Fragment implements View.OnClickListener{
    private LinearLayout llContenido;

    private ImageView imaUsuario;
    private TextView lblUsuario;
    private TextView lblClave;

    private EditText edtNombre;
    private EditText edtApellido;
    private EditText edtTelefono;
    private EditText edtCorreo;
    private EditText edtDireccion;

    private TextView lblCerrarSesion;
    private Button btnGuardar;

    //Servicio
    private ObjSesion oSesion;

    //Opcion
    private FDConfirmar dCerrarSesion;

    //Objeto
    private ObjUsuarioCliente oObjeto;
    /**
     * Current image path or URL; it is loaded from the client, replaced by setRutaImagen and
     * written back only on save.
     */
    private String sImagen;

    public FPerfilCliente(){
        oSesion = ObjSesion.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try{
            llContenido = (LinearLayout) inflater.inflate(R.layout.f_perfl_cliente, container, false);

            // Every later step reads this client object, and Guardar writes its edits into it.
            oObjeto = oSesion.getoUsuarioCliente();

            addComponentes();
            mCargarContenido();
            addEvento();
        }catch (Exception e){ ObjConfiguracion.getInstance(getContext()).mAgregarLog(this.getClass().getSimpleName(), e.getMessage()); }
        return llContenido;
    }

    private void addComponentes() {
        try {
            imaUsuario = llContenido.findViewById(R.id.imaUsuario);
            lblUsuario = llContenido.findViewById(R.id.lblUsuario);
            lblClave = llContenido.findViewById(R.id.lblClave);
            edtNombre = llContenido.findViewById(R.id.edtNombre);
            edtApellido = llContenido.findViewById(R.id.edtApellido);
            edtTelefono = llContenido.findViewById(R.id.edtTelefono);
            edtCorreo = llContenido.findViewById(R.id.edtCorreo);
            edtDireccion = llContenido.findViewById(R.id.edtDireccion);
            lblCerrarSesion = llContenido.findViewById(R.id.lblCerrarSesion);
            btnGuardar = llContenido.findViewById(R.id.btnGuardar);
        }catch (Exception e){ ObjConfiguracion.getInstance(getContext()).mAgregarLog(this.getClass().getSimpleName(), e.getMessage()); }
    }

    public void addEvento() {
        try {
            imaUsuario.setOnClickListener(this);
            lblClave.setOnClickListener(this);
            lblCerrarSesion.setOnClickListener(this);
            btnGuardar.setOnClickListener(this);
        }catch (Exception e){ ObjConfiguracion.getInstance(getContext()).mAgregarLog(this.getClass().getSimpleName(), e.getMessage());
        }
    }

    public void mCargarContenido() {
        lblUsuario.setText(oObjeto.getsUsuario());
        edtNombre.setText(oObjeto.getsNombre());
        edtApellido.setText(oObjeto.getsApellido());
        edtTelefono.setText(oObjeto.getsTelefono());
        edtCorreo.setText(oObjeto.getsCorreo());
        edtDireccion.setText(oObjeto.getsDireccion());

        sImagen = oObjeto.getsImagen();
        // An empty path leaves the picture from the layout.
        if(!sImagen.equals("")){
            Glide.with(ObjSesion.getInstance().getoActivity()).load(sImagen).into(imaUsuario);
        }
    }

    /**
         * Evnetos:
         *      Cerrar sesion
         *      Cambiar contraseña
         *      Cargar imagen
         *      Guardar
         */
    @Override
    public void onClick(View v) {
        //Cerrar Sesion
        if(v == lblCerrarSesion){
            // A new confirmation dialog is created for each tap and tagged with the localized
            // sign-out text.
            dCerrarSesion = new FDConfirmar();
            dCerrarSesion.setsMensaje(oSesion.getoLenguaje().getsCerrarSesionPregunta());
            if(getActivity() != null){
                dCerrarSesion.show(getActivity().getSupportFragmentManager(), oSesion.getoLenguaje().getsCerrarSesion());
            }
        }else if(v == lblClave){
            if(getActivity() != null){
                FDCambiarClave dCambiarClave = new FDCambiarClave();
                dCambiarClave.show(getActivity().getSupportFragmentManager(), oSesion.getoLenguaje().getsCambiar());
            }
        }else if(v == imaUsuario){
            if(getActivity() != null){
                oSesion.getModelo().mSeleccionarArchivo(oSesion.getoActivity(), "image/*", oObjeto.getiId());
            }
        }else if(v == btnGuardar){
            if(mValidar()){
                // May hold a path chosen after the screen loaded rather than the original image.
                oObjeto.setsImagen(sImagen);
                oObjeto.setsNombre(edtNombre.getText().toString().trim());
                oObjeto.setsApellido(edtApellido.getText().toString().trim());
                oObjeto.setsTelefono(edtTelefono.getText().toString().trim());
                oObjeto.setsCorreo(edtCorreo.getText().toString().trim());
                oObjeto.setsDireccion(edtDireccion.getText().toString().trim());

                // Started only when validation passes; otherwise the fields show their errors
                // instead.
                new HiloGuardar().execute();
            }
        }

    }

    public boolean mValidar() {
        boolean bValido = false;

        // Inactive clients can never save. Active ones need name, surname, phone, email and
        // address; limited ones need only name and phone; any other status also fails. && stops at
        // the first failure, which leaves the errors on later fields as they were.
        switch (oSesion.getoUsuarioCliente().getiActivo()){
            case ObjConstante.USU_INACTIVO:
                break;
            case ObjConstante.USU_ACTIVO:
                bValido = mValidaCampo(edtNombre) && mValidaCampo(edtApellido);
                bValido = bValido && mValidaTelefono(edtTelefono) ;
                bValido = bValido && mValidaCorreo(edtCorreo) && mValidaCampo(edtDireccion);
                break;
            case ObjConstante.USU_LIMITADO:
                bValido = mValidaCampo(edtNombre) && mValidaTelefono(edtTelefono);
                break;
        }
        return bValido;
    }

    private boolean mValidaCampo(EditText oCampo){
        boolean bValido = true;
        // Only the exact empty string fails; spaces count as text.
        if(oCampo.getText().toString().equals("")){
            bValido = false;
            oCampo.setError(ObjLenguaje.getInstance(this.getContext()).getsCampoObligatorio());
        } else {
            oCampo.setError(null);
        }
        return bValido;
    }

    private boolean mValidaTelefono(EditText oCampo){
        boolean bValido = true;
        // Counts characters only: "555123456" (9) fails and "5551234567" (10) passes; longer input
        // and non-digits are not rejected.
        if(oCampo.getText().toString().length()<10){
            bValido = false;
            oCampo.setError(oSesion.getoLenguaje().getsError10Digitos());
        } else {
            oCampo.setError(null);
        }
        return bValido;
    }

    private boolean mValidaCorreo(EditText oCampo){
        boolean bValido = true;
        String sCorreo = "([a-z0-9]+(\\.?[a-z0-9])*)+@(([a-z]+)\\.([a-z]+))+";
        Pattern oPatron = Pattern.compile(sCorreo);
        Matcher oCoincide = oPatron.matcher(oCampo.getText().toString());
        if(!oCoincide.find()){
            bValido = false;
            oCampo.setError(oSesion.getoLenguaje().getsErrorCorreo());
        } else {
            oCampo.setError(null);
        }
        return bValido;
    }

    /**
     * Muestra la imagen indicada; si es local, la guarda en cache y la sube.
     * @param path URL o ruta local de la imagen
     */
    public void setRutaImagen(String path) {
        // Entry and exit are logged on every call, including null or empty paths, which otherwise
        // do nothing.
        oSesion.getoActivity().mCrearLog(ObjConstante.LOG_MENSAJE, this.getClass().getSimpleName(), "setRutaImagen", "Entro");
        oSesion.getoActivity().mLog("setRutaImagen:"+path);
        if(path != null){
            Bitmap oImagen = null;
            if(!path.equals("")){
                // The path is kept before loading, so it is still saved later even if loading
                // throws.
                this.sImagen = path;
                try {
                    // Any path containing "http" is fetched as a remote image; everything else is
                    // read as a local file.
                    if(path.contains("http")){
                        oSesion.getoActivity().mLog("Buscar imagen: "+path);
                        oImagen = oSesion.getModelo().mImagenURL(path, true);
                    }else{
                        // A local file needs a context; without one nothing is read or cached and
                        // the bitmap stays null.
                        if(getContext() != null){
                            oSesion.getoActivity().mLog("Leer imagen: "+path);
                            // Read through mLeerImagen with 512 and 512 passed as sizes.
                            oImagen = oSesion.getModelo().mLeerImagen(getContext(), path, 512, 512);
                            //Guardar imagen
                            String sNombreArchivo = oSesion.getoPerfil().getiId()+ "_" + oObjeto.getiId()+ "_" + oObjeto.getsUsuario() +".png";
                            File file = oSesion.getModelo().mGuardarBitmatCache(oImagen, "imagenes", sNombreArchivo);
                            oSesion.getoActivity().mLog("HiloGuardarImagen: "+file.toString());

                            // The cached file, not the original path, is handed to
                            // HiloGuardarImagen.
                            new HiloGuardarImagen(file).execute();
                        }
                    }
                    // A null bitmap, as when there is no context, clears the picture; any
                    // exception from the steps above is shown through the activity's message.
                    imaUsuario.setImageBitmap(oImagen);
                }catch (Exception e){ oSesion.getoActivity().mMensaje(ObjConstante.LOG_EXCEPCION, e.getMessage()); }
            }
        }
        oSesion.getoActivity().mLog("Salio");
    }

}
