/*
 * Manages the stored content items through DatContenido and prepares them for display. Saving
 * sends the list to the store in batches. Querying attaches each item's detail lines from
 * ModContenidoDetalle and replaces its start date and times with the next occurrence from
 * mProximaFecha. mOrdenar then returns copies sorted by start date and time. Separately,
 * mCargarImagenes fills in missing bitmaps on the contents held in the session.
 */
package top.selvizo.apps.modelo;

import java.util.ArrayList;
import java.util.Calendar;

import top.selvizo.apps.modelo.dato.DatContenido;
import top.selvizo.apps.objeto.EDia;
import top.selvizo.apps.objeto.ObjContenido;
import top.selvizo.apps.objeto.ObjContenidoRecurrente;
import top.selvizo.apps.objeto.ObjPerfilPublicacion;

public class ModContenido extends Modelo {
    private static final String             TAG     = "ModContenido";
    /**
     * Created on the first getInstance call and shared afterwards; every method goes through the
     * single datos store it owns.
     */
    private static ModContenido             ourInstance;
    private final DatContenido              datos   = new DatContenido();

    public static ModContenido getInstance() {
        if (ourInstance == null) {
            ourInstance = new ModContenido();
        }

        return ourInstance;
    }

    private ModContenido() {}

    /**
     * The current batch is flushed when i is a positive multiple of 450, so the first batch holds
     * indexes 0..450 (451 items) and later ones hold 450. For 1000 items the store receives 451,
     * 450 and 99. An empty list makes no store call.
     */
    public void                             mGuardar(ArrayList<ObjContenido> oLstObjContenido) {
        ArrayList<ObjContenido> oLstBloque = new ArrayList<>();

        for (int i = 0; i < oLstObjContenido.size(); i++) {
            oLstBloque.add(oLstObjContenido.get(i));

            if (i > 0 && i % 450 == 0) {
                datos.mGuardar(oLstBloque);
                oLstBloque.clear();
            }
        }

        if (oLstBloque.size() > 0) {
            datos.mGuardar(oLstBloque);
        }
    }
    public void                             mEliminarTodo() {
        datos.mEliminarTodo();
    }
    /**
     * The position slices show the expected layout of mProximaFecha: an 8-character date, a
     * separator, a 5-character start time, and optionally a separator and an end time. "20240105
     * 09:00 10:30" gives date 20240105, start 09:00 and end 10:30. An empty string leaves the item
     * unchanged. Items without a final date become single-day items on that date; items with one
     * keep their dates and only take the new times.
     */
    public ArrayList<ObjContenido>          mConsultar(int iIdPer, String sBuscar, String sSensor) {
        ArrayList<ObjContenido> oLstObjContenido = datos.mConsultar(iIdPer, sBuscar, sSensor);

        for (ObjContenido objContenido : oLstObjContenido) {
            objContenido.setLstDetalle(ModContenidoDetalle.getInstance().mConsultarContenidoDetalles(objContenido.getiIdPer(), objContenido.getiId()));

            String  sProximaFecha       = objContenido.mProximaFecha();

            if(!sProximaFecha.equals("") && objContenido.getsFechaFinal().equals("")) {
                objContenido.setsFechaInicial(sProximaFecha.substring(0, 8));
                objContenido.setsFechaFinal(objContenido.getsFechaInicial());
                objContenido.setsHoraInicial(sProximaFecha.substring(9, 14));

                // Only strings longer than 14 characters carry an end time, read from index 15 on;
                // otherwise the stored end time stays.
                if(sProximaFecha.length() > 14) {
                    objContenido.setsHoraFinal(sProximaFecha.substring(15));
                }
            } else if (!sProximaFecha.equals("")) {
                objContenido.setsHoraInicial(sProximaFecha.substring(9, 14));

                if(sProximaFecha.length() > 14) {
                    objContenido.setsHoraFinal(sProximaFecha.substring(15));
                }
            }
        }

        return mOrdenar(oLstObjContenido);
    }
    public ObjContenido                     mConsultar(int iIdPer, int iId) {
        return datos.mConsultar(iIdPer, iId);
    }

