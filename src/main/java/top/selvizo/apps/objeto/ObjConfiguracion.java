package top.selvizo.apps.objeto;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

import top.selvizo.apps.activity.configuracion.EConfiguracion;
import top.inri.apologetica.R;

/**
 * Process-wide wrapper over one SharedPreferences file named after the app_name string, so values
 * survive restarts.
 */
public class ObjConfiguracion {
  private static ObjConfiguracion instance;
  private ObjLog oLog;
  private final SharedPreferences prefs;
  private final SharedPreferences.Editor editor;

  /**
   * The Context of the first call decides the preferences file; later calls ignore their Context.
   */
  public static ObjConfiguracion getInstance(Context context) {
    if (instance == null) {
      setInstance(new ObjConfiguracion(context));
    }
    return instance;
  }

  private static void setInstance(ObjConfiguracion instance) {
    ObjConfiguracion.instance = instance;
  }

  private ObjConfiguracion(Context context) {
    prefs = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
    editor = prefs.edit();
    // Setters reuse this single Editor and call commit, which writes synchronously, so each setter
    // blocks until its value is stored.
    editor.apply();
  }

  //region GETTER
  //Configuración especifica de uso de la aplicación.
  public String getsFechaSesion() {
    return prefs.getString(EConfiguracion.fecha_sesion.name(), ObjConstante.FECHA_INICIO);
  }

  /**
   * 0: Si hay Conexión a internet
   * 1: Cuando no hay conexión a internet
   */
  public boolean isInternet() {
    // A stored value other than 0 counts as no connection.
    return getiInternet() == ObjConstante.SI;
  }

  /**
   * 0: Si hay Conexión a internet
   * 1: Cuando no hay conexión a internet
   */
  public int getiInternet() {
    return prefs.getInt(EConfiguracion.internet.name(), 0);
  }

  /**
   * 0: Cuando tiene disponible publicidad de la plataforma
   * 1: Cuando tiene disponible publicidad propia.
   */
  public int getiTipoPublicidad() {
    return prefs.getInt(EConfiguracion.tipo_publicidad.name(), 1);
  }

  /**
   * Indica los clic que se realizan dentro de la app.
   */
  public int getiClicPublicidad() {
    return prefs.getInt(EConfiguracion.clic_publicidad.name(), 0);
  }

  /**
   * Identificador de la version de la base de datos
   */
  public int getiVersionBD() {
    return prefs.getInt(EConfiguracion.baseDatos.name(), 0);
  }

  /**
   * 0: Mostrar un mensaje antes de buscar
   * 1: Sin mostrar acceso directo para buscar
   */
  public int getiTipoBusqueda() {
    return prefs.getInt(EConfiguracion.tipoBusqueda.name(), 0);
  }

  /**
   * Indica el porcentaje en el que se ajustara el tamaño de la letra de
   * toda la aplicación.
   */
  public int getiAjustar() {
    return prefs.getInt(EConfiguracion.ajustar.name(), 0);
  }

  /**
   * Indica la ultima fecha y hora donde se respaldo datos.
   */
  public String getsFechaRespaldo() {
    return prefs.getString(EConfiguracion.fecha_respaldo.name(), ObjConstante.FECHA_INICIO);
  }

  /**
   * Es la fecha y hora donde se realizó un registro en la base de datos.
   */
  public String getsFechaActualizado() {
    return prefs.getString(EConfiguracion.fecha_actualizado.name(), ObjConstante.FECHA_INICIO);
  }

  /**
   * Indica la cantidad de días a tomar en cuenta para saber que sección
   * debe de marcarse como contenido Nuevo. En caso se coloque de forma
   * numerica.
   */
  public int getiMostrarNovedad() {
    return prefs.getInt(EConfiguracion.mostrar_novedad.name(), 0);
  }

  /**
   * Indica la cantidad de días a tomar en cuenta para saber que sección
   * debe de marcarse como contenido Antiguo. En caso se coloque de
   * forma numerica
   */
  public int getiMostrarAntiguo() {
    return prefs.getInt(EConfiguracion.mostrar_antiguo.name(), View.GONE);
  }

  /**
   * 0: muestra toda la Informacion
   * 1: Solo se debe de mostrar la informacion leida
   * 2: Solo se debe de mostrar la informacion no leida
   */
  public int getiFiltro() {
    return prefs.getInt(EConfiguracion.filtro.name(), 0);
  }
//endregion

