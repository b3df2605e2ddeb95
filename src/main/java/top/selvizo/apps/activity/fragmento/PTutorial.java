/*
 * Shows a paged help overlay inside a host Activity's layout. The constructor picks the text array
 * for one of the four kinds, sizes the background list, then binds the views and paints page 0.
 * Each tap on the accept button moves iPosicion forward and repaints the text and background. On
 * the last page the button's label changes, and the next tap, like the skip button, stores that
 * kind's done flag in the session configuration and hides the overlay. ObjSesion supplies the
 * profile, configuration and current Activity used throughout.
 */
package top.selvizo.apps.activity.fragmento;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import top.selvizo.apps.activity.R;
import top.selvizo.apps.objeto.ObjLenguaje;
import top.selvizo.apps.objeto.ObjSesion;

public class PTutorial implements View.OnClickListener {
    private static final String TAG = "PTutorial";

    /**
     * The kind chooses both the string array that mDatosIniciales loads and the configuration flag
     * that mDesactivarTutorial sets.
     */
    public static final int
            TUTO_MAIN = 0,
            TUTO_DETALLE = 1,
            TUTO_EDICION = 2,
            TUTO_TIENDA = 3;

    private final Activity activity;
    /**
     * Must be one of the TUTO_ constants; any other value leaves lstTutorial null, so
     * mDatosIniciales throws when it reads its length.
     */
    private final int iTutorial;
    private String[] lstTutorial;
    /**
     * The length of this array, not of lstTutorial, sets how many pages are shown.
     */
    private int[] lstImagen;

    /**
     * Index of the page on screen; it starts at 0 and only onClick raises it.
     */
    private int iPosicion;

    private LinearLayout llAyuda;
    private TextView lblMensaje, btnOmitir, btnAceptar;

    public PTutorial(Activity activity, int iTutorial) {
        this.activity = activity;
        this.iTutorial = iTutorial;
        // Data must load first because addComponenetes paints a page through mCargarTutorial,
        // which reads both arrays.
        mDatosIniciales();
        addComponenetes();
    }

    /**
     * Each kind loads its own texts; the last one is about the phone.
     */
    private void mDatosIniciales() {
        switch (iTutorial) {
            case TUTO_MAIN:
                lstTutorial = activity.getResources().getStringArray(R.array.a_tutorial_main);
                break;
            case TUTO_DETALLE:
                lstTutorial = activity.getResources().getStringArray(R.array.a_tutorial_detalle);
                break;
            case TUTO_EDICION:
                lstTutorial = activity.getResources().getStringArray(R.array.a_tutorial_edicion);
                break;
            case TUTO_TIENDA:
                lstTutorial = activity.getResources().getStringArray(R.array.a_tutorial_tienda);
                break;
        }
        //Si el perfil no tiene telefono, se omite la ultima pantalla del tutorial
        lstImagen = new int[ObjSesion.getInstance().getoPerfil().getsTelefono().equals("") ? (lstTutorial.length - 1) : lstTutorial.length];
        for (int i = 0; i < lstImagen.length; i++) {
            // Each page's background depends only on its index, not on the tutorial kind.
            lstImagen[i] = mImagenTutorial(i);
        }
    }

    private void addComponenetes() {
        //idLayout
        llAyuda = activity.findViewById(R.id.llAyuda);
        //idCompotente
        lblMensaje = activity.findViewById(R.id.lblMensaje);
        btnOmitir = activity.findViewById(R.id.btnOmitir);
        btnAceptar = activity.findViewById(R.id.btnAceptar);

        // The first page is painted before the click listeners are attached.
        mCargarTutorial();

        btnOmitir.setOnClickListener(this);
        btnAceptar.setOnClickListener(this);

        //APLICANDO COLOR DE ACENTO
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btnAceptar.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(ObjSesion.getInstance().getoConfiguracion().getsColorAcento())));
        }
        btnOmitir.setTextColor(Color.parseColor(ObjSesion.getInstance().getoConfiguracion().getsColorAcento()));
    }

    @Override
    public void onClick(View view) {
        try {
            if (view == btnOmitir) {
                mDesactivarTutorial();
            } else {
                // The last page is recognised by the button label, which mCargarTutorial sets to
                // the accept text only there.
                if (btnAceptar.getText().equals(ObjLenguaje.getInstance(activity).getsAceptar())) {
                    mDesactivarTutorial();
                } else {
                    iPosicion++;
                    mCargarTutorial();
                }
            }
        } catch (Exception e) {
            // Any failure is logged, the main tutorial is marked done whichever kind is showing,
            // and the overlay is hidden.
            ObjSesion.getInstance().getoConfiguracion().mAgregarLog(TAG, e.getMessage());
            ObjSesion.getInstance().getoConfiguracion().setiTutorialMain(1); //Si hay algun error, se desactiva el tutorial principal
            llAyuda.setVisibility(View.GONE);
        }
    }

    private void mDesactivarTutorial() {
        switch (iTutorial) {
            case TUTO_MAIN:
                ObjSesion.getInstance().getoConfiguracion().setiTutorialMain(1);
                llAyuda.setVisibility(View.GONE);

                // For the main kind, the session's Activity is finished and relaunched with its
                // own intent.
                ObjSesion.getInstance().getoActivity().finish();
                ObjSesion.getInstance().getoActivity().startActivity(ObjSesion.getInstance().getoActivity().getIntent());
                break;
            case TUTO_DETALLE:
                ObjSesion.getInstance().getoConfiguracion().setiTutorialDetalle(1);
                llAyuda.setVisibility(View.GONE);
                break;
            case TUTO_EDICION:
                ObjSesion.getInstance().getoConfiguracion().setiTutorialEdicion(1);
                llAyuda.setVisibility(View.GONE);
                break;
            case TUTO_TIENDA:
                ObjSesion.getInstance().getoConfiguracion().setiTutorialTienda(1);
                llAyuda.setVisibility(View.GONE);
                break;
        }
    }

    private void mCargarTutorial() {
        llAyuda.setBackgroundResource(lstImagen[iPosicion]);
        lblMensaje.setText(lstTutorial[iPosicion]);
        // Only the last index of lstImagen gets the accept label; every earlier page gets the next
        // label.
        if (iPosicion == (lstImagen.length - 1)) {
            btnAceptar.setText(ObjLenguaje.getInstance(activity).getsAceptar());
        } else {
            btnAceptar.setText(ObjLenguaje.getInstance(activity).getsSiguiente());
        }
    }

    private int mImagenTutorial(int iImagen) {
        // Index 0, and any index above 5, fall to the default image. Indexes 3 and 4 map to images
        // 04 and 03 as written.
        switch (iImagen) {
            case 1:
                return R.drawable.pantalla_tutorial_01;
            case 2:
                return R.drawable.pantalla_tutorial_02;
            case 3:
                return R.drawable.pantalla_tutorial_04;
            case 4:
                return R.drawable.pantalla_tutorial_03;
            case 5:
                return R.drawable.pantalla_tutorial_05;
            default:
                return R.drawable.pantalla_tutorial_00;
        }
    }

}
