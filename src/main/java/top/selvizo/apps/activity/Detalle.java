/*
 * Shows one content item held in the session and lets the user act on it. onCreate runs
 * mDatosIniciales, which loads the item from oSesion and, for sale items, seeds an empty cart
 * order. It then runs addComponentes, which builds the single detail page and the footer of
 * shortcuts. Menu items and footer taps are ignored unless the main tutorial flag is 1. They open
 * store, social, contact or add-to-cart dialogs, share an image of the content area, or read the
 * item aloud with TextToSpeech. Form items are checked and sent in mGuardar, and
 * onDialogPositiveClick routes confirmations by comparing the dialog with stored fields or a tag.
 */
package top.selvizo.apps.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import top.selvizo.apps.activity.fragmento.PTutorial;
import top.selvizo.apps.activity.fragmento.dialogo.FDAgregar;
import top.selvizo.apps.activity.fragmento.dialogo.FDConfirmar;
import top.selvizo.apps.activity.fragmento.dialogo.FDContactar;
import top.selvizo.apps.activity.fragmento.dialogo.FDRedSocial;
import top.selvizo.apps.activity.fragmento.dialogo.FDTienda;
import top.selvizo.apps.activity.fragmento.lista.FLContenidoDetalle;
import top.selvizo.apps.modelo.ModContenido;
import top.selvizo.apps.modelo.ModPerfilNotificacion;
import top.selvizo.apps.modelo.ModPerfilPedido;
import top.selvizo.apps.modelo.ModPerfilPedidoDetalle;
import top.selvizo.apps.modelo.hilo.HiloBuscar;
import top.selvizo.apps.modelo.hilo.HiloGuardar;
import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjContenido;
import top.selvizo.apps.objeto.ObjContenidoDetalle;
import top.selvizo.apps.objeto.ObjPerfil;
import top.selvizo.apps.objeto.ObjPerfilNotificacion;
import top.selvizo.apps.objeto.ObjPerfilPedido;
import top.selvizo.apps.objeto.ObjPerfilPedidoDetalle;

public class Detalle extends App
{
    /**
     * Page showing the item's detail rows; mReproducirAudio reads its list when it has one,
     * otherwise the item's own list.
     */
    private FLContenidoDetalle fContenidoDetalle;
    private LinearLayout llContenido;
    /**
     * The item shown, read from oSesion once in mDatosIniciales; most later content-type checks
     * use this reference, while onCreateOptionsMenu and mGuardar read the session again.
     */
    private ObjContenido oObjeto;
    /**
     * Starts at -1; mAjustes sets it back to -1 whenever it is zero or more.
     */
    private int iIndice = -1;
    /**
     * Kept so onDialogPositiveClick can tell by identity which confirmation was accepted: dMensaje
     * is the not-logged-in warning, dCarrito the item-added question.
     */
    private FDConfirmar dMensaje, dCarrito;
    /**
     * Set in onCreateOptionsMenu; mReproducirAudio changes its icon when it stops speech, so it
     * relies on the menu having been built.
     */
    private MenuItem mtAudio;
    /**
     * The quantity dialog for sale items; onDialogPositiveClick compares against it and reads the
     * chosen quantity and order detail from it.
     */
    private FDAgregar dAgregar;
    /**
     * Footer shortcuts in fixed slots: 0 store, 1 social, 2 phone, 3 buy, 4 send form; onClick
     * matches taps against these slots.
     */
    private TextView[] txtPies;
    

    /**
     * The button and menu images are set before the base setup runs, and addComponentes comes last
     * because it reads oObjeto, which mDatosIniciales loads.
     */
    @Override
    public void onCreate(Bundle estadoGuardado)
    {
        super.onCreate(estadoGuardado);
        setiResImagenBoton(R.drawable.compartir);
        setiResImagenMenu(R.drawable.atras);
        mDatosIniciales(getClass().getSimpleName());
        addComponentes();
    }


