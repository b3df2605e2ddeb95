/*
 * Login screen for a client, hosting one FLogin fragment whose mode comes from the int extra
 * "parametro". When there are no extras at all, the mode is ObjConstante.LOGIN_ACCESO. When the
 * saved remember flag is ObjConstante.SI, onCreate rebuilds the client user from the stored
 * username and password, places it in the session and starts HiloValidarCliente without user
 * input. Pressing Enter starts the same validation. mActualizar sends the fragment back to access
 * mode and reloads it.
 */
package top.selvizo.apps.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import top.selvizo.apps.activity.fragmento.FLogin;
import top.selvizo.apps.modelo.hilo.HiloValidarCliente;
import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjUsuarioCliente;

public class LoginCliente extends App implements View.OnClickListener, View.OnKeyListener {

    private FLogin fLogin;
    private int iAccion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDatosIniciales(this.getClass().getSimpleName());
        addComponentes();
        // This runs after addComponentes, so the fragment already exists. The remembered user is
        // stored in the session before the validation thread is started.
        if(oConfiguracion.getiRecordar()==ObjConstante.SI){
            ObjUsuarioCliente oUsuarioCliente = new ObjUsuarioCliente();
            oUsuarioCliente.setsUsuario(oConfiguracion.getsUsuUsuario());
            oUsuarioCliente.setsClave(oConfiguracion.getsUsuClave());
            oUsuarioCliente.setiRecordar(oConfiguracion.getiRecordar());
            oSesion.setoUsuarioCliente(oUsuarioCliente);
            new HiloValidarCliente().execute();
        }
    }

    @Override
    public void mDatosIniciales(String sTag) {
        super.mDatosIniciales(sTag);
        setTheme(modelo.mResTema());
        setContentView(R.layout.a_login);
        try {
            // If extras exist but lack "parametro", Bundle.getInt returns 0 rather than
            // LOGIN_ACCESO.
            iAccion = getIntent().getExtras() == null ? ObjConstante.LOGIN_ACCESO : getIntent().getExtras().getInt("parametro");
        } catch (Exception e) {
            mLog(e.getMessage());
        }
        mLog("Salio");
    }

    @Override
    public void addComponentes() {
        super.addComponentes();
        try {
            fLogin = new FLogin();
            fLogin.setiAccion(iAccion);
            adaptaPagina.addFragment(fLogin, oLenguaje.getsLogin());
            vpPaginaContenedor.setAdapter(adaptaPagina);
            tlPestanas.setVisibility(View.GONE);
        } catch (Exception e) {
            mLog(e.getMessage());
        }
        mLog("Salio");
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of Enter is consumed, and returning true keeps it from the view's
        // default handling. The matching key-up, and every other key, return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                try {
                    mLog(ObjConstante.LOG_MENSAJE, "Validando usuario...");
                    new HiloValidarCliente().execute();
                } catch (Exception e) {
                    mLog(ObjConstante.LOG_EXCEPCION, e.getMessage());
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void mActualizar() {
        super.mActualizar();
        // Whatever mode the screen was opened with, a refresh always returns the fragment to plain
        // access mode.
        fLogin.setiAccion(ObjConstante.LOGIN_ACCESO);
        fLogin.mCargarContenido();
        mLog("Salio");
    }

}