  //Historial de búsqueda.

  private String getsBusquedas() {
    return prefs.getString(EConfiguracion.busquedas.name(), "");
  }

  //Informacion por defecto de cada dispositivo.
  public int getiLetraE() {
    // With the default size 14 this gives 14 + 5 = 19; the cast truncates the fractional part.
    return getiLetra() + (int) (getiLetra() * 0.4);
  }

  /**
   * Letra usada en la informacion de los títulos de cada sección.
   */
  public int getiLetraT() {
    // With the default size 14 this gives 14 + 2 = 16.
    return getiLetra() + (int) (getiLetra() * 0.2);
  }

  /**
   * Letra para todo el contenido en todo el aplicativo.
   */
  public int getiLetraD() {
    return getiLetra();
  }

  /**
   * Letra para coordenadas.
   */
  public int getiLetraC() {
    // With the default size 14 this gives 14 - 2 = 12.
    return getiLetra() - (int) (getiLetra() * 0.2);
  }

  /**
   * Letra para los Numeros que se encuentra en la parte lateral de
   * cada registro de datos.
   */
  public int getiLetraM() {
    // With the default size 14 this gives 14 - 5 = 9.
    return getiLetra() - (int) (getiLetra() * 0.4);
  }

  /**
   * Registro de los logs generados.
   */
  private String getsLog() {
    return prefs.getString(EConfiguracion.log.name(), "");
  }

  /**
   * Obtiene la imagen guardada en Base64.
   */
  public String getImagenBase64(String sClave) {
    return prefs.getString(sClave, "");
  }

  public void setiInternet(int iValor) {
    editor.putInt(EConfiguracion.internet.name(), iValor);
    editor.commit();
  }

  public void setiTipoPublicidad(int iValor) {
    editor.putInt(EConfiguracion.tipo_publicidad.name(), iValor);
    editor.commit();
  }

  public void setiClicPublicidad(int iValor) {
    editor.putInt(EConfiguracion.clic_publicidad.name(), iValor);
    editor.commit();
  }

  public void setiVersionBD(int iValor) {
    editor.putInt(EConfiguracion.baseDatos.name(), iValor);
    editor.commit();
  }

  public void setiTipoBusqueda(int iValor) {
    editor.putInt(EConfiguracion.tipoBusqueda.name(), iValor);
    editor.commit();
  }

  public void setiAjustar(int iValor) {
    editor.putInt(EConfiguracion.ajustar.name(), iValor);
    editor.commit();
  }

  public void setsFechaRespaldo(String sValor) {
    editor.putString(EConfiguracion.fecha_respaldo.name(), sValor);
    editor.commit();
  }

  public void setsFechaActualizado(String sValor) {
    editor.putString(EConfiguracion.fecha_actualizado.name(), sValor);
    editor.commit();
  }

  public void setiMostrarNovedad(int iValor) {
    editor.putInt(EConfiguracion.mostrar_novedad.name(), iValor);
    editor.commit();
  }

  public void setiMostrarAntiguo(int iValor) {
    editor.putInt(EConfiguracion.mostrar_antiguo.name(), iValor);
    editor.commit();
  }

  public void setiFiltro(int iValor) {
    editor.putInt(EConfiguracion.filtro.name(), iValor);
    editor.commit();
  }

  public void setsFechaSesion(String sValor) {
    editor.putString(EConfiguracion.fecha_sesion.name(), sValor);
    editor.commit();
  }

  public void setsBusquedas(String sValor) {
    editor.putString(EConfiguracion.busquedas.name(), sValor);
    editor.commit();
  }

  public void setsLog(String sValor) {
    editor.putString(EConfiguracion.log.name(), sValor);
    editor.commit();
  }

  public void setImagenBase64(String sClave, String sValor) {
    editor.putString(sClave, sValor);
    editor.commit();
  }

  public void setiUsuId(int iValor) {
    editor.putInt(EConfiguracion.usu_id.name(), iValor);
    editor.commit();
  }

  public void setsUsuUsuario(String sValor) {
    editor.putString(EConfiguracion.usu_usuario.name(), sValor);
    editor.commit();
  }