    @Override
    void mDatosIniciales(String sClase)
    {
        super.mDatosIniciales(sClase);
        // Registers this activity in the session, so the dialogs opened from onClick use its
        // fragment manager.
        oSesion.setoActivity(this);
        // The theme is applied before setContentView so the inflated layout picks it up.
        setTheme(modelo.mResTema());
        setContentView(R.layout.a_detalle);
        oObjeto = oSesion.getoContenido();

        // A sale item gets a cart order only if the session has none yet, so an existing cart
        // survives opening another item; the order is tied to the profile and the logged-in
        // client.
        if(oObjeto.getiIdTCo() == ObjConstante.TIPO_CONTENIDO_VENTA && oSesion.getoPedidoCarrito() == null)
        {
            // Any exception while building the order is only logged, leaving the session without a
            // cart.
            try
            {
                ObjPerfilPedido oPedido = new ObjPerfilPedido();
                oPedido.setiIdPer(oSesion.getoPerfil().getiId());
                oPedido.setiIdPeC(oSesion.getoUsuarioCliente().getiId());
                oSesion.setoPedidoCarrito(oPedido);
            }
            catch(Exception ex)
            {
                mLog(ObjConstante.LOG_EXCEPCION, ex.getMessage());
            }
        }

        mLog("Salio");
    }


