/*
 * Checks content rules through ModContenido and the model directly once the app has reached Main.
 * Weekly schedules (detail type 13) must resolve to their next date and sort by date, then time. A
 * day name outside the list must give no date without blocking the query, searches must ignore
 * accents and case, and search history must skip blanks, move repeats to the front and keep 50
 * entries. mGuardarHorario stores a profile 1 content with a one-hour schedule, and mFecha builds
 * the expected yyyyMMdd date.
 */
package top.selvizo.apps;

import static org.junit.Assert.assertEquals;

import android.os.AsyncTask;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.FutureTask;

import top.selvizo.apps.modelo.ModContenido;
import top.selvizo.apps.modelo.ModContenidoDetalle;
import top.selvizo.apps.modelo.Modelo;
import top.selvizo.apps.objeto.ObjConfiguracion;
import top.selvizo.apps.objeto.ObjContenido;
import top.selvizo.apps.objeto.ObjContenidoDetalle;
import top.selvizo.apps.objeto.ObjSesion;

/** Reglas de los contenidos: orden por próxima fecha, búsqueda sin acentos e historial de búsquedas. */
public class ReglasContenidoTest extends PruebaApp {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, since Sunday is 1; the names are lower case, which
     * the "Lunes" test relies on.
     */
    private static final String[] DIAS = {"domingo", "lunes", "martes", "miércoles", "jueves", "viernes", "sábado"};

    @Test
    public void losHorariosRecurrentesDanLaProximaFechaYOrdenanPorFechaYHora() {
        mAbrirMain();
        // Leídos en este orden: pasado mañana 08:00, mañana 10:00, mañana 09:00
        mGuardarHorario(20, 2, "08:00");
        mGuardarHorario(21, 1, "10:00");
        mGuardarHorario(22, 1, "09:00");
        List<ObjContenido> lstHorarios = new ArrayList<>();
        // Only ids from 20 up are kept, leaving out the contents already on the device.
        for (ObjContenido oContenido : ModContenido.getInstance().mConsultar(1, "", null))
            if (oContenido.getiId() >= 20)
                lstHorarios.add(oContenido);

        assertEquals(3, lstHorarios.size());
        // Date comes before time: tomorrow 09:00 (22), tomorrow 10:00 (21), then the day after at
        // 08:00 (20), whatever the save order.
        assertEquals(22, lstHorarios.get(0).getiId());
        assertEquals(21, lstHorarios.get(1).getiId());
        assertEquals(20, lstHorarios.get(2).getiId());
        ObjContenido oManana = lstHorarios.get(1);
        assertEquals(mFecha(1), oManana.getsFechaInicial());
        assertEquals(mFecha(1), oManana.getsFechaFinal());
        assertEquals("10:00", oManana.getsHoraInicial());
        assertEquals("11:00", oManana.getsHoraFinal());
        assertEquals(mFecha(2), lstHorarios.get(2).getsFechaInicial());
    }

    /** Un horario cuyo día no es el nombre de ningún día ("Lunes", con mayúscula) no da fecha, y la consulta termina. */
    @Test
    public void unHorarioConUnDiaQueNoEsDeLaSemanaNoDaFecha() throws Exception {
        mAbrirMain();
        mGuardarHorario(23, "Lunes", "10:00");
        // The query runs on the pool so that, if it never ended, mEsperar would fail on its
        // timeout instead of the test thread hanging.
        FutureTask<ArrayList<ObjContenido>> oConsulta = new FutureTask<>(() -> ModContenido.getInstance().mConsultar(1, "", null));
        AsyncTask.THREAD_POOL_EXECUTOR.execute(oConsulta);
        mEsperar("que la consulta termine", oConsulta::isDone);
        ObjContenido oLunes = null;
        for (ObjContenido oContenido : oConsulta.get())
            if (oContenido.getiId() == 23)
                oLunes = oContenido;
        // Concatenating both fields and expecting "" requires each to be an empty string.
        assertEquals("", oLunes.getsFechaInicial() + oLunes.getsHoraInicial());
    }

