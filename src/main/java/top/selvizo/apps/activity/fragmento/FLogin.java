/*
 * Shows one screen that serves both for signing in and for creating a client account, and switches
 * between the two by the mode held in iAccion. onCreateView inflates the layout, finds the views,
 * lets mCargarContenido set texts and visibility for the current mode, then hooks every clickable
 * view to onClick. On accept, the fields are checked and copied into a new ObjUsuarioCliente,
 * which is placed in the session singleton before a background task starts. Other clicks show
 * notices, fill demo values, flip the mode, close the activity or open the log screen.
 */
package top.selvizo.apps.activity.fragmento;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;

import top.selvizo.apps.activity.Log;
import top.selvizo.apps.activity.R;
import top.selvizo.apps.modelo.Modelo;
import top.selvizo.apps.modelo.hilo.HiloRegistroCliente;
import top.selvizo.apps.modelo.hilo.HiloValidarCliente;
import top.selvizo.apps.objeto.ObjConfiguracion;
import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjLenguaje;
import top.selvizo.apps.objeto.ObjPerfil;
import top.selvizo.apps.objeto.ObjSesion;
import top.selvizo.apps.objeto.ObjUsuarioCliente;

public class FLogin extends Fragment implements View.OnClickListener {
    private ScrollView llContenido;

    private ImageView imaLogo;
    private EditText edtUsuario;
    private EditText edtContrasena;
    private TextInputLayout tilContrasena2;
    private EditText edtContrasena2;

    private Button btnCancelar;
    private Button btnAceptar;

    private CheckBox chkRecordar;
    private TextView lblMensaje;

    private ImageView imaFacebook;
    private ImageView imaGoogle;

    private TextView lblDemostracion;
    private TextView lblRegistrarse;
    private TextView lblLog;

    //Servicio
    private ObjConfiguracion oConfiguracion;

    //Parametro
    private int iAccion; // 1:Login  2:Registro

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Inflated without attaching to the container; if this throws, the catch logs it and
            // null is returned below.
            llContenido = (ScrollView)inflater.inflate(R.layout.f_login, container, false);
            oConfiguracion = ObjConfiguracion.getInstance(getContext());

            // Views must be found first, because mCargarContenido and addEvento both dereference
            // them.
            addComponentes();