    @Override
    void addComponentes()
    {
        super.addComponentes();

        // Builds a single pager page holding FLContenidoDetalle.
        fContenidoDetalle = new FLContenidoDetalle();
        adaptaPagina.addFragment(fContenidoDetalle, oLenguaje.getsContenido());
        vpPaginaContenedor.setAdapter(adaptaPagina);

        // The floating button is hidden but still gets this activity as listener; onClick maps it
        // to mCompartir, which the share menu item also reaches.
        btnFlotante.setVisibility(View.GONE);
        btnFlotante.setOnClickListener(this);
        llContenido = findViewById(R.id.llContenido);
        tbHerramientas.setTitle(oObjeto.getsNombre());
        setSupportActionBar(tbHerramientas);
        
        // A flag of 0 shows the help overlay and starts the detail tutorial; the help menu item
        // resets the flag to 0 to show it again.
        if(oConfiguracion.getiTutorialDetalle() == 0)
        {
            llAyuda.setVisibility(View.VISIBLE);
            new PTutorial(Detalle.this, PTutorial.TUTO_DETALLE);
        }
        mConfigurarPie();
        mLog("Salio");
    }

    
    /**
     * Decides which footer shortcuts show: phone when the profile has a number, buy only for sale
     * items, send only for form items, and store or social when any of their URL slots is filled.
     */
    private void mConfigurarPie()
    {
        LinearLayout llPie = findViewById(R.id.llPie);
        txtPies = new TextView[5];
        txtPies[0] = findViewById(R.id.txtTienda);
        txtPies[1] = findViewById(R.id.txtRedSocial);
        txtPies[2] = findViewById(R.id.txtTelefono);
        txtPies[3] = findViewById(R.id.txtComprar);
        txtPies[4] = findViewById(R.id.txtEnviar);

        // Every shortcut sends taps to onClick and takes the configured detail text size.
        for(TextView miTxt : txtPies)
        {
            miTxt.setOnClickListener(this);
            miTxt.setTextSize(oSesion.getoConfiguracion().getiLetraD());
        }

        ObjPerfil oPerfil = oSesion.getoPerfil();
        // An empty profile phone hides the contact shortcut; any other value shows it.
        txtPies[2].setVisibility(oPerfil.getsTelefono().equals("")? View.GONE : View.VISIBLE);
        txtPies[3].setVisibility(oObjeto.getiIdTCo() == ObjConstante.TIPO_CONTENIDO_VENTA? View.VISIBLE : View.GONE);
        txtPies[4].setVisibility(oObjeto.getiIdTCo() == ObjConstante.TIPO_CONTENIDO_FORMULARIO? View.VISIBLE : View.GONE);

        // The social shortcut shows if any of these URL slots on the profile is non-empty. The
        // store shortcut below uses its own set of slots; each set holds only slots that have a
        // row in its dialog (FDRedSocial, FDTienda), so neither dialog opens empty.
        if(oPerfil.mURL(ObjConstante.RED_FACEBOOK).getsURL().equals("") &&
                oPerfil.mURL(ObjConstante.RED_INSTAGRAM).getsURL().equals("") &&
                oPerfil.mURL(ObjConstante.RED_TWITTER).getsURL().equals("") &&
                oPerfil.mURL(ObjConstante.RED_LINKEDIN).getsURL().equals("") &&
                oPerfil.mURL(ObjConstante.RED_TIKTOK).getsURL().equals("") &&
                oPerfil.mURL(ObjConstante.RED_YOUTUBE).getsURL().equals("") &&
                oPerfil.mURL(ObjConstante.RED_SOUNDCLOUD).getsURL().equals("") &&
                oPerfil.mURL(ObjConstante.RED_SPOTIFY).getsURL().equals(""))
        {
            txtPies[1].setVisibility(View.GONE);
        }
        else
        {
            txtPies[1].setVisibility(View.VISIBLE);
        }

        if(oPerfil.mURL(ObjConstante.RED_MERCADO_LIBRE).getsURL().equals("") &&
                oPerfil.mURL(ObjConstante.RED_AMAZON).getsURL().equals("") &&
                oPerfil.mURL(ObjConstante.RED_TIENDA).getsURL().equals("") &&
                oPerfil.mURL(ObjConstante.RED_RAPPI).getsURL().equals("") &&
                oPerfil.mURL(ObjConstante.RED_DIDI_FOOD).getsURL().equals("") &&
                oPerfil.mURL(ObjConstante.RED_UBER_EATS).getsURL().equals("") &&
                oPerfil.mURL(ObjConstante.RED_OTRO).getsURL().equals(""))
        {
            txtPies[0].setVisibility(View.GONE);
        }
        else
        {
            txtPies[0].setVisibility(View.VISIBLE);
        }

        // Hides the whole footer only when all five shortcuts are GONE: 0=1=2=3=4=GONE.
        if(txtPies[0].getVisibility() == txtPies[1].getVisibility() &&
                txtPies[1].getVisibility() == txtPies[2].getVisibility() &&
                txtPies[2].getVisibility() == txtPies[3].getVisibility() &&
                txtPies[3].getVisibility() == txtPies[4].getVisibility() &&
                txtPies[4].getVisibility() == View.GONE)
        {
            // When any shortcut shows, the footer keeps the visibility it has from the layout.
            llPie.setVisibility(View.GONE);
        }
    }

    
    /**
     * Menu positions matter: item 0 shows only when the item has a start hour and item 1 only for
     * sale items; these lookups by index follow the item order in m_detalle.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.m_detalle, menu);
        // Any exception here is logged and the menu still shows with its inflated defaults, since
        // true is returned.
        try
        {
            mtAudio = menu.findItem(R.id.itmAudio);
            menu.getItem(0).setVisible(!oSesion.getoContenido().getsHoraInicial().equals(""));
            menu.getItem(1).setVisible(oSesion.getoContenido().getiIdTCo() == ObjConstante.TIPO_CONTENIDO_VENTA);
        }
        catch (Exception ex)
        {
            mLog(ObjConstante.LOG_EXCEPCION, "Menu detalle: " + ex.getMessage());
        }

        return true;
    }

    
    /**
     * Does nothing until the main tutorial flag is 1, yet still returns true so the selection
     * counts as handled. Any id not matched falls through to finish, which makes it the back
     * action.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem oItem)
    {
        if(oConfiguracion.getiTutorialMain() == 1)
        {
            int iItem = oItem.getItemId();
            if(iItem == R.id.itmCalendario)
            {
                modelo.mAgregarEventoCalendario(oObjeto);
            }
            else if(iItem == R.id.itmCarrito)
            {
                modelo.mIrActivity(PedidoCarrito.class);
            }
            else if(iItem == R.id.itmCompartir)
            {
                mCompartir();
            }
            else if(iItem == R.id.itmAudio)
            {
                mReproducirAudio();
            }
            else if(iItem == R.id.itmAyuda)
            {
                // Resetting the flag to 0 and showing the overlay replays the detail tutorial, the
                // same state addComponentes checks at start.
                oConfiguracion.setiTutorialDetalle(0);
                new PTutorial(Detalle.this, PTutorial.TUTO_DETALLE);
                llAyuda.setVisibility(View.VISIBLE);
            }
            else
            {
                finish();
            }
        }

        return true;
    }


    /**
     * Toggles speech. When idle, it builds one text from every detail row by file type, adds the
     * next date and hours, and speaks it with QUEUE_FLUSH, replacing anything queued. When already
     * speaking, it stops and restores the audio icon.
     */
    private void mReproducirAudio()
    {
        try
        {
            if(!ttsAudio.isSpeaking())
            {
                String sTexto = "", sTmp;
                StringBuilder sBuilder = new StringBuilder();
                // Rows come from the page fragment when it holds a list, otherwise from the item
                // itself.
                List<ObjContenidoDetalle> lstDetalle = fContenidoDetalle.getLstObjetos() == null ? oObjeto.getLstDetalle() : fContenidoDetalle.getLstObjetos();
                
                for (ObjContenidoDetalle oDetalle : lstDetalle)
                {
                    // File types not listed in this switch add nothing to the spoken text.
                    switch(oDetalle.getiIdTiA())
                    {
                        case ObjConstante.TIPO_ARCHIVO_TEXTO:
                            sBuilder.append(oDetalle.getsParte1()).append("\n");
                            sBuilder.append(oDetalle.getsParte2()).append("\n");

                            // Parts 1 and 2 are always read; parts 3 to 5 only when non-empty, so
                            // blank parts add no empty lines.
                            if(!oDetalle.getsParte3().equals(""))
                            {
                                sBuilder.append(oDetalle.getsParte3()).append("\n");
                            }
                            if(!oDetalle.getsParte4().equals(""))
                            {
                                sBuilder.append(oDetalle.getsParte4()).append("\n");
                            }
                            if(!oDetalle.getsParte5().equals(""))
                            {
                                sBuilder.append(oDetalle.getsParte5()).append("\n");
                            }
                            break;
                        case ObjConstante.TIPO_ARCHIVO_REQUISITO:
                        case ObjConstante.TIPO_ARCHIVO_SUGERENCIA:
                            sBuilder.append(oDetalle.getsParte1()).append(" ").append(oDetalle.getsParte2()).append("\n");
                            break;
                        case ObjConstante.TIPO_ARCHIVO_IMAGEN:
                        case ObjConstante.TIPO_ARCHIVO_VIDEO:
                        case ObjConstante.TIPO_ARCHIVO_LUGAR:
                        case ObjConstante.TIPO_ARCHIVO_TITULO:
                        case ObjConstante.TIPO_ARCHIVO_POSTAL:
                            sBuilder.append(oDetalle.getsParte1()).append("\n");
                            sBuilder.append(oDetalle.getsParte2()).append("\n");
                            break;
                        case ObjConstante.TIPO_ARCHIVO_AUDIO:
                            sBuilder.append(oDetalle.getsParte1()).append("\n");
                            if(!oDetalle.getsParte2().equals(""))
                            {
                                sBuilder.append(oDetalle.getsParte2()).append("\n");
                            }
                            break;
                        case ObjConstante.TIPO_ARCHIVO_CONTACTO:
                        case ObjConstante.TIPO_ARCHIVO_RESPONSABLE:
                            // Contact and responsible rows read the name and the number formatted
                            // by mFormatoTelefono; part 2 is not spoken.
                            sBuilder.append(oDetalle.getsParte1()).append(" telefono ").append(modelo.mFormatoTelefono(oDetalle.getsParte3())).append("\n");
                            if(!oDetalle.getsParte4().equals(""))
                            {
                                // A space keeps the label and the address apart in the spoken text.
                                sBuilder.append("Correo eléctronico ").append(oDetalle.getsParte4()).append("\n");
                            }
                            break;
                        case ObjConstante.TIPO_ARCHIVO_APRENDIZAJE:
                        case ObjConstante.TIPO_ARCHIVO_COSTO:
                            sBuilder.append(oDetalle.getsParte1()).append(" ").append(oDetalle.getsParte2()).append("\n");
                            break;
                        case ObjConstante.TIPO_ARCHIVO_DOCUMENTO:
                        case ObjConstante.TIPO_ARCHIVO_LINK:
                        case ObjConstante.TIPO_ARCHIVO_ENLACE_APP:
                            sBuilder.append(oDetalle.getsParte1()).append("\n");
                            if(!oDetalle.getsParte2().equals(""))
                            {
                                sBuilder.append(oDetalle.getsParte2()).append("\n");
                            }
                            break;
                        case ObjConstante.TIPO_ARCHIVO_PROMOCION:
                            sBuilder.append(oDetalle.getsParte1()).append("\n");
                            break;
                        case ObjConstante.TIPO_ARCHIVO_HORARIO:
                            // Example: parts "Lunes", "9", "14" give "Lunes de 9 a 14 horas."; a
                            // non-empty part 4 adds a second range built from parts 4 and 5.
                            sBuilder.append(oDetalle.getsParte1()).append(" de ").append(oDetalle.getsParte2()).append(" a ").append(oDetalle.getsParte3()).append(" horas.\n");
                            if(!oDetalle.getsParte4().equals(""))
                            {
                                sBuilder.append(" y de ").append(oDetalle.getsParte4()).append(" a ").append(oDetalle.getsParte5()).append(" horas.\n");
                            }
                            break;
                        case ObjConstante.TIPO_ARCHIVO_MENU:
                            sBuilder.append(oDetalle.getsParte1()).append("\n").append(oDetalle.getsParte2()).append("\n");
                            if(!oDetalle.getsParte3().equals(""))
                            {
                                // Example: a price of "$120.00" becomes "120" and is read as "120
                                // pesos".
                                sTmp = oDetalle.getsParte3().replace("$", "");
                                sTmp = sTmp.replace(".00", "");
                                sBuilder.append(sTmp).append(" pesos\n");
                            }
                            break;
                        case ObjConstante.TIPO_ARCHIVO_INVENTARIO:
                            sBuilder.append(oDetalle.getsParte1()).append(" ").append(oDetalle.getsParte2()).
                                    append(" ").append(oDetalle.getsParte3()).append(" ").append(oDetalle.getsParte4()).append("\n");
                            break;
                        case ObjConstante.TIPO_ARCHIVO_FORMULARIO:
                            // Form rows are read only when the item itself is a form.
                            if(oObjeto.getiIdTCo() == ObjConstante.TIPO_CONTENIDO_FORMULARIO)
                            {
                                sBuilder.append(oDetalle.getsParte1()).append("\n");
                            }
                            break;
                        case ObjConstante.TIPO_ARCHIVO_RELACIONAL:
                            try
                            {
                                // Formato: perfil#contenido#texto
                                StringTokenizer oToken = new StringTokenizer(oDetalle.getsParte1(), "#");
                                // Example: "12#34#Lea-mas" reads the name of content 34 of profile
                                // 12, then "Leamas" with dashes removed. Fewer than three tokens
                                // or a non-numeric id throws; the message is shown and the row is
                                // skipped.
                                int iIdPerferil = Integer.parseInt(oToken.nextToken());
                                int iIdContenido = Integer.parseInt(oToken.nextToken());
                                String sTextoInterno = oToken.nextToken();
                                sBuilder.append(ModContenido.getInstance().mConsultar(iIdPerferil, iIdContenido).getsNombre()).append("\n")
                                        .append(sTextoInterno.replace("-", "")).append("\n");
                            }
                            catch(Exception ex)
                            {
                                mMensaje(ex.getMessage());
                            }
                            break;
                        case ObjConstante.TIPO_ARCHIVO_DIALOGO:
                            sBuilder.append(oDetalle.getsParte1()).append("\n");
                            sBuilder.append(oDetalle.getsParte2()).append("\n");
                            sBuilder.append(oDetalle.getsParte3()).append("\n");
                            break;
                        case ObjConstante.TIPO_ARCHIVO_OPCIONAL:
                            // Optional rows are read only when part 5 equals the option chosen in
                            // the session.
                            if(oSesion.getsOpcional().equals(oDetalle.getsParte5()))
                            {
                                sBuilder.append(oDetalle.getsParte1()).append("\n");
                                sBuilder.append(oDetalle.getsParte2()).append("\n");
                                sBuilder.append(oDetalle.getsParte3()).append("\n");
                            }
                            break;
                        case ObjConstante.TIPO_ARCHIVO_RELACIONAL_2:
                            try
                            {
                                // Here parts 1 and 2 hold the profile and content ids as plain
                                // numbers; a parse or lookup failure is shown and the row skipped.
                                int iIdPerferil = Integer.parseInt(oDetalle.getsParte1());
                                int iIdContenido = Integer.parseInt(oDetalle.getsParte2());
                                sBuilder.append(ModContenido.getInstance().mConsultar(iIdPerferil, iIdContenido).getsNombre()).append("\n");
                            }
                            catch(Exception ex)
                            {
                                mMensaje(ex.getMessage());
                            }
                            break;
                    }
                }

                // A trailing blank line separates the rows from the date block.
                sTexto = sBuilder.toString() + "\n";

                // The date line is added only when the item has a start date; hours then need a
                // start hour, and the end hour is added only if set.
                if(!oObjeto.getsFechaInicial().equals(""))
                {
                    sTexto += "Próxima fecha: " + modelo.mFormato2Fechas(oObjeto.getsFechaInicial(), oObjeto.getsFechaFinal()).replace("-", " ") + "\n";

                    if(!oObjeto.getsHoraInicial().equals(""))
                    {
                        sTexto += oSesion.getoLenguaje().getsHora() + ": " + modelo.mHora12(oObjeto.getsHoraInicial()) +
                                (oObjeto.getsHoraFinal().equals("") ? "" : " a " + modelo.mHora12(oObjeto.getsHoraFinal())) + "\n";
                    }
                }

                // The device's default locale is applied on each call before speaking.
                ttsAudio.setLanguage(Locale.getDefault());
                ttsAudio.speak(sTexto, TextToSpeech.QUEUE_FLUSH, null);
            }
            else
            {
                // Stopping resets the audio icon through mtAudio, which exists only once the
                // options menu is built.
                ttsAudio.stop();
                mtAudio.setIcon(R.drawable.audio);
            }
        }
        catch(Exception ex)
        {
            // Any exception is shown to the user, and nothing is spoken for that tap.
            mMensaje(ObjConstante.LOG_EXCEPCION, ex.getMessage());
        }
    }


