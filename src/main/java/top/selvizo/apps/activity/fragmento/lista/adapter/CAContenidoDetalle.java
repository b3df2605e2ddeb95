/*
 * Turns the detail rows of the session's current content into a RecyclerView list. Some rows are
 * hidden by visibility rules, and a localized section header is inserted before the first row of
 * each kind. mConfigurar walks the rows once: per file type, the switch decides whether a header
 * is needed and whether the row is shown, and the row is then appended after any header.
 * lstTitulos remembers each header text already used, so each generated heading appears at most
 * once per build.
 */
package top.selvizo.apps.activity.fragmento.lista.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.StringTokenizer;

import top.selvizo.apps.activity.fragmento.lista.adapter.holder.HContenidoDetalle;
import top.selvizo.apps.modelo.ModPerfil;
import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjContenidoDetalle;
import top.selvizo.apps.objeto.ObjPerfil;
import top.selvizo.apps.objeto.ObjSesion;

public class CAContenidoDetalle extends RecyclerView.Adapter<HContenidoDetalle> {
    private static final String TAG = "CAContenidoDetalle";
    private final ObjSesion oSesion = ObjSesion.getInstance();
    /**
     * Rows to display, including the header rows created here.
     */
    private ArrayList<ObjContenidoDetalle> lstObjetos;
    /**
     * Header texts already used in this build, taken from both generated headers and the content's
     * own title rows.
     */
    private ArrayList<String> lstTitulos;
    private int iSize;

    public CAContenidoDetalle() {
        mConfigurar();
    }

    private void mConfigurar() {
        try {
            lstObjetos = new ArrayList<ObjContenidoDetalle>();
            lstTitulos = new ArrayList<String>();

            for(ObjContenidoDetalle oObjeto: oSesion.getoContenido().getLstDetalle()) {
                // A row is shown unless a case below clears this flag; types with no case are
                // shown with no header.
                boolean bIng = true;
                switch (oObjeto.getiIdTiA()) {
                    case ObjConstante.TIPO_ARCHIVO_CONTACTO: //Contactanos
                        mAgregarTitulo(oSesion.getoLenguaje().getsContactanos());
                        break;
                    case ObjConstante.TIPO_ARCHIVO_REQUISITO: //Requisitos
                        mAgregarTitulo(oSesion.getoLenguaje().getsRequisitos());
                        break;
                    case ObjConstante.TIPO_ARCHIVO_SUGERENCIA: //Sugerencia
                        mAgregarTitulo(oSesion.getoLenguaje().getsSugerencias());
                        break;
                    case ObjConstante.TIPO_ARCHIVO_LOGO:
                    case ObjConstante.TIPO_ARCHIVO_AUDIO:
                    case ObjConstante.TIPO_ARCHIVO_DOCUMENTO:
                    case ObjConstante.TIPO_ARCHIVO_LINK:
                    case ObjConstante.TIPO_ARCHIVO_ENLACE_APP: //Muro
                        mAgregarTitulo(oSesion.getoLenguaje().getsAnexos());
                        break;
                    case ObjConstante.TIPO_ARCHIVO_APRENDIZAJE: //Que aprendes
                        mAgregarTitulo(oSesion.getoLenguaje().getsAprendizaje());
                        break;
                    case ObjConstante.TIPO_ARCHIVO_COSTO: //Costo
                        // Cost, stock and promotion rows carry a visibility code in sParte5.
                        // mMostrar decides whether the row is shown and adds the header only for
                        // shown rows.
                        bIng = mMostrar(oObjeto.getsParte5(), oSesion.getoLenguaje().getsCosto());
                        break;
                    case ObjConstante.TIPO_ARCHIVO_RESPONSABLE: //Matriz de imparte
                        mAgregarTitulo(oSesion.getoLenguaje().getsImparte());
                        break;
                    case ObjConstante.TIPO_ARCHIVO_LUGAR: //Lugar
                        mAgregarTitulo(oSesion.getoLenguaje().getsLugar());
                        break;
                    case ObjConstante.TIPO_ARCHIVO_HORARIO: //Horario
                        mAgregarTitulo(oSesion.getoLenguaje().getsHorario());
                        break;
                    case ObjConstante.TIPO_ARCHIVO_MENU: //Menu
                        mAgregarTitulo(oSesion.getoLenguaje().getsMenu());
                        break;
                    case ObjConstante.TIPO_ARCHIVO_INVENTARIO: //Existencias
                        bIng = mMostrar(oObjeto.getsParte5(), oSesion.getoLenguaje().getsExistencias());
                        break;
                    case ObjConstante.TIPO_ARCHIVO_PROMOCION: //Promocion
                        bIng = mMostrar(oObjeto.getsParte5(), oSesion.getoLenguaje().getsPromociones());
                        break;
                    case ObjConstante.TIPO_ARCHIVO_POSTAL: //Portada
                    case ObjConstante.TIPO_ARCHIVO_RELACIONAL: //Perfil
                    case ObjConstante.TIPO_ARCHIVO_RELACIONAL_2: //Combo
                        // The header text is the name of the profile the row refers to; if that
                        // lookup fails, the row is still shown, only without a header.
                        mAgregarTituloPerfil(oObjeto);
                        break;
                    case ObjConstante.TIPO_ARCHIVO_DIALOGO: //Respuestas
                        mAgregarTitulo(oSesion.getoLenguaje().getsRespuestas());
                        break;
                    case ObjConstante.TIPO_ARCHIVO_TITULO: //Titulo
                        // The content's own title row is recorded so that a generated header with
                        // the same text is not added again.
                        lstTitulos.add(oObjeto.getsParte1());
                        break;
                    case ObjConstante.TIPO_ARCHIVO_FORMULARIO: //Respuestas
                        // Form rows are hidden when the current content's type id is 1.
                        if (oSesion.getoContenido().getiIdTCo() == 1) {//Libro visita
                            bIng = false;
                        }
                        break;
                    case ObjConstante.TIPO_ARCHIVO_HTML:
                    case ObjConstante.TIPO_ARCHIVO_CARRUSEL:
                    case ObjConstante.TIPO_ARCHIVO_OPCIONAL:
                        bIng = false;
                        // These rows show only when sParte5 exactly equals the session's sOpcional
                        // value; any other value hides them.
                        if (oSesion.getsOpcional().equals(oObjeto.getsParte5())) {
                            bIng = true;
                        }
                }

                // The row is appended after the switch so that any header added above lands
                // directly before it.
                if (bIng) {
                    lstObjetos.add(oObjeto);
                }
            }
            iSize = lstObjetos.size();
        } catch (Exception e) {
            // The count follows the rows built so far, so it never passes the list.
            iSize = lstObjetos.size();
            oSesion.getoActivity().mLog(TAG, e.getMessage());
        }
    }