    @Test
    public void laBusquedaIgnoraAcentosYMayusculas() {
        mAbrirMain();
        assertEquals(Arrays.asList("Café americano"), mNombres("CAFE"));
        assertEquals(Arrays.asList("Bienvenidos"), mNombres("CÓMO"));
        assertEquals(Arrays.asList("Capuchino"), mNombres("capuchíno"));
    }

    @Test
    public void elHistorialNoGuardaVaciosNiRepetidosEmpiezaPorLaUltimaYGuarda50() {
        ObjConfiguracion oConfiguracion = ObjConfiguracion.getInstance(mAbrirMain());
        Modelo oModelo = ObjSesion.getInstance().getModelo();
        // Trace: "café" gives [café]; the two blanks are skipped; "postres " is trimmed, giving
        // [postres, café]; the repeated "café" moves to the front, giving [café, postres].
        for (String sBusqueda : new String[]{"café", "  ", "", "postres ", "café"})
            oModelo.mAgregarHistorico(sBusqueda);
        assertEquals(Arrays.asList("café", "postres"), oConfiguracion.mLstBusquedas());

        // After these 60 there are 62 distinct entries; only the 50 newest remain, b59 first down
        // to b10, so b0 to b9, "café" and "postres" are dropped.
        for (int i = 0; i < 60; i++)
            oModelo.mAgregarHistorico("b" + i);
        List<String> lstBusquedas = oConfiguracion.mLstBusquedas();
        assertEquals(50, lstBusquedas.size());
        assertEquals("b59", lstBusquedas.get(0));
        assertEquals("b10", lstBusquedas.get(49));
    }

    /** Guarda un contenido sin fechas con un horario semanal (tipo 13) de una hora, dentro de iDias días. */
    private static void mGuardarHorario(int iId, int iDias, String sHora) {
        Calendar oDia = Calendar.getInstance();
        oDia.add(Calendar.DAY_OF_YEAR, iDias);
        // The name of the weekday iDias from today, e.g. tomorrow's day when iDias is 1.
        mGuardarHorario(iId, DIAS[oDia.get(Calendar.DAY_OF_WEEK) - 1], sHora);
    }

    /** Guarda un contenido sin fechas con un horario de una hora el día sDia. */
    private static void mGuardarHorario(int iId, String sDia, String sHora) {
        ObjContenido oContenido = new ObjContenido(iId, "Clase " + iId, "");
        oContenido.setiIdPer(1);
        ModContenido.getInstance().mGuardar(new ArrayList<>(Arrays.asList(oContenido)));
        ObjContenidoDetalle oHorario = new ObjContenidoDetalle();
        oHorario.setiIdPer(1);
        oHorario.setiIdCon(iId);
        oHorario.setiId(1);
        oHorario.setiIdTiA(13);
        oHorario.setsParte1(sDia);
        oHorario.setsParte2(sHora);
        // The end time is the start hour plus one with two digits, e.g. "09:00" becomes "10:00".
        oHorario.setsParte3(String.format(Locale.US, "%02d:00", Integer.parseInt(sHora.substring(0, 2)) + 1));
        ModContenidoDetalle.getInstance().mGuardar(new ArrayList<>(Arrays.asList(oHorario)));
    }

    private static String mFecha(int iDias) {
        Calendar oDia = Calendar.getInstance();
        oDia.add(Calendar.DAY_OF_YEAR, iDias);
        // Locale.US keeps the digits ASCII so the string compares with the stored dates.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(oDia.getTime());
    }

    private static List<String> mNombres(String sBuscar) {
        List<String> lstNombres = new ArrayList<>();
        for (ObjContenido oContenido : ModContenido.getInstance().mConsultar(1, sBuscar, null))
            lstNombres.add(oContenido.getsNombre());
        return lstNombres;
    }
}