    /**
     * Runs the base handling first. Then, once the main tutorial flag is 1, it maps the tapped
     * view to its action by identity with the floating button or a footer slot.
     */
    @Override
    public void onClick(View oVista)
    {
        super.onClick(oVista);

        if(oConfiguracion.getiTutorialMain() == 1)
        {
            if(oVista == btnFlotante)
            {
                mCompartir();
            }
            else if(oVista == txtPies[0])
            {
                FDTienda oDialogo = new FDTienda();
                // Dialogs use the fragment manager of the activity stored in the session, which
                // mDatosIniciales set to this one.
                oDialogo.show(oSesion.getoActivity().getSupportFragmentManager(), oLenguaje.getsTienda());
            }
            else if(oVista == txtPies[1])
            {
                FDRedSocial oDialogo = new FDRedSocial();
                oDialogo.show(oSesion.getoActivity().getSupportFragmentManager(), oLenguaje.getsSiguenos());
            }
            else if(oVista == txtPies[2])
            {
                FDContactar oDialogo = new FDContactar();
                oDialogo.show(oSesion.getoActivity().getSupportFragmentManager(), oLenguaje.getsContactanos());
            }
            else if(oVista == txtPies[3])
            {
                // Buying needs a valid user: items with a form open the Agregar screen, others the
                // quantity dialog kept in dAgregar. Without a user, the confirm dialog offers to
                // go to login.
                if(modelo.mValidarUsuario())
                {
                    if(oObjeto.isContieneFormulario())
                    {
                        modelo.mIrActivity(Agregar.class);
                    }
                    else
                    {
                        dAgregar = new FDAgregar();
                        dAgregar.show(oSesion.getoActivity().getSupportFragmentManager(), oLenguaje.getsAgregar());
                    }
                }
                else
                {
                    dMensaje = new FDConfirmar();
                    dMensaje.setsTitulo(oLenguaje.getsUsuarioIncorrecto());
                    dMensaje.setsMensaje(oLenguaje.getsUsuarioNoLogueado());
                    dMensaje.show(getSupportFragmentManager(), oLenguaje.getsUsuarioIncorrecto());
                }
            }
            else if(oVista == txtPies[4])
            {
                // User-type forms are sent only with a valid user, and nothing happens otherwise;
                // other forms are sent without that check.
                if(oObjeto.getiIdTCo() == ObjConstante.TIPO_CONTENIDO_FORMULARIO_USUARIO)
                {
                    if(modelo.mValidarUsuario())
                    {
                        new HiloGuardar().execute();
                    }
                }
                else
                {
                    new HiloGuardar().execute();
                }
            }
        }

        mLog("Salio");
    }

    
    @Override
    public void mGuardar()
    {
        super.mGuardar();
        if(mValidarObligatorios())
        {
            // The id returned by the order send links the detail rows sent next, so the order must
            // go first.
            int iIdCarrito = ModPerfilPedido.getInstance().mWSEnviar();
            ModPerfilPedidoDetalle.getInstance().mWSEnviar(oObjeto, iIdCarrito);

            ObjPerfilNotificacion oNotificacion = new ObjPerfilNotificacion();
            oNotificacion.setiIdPer(oSesion.getoContenido().getiIdPer());
            oNotificacion.setiIdPeC(oSesion.getoUsuarioCliente() == null? 0 : oSesion.getoUsuarioCliente().getiId());
            oNotificacion.setiIdTiN(ObjConstante.TIPO_NOTIFICACION_FORMULARIO);
            oNotificacion.setsNombre(oLenguaje.getsFormulario());
            oNotificacion.setsDescripcion((oSesion.getoUsuarioCliente() == null? "" : oSesion.getoUsuarioCliente().getsNombre()) + " lleno formulario: " + oSesion.getoContenido().getsNombre());
            ModPerfilNotificacion.getInstance().mGuardar(oNotificacion);
            mMensaje(ObjConstante.LOG_MENSAJE, oLenguaje.getsInformacionEnviada());
            finish();
        }
        else
        {
            mMensaje(ObjConstante.LOG_MENSAJE, oLenguaje.getsCamposRequeridos());            
        }
        mLog("Salio");
    }

    
    /**
     * A form row counts as required when its part 4 is non-empty, and the first required row with
     * an empty answer fails the check. Items with no form rows pass.
     */
    private boolean mValidarObligatorios()
    {
        boolean bValido = true;

        for(ObjContenidoDetalle oDetalle : oObjeto.getLstDetalle())
        {
            if(oDetalle.getiIdTiA() == ObjConstante.TIPO_ARCHIVO_FORMULARIO && !oDetalle.getsParte4().equals("") && oDetalle.getsRespuesta().equals(""))
            {
                bValido = false;
                break;
            }
        }

        return bValido;
    }
    