    /**
     * Returns whether a row is shown, and adds sTitulo as a header only for shown rows. An empty
     * code becomes "0" before parsing. A non-numeric code throws, which ends mConfigurar early
     * through its catch. Codes that match none of the three constants hide the row.
     */
    private boolean mMostrar(String sParte5, String sTitulo) {
        boolean bRegresar = true;
        sParte5 = sParte5.equals("") ? "0" : sParte5;
        int iParte5 = Integer.parseInt(sParte5);

        switch (iParte5) {
            case ObjConstante.DETALLE_MOSTRAR: //Publico
                mAgregarTitulo(sTitulo);
                break;
            case ObjConstante.DETALLE_NO_MOSTRAR: //Registrado
                bRegresar = false;
                break;
            // Shown only when the session has a client user with an id above 0. Example: id 5
            // shows the row; id 0 or no user hides it.
            case ObjConstante.DETALLE_CON_SESION: //Propietario
                bRegresar = false;
                if (oSesion.getoUsuarioCliente() != null) {
                    if (oSesion.getoUsuarioCliente().getiId() > 0) {
                        mAgregarTitulo(sTitulo);
                        bRegresar = true;
                    }
                }
                break;
            default:
                bRegresar = false;
                break;
        }

        return bRegresar;
    }

    /**
     * Records sValor the first time it is seen and appends a header row, unless the last row is
     * already a header, which then stands as the heading. Example: contact, contact, requirement
     * rows become header A, contact, contact, header B, requirement.
     */
    private void mAgregarTitulo(String sValor) {
        boolean bIng = true;
        for(String sTitulo: lstTitulos) {
            if (sValor.equals(sTitulo)) {
                bIng = false;
                break;
            }
        }

        if (bIng) {
            lstTitulos.add(sValor);

            if (lstObjetos.size() == 0 || lstObjetos.get(lstObjetos.size() - 1).getiIdTiA() != ObjConstante.TIPO_ARCHIVO_TITULO) {
                ObjContenidoDetalle oTitulo = new ObjContenidoDetalle();
                oTitulo.setiIdTiA(ObjConstante.TIPO_ARCHIVO_TITULO);
                oTitulo.setsParte1(sValor);

                lstObjetos.add(oTitulo);
            }
        }
    }

    /**
     * Takes the profile id as the first '#'-separated token of sParte1 (for example, "12#x" gives
     * 12) and uses that profile's name as the header. Errors are caught here and never reach
     * mConfigurar.
     */
    private void mAgregarTituloPerfil(ObjContenidoDetalle oDetalle) {
        try {
            String sParte1 = oDetalle.getsParte1();
            StringTokenizer oToken = new StringTokenizer(sParte1, "#");
            int iIdPerfil = Integer.parseInt(oToken.nextToken());
            ModPerfil oMod = ModPerfil.getInstance();
            ObjPerfil oObjeto = oMod.mConsultar(iIdPerfil);
            mAgregarTitulo(oObjeto.getsNombre());
        } catch (Exception e) {
            oSesion.getoActivity().mLog(TAG, e.getMessage());
        }
    }

    /**
     * Returns the adapter's own list, generated headers included.
     */
    public ArrayList<ObjContenidoDetalle> getLstObjetos() {
        return lstObjetos;
    }

    @Override
    public HContenidoDetalle onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new HContenidoDetalle(layoutInflater, parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull HContenidoDetalle vista, int position) {
        try {
            ObjContenidoDetalle oObjeto = lstObjetos.get(position);
            vista.bindTitular(oObjeto);
        } catch (Exception e) {
            oSesion.getoActivity().mLog(TAG, e.getMessage());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each row, headers included, picks its layout through mLayoutDetalle; the value returns
        // as viewType in onCreateViewHolder.
        return lstObjetos.get(position).mLayoutDetalle();
    }

    @Override
    public int getItemCount() {
        return iSize;
    }

    /**
     * Reruns the whole build against the session's current state; no change notification is sent.
     */
    public void mActualizar() {
        mConfigurar();
    }
}
