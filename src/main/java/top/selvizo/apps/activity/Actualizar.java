/*
 * A full-screen start-up screen that shows a cover chosen by the configured category and copies
 * the database version from the language settings into the configuration. On each resume it starts
 * a HiloBienvenida task. mActualizar resets the cover to the app defaults. It then either opens
 * client login and closes this screen, or starts a HiloActualizar task, depending on the content
 * id, the session setting, the logged flag and the client user held in the session. Progress is
 * shown through pbProgreso and the footer label. mAjustes picks the next screen (Detalle, Main or
 * Perfil) and always finishes.
 */
package top.selvizo.apps.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import top.selvizo.apps.modelo.ModContenido;
import top.selvizo.apps.modelo.ModPerfil;
import top.selvizo.apps.modelo.hilo.HiloActualizar;
import top.selvizo.apps.modelo.hilo.HiloBienvenida;
import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjContenido;

public class Actualizar extends App {
    private TextView lblTitulo;
    private ImageView imaPortada;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before any content is added, which is why this
        // comes ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_actualizar);
        mDatosIniciales(this.getClass().getSimpleName());
        addComponentes();
    }

    @Override
    void mDatosIniciales(String sTag) {
        super.mDatosIniciales(sTag);
        mLog(ObjConstante.LOG_MENSAJE, "Perfiles: " + ModPerfil.getInstance().mConsultar().size());
        // A version string that is not an integer throws NumberFormatException here, and nothing
        // in this method catches it.
        oConfiguracion.setiVersionBD(Integer.parseInt(oLenguaje.getsBDVersion()));
        mLog(ObjConstante.LOG_MENSAJE, "Version BD: " + oConfiguracion.getiVersionBD());
        mLog("Salio");
    }

    @Override
    void addComponentes() {
        super.addComponentes();
        lblTitulo = findViewById(R.id.lblTitulo);
        imaPortada = findViewById(R.id.imaPortada);
        btnFlotante.setVisibility(View.GONE);
        lblPiePagina.setText(oLenguaje.getsAppName());
        // The bar runs from 0 to TOTAL_ACTUALIZAR, and mMostrarAvance later moves it within that
        // range.
        pbProgreso.setMax(ObjConstante.TOTAL_ACTUALIZAR);
        pbProgreso.setProgress(0);
        int iSeleccionado = 0;
        try {
            // A category that is not a number throws and is caught below, leaving the layout's
            // title and background as they are. A number matching none of the three cases sets the
            // title but keeps the default cover.
            iSeleccionado = Integer.parseInt(oLenguaje.getsIdCategoria());
            lblTitulo.setText(oLenguaje.getsAppAutor(iSeleccionado));
            switch (iSeleccionado) {
                case ObjConstante.CATEGORIA_INRI:
                    vpPaginaContenedor.setBackgroundResource(R.drawable.autor_inri_fondo);
                    imaPortada.setImageResource(R.drawable.autor_inri_logo);
                    lblTitulo.setTextColor(iColorIcono);
                    break;
                case ObjConstante.CATEGORIA_APMO:
                    vpPaginaContenedor.setBackgroundResource(R.drawable.autor_apmo_fondo);
                    imaPortada.setImageResource(R.drawable.autor_apmo_logo);
                    lblTitulo.setTextColor(iColorIcono);
                    break;
                case ObjConstante.CATEGORIA_PROPIO:
                    vpPaginaContenedor.setBackgroundResource(R.drawable.autor_selvizo_fondo);
                    imaPortada.setImageResource(R.drawable.autor_selvizo_logo);
                    // Unlike the other two categories, this one keeps the title's layout color.
                    break;
            }
            mLog("Salio");
        } catch (Exception ex) {
            mLog(ObjConstante.LOG_EXCEPCION, ex.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        new HiloBienvenida().execute();
        mLog("Salio");
    }

    @Override
    public void mActualizar() {
        super.mActualizar();
        vpPaginaContenedor.setBackgroundResource(R.drawable.fondo_portada);
        imaPortada.setImageResource(R.drawable.ic_launcher_foreground);
        lblTitulo.setText(oLenguaje.getsAppName());
        lblTitulo.setTextColor(Color.WHITE);
        // Login checks apply only when there is a positive content id and the session setting is
        // on. Otherwise the update starts directly.
        if (oLenguaje.getiIdContenido() > 0 && oConfiguracion.getiSesion(getBaseContext()) == ObjConstante.SESION_SI) {
            if (oConfiguracion.getiLogeado() == ObjConstante.SI) {
                if (oSesion.getoUsuarioCliente() == null) {
                    // Muestra la ventana de inicio de sesión del cliente
                    modelo.mIrActivity(LoginCliente.class, ObjConstante.LOGIN_ACCESO);
                    finish();
                } else {
                    // There are three outcomes: a client user with a positive id updates at once;
                    // failing that, a user id stored in the session configuration is copied into
                    // the client user, with name and password, before updating; otherwise login is
                    // shown.
                    if (oSesion.getoUsuarioCliente().getiId() > 0) {
                        // Confirma el usuario registrado
                        new HiloActualizar().execute();
                    } else if (oSesion.getoConfiguracion().getiUsuId() > 0) {
                        oSesion.getoUsuarioCliente().setiId(oSesion.getoConfiguracion().getiUsuId());
                        oSesion.getoUsuarioCliente().setsUsuario(oSesion.getoConfiguracion().getsUsuUsuario());
                        oSesion.getoUsuarioCliente().setsClave(oSesion.getoConfiguracion().getsUsuClave());
                        // Confirma el usuario registrado
                        new HiloActualizar().execute();
                    } else {
                        // Muestra la ventana de inicio de sesión del cliente
                        modelo.mIrActivity(LoginCliente.class, ObjConstante.LOGIN_ACCESO);
                        finish();
                    }
                }
            } else {
                // Muestra la ventana de inicio de sesión del cliente
                modelo.mIrActivity(LoginCliente.class, ObjConstante.LOGIN_ACCESO);
                finish();
            }
        } else {
            new HiloActualizar().execute();
        }
        mLog("Salio");
    }

    @Override
    public void mMostrarBarraProgreso(boolean bActivo) {
        try {
            // A failure is only logged, so a progress call never stops the caller.
            pbProgreso.setVisibility((bActivo) ? View.VISIBLE : View.GONE);
        } catch (Exception ex) {
            mLog(ObjConstante.LOG_EXCEPCION, "pbProgreso: " + ex.getMessage());
        }
    }

    @Override
    public void mMostrarAvance(Integer[] contador, String valor) {
        // contador[0] is the primary position and contador[0] + contador[1] the secondary one. For
        // example, {3, 2} gives primary 3 and secondary 5. The array needs at least two elements.
        pbProgreso.setProgress(contador[0]);
        pbProgreso.setSecondaryProgress(contador[0] + contador[1]);
        lblPiePagina.setText(valor);
        mLog(valor);
    }

    @Override
    public synchronized void mAjustes() {
        super.mAjustes();
        btnFlotante.setVisibility(View.GONE);
        lblPiePagina.setText(oLenguaje.getsBienvenido());
        if (oSesion.getoPerfil().getiId() > 0) {
            try {
                Bundle bExtras = getIntent().getExtras();
                int iIdContenido = 0;
                if (bExtras != null) {
                    // With no extras the id stays 0, so only a found content with a positive id
                    // opens Detalle.
                    iIdContenido = bExtras.getInt("id");
                }
                ObjContenido objeto = ModContenido.getInstance().mConsultar(oSesion.getoPerfil().getiId(), iIdContenido);
                if (objeto != null) {
                    // Detalle opens when the found content has an id, or when an id was passed
                    // even though the found object's id is 0.
                    if (objeto.getiId() > 0 || iIdContenido > 0) {
                        // Muestra el contenido
                        oSesion.setoContenido(objeto);
                        modelo.mIrActivity(Detalle.class);
                    } else {
                        // Muestra la vista principal
                        modelo.mIrActivity(Main.class);
                    }
                } else {
                    // Muestra la vista principal
                    modelo.mIrActivity(Main.class);
                }
            } catch (Exception ex) {
                // Any failure while looking up content falls back to the main view.
                mLog(ObjConstante.LOG_EXCEPCION, ex.getMessage());
                // Muestra la vista principal
                modelo.mIrActivity(Main.class);
            }
        } else {
            // Muestra la ventana para elegir el perfil
            modelo.mIrActivity(Perfil.class);
        }
        mLog("Salio");
        // Every branch ends here, so this screen is closed after routing.
        finish();
    }
}
