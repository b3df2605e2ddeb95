/*
 * Binds one content detail record to a recycled list row and handles taps on it, choosing what to
 * show by the record's file type. bindTitular copies the five text parts into labels, mOcultar
 * then hides every label and the image and resets text sizes, and mMostrar turns on and fills only
 * what the type uses, loading pictures with Glide, building answer controls in llExtra, or adding
 * a WebView for HTML. The bound record is kept in oObjeto, and form controls write the user's
 * answer back into it and switch the status icon. Taps go through onClick, which picks an action
 * by the view hit and the record's type.
 */
package top.selvizo.apps.activity.fragmento.lista.adapter.holder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.StringTokenizer;

import top.selvizo.apps.activity.R;
import top.selvizo.apps.activity.fragmento.dialogo.FDConfirmar;
import top.selvizo.apps.activity.fragmento.dialogo.FDDetalle;
import top.selvizo.apps.modelo.ModContenido;
import top.selvizo.apps.modelo.ModContenidoDetalle;
import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjContenido;
import top.selvizo.apps.objeto.ObjContenidoDetalle;

public class HContenidoDetalle extends HItem {
    private static final String TAG = "HContenidoDetalle";

    private int iMostrar;
    /**
     * The record of the current bind; every click handler and form listener reads or writes this
     * object, so bindTitular must have run before any tap reaches the holder.
     */
    private ObjContenidoDetalle oObjeto;
    private ImageView imaImagen;
    /**
     * lblVer is not looked up in addComponentes but only when a form or dialog row is bound, so it
     * stays null on a holder never bound to those types.
     */
    private TextView lblParte1, lblParte2, lblParte3, lblParte4, lblParte5, lblVer;
    /**
     * Found only when a form or HTML row is bound; it holds the controls or WebView built for that
     * row.
     */
    private LinearLayout llExtra;
    /**
     * Related contents of the last relational bind, one place per label, rebuilt from empty on
     * each such bind.
     */
    private ArrayList<ObjContenido> lstRelacion;

    /**
     * Views are looked up and wired once per holder; bindTitular then runs for each row the holder
     * shows.
     */
    public HContenidoDetalle(LayoutInflater layoutInflater, ViewGroup viewGroup, int iLayout) {
        super(layoutInflater, viewGroup, iLayout);
        addComponentes();
    }

    /**
     * A layout lacking one of these ids makes the next call on the null view throw; the exception
     * is caught and reported through mMensajeExcepcion, leaving later fields unset.
     */
    private void addComponentes() {
        try {
            lblParte1 = itemView.findViewById(R.id.lblParte1);
            // Text sizes set here are the defaults; mMostrar raises some to iLetraT, iLetraC or
            // iLetraM for certain types, and mOcultar puts them back on every bind.
            lblParte1.setTextSize(iLetraD);
            lblParte2 = itemView.findViewById(R.id.lblParte2);
            lblParte2.setTextSize(iLetraD);
            lblParte3 = itemView.findViewById(R.id.lblParte3);
            lblParte3.setTextSize(iLetraD);
            lblParte4 = itemView.findViewById(R.id.lblParte4);
            lblParte4.setTextSize(iLetraD);
            lblParte5 = itemView.findViewById(R.id.lblParte5);
            lblParte5.setTextSize(iLetraD);
            imaImagen = itemView.findViewById(R.id.imaObjeto);

            // The row, the image and all five labels share this holder as listener; onClick tells
            // them apart by identity.
            itemView.setOnClickListener(this);
            imaImagen.setOnClickListener(this);
            lblParte1.setOnClickListener(this);
            lblParte2.setOnClickListener(this);
            lblParte3.setOnClickListener(this);
            lblParte4.setOnClickListener(this);
            lblParte5.setOnClickListener(this);
        } catch (Exception ex) {
            mMensajeExcepcion(ex.getMessage());
        }
    }

