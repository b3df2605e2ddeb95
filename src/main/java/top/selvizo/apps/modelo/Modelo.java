package top.selvizo.apps.modelo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import top.selvizo.apps.activity.App;
import top.selvizo.apps.activity.BuildConfig;
import top.selvizo.apps.activity.DetalleWeb;
import top.selvizo.apps.activity.R;
import top.selvizo.apps.activity.configuracion.ECompatir;
import top.selvizo.apps.activity.fragmento.dialogo.FDDescargarApp;
import top.selvizo.apps.modelo.dato.Datos;
import top.selvizo.apps.objeto.ObjConfiguracion;
import top.selvizo.apps.objeto.ObjConstante;
import top.selvizo.apps.objeto.ObjContenido;
import top.selvizo.apps.objeto.ObjContenidoDetalle;
import top.selvizo.apps.objeto.ObjFormatoTexto;
import top.selvizo.apps.objeto.ObjLenguaje;
import top.selvizo.apps.objeto.ObjPerfilRedSocial;
import top.selvizo.apps.objeto.ObjRespuestaWS;
import top.selvizo.apps.objeto.ObjSesion;
import top.selvizo.apps.objeto.ObjUsuarioCliente;

/**
 * Modelo base: navegación, tema, intents hacia otras aplicaciones, formatos de texto, promociones,
 * imágenes y llamadas al servicio web. Cada pantalla crea uno nuevo (App.mDatosIniciales) y los
 * modelos Mod* lo heredan. La pantalla actual se lee de la sesión en cada llamada.
 */
public class Modelo {
    private static final String TAG = "Modelo";
    /** Formatos de número y fecha; México usa coma para miles y punto para decimales. */
    private static final Locale LOCAL = new Locale("es", "MX");

    /**
     * The configuration and language are taken once, when the model is built; the activity is read
     * again on each call.
     */
    final ObjSesion oSesion = ObjSesion.getInstance();
    final ObjConfiguracion oConfiguracion = oSesion.getoConfiguracion();
    final ObjLenguaje oLenguaje = oSesion.getoLenguaje();

    /** Texto de la promoción elegida por la última llamada a mMejorDescuento. */
    private String sMejorPromocion = "";

    public Modelo() {}

    //region NAVEGACION

    /**
     * Abre la pantalla indicada desde la pantalla actual; no la cierra.
     */
    public void mIrActivity(Class<?> cActividad) {
        mIniciar(new Intent(oSesion.getoActivity(), cActividad));
    }

    /**
     * Abre la pantalla indicada con el extra "parametro" (LoginCliente lo lee).
     */
    public void mIrActivity(Class<?> cActividad, int iParametro) {
        mIniciar(new Intent(oSesion.getoActivity(), cActividad).putExtra("parametro", iParametro));
    }

    /**
     * Inicia el intent desde la pantalla actual; si ninguna aplicación lo atiende, solo se registra
     * en el log.
     */
    private void mIniciar(Intent oIntent) {
        try {
            // This also catches the case where no application handles the intent; the caller gets
            // no sign of the failure.
            oSesion.getoActivity().startActivity(oIntent);
        } catch (Exception e) {
            oConfiguracion.mAgregarLog(TAG, "mIniciar: " + e.getMessage(), oIntent.toString());
        }
    }
    //endregion

    //region TEMA

    public int mResTema() {
        return R.style.AppTheme;
    }