  public void setsUsuClave(String sValor) {
    editor.putString(EConfiguracion.usu_clave.name(), sValor);
    editor.commit();
  }

  public void setsUsuNombre(String sValor) {
    editor.putString(EConfiguracion.usu_nombre.name(), sValor);
    editor.commit();
  }

  public void setsUsuApellido(String sValor) {
    editor.putString(EConfiguracion.usu_apellido.name(), sValor);
    editor.commit();
  }

  public void setsUsuTelefono(String sValor) {
    editor.putString(EConfiguracion.usu_telefono.name(), sValor);
    editor.commit();
  }

  public void setsUsuDireccion(String sValor) {
    editor.putString(EConfiguracion.usu_direccion.name(), sValor);
    editor.commit();
  }

  public void setsUsuImagen(String sValor) {
    editor.putString(EConfiguracion.usu_imagen.name(), sValor);
    editor.commit();
  }

  public void setsUsuDispositivo(String sValor) {
    editor.putString(EConfiguracion.usu_dispositivo.name(), sValor);
    editor.commit();
  }

  public void setsUsuCorreo(String sValor) {
    editor.putString(EConfiguracion.usu_correo.name(), sValor);
    editor.commit();
  }

  public void setiUsuSecContenido(int iValor) {
    editor.putInt(EConfiguracion.usu_secuencia1.name(), iValor);
    editor.commit();
  }

  public void setiUsuSecLista(int iValor) {
    editor.putInt(EConfiguracion.usu_secuencia2.name(), iValor);
    editor.commit();
  }

  public void setiUsuIdGrupo(int iValor) {
    editor.putInt(EConfiguracion.usu_id_grupo.name(), iValor);
    editor.commit();
  }

  public void setsUsuLogros(String sValor) {
    editor.putString(EConfiguracion.usu_logros.name(), sValor);
    editor.commit();
  }

  public void setsUsuTienda(String sValor) {
    editor.putString(EConfiguracion.usu_tienda.name(), sValor);
    editor.commit();
  }

  public void setiLetra(int iValor) {
    editor.putInt(EConfiguracion.letra.name(), iValor);
    editor.commit();
  }

  public void setiTema(int iValor) {
    editor.putInt(EConfiguracion.tema.name(), iValor);
    editor.commit();
  }

  public void setiRecordar(int iValor) {
    editor.putInt(EConfiguracion.usu_recordar.name(), iValor);
    editor.commit();
  }

  public void setsColorPrimario(String sValor) {
    editor.putString(EConfiguracion.confi_color_primario.name(), sValor);
    editor.commit();
  }

  public void setsColorAcento(String sValor) {
    editor.putString(EConfiguracion.confi_color_acento.name(), sValor);
    editor.commit();
  }

  public void setsColorIcono(String sValor) {
    editor.putString(EConfiguracion.confi_color_icono.name(), sValor);
    editor.commit();
  }

  public void setiDiseno(int iValor) {
    editor.putInt(EConfiguracion.confi_diseno.name(), iValor);
    editor.commit();
  }

  public void setiPublicidad(int iValor) {
    editor.putInt(EConfiguracion.confi_publicidad.name(), iValor);
    editor.commit();
  }

  public void setiColumnas(int iValor) {
    editor.putInt(EConfiguracion.confi_columnas.name(), iValor);
    editor.commit();
  }

  public void setiConfiClicPublicidad(int iValor) {
    editor.putInt(EConfiguracion.confi_clic_publicidad.name(), iValor);
    editor.commit();
  }

  public void setiSesion(int iValor) {
    editor.putInt(EConfiguracion.confi_sesion.name(), iValor);
    editor.commit();
  }

  public void setiAdornos(int iValor) {
    editor.putInt(EConfiguracion.confi_adornos.name(), iValor);
    editor.commit();
  }

  public void setiLogeado(int iValor) {
    editor.putInt(EConfiguracion.logeado.name(), iValor);
    editor.commit();
  }
  //fin Configuracion especifica del funcionamiento del app.

  //region Configuracion del Usuario.
  public int getiUsuId() {
    return prefs.getInt(EConfiguracion.usu_id.name(), 0);
  }

  public String getsUsuUsuario() {
    return prefs.getString(EConfiguracion.usu_usuario.name(), ObjConstante.USUARIO);
  }