    /**
     * Builds a new list of copies by insertion. Each item goes before the first existing entry
     * that has a date and starts strictly later; failing that, it goes to the end. Equal keys
     * therefore keep their input order. Entries without a date are never used as insertion points.
     * An undated new item has key 0 and goes before the first dated entry, so undated items
     * collect toward the front.
     */
    private ArrayList<ObjContenido>         mOrdenar(ArrayList<ObjContenido> oLstObjContenido) {
        ArrayList<ObjContenido> oLstObjeto  = new ArrayList<>();

        try {
            for(ObjContenido objItem : oLstObjContenido) {
                ObjContenido    objNuevo = mObjeto(objItem);
                int             iFecha   = 0;
                int             iHora    = 0;

                // An empty date or time counts as 0. Times lose their colon and compare as
                // numbers, so "09:30" becomes 930.
                if(!objNuevo.getsFechaInicial().equals("")) {
                    iFecha   = Integer.parseInt(objNuevo.getsFechaInicial());
                }

                if(!objNuevo.getsHoraInicial().equals("")) {
                    iHora    = Integer.parseInt(objNuevo.getsHoraInicial().replace(":", ""));
                }

                if(oLstObjeto.size() == 0) {
                    oLstObjeto.add(objNuevo);

                    continue;
                }

                for(int i = 0; i < oLstObjeto.size(); i++) {
                    int iFechaI = 0;
                    int iHoraI  = 0;

                    if(!oLstObjeto.get(i).getsFechaInicial().equals("")) {
                        iFechaI   = Integer.parseInt(oLstObjeto.get(i).getsFechaInicial());
                    }

                    if(!oLstObjeto.get(i).getsHoraInicial().equals("")) {
                        iHoraI    = Integer.parseInt(oLstObjeto.get(i).getsHoraInicial().replace(":", ""));
                    }

                    // An item is placed before the first entry that has a date and starts later
                    // (later date, or same date and later time); otherwise it goes to the end. For
                    // example 20240105 09:00 goes before 20240107 08:00 and 20240105 10:00.
                    if(iFechaI > 0 && (iFecha < iFechaI || (iFecha == iFechaI && iHora < iHoraI))) {
                        oLstObjeto.add(i, objNuevo);
                        break;
                    } else if (i == oLstObjeto.size() - 1) {
                        oLstObjeto.add(objNuevo);
                        break;
                    }
                }
            }

            // If any parse or copy step throws, the error is logged under TAG and the input list
            // is returned unsorted, with the next dates already applied.
            oLstObjContenido = oLstObjeto;
        } catch (Exception e) {
            oConfiguracion.mAgregarLog(TAG, e.getMessage());
        }

        return oLstObjContenido;
    }
    /**
     * Copies the listed fields into a new ObjContenido, with fresh publication and recurrence
     * objects and a new detail list that holds the same detail elements. Only fields set here
     * carry over. A null publication or recurrence makes this throw, which mOrdenar catches.
     */
    private ObjContenido                    mObjeto(ObjContenido objContenido) {
        ObjContenido objNuevo = new ObjContenido();

        objNuevo.setiIdPer(objContenido.getiIdPer());
        objNuevo.setiId(objContenido.getiId());
        objNuevo.setsNombre(objContenido.getsNombre());
        objNuevo.setsDescripcion(objContenido.getsDescripcion());
        objNuevo.setsFechaInicial(objContenido.getsFechaInicial());
        objNuevo.setsFechaFinal(objContenido.getsFechaFinal());
        objNuevo.setsHoraInicial(objContenido.getsHoraInicial());
        objNuevo.setsHoraFinal(objContenido.getsHoraFinal());
        objNuevo.setiIdMar(objContenido.getiIdMar());
        objNuevo.setiIdDec(objContenido.getiIdDec());
        objNuevo.setiLogo(objContenido.getiLogo());
        objNuevo.setiIdTCo(objContenido.getiIdTCo());
        objNuevo.setsImagen(objContenido.getsImagen());
        objNuevo.setbActivo(objContenido.isbActivo());

        ObjPerfilPublicacion objNPublicacion = new ObjPerfilPublicacion();
        objNPublicacion.setiId(objContenido.getoPublicacion().getiId());
        objNPublicacion.setiApartado(objContenido.getoPublicacion().getiApartado());
        objNPublicacion.setsNombre(objContenido.getoPublicacion().getsNombre());

        objNuevo.setoPublicacion(objNPublicacion);

        ObjContenidoRecurrente objRecurrente = new ObjContenidoRecurrente();
        objRecurrente.setiIdCon(objContenido.getoContenidoRecurrente().getiIdCon());
        objRecurrente.setiIdRec(objContenido.getoContenidoRecurrente().getiIdRec());
        objRecurrente.setiDomingo(objContenido.getoContenidoRecurrente().getiDomingo());
        objRecurrente.setiLunes(objContenido.getoContenidoRecurrente().getiLunes());
        objRecurrente.setiMartes(objContenido.getoContenidoRecurrente().getiMartes());
        objRecurrente.setiMiercoles(objContenido.getoContenidoRecurrente().getiMiercoles());
        objRecurrente.setiJueves(objContenido.getoContenidoRecurrente().getiJueves());
        objRecurrente.setiViernes(objContenido.getoContenidoRecurrente().getiViernes());
        objRecurrente.setiSabado(objContenido.getoContenidoRecurrente().getiSabado());
        objRecurrente.setiSemanas(objContenido.getoContenidoRecurrente().getiSemanas());
        objRecurrente.setiMesDia(objContenido.getoContenidoRecurrente().getiMesDia());

        objNuevo.setoContenidoRecurrente(objRecurrente);
        objNuevo.setLstDetalle(new ArrayList<>());
        objNuevo.getLstDetalle().addAll(objContenido.getLstDetalle());

        return objNuevo;
    }
    /**
     * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so iDia - 1 indexes EDia by
     * declaration order; Sunday maps to the first constant.
     */
    private String                          mDia() {
        Calendar    oCalendar   = Calendar.getInstance();
        int         iDia        = oCalendar.get(Calendar.DAY_OF_WEEK);

        return EDia.values()[iDia - 1].name();
    }

    /**
     * Only contents without a bitmap get one, so repeated calls do not reload images that are
     * already set.
     */
    public void                             mCargarImagenes() {
        for (ObjContenido objContenido : oSesion.getLstContenidos())
            if(objContenido.getBitmap() == null) {
                objContenido.setBitmap(mCargarImagen(objContenido.getsImagen()));
            }
    }
}