            mCargarContenido();
            addEvento();
        }catch (Exception e){ ObjConfiguracion.getInstance(getContext()).mAgregarLog(this.getClass().getSimpleName(), e.getMessage()); }
        return llContenido;
    }

    private void addComponentes() {
        try {
            imaLogo = llContenido.findViewById(R.id.imaLogo);
            edtUsuario = llContenido.findViewById(R.id.edtUsuario);
            edtContrasena = llContenido.findViewById(R.id.edtContrasena);
            edtContrasena2 = llContenido.findViewById(R.id.edtContrasena2);
            btnCancelar = llContenido.findViewById(R.id.btnCancelar);
            btnAceptar = llContenido.findViewById(R.id.btnAceptar);
            chkRecordar = llContenido.findViewById(R.id.chkRecordar);
            lblMensaje = llContenido.findViewById(R.id.lblMensaje);
            imaFacebook = llContenido.findViewById(R.id.imaFacebook);
            imaGoogle = llContenido.findViewById(R.id.imaGoogle);
            lblDemostracion = llContenido.findViewById(R.id.lblDemostracion);
            lblRegistrarse = llContenido.findViewById(R.id.lblRegistrarse);
            lblLog = llContenido.findViewById(R.id.lblLog);
            tilContrasena2 = llContenido.findViewById(R.id.tilContrasena2);

            ObjPerfil oObjeto = ObjSesion.getInstance().getoPerfil();
            // With a profile image set, Glide loads it into the logo over the model's primary
            // color; an empty string falls back to the launcher foreground and background
            // drawables.
            if(!oObjeto.getsImagen().equals("")){
                imaLogo.setBackgroundColor(ObjSesion.getInstance().getModelo().getColorPrimario());
                Glide.with(ObjSesion.getInstance().getoActivity()).load(oObjeto.getsImagen()).into(imaLogo);
            }else{
                imaLogo.setImageResource(R.drawable.ic_launcher_foreground);
                imaLogo.setBackgroundResource(R.drawable.ic_launcher_background);
            }
        }catch (Exception e){ ObjConfiguracion.getInstance(getContext()).mAgregarLog(this.getClass().getSimpleName(), e.getMessage()); }
    }

    public void addEvento() {
        try {
            // All seven views share this fragment as listener, and onClick tells them apart by
            // reference.
            btnCancelar.setOnClickListener(this);
            btnAceptar.setOnClickListener(this);
            imaFacebook.setOnClickListener(this);
            imaGoogle.setOnClickListener(this);
            lblDemostracion.setOnClickListener(this);
            lblRegistrarse.setOnClickListener(this);
            lblLog.setOnClickListener(this);
        }catch (Exception e){ ObjConfiguracion.getInstance(getContext()).mAgregarLog(this.getClass().getSimpleName(), e.getMessage()); }
    }

    public void mCargarContenido() {
        // A value of iAccion that matches neither constant changes nothing and leaves the views as
        // inflated.
        switch (iAccion){
            case ObjConstante.LOGIN_ACCESO:
                // Sign-in mode prefills the stored username and password from the configuration.
                edtUsuario.setText(oConfiguracion.getsUsuUsuario());
                edtContrasena.setText(oConfiguracion.getsUsuClave());

                lblDemostracion.setVisibility(View.VISIBLE);
                lblRegistrarse.setText(getString(R.string.registrarse));
                btnAceptar.setText(getString(R.string.login));
                tilContrasena2.setVisibility(View.GONE);
                edtContrasena2.setVisibility(View.GONE);
                chkRecordar.setVisibility(View.VISIBLE);
                lblLog.setVisibility(View.VISIBLE);
                // The box ends up checked exactly when the stored remember flag equals
                // ObjConstante.SI.
                chkRecordar.setChecked(!(oConfiguracion.getiRecordar() != ObjConstante.SI));
                break;
            // Registration mode shows the second password field and hides demo, remember and log;
            // the box is also unchecked, so an accept in this mode records NO.
            case ObjConstante.LOGIN_REGISTRO:
                lblDemostracion.setVisibility(View.GONE);
                lblRegistrarse.setText(getString(R.string.login));
                btnAceptar.setText(getString(R.string.registrarse));
                tilContrasena2.setVisibility(View.VISIBLE);
                edtContrasena2.setVisibility(View.VISIBLE);
                chkRecordar.setChecked(false);
                chkRecordar.setVisibility(View.GONE);
                lblLog.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        ObjSesion oSesion = ObjSesion.getInstance();
        ObjUsuarioCliente oObjeto = new ObjUsuarioCliente();
        // Each click first clears any earlier message.
        lblMensaje.setText("");
        /*
         * Iniciar Sesion
         * Crear Usuario
         * Facebook
         * Google
         * Demostracion
         * Registrarse - Login
         */
        if(v == btnAceptar) {
            if (mValidar()) {
                oObjeto.setsUsuario(edtUsuario.getText().toString());
                oObjeto.setsClave(edtContrasena.getText().toString());
                // SI when the box is checked, NO otherwise.
                oObjeto.setiRecordar(!chkRecordar.isChecked()? ObjConstante.NO : ObjConstante.SI);
                switch (iAccion){
                    case ObjConstante.LOGIN_ACCESO:
                        // The object is stored in the session before the task starts, because
                        // execute() hands the task no arguments.
                        oSesion.setoUsuarioCliente(oObjeto);
                        new HiloValidarCliente().execute();
                        break;
                    case ObjConstante.LOGIN_REGISTRO:
                        // The two passwords are compared only after both are known to be
                        // non-empty; a mismatch sets an error on the confirmation field and shows
                        // the localized notice.
                        if(mValidaCampoClave(edtContrasena, edtContrasena2)) {
                            oSesion.setoNuevoCliente(oObjeto);
                            new HiloRegistroCliente().execute();
                        }else{
                            lblMensaje.setText(oSesion.getoLenguaje().getsClavesIguales());
                        }
                }
            } else {
                lblMensaje.setText(oSesion.getoLenguaje().getsCamposRequeridos());
                // The required-fields notice goes both to the label and to the activity's
                // mMensaje.
                oSesion.getoActivity().mMensaje(oSesion.getoLenguaje().getsCamposRequeridos());
            }
        } else if( v == imaFacebook){
            oSesion.getoActivity().mMensaje(oSesion.getoLenguaje().getsProximamente());
        } else if( v == imaGoogle){
            oSesion.getoActivity().mMensaje(oSesion.getoLenguaje().getsProximamente());
        } else if( v == btnCancelar){
            oSesion.getoActivity().finish();
        } else if( v == lblDemostracion){
            // Fills both fields with the same localized demo value; nothing is sent until accept
            // is pressed.
            edtUsuario.setText(oSesion.getoLenguaje().getsDemo());
            edtContrasena.setText(oSesion.getoLenguaje().getsDemo());
            lblMensaje.setText(oSesion.getoLenguaje().getsDemoMensaje());
        } else if( v == lblRegistrarse){
            // Toggles the mode: LOGIN_ACCESO becomes LOGIN_REGISTRO, and any other value becomes
            // LOGIN_ACCESO; the views are then reset for the new mode.
            iAccion = iAccion != ObjConstante.LOGIN_ACCESO? ObjConstante.LOGIN_ACCESO : ObjConstante.LOGIN_REGISTRO;
            mCargarContenido();
        } else if( v == lblLog){
            new Modelo().mIrActivity(Log.class);
        }
    }

    public boolean mValidar() {
        boolean bValido = false;

        // && stops at the first empty field, so fields after it keep whatever error they showed
        // before; the second password counts only in registration mode.
        bValido = mValidaCampo(edtUsuario) && mValidaCampo(edtContrasena);
        if( iAccion == ObjConstante.LOGIN_REGISTRO){ bValido = bValido && mValidaCampo(edtContrasena2);}
        return bValido;
    }

    private boolean mValidaCampo(EditText oCampo){
        boolean bValido = true;
        // Only the exact empty string fails, so text made of spaces counts as filled; a pass
        // clears an earlier error.
        if(oCampo.getText().toString().equals("")){
            bValido = false;
            oCampo.setError(ObjLenguaje.getInstance(this.getContext()).getsCampoObligatorio());
        } else {
            oCampo.setError(null);
        }
        return bValido;
    }

    private boolean mValidaCampoClave(EditText oCampo, EditText oCampo2){
        boolean bValido = true;
        // Exact, case-sensitive comparison: "abc" against "abC" fails and marks the confirmation
        // field.
        if(!oCampo.getText().toString().equals(oCampo2.getText().toString())){
            bValido = false;
            oCampo2.setError(ObjLenguaje.getInstance(this.getContext()).getsClaveIncorrecta());
        } else {
            oCampo2.setError(null);
        }
        return bValido;
    }

    /**
     * Must be set before the view is created, because onCreateView reads it through
     * mCargarContenido; later changes show only after mCargarContenido runs again.
     */
    public void setiAccion(int iAccion) {
        this.iAccion = iAccion;
    }
}