    /**
     * Aplica el modo día/noche guardado: 0 sigue al sistema, 1 día, 2 noche.
     */
    public void mAplicarTema() {
        // Any value other than 1 or 2, including 0, follows the system.
        switch (oConfiguracion.getiTema()) {
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            default:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    public int getColorPrimario() {
        return mColor(oConfiguracion.getsColorPrimario(), ObjConstante.COLOR_PRIMARIO);
    }

    public int getColorAcento() {
        return mColor(oConfiguracion.getsColorAcento(), ObjConstante.COLOR_ACENTO);
    }

    public int getColorIcono() {
        return mColor(oConfiguracion.getsColorIcono(), ObjConstante.COLOR_ICONO);
    }

    public ColorStateList getColorStateListPrimario() {
        return ColorStateList.valueOf(getColorPrimario());
    }

    public ColorStateList getColorStateListAceto() {
        return ColorStateList.valueOf(getColorAcento());
    }

    /**
     * Los colores vienen del servidor; uno que no se puede leer toma el color por defecto.
     */
    private int mColor(String sColor, String sDefecto) {
        try {
            return Color.parseColor(sColor);
        } catch (Exception e) {
            // The default constant must itself be a valid color, since this second parse is not
            // caught.
            return Color.parseColor(sDefecto);
        }
    }
    //endregion

    //region INTENTS

    public void mVerSitioWeb(String sUrl) {
        mIniciar(new Intent(Intent.ACTION_VIEW, Uri.parse(sUrl)));
    }

    /**
     * Abre la red social del perfil (ObjConstante.RED_*). Si la red tiene RSS se muestra en
     * DetalleWeb; si no, se abre su dirección.
     */
    public void mVerSitioWeb(int iIdRed) {
        ObjPerfilRedSocial oRed = oSesion.getoPerfil().mURL(iIdRed);

        if (!oRed.getsRSS().equals("")) {
            // Stored in the session before navigating, so that DetalleWeb can read it.
            oSesion.setoPerfilRedSocial(oRed);
            mIrActivity(DetalleWeb.class);
        } else {
            mVerSitioWeb(oRed.getsURL());
        }
    }

    public void mVerPolitica() {
        mVerSitioWeb(ObjConstante.POLITICA);
    }

    public void mLlamar(String sTelefono) {
        mIniciar(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sTelefono)));
    }