  public String getsUsuClave() {
    return prefs.getString(EConfiguracion.usu_clave.name(), "");
  }

  public String getsUsuNombre() {
    return prefs.getString(EConfiguracion.usu_nombre.name(), "");
  }

  public String getsUsuApellido() {
    return prefs.getString(EConfiguracion.usu_apellido.name(), "");
  }

  public String getsUsuTelefono() {
    return prefs.getString(EConfiguracion.usu_telefono.name(), "");
  }

  public String getsUsuCorreo() {
    return prefs.getString(EConfiguracion.usu_correo.name(), "");
  }

  public String getsUsuDireccion() {
    return prefs.getString(EConfiguracion.usu_direccion.name(), "");
  }

  public String getsUsuImagen() {
    return prefs.getString(EConfiguracion.usu_imagen.name(), "");
  }

  public String getsUsuDispositivo() {
    return prefs.getString(EConfiguracion.usu_dispositivo.name(), "");
  }

  public int getiUsuSecContenido() {
    // Sequences start at 10001 when nothing has been stored.
    return prefs.getInt(EConfiguracion.usu_secuencia1.name(), ObjConstante.INICIO_SECUENCIA);
  }


  public int getiUsuSecLista() {
    return prefs.getInt(EConfiguracion.usu_secuencia2.name(), ObjConstante.INICIO_SECUENCIA);
  }

  public int getiUsuIdGrupo() {
    return prefs.getInt(EConfiguracion.usu_id_grupo.name(), 0);
  }

  public String getsUsuLogros() {
    return prefs.getString(EConfiguracion.usu_logros.name(), "");
  }

  public String getsUsuTienda() {
    return prefs.getString(EConfiguracion.usu_tienda.name(), "");
  }

  public int getiLetra() {
    return prefs.getInt(EConfiguracion.letra.name(), ObjConstante.TAM_LETRA);
  }

  public int getiTema() {
    return prefs.getInt(EConfiguracion.tema.name(), 1);
  }

  public int getiRecordar() {
    return prefs.getInt(EConfiguracion.usu_recordar.name(), ObjConstante.NO);
  }
//endregion

  //Configuración principal establecida desde servidor.
  public String getsColorPrimario() {
    return prefs.getString(EConfiguracion.confi_color_primario.name(), ObjConstante.COLOR_PRIMARIO);
  }

  public String getsColorAcento() {
    return prefs.getString(EConfiguracion.confi_color_acento.name(), ObjConstante.COLOR_ACENTO);
  }

  public String getsColorIcono() {
    return prefs.getString(EConfiguracion.confi_color_icono.name(), ObjConstante.COLOR_ICONO);
  }

  public int getiDiseno() {
    return prefs.getInt(EConfiguracion.confi_diseno.name(), 0);
  }

  public int getiPublicidad() {
    return prefs.getInt(EConfiguracion.confi_publicidad.name(), ObjConstante.PUB_ALCANCE_ADMOB);
  }

  public int getiColumnas() {
    return prefs.getInt(EConfiguracion.confi_columnas.name(), 1);
  }

  public int getiConfiClicPublicidad() {
    return prefs.getInt(EConfiguracion.confi_clic_publicidad.name(), 0);
  }

  public int getiSesion() {
    return prefs.getInt(EConfiguracion.confi_sesion.name(), 0);
  }

  public int getiSesion(Context context) {
    // The default comes from the app_sesion string resource and throws NumberFormatException if it
    // is not an integer; the stored value wins when present.
    int iSesion = Integer.parseInt(context.getString(R.string.app_sesion));
    return prefs.getInt(EConfiguracion.confi_sesion.name(), iSesion);
  }

  public int getiAdornos() {
    return prefs.getInt(EConfiguracion.confi_adornos.name(), 0);
  }

  public int getiLogeado() {
    return prefs.getInt(EConfiguracion.logeado.name(), ObjConstante.NO);
  }

  //Configuración para mostrar la ayuda respectiva de cada activity.
  public int getiTutorialMain() {
    return prefs.getInt(EConfiguracion.tutorial_main.name(), 0);
  }

  public int getiTutorialDetalle() {
    return prefs.getInt(EConfiguracion.tutorial_detalle.name(), 0);
  }

  public int getiTutorialEdicion() {
    return prefs.getInt(EConfiguracion.tutorial_edicion.name(), 0);
  }