    @Override
    public boolean onKeyDown(int iKeyCode, KeyEvent oEvento)
    {
        // Back finishes the activity and still passes the key to the base handler.
        if(iKeyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
        }
        return super.onKeyDown(iKeyCode, oEvento);
    }


    @Override
    public void mBuscar()
    {
        super.mBuscar();
        // After the base search, the filter setting is set back to 0.
        oConfiguracion.setiFiltro(0);
        mLog("Salio");
    }


    @Override
    public void mAjustes()
    {
        super.mAjustes();
        // Refreshes the detail page after the base adjustments.
        fContenidoDetalle.mActualizar();
        if(iIndice >= 0)
        {
            iIndice = -1;
        }
        mLog("Salio");
    }


    /**
     * Paints the content area white so the captured bitmap has an opaque background, shares that
     * bitmap, then sets the area back to transparent.
     */
    private void mCompartir()
    {
        try {
            llContenido.setBackgroundColor(Color.WHITE);
            Bitmap bitmap = modelo.mConvertirBitmap(llContenido);
            modelo.mCompartir(bitmap);
            llContenido.setBackgroundColor(Color.TRANSPARENT);
        }
        catch (Exception ex)
        {
            mLog(ObjConstante.LOG_EXCEPCION, ex.getMessage());
        }
    }