    /**
     * Does nothing unless the session configuration's detail tutorial flag is 1. Otherwise it
     * compares the clicked view with each field by identity and then switches on the record's
     * type, so one tap can open a link, show a dialog, dial, send an email, open the form controls
     * or expand hidden parts; a type with no case for the tapped view ignores the tap.
     */
    @Override
    public void onClick(View v) {
        if (oSesion.getoConfiguracion().getiTutorialDetalle() == 1) {
            if (v == imaImagen) {
                switch (oObjeto.getiIdTiA()) {
                    case ObjConstante.TIPO_ARCHIVO_VIDEO:
                        // For a video, part 4 is the address opened through the model; an empty
                        // part shows a message instead.
                        if (!oObjeto.getsParte4().equals("")) {
                            oSesion.getModelo().mVerSitioWeb(oObjeto.getsParte4());
                        } else {
                            mMensaje("No se encontro un video para reproducir");
                        }
                        break;
                    case ObjConstante.TIPO_ARCHIVO_IMAGEN:
                        // An image with an address in part 4 first asks for confirmation, passing
                        // the address to the dialog as its value; with an empty part the tap does
                        // nothing.
                        if (!oObjeto.getsParte4().equals("")) {
                            FDConfirmar oConfirmar = new FDConfirmar();
                            oConfirmar.setsMensaje(oLenguaje.getsVerImagenPregunta());
                            oConfirmar.setsValor(oObjeto.getsParte4());
                            oConfirmar.show(oSesion.getoActivity().getSupportFragmentManager(), oLenguaje.getsVer());
                        }
                        break;
                    case ObjConstante.TIPO_ARCHIVO_FORMULARIO:
                        mEventoFormulario();
                        break;
                    // For the second relational type the image works as a check mark: the answer
                    // toggles between empty and "1", and the icon follows it.
                    case ObjConstante.TIPO_ARCHIVO_RELACIONAL_2:
                        if (oObjeto.getsRespuesta().equals("")) {
                            oObjeto.setsRespuesta("1");
                            imaImagen.setImageResource(R.drawable.formulario_on);
                        } else {
                            oObjeto.setsRespuesta("");
                            imaImagen.setImageResource(R.drawable.formulario_off);
                        }
                        break;
                    case ObjConstante.TIPO_ARCHIVO_LUGAR:
                    case ObjConstante.TIPO_ARCHIVO_LINK:
                        // Places and links open part 4, the same address the row tap and the part
                        // 4 label open.
                        oSesion.getModelo().mVerSitioWeb(oObjeto.getsParte4());
                        break;
                }
            } else if (v == lblParte1) {
                switch (oObjeto.getiIdTiA()) {
                    case ObjConstante.TIPO_ARCHIVO_FORMULARIO:
                        mEventoFormulario();
                        break;
                    case ObjConstante.TIPO_ARCHIVO_RELACIONAL:
                        mEventoRelacional(0);
                        break;
                    case ObjConstante.TIPO_ARCHIVO_DIALOGO:
                        mEventoDialogo();
                        break;
                    case ObjConstante.TIPO_ARCHIVO_RELACIONAL_2:
                        // For the second relational type part 1 expands or collapses the summary
                        // mMostrar built into part 2.
                        lblParte2.setVisibility(lblParte2.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        break;
                }
            } else if (v == lblParte2) {
                if (oObjeto.getiIdTiA() == ObjConstante.TIPO_ARCHIVO_RELACIONAL) {
                    mEventoRelacional(1);
                }
            } else if (v == lblParte3) {
                switch (oObjeto.getiIdTiA()) {
                    // Part 3 holds the phone number; the label shows the formatted number, but the
                    // raw part is what gets dialed.
                    case ObjConstante.TIPO_ARCHIVO_CONTACTO:
                    case ObjConstante.TIPO_ARCHIVO_RESPONSABLE:
                        mMensaje(oLenguaje.getsAbriendoAplicacion());
                        oSesion.getModelo().mLlamar(oObjeto.getsParte3());
                        break;
                    case ObjConstante.TIPO_ARCHIVO_RELACIONAL:
                        mEventoRelacional(2);
                        break;
                }
            } else if (v == lblParte4) {
                // Part 4 is an email address for contacts, an address for places and links, and
                // for an app link it is passed together with part 3.
                switch (oObjeto.getiIdTiA()) {
                    case ObjConstante.TIPO_ARCHIVO_CONTACTO:
                    case ObjConstante.TIPO_ARCHIVO_RESPONSABLE:
                        mMensaje(oLenguaje.getsAbriendoAplicacion());
                        oSesion.getModelo().mEnviarEmail(oObjeto.getsParte4());
                        break;
                    case ObjConstante.TIPO_ARCHIVO_LUGAR:
                    case ObjConstante.TIPO_ARCHIVO_LINK:
                        oSesion.getModelo().mVerSitioWeb(oObjeto.getsParte4());
                        break;
                    case ObjConstante.TIPO_ARCHIVO_ENLACE_APP:
                        oSesion.getModelo().mAppLink(oObjeto.getsParte4(), oObjeto.getsParte3());
                        break;
                    case ObjConstante.TIPO_ARCHIVO_RELACIONAL:
                        mEventoRelacional(3);
                        break;
                }
            } else if (v == lblParte5) {
                switch (oObjeto.getiIdTiA()) {
                    case ObjConstante.TIPO_ARCHIVO_RELACIONAL:
                        mEventoRelacional(4);
                        break;
                }
            } else if (v == itemView) {

                // A tap anywhere else on the row falls back to the type's default action.
                mAplicarEvento();
            }

        }
    }

    /**
     * Runs the default action of a row tap. Logo, audio, document, place and link rows open part
     * 4; an app link opens with parts 4 and 3; contacts dial part 3 when it is set and otherwise
     * email part 4, doing neither when both are empty, although the opening message still shows;
     * dialogs expand or collapse.
     */
    private void mAplicarEvento() {
        switch (oObjeto.getiIdTiA()) {
            case ObjConstante.TIPO_ARCHIVO_LOGO:
            case ObjConstante.TIPO_ARCHIVO_AUDIO:
            case ObjConstante.TIPO_ARCHIVO_DOCUMENTO:
            case ObjConstante.TIPO_ARCHIVO_LUGAR:
            case ObjConstante.TIPO_ARCHIVO_LINK:
                oSesion.getModelo().mVerSitioWeb(oObjeto.getsParte4());
                break;
            case ObjConstante.TIPO_ARCHIVO_ENLACE_APP:
                oSesion.getModelo().mAppLink(oObjeto.getsParte4(), oObjeto.getsParte3());
                break;
            case ObjConstante.TIPO_ARCHIVO_CONTACTO:
            case ObjConstante.TIPO_ARCHIVO_RESPONSABLE:
                mMensaje(oLenguaje.getsAbriendoAplicacion());
                if (!oObjeto.getsParte3().equals("")) {
                    oSesion.getModelo().mLlamar(oObjeto.getsParte3());
                } else if (!oObjeto.getsParte4().equals("")) {
                    oSesion.getModelo().mEnviarEmail(oObjeto.getsParte4());
                }
                break;
            case ObjConstante.TIPO_ARCHIVO_DIALOGO:
                mEventoDialogo();
                break;
        }
    }

    /**
     * Swaps the answer controls and the lblVer prompt, so after each call one of the two is
     * visible and the other gone. It needs llExtra and lblVer from mCrearExtras, so it is reached
     * only on a holder bound to a form.
     */
    private void mEventoFormulario() {
        if (llExtra.getVisibility() == View.GONE) {
            llExtra.setVisibility(View.VISIBLE);
            lblVer.setVisibility(View.GONE);
        } else {
            llExtra.setVisibility(View.GONE);
            lblVer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expands a dialog row when part 2 or part 3 is hidden, showing the image and parts 2, 3 and 5
     * and hiding lblVer; otherwise collapses it to part 1 and lblVer. After each bind parts 2 and
     * 3 start hidden from mOcultar, so the first tap expands.
     */
    private void mEventoDialogo() {
        if (lblParte2.getVisibility() == View.GONE || lblParte3.getVisibility() == View.GONE) {
            imaImagen.setVisibility(View.VISIBLE);
            lblParte2.setVisibility(View.VISIBLE);
            lblParte3.setVisibility(View.VISIBLE);
            lblParte5.setVisibility(View.VISIBLE);
            lblVer.setVisibility(View.GONE);
        } else {
            imaImagen.setVisibility(View.GONE);
            lblParte2.setVisibility(View.GONE);
            lblParte3.setVisibility(View.GONE);
            lblParte4.setVisibility(View.GONE);
            lblParte5.setVisibility(View.GONE);
            lblVer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A new dialog is built for each tap with the related content. Labels of empty parts stay GONE
     * from mOcultar and are not shown again, so the null place kept for them is not reached
     * through a label tap.
     */
    private void mEventoRelacional(int iObjeto) {
        FDDetalle oDetalle = new FDDetalle();
        // iObjeto is the position in lstRelacion filled during mMostrar case 22; an empty part
        // keeps its place there, so part 1 is 0 and parts 2 to 5 are 1 to 4.
        oDetalle.setoObjeto(lstRelacion.get(iObjeto));
        oDetalle.show(oSesion.getoActivity().getSupportFragmentManager(), oLenguaje.getsVer());
    }

    /**
     * Texts are set before mOcultar and mMostrar because several types use or replace them: forms
     * read part 1's label text to add the asterisk, and cost, schedule, contact and dialog rows
     * overwrite labels with formatted values. An exception raised while showing the type, such as
     * a non-numeric part in a form or relational row, is caught here and reported, leaving the row
     * partly filled.
     */
    public void bindTitular(ObjContenidoDetalle oObjeto) {
        try {
            this.oObjeto = oObjeto;
            lblParte1.setText(this.oObjeto.getsParte1());
            lblParte2.setText(this.oObjeto.getsParte2());
            lblParte3.setText(this.oObjeto.getsParte3());
            lblParte4.setText(this.oObjeto.getsParte4());
            lblParte5.setText(this.oObjeto.getsParte5());

            // mOcultar must come first: it clears what the previous row left on this recycled
            // holder, so mMostrar only turns on what the new type needs.
            mOcultar();
            mMostrar();
        } catch (Exception ex) {
            mMensajeExcepcion(ex.getMessage());
        }
    }

    private void mOcultar() {
        // A recycled holder may still wait for an image of its earlier row.
        Glide.with(itemView).clear(imaImagen);
        imaImagen.setVisibility(View.GONE);
        lblParte1.setTextSize(iLetraD);
        lblParte2.setTextSize(iLetraD);
        lblParte3.setTextSize(iLetraD);
        lblParte4.setTextSize(iLetraD);
        lblParte5.setTextSize(iLetraD);
        lblParte1.setVisibility(View.GONE);
        lblParte2.setVisibility(View.GONE);
        lblParte3.setVisibility(View.GONE);
        lblParte4.setVisibility(View.GONE);
        lblParte5.setVisibility(View.GONE);
    }

    // Muestra las partes del detalle según su tipo de archivo
    private void mMostrar() {
        int resImagen;

        // Most cases show a label only when its part is not empty; some always show a label, some
        // replace its text with a formatted value, and some read part 1, 4 or 5 as an image
        // address instead of text. A type with no case here stays fully hidden after mOcultar.
        switch (oObjeto.getiIdTiA()) {
            case ObjConstante.TIPO_ARCHIVO_TEXTO:
            case ObjConstante.TIPO_ARCHIVO_OPCIONAL:
                // Text and optional rows show part 1 at the title size; with parts "Aviso", "",
                // "Detalle", "", "" only labels 1 and 3 become visible.
                lblParte1.setTextSize(iLetraT);
                lblParte1.setVisibility(oObjeto.getsParte1().equals("") ? View.GONE : View.VISIBLE);
                lblParte2.setVisibility(oObjeto.getsParte2().equals("") ? View.GONE : View.VISIBLE);
                lblParte3.setVisibility(oObjeto.getsParte3().equals("") ? View.GONE : View.VISIBLE);
                lblParte4.setVisibility(oObjeto.getsParte4().equals("") ? View.GONE : View.VISIBLE);
                lblParte5.setVisibility(oObjeto.getsParte5().equals("") ? View.GONE : View.VISIBLE);
                break;
            case ObjConstante.TIPO_ARCHIVO_REQUISITO:
            case ObjConstante.TIPO_ARCHIVO_SUGERENCIA:
            case ObjConstante.TIPO_ARCHIVO_APRENDIZAJE:
                lblParte1.setVisibility(oObjeto.getsParte1().equals("") ? View.GONE : View.VISIBLE);
                lblParte2.setVisibility(oObjeto.getsParte2().equals("") ? View.GONE : View.VISIBLE);
                break;
            case ObjConstante.TIPO_ARCHIVO_IMAGEN:
                lblParte1.setTextSize(iLetraT);
                imaImagen.setVisibility(View.VISIBLE);
                lblParte1.setVisibility(oObjeto.getsParte1().equals("") ? View.GONE : View.VISIBLE);
                lblParte2.setVisibility(oObjeto.getsParte2().equals("") ? View.GONE : View.VISIBLE);
                lblParte3.setVisibility(oObjeto.getsParte3().equals("") ? View.GONE : View.VISIBLE);
                // The picture falls back in order: part 4's address, then the session profile
                // image, then the launcher icon.
                if (!oObjeto.getsParte4().equals("")) {
                    Glide.with(oSesion.getoActivity()).load(oObjeto.getsParte4()).into(imaImagen);
                } else if (!oSesion.getoPerfil().getsImagen().equals("")) {
                    Glide.with(oSesion.getoActivity()).load(oSesion.getoPerfil().getsImagen()).into(imaImagen);
                } else {
                    imaImagen.setImageResource(R.mipmap.ic_launcher);
                }
                break;
            case ObjConstante.TIPO_ARCHIVO_LOGO:
                imaImagen.setVisibility(View.VISIBLE);
                if (oObjeto.getsParte4().equals("")) {
                    imaImagen.setImageResource(R.mipmap.ic_launcher);
                } else {
                    Glide.with(oSesion.getoActivity()).load(oObjeto.getsParte4()).into(imaImagen);
                }
                break;
            case ObjConstante.TIPO_ARCHIVO_COSTO:
                // Part 1 is shown through the model's number formatting, replacing the raw text
                // bindTitular set; an empty part keeps the label hidden.
                if (!oObjeto.getsParte1().equals("")) {
                    lblParte1.setVisibility(View.VISIBLE);
                    lblParte1.setText(oSesion.getModelo().mFormatoNumero(oObjeto.getsParte1()));
                }
                lblParte2.setVisibility(oObjeto.getsParte2().equals("") ? View.GONE : View.VISIBLE);
                lblParte3.setVisibility(oObjeto.getsParte3().equals("") ? View.GONE : View.VISIBLE);
                break;
            case ObjConstante.TIPO_ARCHIVO_MENU:
                lblParte1.setVisibility(oObjeto.getsParte1().equals("") ? View.GONE : View.VISIBLE);
                lblParte2.setVisibility(oObjeto.getsParte2().equals("") ? View.GONE : View.VISIBLE);
                lblParte3.setVisibility(oObjeto.getsParte3().equals("") ? View.GONE : View.VISIBLE);
                // A menu row shows the image only when part 4 has an address; otherwise it stays
                // hidden.
                if (!oObjeto.getsParte4().equals("")) {
                    imaImagen.setVisibility(View.VISIBLE);
                    Glide.with(oSesion.getoActivity()).load(oObjeto.getsParte4()).into(imaImagen);
                }
                break;
            case ObjConstante.TIPO_ARCHIVO_ENLACE_APP:
                imaImagen.setVisibility(View.VISIBLE);
                // App links show a fixed icon, and label 4 shows the localized word for view
                // instead of part 4, whose value onClick uses.
                imaImagen.setImageResource(R.drawable.otra_app);
                lblParte2.setTextSize(iLetraC);
                lblParte1.setVisibility(oObjeto.getsParte1().equals("") ? View.GONE : View.VISIBLE);
                lblParte2.setVisibility(oObjeto.getsParte2().equals("") ? View.GONE : View.VISIBLE);
                if (!oObjeto.getsParte4().equals("")) {
                    lblParte4.setVisibility(View.VISIBLE);
                    lblParte4.setText(oLenguaje.getsVer());
                }
                break;
            case ObjConstante.TIPO_ARCHIVO_INVENTARIO:
                lblParte1.setVisibility(oObjeto.getsParte1().equals("") ? View.GONE : View.VISIBLE);
                lblParte2.setVisibility(oObjeto.getsParte2().equals("") ? View.GONE : View.VISIBLE);
                lblParte3.setVisibility(oObjeto.getsParte3().equals("") ? View.GONE : View.VISIBLE);
                lblParte4.setVisibility(oObjeto.getsParte4().equals("") ? View.GONE : View.VISIBLE);
                break;
            case ObjConstante.TIPO_ARCHIVO_TITULO:
                lblParte1.setTextSize(iLetraT);
                lblParte1.setVisibility(oObjeto.getsParte1().equals("") ? View.GONE : View.VISIBLE);
                lblParte2.setVisibility(oObjeto.getsParte2().equals("") ? View.GONE : View.VISIBLE);
                // The title is greyed when the session's current content is inactive, and cleared
                // otherwise, since the holder is reused.
                if (!oSesion.getoContenido().isbActivo()) {
                    lblParte1.setBackgroundColor(Color.GRAY);
                } else {
                    lblParte1.setBackgroundColor(Color.TRANSPARENT);
                }
                break;
            case ObjConstante.TIPO_ARCHIVO_POSTAL:
                lblParte1.setTextSize(iLetraT);
                imaImagen.setVisibility(View.VISIBLE);
                lblParte1.setVisibility(oObjeto.getsParte1().equals("") ? View.GONE : View.VISIBLE);
                lblParte2.setVisibility(oObjeto.getsParte2().equals("") ? View.GONE : View.VISIBLE);
                // An empty part 4 gives the launcher icon; otherwise part 4 is loaded as the
                // picture.
                if (oObjeto.getsParte4().equals("")) {
                    imaImagen.setImageResource(R.mipmap.ic_launcher);
                } else {
                    Glide.with(oSesion.getoActivity()).load(oObjeto.getsParte4()).into(imaImagen);
                }
                break;
            case ObjConstante.TIPO_ARCHIVO_RELACIONAL:
                // A fresh list for each bind; each of the five calls below adds one place, so the
                // list ends five long when none of them throws.
                lstRelacion = new ArrayList<>();

                // Only part 1 can set the row image, from its related content's own image; parts 2
                // to 5 show names only.
                mContenidoImagenNombre(lblParte1, oObjeto.getsParte1());
                mContenidoNombre(lblParte2, oObjeto.getsParte2());
                mContenidoNombre(lblParte3, oObjeto.getsParte3());
                mContenidoNombre(lblParte4, oObjeto.getsParte4());
                mContenidoNombre(lblParte5, oObjeto.getsParte5());
                break;
            case ObjConstante.TIPO_ARCHIVO_LUGAR:
                imaImagen.setVisibility(View.VISIBLE);
                lblParte2.setTextSize(iLetraC);
                // Places show a fixed icon, and a non-empty part 4 is shown as the localized word
                // for location while onClick opens the address.
                imaImagen.setImageResource(R.drawable.ubicacion);
                lblParte1.setVisibility(oObjeto.getsParte1().equals("") ? View.GONE : View.VISIBLE);
                lblParte2.setVisibility(oObjeto.getsParte2().equals("") ? View.GONE : View.VISIBLE);
                if (!oObjeto.getsParte4().equals("")) {
                    lblParte4.setTextSize(iLetraC);
                    lblParte4.setVisibility(View.VISIBLE);
                    lblParte4.setText(oLenguaje.getsUbicacion());
                }
                break;
            case ObjConstante.TIPO_ARCHIVO_HORARIO:
                imaImagen.setVisibility(View.VISIBLE);
                imaImagen.setImageResource(R.drawable.reloj);

                // Labels 1 and 2 show even when empty. Parts 2 to 5 are hours passed through
                // mHora12, and parts 3 and 5 get " a  " in front so each pair reads as a range:
                // with parts "Lun", "09:00", "14:00", label 3 is " a  " followed by the converted
                // 14:00.
                lblParte1.setVisibility(View.VISIBLE);
                lblParte2.setVisibility(View.VISIBLE);
                lblParte3.setVisibility(oObjeto.getsParte3().equals("") ? View.GONE : View.VISIBLE);
                lblParte4.setVisibility(oObjeto.getsParte4().equals("") ? View.GONE : View.VISIBLE);
                lblParte5.setVisibility(oObjeto.getsParte5().equals("") ? View.GONE : View.VISIBLE);

                lblParte2.setText(oSesion.getModelo().mHora12(oObjeto.getsParte2()));
                lblParte3.setText(oObjeto.getsParte3().equals("") ? "" : " a  " + oSesion.getModelo().mHora12(oObjeto.getsParte3()));
                lblParte4.setText(oObjeto.getsParte4().equals("") ? "" : oSesion.getModelo().mHora12(oObjeto.getsParte4()));
                lblParte5.setText(oObjeto.getsParte5().equals("") ? "" : " a  " + oSesion.getModelo().mHora12(oObjeto.getsParte5()));

                // A fifth part means a second range, so all four hour labels drop to the compact
                // size.
                if (!oObjeto.getsParte5().equals("")) {
                    lblParte2.setTextSize(iLetraC);
                    lblParte3.setTextSize(iLetraC);
                    lblParte4.setTextSize(iLetraC);
                    lblParte5.setTextSize(iLetraC);
                }
                break;
            case ObjConstante.TIPO_ARCHIVO_FORMULARIO:
                // The status icon is set from the stored answer below: off for an empty answer, on
                // otherwise.
                lblVer = itemView.findViewById(R.id.lblVer);
                imaImagen.setVisibility(View.VISIBLE);

                lblParte1.setVisibility(oObjeto.getsParte1().equals("") ? View.GONE : View.VISIBLE);
                // A non-empty part 4 adds an asterisk through the language helper to the part 1
                // text bindTitular already set, so this must run after that text is in the label.
                if (!oObjeto.getsParte4().equals("")) {
                    lblParte1.setText(oLenguaje.getsFormatoAsterisco(lblParte1.getText().toString()));
                }

                resImagen = R.drawable.formulario_off;
                if (!oObjeto.getsRespuesta().equals("")) {
                    resImagen = R.drawable.formulario_on;
                }

                imaImagen.setImageResource(resImagen);
                // Builds the answer control; it throws when part 5 is not a number, and
                // bindTitular catches that.
                mCrearExtras();
                break;
            case ObjConstante.TIPO_ARCHIVO_CONTACTO:
            case ObjConstante.TIPO_ARCHIVO_RESPONSABLE:
                lblParte3.setTextSize(iLetraM);
                lblParte4.setTextSize(iLetraM);
                imaImagen.setVisibility(View.VISIBLE);

                lblParte1.setVisibility(oObjeto.getsParte1().equals("") ? View.GONE : View.VISIBLE);
                lblParte2.setVisibility(oObjeto.getsParte2().equals("") ? View.GONE : View.VISIBLE);

                // Label 3 starts hidden from mOcultar and is shown with the formatted number only
                // when part 3 is set.
                if (!oObjeto.getsParte3().equals("")) {
                    lblParte3.setText(oSesion.getModelo().mFormatoTelefono(oObjeto.getsParte3()));
                    lblParte3.setVisibility(View.VISIBLE);
                }
                lblParte4.setVisibility(oObjeto.getsParte4().equals("") ? View.GONE : View.VISIBLE);

                // The phone and email block shows when either label is visible: if the two differ
                // one is visible, and if they match the block shows only when label 4 does. With
                // part 3 set and part 4 empty the labels differ, so it shows; with both empty it
                // hides.
                if (lblParte3.getVisibility() != lblParte4.getVisibility() || lblParte4.getVisibility() != View.GONE) {
                    itemView.findViewById(R.id.llTelefono).setVisibility(View.VISIBLE);
                } else {
                    itemView.findViewById(R.id.llTelefono).setVisibility(View.GONE);
                }

                // Part 5 is the contact's photo address; an empty part gives the default contact
                // icon.
                if (oObjeto.getsParte5().equals("")) {
                    imaImagen.setImageResource(R.drawable.contacto_usuario);
                } else {
                    Glide.with(oSesion.getoActivity()).load(oObjeto.getsParte5()).into(imaImagen);
                }
                break;
            case ObjConstante.TIPO_ARCHIVO_CARRUSEL:
                imaImagen.setVisibility(View.VISIBLE);
                lblParte1.setVisibility(oObjeto.getsParte1().equals("") ? View.GONE : View.VISIBLE);
                lblParte2.setVisibility(oObjeto.getsParte2().equals("") ? View.GONE : View.VISIBLE);
                // Part 1 is both the label text and the address the picture is loaded from.
                if (!oObjeto.getsParte1().equals("")) {
                    Glide.with(oSesion.getoActivity()).load(oObjeto.getsParte1()).into(imaImagen);
                }
                break;
            case ObjConstante.TIPO_ARCHIVO_DOCUMENTO:
                imaImagen.setVisibility(View.VISIBLE);
                imaImagen.setImageResource(R.drawable.archivo_documento);
                lblParte1.setVisibility(oObjeto.getsParte1().equals("") ? View.GONE : View.VISIBLE);
                lblParte2.setVisibility(oObjeto.getsParte2().equals("") ? View.GONE : View.VISIBLE);
                break;
            case ObjConstante.TIPO_ARCHIVO_AUDIO:
                imaImagen.setVisibility(View.VISIBLE);
                imaImagen.setImageResource(R.drawable.archivo_audio);
                lblParte1.setVisibility(oObjeto.getsParte1().equals("") ? View.GONE : View.VISIBLE);
                lblParte2.setVisibility(oObjeto.getsParte2().equals("") ? View.GONE : View.VISIBLE);
                break;
            case ObjConstante.TIPO_ARCHIVO_VIDEO:
                lblParte1.setTextSize(iLetraT);
                imaImagen.setVisibility(View.VISIBLE);
                lblParte1.setVisibility(oObjeto.getsParte1().equals("") ? View.GONE : View.VISIBLE);
                lblParte2.setVisibility(oObjeto.getsParte2().equals("") ? View.GONE : View.VISIBLE);

                // The thumbnail is the session profile image, or the foreground icon when there is
                // none; part 4 holds the video address onClick opens.
                if (oSesion.getoPerfil().getsImagen().equals("")) {
                    imaImagen.setImageResource(R.drawable.ic_launcher_foreground);
                } else {
                    Glide.with(oSesion.getoActivity()).load(oSesion.getoPerfil().getsImagen()).into(imaImagen);
                }
                break;
            case ObjConstante.TIPO_ARCHIVO_DIALOGO:
                // Only part 1 is shown at bind; parts 2 and 3 get their formatted text now but
                // stay hidden, and the image is loaded while still hidden, until mEventoDialogo
                // expands the row.
                lblVer = itemView.findViewById(R.id.lblVer);
                lblParte1.setVisibility(View.VISIBLE);
                lblParte2.setText(oSesion.getModelo().mDarFormatoContenido(oObjeto.getsParte2()));
                lblParte3.setText(oSesion.getModelo().mDarFormatoArticulo(oObjeto.getsParte3(), 0));

                if (!oObjeto.getsParte4().equals("")) {
                    Glide.with(oSesion.getoActivity()).load(oObjeto.getsParte4()).into(imaImagen);
                } else if (!oSesion.getoPerfil().getsImagen().equals("")) {
                    Glide.with(oSesion.getoActivity()).load(oSesion.getoPerfil().getsImagen()).into(imaImagen);
                } else {
                    imaImagen.setImageResource(R.mipmap.ic_launcher);
                }
                break;
            case ObjConstante.TIPO_ARCHIVO_HTML:
                lblParte1.setVisibility(oObjeto.getsParte1().equals("") ? View.GONE : View.VISIBLE);
                llExtra = itemView.findViewById(R.id.llExtra);
                // Earlier children are removed, and the earlier WebView destroyed, because llExtra
                // belongs to the reused row view; a WebView is created on every bind. Inline HTML in
                // part 3 takes priority over the URL in part 4.
                if (llExtra.getChildCount() > 0) ((WebView) llExtra.getChildAt(0)).destroy();
                llExtra.removeAllViews();
                if (!oObjeto.getsParte3().equals("")) {
                    WebView oWebView = new WebView(itemView.getContext());
                    // loadData is given the full page built by mFormatoHtml, with its charset
                    // declared as utf-8 and "%" and "#" escaped, since the data is read as a URL.
                    oWebView.loadData(mFormatoHtml(oObjeto.getsParte3()).replace("%", "%25").replace("#", "%23"), "text/html", "utf-8");
                    llExtra.addView(oWebView);
                } else if (!oObjeto.getsParte4().equals("")) {
                    WebView oWebView = new WebView(itemView.getContext());
                    // With parts 3 and 4 both empty, llExtra is left with no children.
                    oWebView.loadUrl(oObjeto.getsParte4());
                    llExtra.addView(oWebView);
                }
                break;
            case ObjConstante.TIPO_ARCHIVO_RELACIONAL_2:
                try {
                    imaImagen.setVisibility(View.VISIBLE);
                    lblParte1.setVisibility(View.VISIBLE);

                    // Parts 1 and 2 hold the two numbers used to look up the related content and
                    // then its details. A non-numeric part or a failing lookup is caught below and
                    // shown with mMensaje, leaving label 1 visible with the raw part 1 text.
                    ModContenido oModelo = ModContenido.getInstance();
                    ObjContenido oContenido = oModelo.mConsultar(Integer.parseInt(oObjeto.getsParte1()), Integer.parseInt(oObjeto.getsParte2()));
                    ModContenidoDetalle oModeloDetalle = ModContenidoDetalle.getInstance();
                    oContenido.setLstDetalle(oModeloDetalle.mConsultarContenidoDetalles(oContenido.getiIdPer(), oContenido.getiId()));

                    lblParte1.setText(oContenido.getsNombre());

                    StringBuilder sParte2 = new StringBuilder();
                    Spannable oParte2 = null;

                    // Only details with part 1 or 2 set are counted. Their parts 2 and 3 are
                    // joined one per line, and oParte2 is rebuilt from the text so far each time,
                    // using the trimmed length of that detail's part 2. With more than one counted
                    // detail the plain joined text is shown; with exactly one, the formatted span
                    // is shown.
                    int iContadorDetalles = 0;
                    for (ObjContenidoDetalle oDetalle : oContenido.getLstDetalle()) {
                        if (!oDetalle.getsParte1().equals("") || !oDetalle.getsParte2().equals("")) {
                            iContadorDetalles++;

                            if (!oDetalle.getsParte2().equals("")) {
                                sParte2.append(oDetalle.getsParte2()).append("\n");
                            }
                            if (!oDetalle.getsParte3().equals("")) {
                                sParte2.append(oDetalle.getsParte3()).append("\n");
                            }

                            oParte2 = oSesion.getModelo().mDarFormatoArticulo(sParte2.toString(), oDetalle.getsParte2().trim().length());
                        }
                    }

                    if (iContadorDetalles > 1) {
                        lblParte2.setText(sParte2.toString());
                    } else {
                        lblParte2.setText(oParte2);
                    }

                    // The icon reflects the stored answer, the same value the image tap toggles
                    // between empty and "1".
                    resImagen = R.drawable.formulario_off;
                    if (!oObjeto.getsRespuesta().equals("")) {
                        resImagen = R.drawable.formulario_on;
                    }

                    imaImagen.setImageResource(resImagen);
                } catch (Exception ex) {
                    mMensaje(ex.getMessage());
                }
                break;
            case ObjConstante.TIPO_ARCHIVO_LINK:
                imaImagen.setVisibility(View.VISIBLE);
                lblParte1.setTextSize(iLetraC);
                lblParte2.setTextSize(iLetraC);

                lblParte1.setVisibility(oObjeto.getsParte1().equals("") ? View.GONE : View.VISIBLE);
                lblParte2.setVisibility(oObjeto.getsParte2().equals("") ? View.GONE : View.VISIBLE);

                if (!oObjeto.getsParte4().equals("")) {
                    // The icon is chosen from part 4 by mResRedSocial.
                    imaImagen.setImageResource(mResRedSocial(oObjeto.getsParte4()));
                }
                break;
            case ObjConstante.TIPO_ARCHIVO_PROMOCION:
                // A promotion row shows only part 1.
                lblParte1.setVisibility(oObjeto.getsParte1().equals("") ? View.GONE : View.VISIBLE);
                break;
        }
    }

    /**
     * Compares the link with a fixed list of host names in order and returns the icon of the first
     * match. Each test is a plain substring check, so a host name anywhere in the link, path
     * included, matches; a link matching none gets the generic web page icon.
     */
    private int mResRedSocial (String sLink) {
        if (sLink.contains("facebook.com")) {
            return R.drawable.ic_facebook;
        }

        if (sLink.contains("twitter.com")) {
            return R.drawable.ic_twitter;
        }

        if (sLink.contains("instagram.com")) {
            return R.drawable.ic_instagram;
        }

        if (sLink.contains("youtube.com")) {
            return R.drawable.ic_youtube;
        }

        if (sLink.contains("linkedin.com")) {
            return R.drawable.ic_linkedin;
        }

        if (sLink.contains("tiktok.com")) {
            return R.drawable.ic_tiktok;
        }

        if (sLink.contains("mercadolibre.com")) {
            return R.drawable.ic_mercado_libre;
        }

        if (sLink.contains("amazon.com")) {
            return R.drawable.ic_amazon;
        }

        if (sLink.contains("spotify.com")) {
            return R.drawable.ic_spotify;
        }

        if (sLink.contains("play.google.com")) {
            return R.drawable.ic_google_play_link;
        }

        if (sLink.contains("didi-food.com")) {
            return R.drawable.ic_didi_food;
        }

        if (sLink.contains("rappi.com")) {
            return R.drawable.ic_rappi;
        }

        if (sLink.contains("ubereats.com")) {
            return R.drawable.ic_uber_eats;
        }

        return R.drawable.ic_pagina_web_link;
    }


    /**
     * Reads a "#"-separated reference: two numbers for mConsultar, an optional word and an
     * optional flag. For "3#12#Nuevo#1" the content found by 3 and 12 is shown as its name
     * followed by "Nuevo", passed with the name to mDarFormatoNegritas, and marked active.
     * StringTokenizer skips empty fields, so "3#12##1" reads "1" as the word and no flag. Fewer
     * than two tokens throws, and bindTitular catches it.
     */
    private void mContenidoImagenNombre(TextView lblParte, String sIds) {
        if (!sIds.equals("")) {
            StringTokenizer oArticulo = new StringTokenizer(sIds, "#");

            ModContenido oModelo = ModContenido.getInstance();
            ObjContenido oContenido = oModelo.mConsultar(Integer.parseInt(oArticulo.nextToken()), Integer.parseInt(oArticulo.nextToken()));
            ModContenidoDetalle oModeloDetalle = ModContenidoDetalle.getInstance();
            oContenido.setLstDetalle(oModeloDetalle.mConsultarContenidoDetalles(oContenido.getiIdPer(), oContenido.getiId()));

            lblParte.setText(oContenido.getsNombre());

            // The row image comes from this related content; with no image it is hidden.
            if (!oContenido.getsImagen().equals("")) {
                Glide.with(oSesion.getoActivity()).load(oContenido.getsImagen()).into(imaImagen);
                imaImagen.setVisibility(View.VISIBLE);
            } else {
                imaImagen.setVisibility(View.GONE);
            }

            String sPalabra;
            if (oArticulo.hasMoreTokens()) {
                sPalabra = oArticulo.nextToken().trim();
                if (!sPalabra.equals("")) {
                    SpannableString sSpannable = new SpannableString(oContenido.getsNombre() + " " + sPalabra);
                    lblParte.setText(oSesion.getModelo().mDarFormatoNegritas(sSpannable, oContenido.getsNombre()));
                }
            }

            if (oArticulo.hasMoreTokens()) {
                // Only a flag of 1 marks the content active; a blank field counts as 0, a missing
                // one also leaves it inactive, and a non-number throws.
                oContenido.setbActivo(Integer.parseInt((sPalabra = oArticulo.nextToken().trim()).equals("") ? "0" : sPalabra) == 1);
            } else {
                oContenido.setbActivo(false);
            }

            // The add order fixes the index used by mEventoRelacional: part 1 is 0 and parts 2 to
            // 5 are 1 to 4; an empty part adds an empty place, so later labels keep their index.
            lstRelacion.add(oContenido);
            lblParte.setVisibility(View.VISIBLE);
        } else {
            lstRelacion.add(null);
        }
    }

    /**
     * Takes the same reference format as mContenidoImagenNombre, but a non-blank word replaces the
     * name rather than following it, no details are loaded and the row image is left alone.
     */
    private void mContenidoNombre(TextView lblParte, String sIds) {
        if (!sIds.equals("")) {
            StringTokenizer oArticulo = new StringTokenizer(sIds, "#");

            ModContenido oModelo = ModContenido.getInstance();
            ObjContenido oContenido = oModelo.mConsultar(Integer.parseInt(oArticulo.nextToken()), Integer.parseInt(oArticulo.nextToken()));
            lblParte.setText(oContenido.getsNombre());

            String sPalabra;
            if (oArticulo.hasMoreTokens()) {
                sPalabra = oArticulo.nextToken().trim();
                if (!sPalabra.equals("")) {
                    lblParte.setText(sPalabra);
                }
            }

            if (oArticulo.hasMoreTokens()) {
                oContenido.setbActivo(Integer.parseInt((sPalabra = oArticulo.nextToken().trim()).equals("") ? "0" : sPalabra) == 1);
            } else {
                oContenido.setbActivo(false);
            }

            lstRelacion.add(oContenido);
            lblParte.setVisibility(View.VISIBLE);
        } else {
            lstRelacion.add(null);
        }
    }

    /**
     * Rebuilds the answer control of a form row inside llExtra, starting from the stored answer.
     * Each control's listener writes the new answer into oObjeto and sets the status icon, on when
     * an answer exists. llExtra starts hidden; mEventoFormulario, through a tap on lblVer, the
     * image or part 1, shows it. An unknown control type leaves llExtra empty.
     */
    private void mCrearExtras() {
        // La parte 5 indica el tipo de control del formulario
        int iTipo = Integer.parseInt(oObjeto.getsParte5());

        lblVer = itemView.findViewById(R.id.lblVer);
        lblVer.setOnClickListener(v -> mEventoFormulario());

        llExtra = itemView.findViewById(R.id.llExtra);
        // Earlier controls are removed because llExtra belongs to the recycled row.
        llExtra.removeAllViews();
        llExtra.setVisibility(View.GONE);

        // Options come from part 2; String.split drops trailing empty fields, so "Sí#No#" gives
        // two options.
        String[] sArticulo = oObjeto.getsParte2().split("#");
        String sRespuestas = oObjeto.getsRespuesta();
        ViewGroup.LayoutParams oAjustar = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        switch (iTipo) {
            case ObjConstante.FORMULARIO_RADIOBUTTON:
                // A button starts checked only when its text equals the stored answer exactly; a
                // click stores the button's text.
                RadioGroup oGrupo = new RadioGroup(itemView.getContext());
                oGrupo.setLayoutParams(oAjustar);

                for (String sObjeto : sArticulo) {
                    RadioButton oBoton = new RadioButton(itemView.getContext());
                    oBoton.setText(sObjeto);
                    oBoton.setLayoutParams(oAjustar);
                    oBoton.setChecked(sObjeto.equals(sRespuestas));
                    oBoton.setOnClickListener(view -> {
                        oObjeto.setsRespuesta(oBoton.getText().toString());
                        imaImagen.setImageResource(R.drawable.formulario_on);
                    });
                    oGrupo.addView(oBoton);
                }
                llExtra.addView(oGrupo);
                break;
            case ObjConstante.FORMULARIO_COMBOBOX:
                Spinner oLista = new Spinner(itemView.getContext());
                // Slot 0 holds the prompt and the options follow: options "Rojo#Azul" with answer
                // "Azul" give a prompt, "Rojo", "Azul", and position 2 is selected.
                String[] sValores = new String[sArticulo.length + 1];
                sValores[0] = oLenguaje.getsElegirOpcion();

                int iSeleccionar = 0;
                for (int i = 0; i < sArticulo.length; i++) {
                    sValores[i + 1] = sArticulo[i];
                    if (sValores[i + 1].equals(sRespuestas)) {
                        iSeleccionar = i + 1;
                    }
                }
                oLista.setAdapter(new ArrayAdapter<>(itemView.getContext(), android.R.layout.simple_spinner_dropdown_item, sValores));
                oLista.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> adapter, View v, int select, long id) {
                        // Position 0 is the prompt, so choosing it stores nothing.
                        if (select > 0) {
                            oObjeto.setsRespuesta(adapter.getItemAtPosition(select).toString());
                            imaImagen.setImageResource(R.drawable.formulario_on);
                        }
                    }

                    public void onNothingSelected(AdapterView<?> adapter) {
                        oObjeto.setsRespuesta("");
                        imaImagen.setImageResource(R.drawable.formulario_off);
                    }
                });
                oLista.setSelection(iSeleccionar);
                llExtra.addView(oLista);
                break;
            case ObjConstante.FORMULARIO_TEXTBOX:
                EditText oTexto = new EditText(itemView.getContext());
                oTexto.setLayoutParams(oAjustar);
                oTexto.setMaxLines(3);
                oTexto.setText(sRespuestas);
                // The answer is saved trimmed both when focus changes and on each key event.
                oTexto.setOnFocusChangeListener((view, b) -> {
                    oObjeto.setsRespuesta(oTexto.getText().toString().trim());
                    imaImagen.setImageResource(oObjeto.getsRespuesta().equals("") ? R.drawable.formulario_off : R.drawable.formulario_on);
                });
                // Returning false leaves the key event unconsumed, so the field still handles the
                // key.
                oTexto.setOnKeyListener((v, i, k) -> {
                    oObjeto.setsRespuesta(oTexto.getText().toString().trim());
                    imaImagen.setImageResource(oObjeto.getsRespuesta().equals("") ? R.drawable.formulario_off : R.drawable.formulario_on);
                    return false;
                });
                llExtra.addView(oTexto);
                break;
            case ObjConstante.FORMULARIO_CHECKBOX:
                // The click listener reads the box's text when clicked, so it sees the text set
                // just after it.
                llExtra.setOrientation(LinearLayout.VERTICAL);
                for (int i = 0; i < sArticulo.length; i++) {
                    String sObjeto = sArticulo[i];
                    CheckBox oCheck = new CheckBox(itemView.getContext());
                    oCheck.setLayoutParams(oAjustar);
                    oCheck.setOnClickListener(view -> {
                        if (oCheck.isChecked()) {
                            // With several boxes, the answer is kept by the object's add and
                            // remove helpers; the boxes start checked for the stored answers.
                            oObjeto.setsRespuesta(oObjeto.mAgregarRespuesta(oCheck.getText().toString()));
                        } else {
                            oObjeto.setsRespuesta(oObjeto.mQuitarRespuesta(oCheck.getText().toString()));
                        }
                        if (oObjeto.getsRespuesta().equals(""))
                            imaImagen.setImageResource(R.drawable.formulario_off);
                        else
                            imaImagen.setImageResource(R.drawable.formulario_on);
                    });
                    oCheck.setText(sObjeto);
                    // A box starts checked when its option is one of the "|"-separated stored
                    // answers: for answers "A|C", the box "C" is checked because "|A|C|" contains
                    // "|C|".
                    oCheck.setChecked(("|" + sRespuestas + "|").contains("|" + sObjeto + "|"));

                    llExtra.addView(oCheck);
                }
                break;
            case ObjConstante.FORMULARIO_PROGRESBAR:
                SeekBar oBarra = new SeekBar(itemView.getContext());
                // Part 3 is a range such as "0-10"; only the second field is read, so the maximum
                // is 10. A part without "-" throws, and bindTitular catches it.
                String[] sRango = oObjeto.getsParte3().split("-");

                oBarra.setLayoutParams(oAjustar);
                oBarra.setMax(Integer.parseInt(sRango[1]));
                oBarra.setProgress(sRespuestas.equals("") ? 0 : Integer.parseInt(sRespuestas));
                oBarra.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                        if (progress < 0) {
                            progress = 0;
                            imaImagen.setImageResource(R.drawable.formulario_off);
                        } else {
                            imaImagen.setImageResource(R.drawable.formulario_on);
                        }
                        oObjeto.setsRespuesta(String.valueOf(progress));
                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    // On release the final position is stored, and the icon is on only above 0.
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        oObjeto.setsRespuesta(String.valueOf(seekBar.getProgress()));
                        imaImagen.setImageResource(seekBar.getProgress() > 0 ? R.drawable.formulario_on : R.drawable.formulario_off);
                    }
                });

                llExtra.addView(oBarra);
                break;
            case ObjConstante.FORMULARIO_RATINGBAR:
                RatingBar oEstrella = new RatingBar(itemView.getContext());
                String[] sCalificar = oObjeto.getsParte3().split("-");

                oEstrella.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                // The rating max comes from the second field of part 3, like the seek bar; the
                // float rating is truncated to an int when stored and restored as a rating.
                oEstrella.setMax(Integer.parseInt(sCalificar[1]));
                oEstrella.setRating(sRespuestas.equals("") ? 0 : Integer.parseInt(sRespuestas));
                oEstrella.setOnRatingBarChangeListener((ratingBar, progress, b) -> {
                    if (progress < 0) {
                        progress = 0;
                        imaImagen.setImageResource(R.drawable.formulario_off);
                    } else {
                        imaImagen.setImageResource(R.drawable.formulario_on);
                    }
                    oObjeto.setsRespuesta(String.valueOf((int) progress));
                });
                llExtra.addView(oEstrella);
                break;
            case ObjConstante.FORMULARIO_IMAGEN:
                // The pictures depend on the option count: two options give imagen_0 and imagen_3,
                // three give imagen_0, imagen_2 and imagen_4, four give imagen_0 to imagen_3, and
                // five give imagen_0 to imagen_4.
                llExtra.setOrientation(LinearLayout.HORIZONTAL);
                for (int i = 0; i < sArticulo.length; i++) {
                    ImageButton oImageButton = new ImageButton(itemView.getContext());
                    LinearLayout.LayoutParams oAjuste = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The start margin is applied only to buttons after the first; the first keeps
                    // its default layout.
                    oAjuste.setMarginStart(4);

                    switch (i) {
                        case 0:
                            oImageButton.setImageResource(R.drawable.imagen_0);
                            break;
                        case 1:
                            oImageButton.setImageResource(sArticulo.length == 2 ? R.drawable.imagen_3 : (sArticulo.length > 3 ? R.drawable.imagen_1 : R.drawable.imagen_2));
                            oImageButton.setLayoutParams(oAjuste);
                            break;
                        case 2:
                            oImageButton.setImageResource(sArticulo.length > 3 ? R.drawable.imagen_2 : R.drawable.imagen_4);
                            oImageButton.setLayoutParams(oAjuste);
                            break;
                        case 3:
                            oImageButton.setImageResource(R.drawable.imagen_3);
                            oImageButton.setLayoutParams(oAjuste);
                            break;
                        case 4:
                            oImageButton.setImageResource(R.drawable.imagen_4);
                            oImageButton.setLayoutParams(oAjuste);
                            break;
                    }

                    String sObjeto = sArticulo[i];
                    // The button whose option equals the stored answer starts with the selected
                    // frame.
                    oImageButton.setBackgroundResource(sObjeto.equals(sRespuestas) ? R.drawable.fondo_marco : R.drawable.fondo_solo_marco);
                    oImageButton.setPadding(4, 4, 4, 4);
                    // mCambiarFondo resets every button first and then this one is marked, so only
                    // one shows as selected.
                    oImageButton.setOnClickListener(view -> {
                        oObjeto.setsRespuesta(sObjeto);
                        mCambiarFondo();
                        oImageButton.setBackgroundResource(R.drawable.fondo_marco);

                        imaImagen.setImageResource(R.drawable.formulario_on);
                    });
                    llExtra.addView(oImageButton);
                }
                break;
        }
    }

    /**
     * Works because llExtra holds only the image buttons when this control type is built.
     */
    private void mCambiarFondo() {
        for (int i = 0; i < llExtra.getChildCount(); i++) {
            llExtra.getChildAt(i).setBackgroundResource(R.drawable.fondo_solo_marco);
        }
    }

    /**
     * Wraps an HTML fragment in a full page with a utf-8 meta tag and a small style for figures
     * and image blocks.
     */
    private String mFormatoHtml(String sEtiqueta) {
        String sRetorno = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "  <head>\n" +
                "    <meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\" />\n" +
                "<STYLE type=\"text/css\">\n" +
                "   figure {margin: 0;}\n" + "   .wp-block-image{ max-width: 100%; margin-bottom: 1em;}\n" +
                " </STYLE>" +
                "  </head>\n" +
                "  <body>";

        // Only the first CDATA opener is removed, but every closing marker is, so the markup
        // renders as HTML.
        sEtiqueta = sEtiqueta.replaceFirst("<!\\[CDATA\\[", "");
        sEtiqueta = sEtiqueta.replace("]]>", "");

        sRetorno += sEtiqueta + "  </body>\n" +
                "</html>";

        // These replacements run on the whole page after wrapping; the two numeric quote entities
        // both become a straight quote, and the other two become an ellipsis and a dash.
        sRetorno = sRetorno.replace("&#8220;", "\"");
        sRetorno = sRetorno.replace("&#8221;", "\"");
        sRetorno = sRetorno.replace("&#8230;", "…");
        sRetorno = sRetorno.replace("&#8211;", "–");

        return sRetorno;
    }
}