  public int getiTutorialTienda() {
    return prefs.getInt(EConfiguracion.tutorial_tienda.name(), 0);
  }

  //region SETTER
  public void setiTutorialMain(int iValor) {
    editor.putInt(EConfiguracion.tutorial_main.name(), iValor);
    editor.commit();
  }

  public void setiTutorialDetalle(int iValor) {
    editor.putInt(EConfiguracion.tutorial_detalle.name(), iValor);
    editor.commit();
  }

  public void setiTutorialEdicion(int iValor) {
    editor.putInt(EConfiguracion.tutorial_edicion.name(), iValor);
    editor.commit();
  }

  public void setiTutorialTienda(int iValor) {
    editor.putInt(EConfiguracion.tutorial_tienda.name(), iValor);
    editor.commit();
  }
  //endregion

  /**
   * Forma la fecha y la hora del momento para traer los
   * registros que se añadieron o actualizaron en el servidor.
   *
   * @return Retorna la fecha formada.
   */
  public String mFechaConHora() {
    Calendar c = Calendar.getInstance();
    // 24-hour clock and every field padded to two digits, so 3:05:07 PM gives "15:05:07".
    String hora = String.format(Locale.US, "%02d", c.get(Calendar.HOUR_OF_DAY));
    String minuto = String.format(Locale.US, "%02d", c.get(Calendar.MINUTE));
    String segundo = String.format(Locale.US, "%02d", c.get(Calendar.SECOND));
    return mFecha() + " " + hora + ":" + minuto + ":" + segundo;
  }

  /***
   * Forma la fecha de actual para validar los respididos
   * de las secciones de cada usuario
   *
   * @return Retorna la fecha formada.
   */
  public String mFecha() {
    Calendar c = Calendar.getInstance();
    String diaValidar;
    String mesValidar;
    // Month and day are padded to two digits, so 5 March 2021 gives "2021-03-05".
    String añoValidar = "" + c.get(Calendar.YEAR);
    mesValidar = "" + (c.get(Calendar.MONTH) + 1);
    if (mesValidar.length() == 1) {
      mesValidar = "0" + mesValidar;
    }
    diaValidar = "" + c.get(Calendar.DAY_OF_MONTH);
    if (diaValidar.length() == 1) {
      diaValidar = "0" + diaValidar;
    }
    return añoValidar + "-" + mesValidar + "-" + diaValidar;
  }

  /***
   * Forma la fecha de actual pero sin guiones para poder actualizar
   * la fecha en el servidor.
   *
   * @return Retorna la fecha formada.
   */
  public String mFechaActual() {
    Calendar c = Calendar.getInstance();
    String diaValidar;
    String mesValidar;
    // Same date as mFecha without separators, so 5 March 2021 gives "20210305", the format of the
    // "20201101" defaults.
    String añoValidar = "" + c.get(Calendar.YEAR);
    mesValidar = "" + (c.get(Calendar.MONTH) + 1);
    if (mesValidar.length() == 1) {
      mesValidar = "0" + mesValidar;
    }
    diaValidar = "" + c.get(Calendar.DAY_OF_MONTH);
    if (diaValidar.length() == 1) {
      diaValidar = "0" + diaValidar;
    }
    return añoValidar + mesValidar + diaValidar;
  }

  //Formatea losd registros para mostrarlos en las ventanas correspondientes
  //region FORMATEAR_DATOS

  /***
   * Retorna el listado de String de las busquedas guardadas en el dispositivo
   * para luego ser separados correctamente.
   * @return ArrayList
   */
  public ArrayList<String> mLstBusquedas() {
    ArrayList<String> lista = new ArrayList<>();
    StringTokenizer detalle = new StringTokenizer(getsBusquedas(), "|");
    // At most the first 50 stored searches are returned; StringTokenizer drops empty entries
    // between consecutive separators.
    int iCantidad = Math.min(detalle.countTokens(), 50);
    for (int i = 0; i < iCantidad; i++) {
      String sLinea = detalle.nextToken();
      lista.add(sLinea);
    }
    return lista;
  }
  public void mAgregarLog(ObjLog oLog) {
    this.oLog = oLog;
    // Stores five fields after the date; the two-argument and three-argument versions start with
    // type 2 too, so getLstLog reads their class and text.
    String sTexto = oLog.getiTipo() + "|" + oLog.getsClase() + "|" + oLog.getsMetodo() + "|" + oLog.getsDescripcion()+"|"+oLog.getsContenido();
    mAgregarLog(sTexto);
  }
  public void mAgregarLog(String sClase, String sMetodo, String sMensaje) {
    // Type 2 (log) with a blank method: sMetodo is the description and sMensaje the content.
    String sTexto = 2 + "|" + sClase + "| |" + sMetodo + "|" + sMensaje;
    mAgregarLog(sTexto);
  }