    public void mMensaje(String sTelefono) {
        mIniciar(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + sTelefono)));
    }

    /**
     * Abre el chat de WhatsApp del número; solo se usan sus dígitos.
     */
    public void mWhattsApp(String sTelefono) {
        // Example: "+52 (55) 1234-5678" becomes wa.me/525512345678.
        mVerSitioWeb("https://wa.me/" + sTelefono.replaceAll("[^0-9]", ""));
    }

    public void mEnviarEmail(String sCorreo) {
        mIniciar(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + sCorreo)));
    }

    public void mCompartir(String sTexto) {
        Intent oIntent = new Intent(Intent.ACTION_SEND);
        oIntent.setType("text/plain");
        oIntent.putExtra(Intent.EXTRA_TEXT, sTexto);
        mIniciar(Intent.createChooser(oIntent, oLenguaje.getsCompartir()));
    }

    /**
     * Comparte la imagen como PNG guardado en la cache ("imagenes", declarada en el FileProvider).
     */
    public void mCompartir(Bitmap oImagen) {
        // Always the same file name, so each share replaces the previous image.
        File oArchivo = mGuardarBitmatCache(oImagen, "imagenes", "compartir.png");

        if (oArchivo == null)
            return;

        Intent oIntent = new Intent(Intent.ACTION_SEND);
        oIntent.setType("image/png");
        // The authority and the "imagenes" folder must match the FileProvider declaration,
        // otherwise getUriForFile throws, and that happens outside mIniciar's catch.
        oIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(oSesion.getoActivity(), BuildConfig.APPLICATION_ID + ".archivos", oArchivo));
        // Without this grant, the receiving application cannot read the content URI.
        oIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mIniciar(Intent.createChooser(oIntent, oLenguaje.getsCompartir()));
    }

    public void mCompartirContenido(String sContenido, ECompatir eTipo) {
        if (eTipo == ECompatir.TEXTO)
            mCompartir(sContenido);
    }

    public void mValorarAplicacion() {
        // Needs an application that handles market:, otherwise mIniciar only logs the failure.
        mVerSitioWeb("market://details?id=" + BuildConfig.APPLICATION_ID);
    }

    public void mDescargar(String sLink) {
        mVerSitioWeb(sLink);
    }

    /**
     * Abre la aplicación sApp si está instalada; si no, pregunta si se descarga de sLink. Los
     * detalles sin aplicación (los del RSS) abren sLink.
     */
    public void mAppLink(String sLink, String sApp) {
        App oActivity = oSesion.getoActivity();

        if (sApp.equals("")) {
            mVerSitioWeb(sLink);
            return;
        }

        // Null when the package is not installed or has no launch activity.
        Intent oIntent = oActivity.getPackageManager().getLaunchIntentForPackage(sApp);
        if (oIntent != null) {
            mIniciar(oIntent);
        } else {
            FDDescargarApp dDescargar = new FDDescargarApp();
            dDescargar.setsLink(sLink);
            dDescargar.show(oActivity.getSupportFragmentManager(), oLenguaje.getsDescargarAplicacion());
        }
    }

    /**
     * Agrega el contenido al calendario: fechas yyyyMMdd y horas HH:mm; sin fecha final se usa la
     * inicial, y una fecha que no se puede leer deja la hora al calendario.
     */
    public void mAgregarEventoCalendario(ObjContenido oContenido) {
        Intent oIntent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
        oIntent.putExtra(CalendarContract.Events.TITLE, oContenido.getsNombre());
        oIntent.putExtra(CalendarContract.Events.DESCRIPTION, oContenido.getsDescripcion());
        oIntent.putExtra(CalendarContract.Events.EVENT_LOCATION, oContenido.getsLugar());

        // Without an end date or time, the event ends at its start.
        String sFechaFinal = oContenido.getsFechaFinal().equals("") ? oContenido.getsFechaInicial() : oContenido.getsFechaFinal();
        String sHoraFinal = oContenido.getsHoraFinal().equals("") ? oContenido.getsHoraInicial() : oContenido.getsHoraFinal();
        try {
            SimpleDateFormat oFormato = new SimpleDateFormat("yyyyMMdd HH:mm", LOCAL);
            // If the start fails to parse, neither time is set; if only the end fails, the start
            // is kept.
            oIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, oFormato.parse(oContenido.getsFechaInicial() + " " + oContenido.getsHoraInicial()).getTime());
            oIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, oFormato.parse(sFechaFinal + " " + sHoraFinal).getTime());
        } catch (Exception e) {
            oConfiguracion.mAgregarLog(TAG, "mAgregarEventoCalendario: " + e.getMessage());
        }

        // Launched even when the times could not be read.
        mIniciar(oIntent);
    }

    /**
     * Pide un archivo del tipo MIME indicado; el resultado llega a onActivityResult con iCodigo.
     */
    public void mSeleccionarArchivo(Activity oActivity, String sTipo, int iCodigo) {
        Intent oIntent = new Intent(Intent.ACTION_GET_CONTENT);
        oIntent.setType(sTipo);
        try {
            oActivity.startActivityForResult(oIntent, iCodigo);
        } catch (Exception e) {
            oConfiguracion.mAgregarLog(TAG, "mSeleccionarArchivo: " + e.getMessage());
        }
    }

    public void mMuestraPublicidad() {
        oSesion.getoAnuncio().mMuestraPublicidad(oSesion.getoActivity());
    }
    //endregion

    //region USUARIO

    /**
     * Hay un cliente con sesión iniciada.
     */
    public boolean mValidarUsuario() {
        // Needs an id greater than 0, not just a user object.
        return oSesion.getoUsuarioCliente() != null && oSesion.getoUsuarioCliente().getiId() > 0;
    }

    /**
     * Los datos del cliente alcanzan para pedir, con las reglas de FPerfilCliente.mValidar: activo 1
     * pide todos los campos, activo 2 nombre y teléfono, cualquier otro no pasa.
     */
    public boolean mValidarDatosUsuario() {
        ObjUsuarioCliente oUsuario = oSesion.getoUsuarioCliente();

        if (oUsuario == null)
            return false;

        // The length counts every character of the phone number, not only its digits.
        boolean bNombreTelefono = !oUsuario.getsNombre().equals("") && oUsuario.getsTelefono().length() >= 10;
        switch (oUsuario.getiActivo()) {
            case ObjConstante.USU_ACTIVO:
                // The pattern lists only lowercase letters, and find accepts a match inside a
                // longer text.
                return bNombreTelefono && !oUsuario.getsApellido().equals("") && !oUsuario.getsDireccion().equals("")
                        && Pattern.compile("([a-z0-9]+(\\.?[a-z0-9])*)+@(([a-z]+)\\.([a-z]+))+").matcher(oUsuario.getsCorreo()).find();
            case ObjConstante.USU_LIMITADO:
                return bNombreTelefono;
            default:
                return false;
        }
    }

    /**
     * Guarda la búsqueda al inicio del histórico, sin vacíos ni repetidos.
     */
    public void mAgregarHistorico(String sBusqueda) {
        sBusqueda = sBusqueda.trim();
        if (sBusqueda.equals(""))
            return;

        ArrayList<String> lstBusquedas = oConfiguracion.mLstBusquedas();
        // Removing an equal entry first moves a repeated search to the front instead of
        // duplicating it.
        lstBusquedas.remove(sBusqueda);
        lstBusquedas.add(0, sBusqueda);

        StringBuilder sBusquedas = new StringBuilder();
        // ObjConfiguracion.mLstBusquedas lee a lo más 50.
        for (int i = 0; i < lstBusquedas.size() && i < 50; i++)
            sBusquedas.append(i == 0 ? "" : "|").append(lstBusquedas.get(i));

        oConfiguracion.setsBusquedas(sBusquedas.toString());
    }
    //endregion

    //region PROMOCIONES

    /**
     * Mejor descuento (en dinero) para la cantidad, entre los detalles de promoción (tipo 18) que
     * el usuario puede ver (sParte5 como en ObjContenido.getsDescuento). Cada promoción: sParte1
     * texto, sParte2 tipo (ObjConstante.PROMOCION_*), sParte3 cantidad mínima (vacía = 1), sParte4
     * valor: porcentaje, cantidad de dinero menos por pieza o precio unitario especial. Guarda el texto de la promoción elegida para getsMejorPromocion.
     */
    public Float mMejorDescuento(ObjContenido oContenido, float fCantidad) {
        // With no applicable promotion, the result is 0 and the text is "".
        float fMejor = 0;
        sMejorPromocion = "";

        for (ObjContenidoDetalle oDetalle : oContenido.getLstDetalle()) {
            if (oDetalle.getiIdTiA() != ObjConstante.TIPO_ARCHIVO_PROMOCION)
                continue;

            try {
                // An empty sParte5 counts as 0.
                int iVisible = Integer.parseInt(oDetalle.getsParte5().equals("") ? "0" : oDetalle.getsParte5());
                // A detail shows when it is marked to always show, or to show only with a session
                // while a client is logged in.
                if (iVisible != ObjConstante.DETALLE_MOSTRAR && !(iVisible == ObjConstante.DETALLE_CON_SESION && mValidarUsuario()))
                    continue;

                // An empty cost counts as 0, so the cap below brings any discount down to 0.
                float fPrecio = Float.parseFloat(oContenido.getsCosto().equals("") ? "0" : oContenido.getsCosto());
                float fMinimo = Float.parseFloat(oDetalle.getsParte3().equals("") ? "1" : oDetalle.getsParte3());
                // A non-numeric value throws; only this promotion is skipped and logged, and the
                // others are still checked.
                float fValor = Float.parseFloat(oDetalle.getsParte4());
                float fDescuento = 0;

                // Below the minimum quantity, or with an unknown type, the discount stays 0.
                if (fCantidad >= fMinimo) {
                    switch (Integer.parseInt(oDetalle.getsParte2())) {
                        case ObjConstante.PROMOCION_PORCENTAJE:
                            // Example with price 100 and quantity 3: 10 percent gives 30, amount 5
                            // gives 15, special price 80 gives 60.
                            fDescuento = fPrecio * fCantidad * fValor / 100;
                            break;
                        case ObjConstante.PROMOCION_CANTIDAD:
                            fDescuento = fValor * fCantidad;
                            break;
                        case ObjConstante.PROMOCION_PRECIO:
                            fDescuento = (fPrecio - fValor) * fCantidad;
                            break;
                    }
                }

                // Capped at the full amount: price 100 and quantity 2 never give more than 200. A
                // special price above the price gives a negative value, which never wins.
                fDescuento = Math.min(fDescuento, fPrecio * fCantidad);
                // Strictly greater, so on a tie the first promotion found stays.
                if (fDescuento > fMejor) {
                    fMejor = fDescuento;
                    sMejorPromocion = oDetalle.getsParte1();
                }
            } catch (Exception e) {
                oConfiguracion.mAgregarLog(TAG, "mMejorDescuento: " + e.getMessage(), oDetalle.toString());
            }
        }

        return fMejor;
    }

    public String getsMejorPromocion() {
        return sMejorPromocion;
    }

    public String mMejorPromocion(ObjContenido oContenido, float fCantidad) {
        mMejorDescuento(oContenido, fCantidad);
        return sMejorPromocion;
    }
    //endregion

    //region FORMATOS

    /**
     * Dinero: 1234.5 da "$1,234.50".
     */
    public String mFormatoMoneda(float fCantidad) {
        // Example: -5 gives "-$5.00".
        return new DecimalFormat("$#,##0.00", new DecimalFormatSymbols(LOCAL)).format(fCantidad);
    }

    /**
     * Número: 1234.5 da "1,234.5" y 2.0 da "2".
     */
    public String mFormatoNumero(float fNumero) {
        return new DecimalFormat("#,##0.##", new DecimalFormatSymbols(LOCAL)).format(fNumero);
    }

    /**
     * Igual para un texto; un texto que no es número se regresa sin cambio.
     */
    public String mFormatoNumero(String sNumero) {
        try {
            // Surrounding spaces are trimmed before parsing, so " 12 " gives "12".
            return mFormatoNumero(Float.parseFloat(sNumero.trim()));
        } catch (NumberFormatException e) {
            return sNumero;
        }
    }

    /**
     * Agrupa un teléfono de 10 dígitos: "5512345678" da "551 234 5678"; otro largo queda igual.
     */
    public String mFormatoTelefono(String sTelefono) {
        // Punctuation is dropped before counting, so "(551) 234-5678" is also regrouped; a
        // 12-digit number with a country code is returned as given.
        String sDigitos = sTelefono.replaceAll("[^0-9]", "");

        if (sDigitos.length() != 10)
            return sTelefono;

        return sDigitos.substring(0, 3) + " " + sDigitos.substring(3, 6) + " " + sDigitos.substring(6);
    }

    /**
     * "HH:mm" a 12 horas: "18:30" da "6:30 p.m." (según el idioma); "" da "".
     */
    public String mHora12(String sHora) {
        try {
            SimpleDateFormat oLeer = new SimpleDateFormat("HH:mm", LOCAL);
            // Not lenient, so "25:00" is returned unchanged instead of rolling over to the next
            // day.
            oLeer.setLenient(false);
            return new SimpleDateFormat("h:mm a", LOCAL).format(oLeer.parse(sHora));
        } catch (Exception e) {
            return sHora;
        }
    }

    /**
     * Fechas yyyyMMdd a texto con "-" entre las partes: "5-enero-2024", o "5-enero-2024 al
     * 7-enero-2024" si son distintas; "" sin fecha.
     */
    public String mFormato2Fechas(String sFechaIni, String sFechaFin) {
        // With only an end date, that date is shown alone.
        if (sFechaIni.equals(""))
            sFechaIni = sFechaFin;

        if (sFechaIni.equals(""))
            return "";

        String sTexto = mFecha(sFechaIni);
        if (!sFechaFin.equals("") && !sFechaFin.equals(sFechaIni))
            sTexto += " al " + mFecha(sFechaFin);

        return sTexto;
    }

    private String mFecha(String sFecha) {
        try {
            SimpleDateFormat oLeer = new SimpleDateFormat("yyyyMMdd", LOCAL);
            // Not lenient, so an impossible date such as month 13 is returned as it came.
            oLeer.setLenient(false);
            Date oFecha = oLeer.parse(sFecha);
            return new SimpleDateFormat("d-MMMM-yyyy", LOCAL).format(oFecha);
        } catch (Exception e) {
            return sFecha;
        }
    }

    /**
     * Texto con marcas: lo que va entre corchetes se muestra en negritas y color primario, sin los
     * corchetes. Ejemplo: "Ver [aquí]" muestra "Ver aquí".
     */
    public CharSequence mDarFormatoContenido(String sTexto) {
        return mDarFormatoArticulo(sTexto, 0);
    }

    /**
     * Como mDarFormatoContenido y además los primeros iLongitud caracteres (el título) en
     * negritas.
     */
    public Spannable mDarFormatoArticulo(String sTexto, int iLongitud) {
        SpannableStringBuilder oTexto = new SpannableStringBuilder(sTexto);

        // Clamped so that a title length longer than the text doesn't go past its end.
        int iTitulo = Math.min(iLongitud, sTexto.length());
        if (iTitulo > 0)
            oTexto.setSpan(new StyleSpan(Typeface.BOLD), 0, iTitulo, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ObjFormatoTexto oFormato = new ObjFormatoTexto(sTexto, "\\[", "\\]", getColorPrimario(), Typeface.BOLD);
        int[] lstIni = oFormato.getLstIndicesIni();
        int[] lstFin = oFormato.getLstIndicesFin();
        int iAnterior = sTexto.length();

        // De atrás hacia adelante, para que quitar corchetes no mueva los rangos que faltan; los
        // rangos repetidos o sin corchetes (marca faltante) se saltan.
        for (int i = lstIni.length - 1; i >= 0; i--) {
            int iIni = lstIni[i], iFin = lstFin[i];

            // A range must start at '[', end just after ']', and hold at least one character. It
            // must also not reach past the range kept before it.
            if (iFin > iAnterior || iFin - iIni < 3 || sTexto.charAt(iIni) != '[' || sTexto.charAt(iFin - 1) != ']')
                continue;

            // Example: "Ver [aquí]" has the range 4 to 10; after the brackets are removed, the
            // styles cover 4 to 8 of "Ver aquí".
            oTexto.setSpan(new StyleSpan(oFormato.getiStyle()), iIni, iFin, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            oTexto.setSpan(new ForegroundColorSpan(oFormato.getiColor()), iIni, iFin, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The closing bracket is removed first, because removing '[' first would shift ']' one
            // place to the left.
            oTexto.delete(iFin - 1, iFin);
            oTexto.delete(iIni, iIni + 1);
            iAnterior = iIni;
        }

        return oTexto;
    }

    /**
     * Pone en negritas la primera aparición de sNegrita.
     */
    public SpannableString mDarFormatoNegritas(SpannableString sTexto, String sNegrita) {
        int iInicio = sTexto.toString().indexOf(sNegrita);

        // The empty check matters because indexOf("") is 0, and a zero-length exclusive span
        // throws.
        if (iInicio >= 0 && !sNegrita.equals(""))
            sTexto.setSpan(new StyleSpan(Typeface.BOLD), iInicio, iInicio + sNegrita.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sTexto;
    }
    //endregion

    //region IMAGENES

    /**
     * Descarga una imagen. bEsperar es true cuando se llama desde el hilo de la pantalla: la
     * descarga corre en otro hilo (Android no permite red en el hilo principal) y se espera.
     */
    public Bitmap mImagenURL(String sUrl, boolean bEsperar) {
        // Only for callers that are already off the main thread.
        if (!bEsperar)
            return mCargarImagen(sUrl);

        // The lambda cannot assign a local variable, so the result goes through an array.
        final Bitmap[] oImagen = new Bitmap[1];
        Thread oHilo = new Thread(() -> oImagen[0] = mCargarImagen(sUrl));
        oHilo.start();
        try {
            // Blocks the calling thread until the download ends or times out; if interrupted, the
            // result may still be null.
            oHilo.join();
        } catch (InterruptedException e) {
            oConfiguracion.mAgregarLog(TAG, "mImagenURL: " + e.getMessage());
        }

        return oImagen[0];
    }

    /**
     * Descarga la imagen en el hilo actual; null si no hay dirección o falla.
     */
    protected Bitmap mCargarImagen(String sUrl) {
        // An empty address returns null without opening a connection.
        if (sUrl.equals(""))
            return null;

        HttpURLConnection oConexion = null;
        try {
            oConexion = (HttpURLConnection) new URL(sUrl).openConnection();
            // 15 s to connect, and 10 s for each read.
            oConexion.setConnectTimeout(15000);
            oConexion.setReadTimeout(10000);
            // Null when the data cannot be decoded as an image.
            return BitmapFactory.decodeStream(oConexion.getInputStream());
        } catch (Exception e) {
            oConfiguracion.mAgregarLog(TAG, "mCargarImagen: " + e.getMessage(), sUrl);
            return null;
        } finally {
            if (oConexion != null)
                oConexion.disconnect();
        }
    }

    /**
     * Lee una imagen local (content:// o archivo) reducida a no menos de iAncho x iAlto.
     */
    public Bitmap mLeerImagen(Context oContexto, String sRuta, int iAncho, int iAlto) {
        Uri oUri = Uri.parse(sRuta);
        // A text with no scheme is taken as a file path.
        if (oUri.getScheme() == null)
            oUri = Uri.fromFile(new File(sRuta));

        try {
            BitmapFactory.Options oOpciones = new BitmapFactory.Options();
            // The first pass reads only the size. The stream is opened again below because this
            // pass consumes it.
            oOpciones.inJustDecodeBounds = true;
            try (InputStream oEntrada = oContexto.getContentResolver().openInputStream(oUri)) {
                BitmapFactory.decodeStream(oEntrada, null, oOpciones);
            }

            int iEscala = 1;
            // Powers of two only. Example: 4000x3000 with a target of 1000x750 gives a scale of 4
            // and an image of 1000x750; a scale of 8 would go below the target.
            while (oOpciones.outWidth / (iEscala * 2) >= iAncho && oOpciones.outHeight / (iEscala * 2) >= iAlto)
                iEscala *= 2;

            // New options, so that the second pass decodes pixels instead of bounds only.
            oOpciones = new BitmapFactory.Options();
            oOpciones.inSampleSize = iEscala;
            try (InputStream oEntrada = oContexto.getContentResolver().openInputStream(oUri)) {
                return BitmapFactory.decodeStream(oEntrada, null, oOpciones);
            }
        } catch (Exception e) {
            oConfiguracion.mAgregarLog(TAG, "mLeerImagen: " + e.getMessage(), sRuta);
            return null;
        }
    }

    /**
     * Guarda la imagen como PNG en cache/sCarpeta/sArchivo; null si no se pudo.
     */
    public File mGuardarBitmatCache(Bitmap oImagen, String sCarpeta, String sArchivo) {
        File oCarpeta = new File(oSesion.getoActivity().getCacheDir(), sCarpeta);
        File oArchivo = new File(oCarpeta, sArchivo);

        // The mkdirs result is not checked; a missing folder shows up as an exception when
        // writing, which is logged.
        oCarpeta.mkdirs();
        try (FileOutputStream oSalida = new FileOutputStream(oArchivo)) {
            // PNG is lossless, so the quality value has no effect.
            oImagen.compress(Bitmap.CompressFormat.PNG, 100, oSalida);
            return oArchivo;
        } catch (Exception e) {
            oConfiguracion.mAgregarLog(TAG, "mGuardarBitmatCache: " + e.getMessage(), oArchivo.toString());
            return null;
        }
    }

    /**
     * Dibuja la vista en una imagen; una vista aún sin tamaño se mide primero.
     */
    public Bitmap mConvertirBitmap(View vVista) {
        if (vVista.getWidth() == 0 || vVista.getHeight() == 0) {
            // An unsized view is measured without limits, which gives it its wrap-content size.
            int iSinLimite = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            vVista.measure(iSinLimite, iSinLimite);
            vVista.layout(0, 0, vVista.getMeasuredWidth(), vVista.getMeasuredHeight());
        }

        // Bitmap.createBitmap rejects a width or height of 0, so each side is at least 1.
        Bitmap oImagen = Bitmap.createBitmap(Math.max(vVista.getWidth(), 1), Math.max(vVista.getHeight(), 1), Bitmap.Config.ARGB_8888);
        vVista.draw(new Canvas(oImagen));

        return oImagen;
    }
    //endregion

    //region WEB

    /**
     * Hay red según el sistema; se llama también desde hilos en segundo plano.
     */
    public boolean isOnline() {
        try {
            // Any failure, including a missing network-state permission, is logged and reported as
            // offline.
            ConnectivityManager oConectividad = (ConnectivityManager) oSesion.getoActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo oRed = oConectividad.getActiveNetworkInfo();
            return oRed != null && oRed.isConnected();
        } catch (Exception e) {
            oConfiguracion.mAgregarLog(TAG, "isOnline: " + e.getMessage());
            return false;
        }
    }

    public ObjRespuestaWS mActualizarAppWS() {
        return new Datos().mActualizarAppWS();
    }

    public ObjRespuestaWS mLeerRSS(String sUrl) {
        return new Datos().mLeerRSS(sUrl);
    }

    /**
     * Sube la imagen y regresa la ruta que da el servidor.
     */
    public String mEnviarImagenWS(File oArchivo) {
        return new Datos().mSubirImagenWS(oArchivo);
    }
    //endregion
}