    /**
     * Tells dialogs apart by the tag from getsVer or by identity with the stored fields. Accepting
     * a quantity above 0 appends the detail to the session cart and asks whether to open it.
     * Accepting dMensaje goes to login and closes this screen.
     */
    @Override
    public void onDialogPositiveClick(DialogFragment oDialogo)
    {
        super.onDialogPositiveClick(oDialogo);
        if(oDialogo == getSupportFragmentManager().findFragmentByTag(oLenguaje.getsVer()))
        {
            FDConfirmar oDialog = (FDConfirmar) oDialogo;
            oSesion.getModelo().mVerSitioWeb(oDialog.getsValor());
        }
        else if(oDialogo == dAgregar)
        {
            if(dAgregar.getfCantidad() > 0)
            {
                ArrayList<ObjPerfilPedidoDetalle> lstDetalles = oSesion.getoPedidoCarrito().getLstDetalles();
                lstDetalles.add(dAgregar.getoPerfilPedidoDetalle());
                oSesion.getoPedidoCarrito().setLstDetalles(lstDetalles);
                dCarrito = new FDConfirmar();
                dCarrito.setsTitulo(oLenguaje.getsProductoAgregado());
                dCarrito.setsMensaje(oLenguaje.getsCarritoPregunta());
                dCarrito.show(getSupportFragmentManager(), oLenguaje.getsCarrito());
            }
        }
        else if(oDialogo == dMensaje)
        {
            modelo.mIrActivity(LoginCliente.class);
            finish();
        }

        // Checked apart from the chain above, so accepting the item-added question opens the cart.
        if(oDialogo == dCarrito)
        {
            modelo.mIrActivity(PedidoCarrito.class);
        }
        mLog("Salio");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Starts a background search each time the screen comes to the front, including right
        // after onCreate.
        new HiloBuscar().execute();
        mLog("Salio");
    }
}