  public void mAgregarLog(String sClase, String sMensaje) {
    // The trailing "| " adds a description field holding a space.
    String sTexto = 2 + "|" + sClase + "|" + sMensaje + "| ";
    mAgregarLog(sTexto);
  }

  private void mAgregarLog(String sTexto) {
    String sLog = "";
    Calendar now = Calendar.getInstance();
    // Uses HOUR_OF_DAY and unpadded fields, so 9:05:07 gives "9:5:7", unlike mFechaConHora which
    // pads them.
    String sFecha = mFecha() + " " + now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE) + ":" + now.get(Calendar.SECOND);

    // The newest entry goes first; the whole text is rebuilt and cut to 50 entries below, so each
    // call rewrites the full stored log.
    sLog = sFecha + "|" + sTexto + "ยง" + getsLog();
    StringTokenizer registro = new StringTokenizer(sLog, "ยง");
    sLog = "";
    int cant = ObjConstante.LIMITE_LOG; //indica el numero de registros
    // Keeps at most 50 entries; every kept entry, the last included, ends with the separator.
    while (registro.hasMoreTokens() && cant != 0) {
      sLog += registro.nextElement() + "ยง";
      cant--;
    }
    setsLog(sLog.trim());
  }

  private String[] mLogs() {
    StringTokenizer registro = new StringTokenizer(getsLog(), "ยง");
    int iCant = registro.countTokens();
    String[] aLog = new String[iCant];
    for (int i = 0; i < iCant; i++) {
      aLog[i] = registro.nextToken();
    }
    return aLog;
  }

  public ArrayList<ObjLog> getLstLog() {
    ArrayList<ObjLog> lista = new ArrayList<>();

    try {
      // mLogs re-reads and re-splits the stored log on every call, here twice per iteration.
      for (int i = 0; i < mLogs().length; i++) {
        StringTokenizer detalle = new StringTokenizer(mLogs()[i], "|");
        ObjLog oDetalle = new ObjLog();
        // Parsing stops at the first missing or non-numeric field; the fields read so far stay set
        // and the entry is still grouped below.
        try {
          oDetalle.setLstDetalle(new ArrayList<>());
          oDetalle.setsFecha(detalle.nextToken());
          oDetalle.setiTipo(Integer.parseInt(detalle.nextToken()));
          oDetalle.setsClase(detalle.nextToken());
          oDetalle.setsMetodo(detalle.nextToken());
          oDetalle.setsDescripcion(detalle.nextToken());
          oDetalle.setsContenido(detalle.nextToken());
        } catch (Exception ignored) {
        }

        // Grouping looks only at the last top-level entry: consecutive entries with the same class
        // become children, and those sharing a method with an existing child are nested one level
        // further.
        if (lista.size() > 0) {
          int iSize = lista.size();
          boolean bAgregar = true;
          ObjLog oDetallePadre = lista.get(iSize - 1);
          // A class or method left unset by a parse that stopped early reads as "" (ObjLog's
          // getters), so such an entry is still grouped and the list is not cut short.
          if (oDetallePadre.getsClase().equals(oDetalle.getsClase())) {
            for (ObjLog oDetalleHijo : oDetallePadre.getLstDetalle()) {
              if (oDetalleHijo.getsMetodo().equals(oDetalle.getsMetodo())) {
                oDetalleHijo.getLstDetalle().add(oDetalle);
                bAgregar = false;
                break;
              }
            }
            if (bAgregar) {
              oDetallePadre.getLstDetalle().add(oDetalle);
            }
          } else {
            lista.add(oDetalle);
          }
        } else {
          lista.add(oDetalle);
        }
      }
    } catch (Exception e) {
    }

    return lista;
  }
}
