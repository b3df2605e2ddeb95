package top.selvizo.apps;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.util.Xml;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

import top.selvizo.apps.activity.Detalle;
import top.selvizo.apps.activity.DetalleWeb;
import top.selvizo.apps.activity.Main;
import top.selvizo.apps.activity.R;
import top.selvizo.apps.modelo.dato.Datos;
import top.selvizo.apps.objeto.ObjContenido;
import top.selvizo.apps.objeto.ObjContenidoDetalle;
import top.selvizo.apps.objeto.ObjRespuestaWS;

/** Trabajo 32: leer el canal RSS de una red social del perfil (DetalleWeb). */
public class RssTest extends PruebaSalidas {
    /**
     * Holds tags and a raw '&'. The match is on the text as Detalle shows it, not on XML-escaped
     * text.
     */
    private static final String TEXTO = "<p>Llegaron granos nuevos de tres regiones & con notas de cacao.</p>";

    /**
     * La página web del perfil tiene canal RSS: la barra abre DetalleWeb con una tarjeta por noticia;
     * la noticia abre su Detalle, que muestra su texto y lleva a su enlace.
     */
    @Test
    public void laPaginaWebConRssMuestraSusNoticiasYCadaUnaLlevaASuEnlace() {
        Main oMain = mMainSinTutorial().get();
        oMain.onOptionsItemSelected(mMenu(oMain).findItem(R.id.itmPaginaWeb));
        Intent oIntent = mLanzado(oMain);
        assertEquals(DetalleWeb.class.getName(), oIntent.getComponent().getClassName());
        DetalleWeb oWeb = mAbrir(DetalleWeb.class, oIntent);
        assertEquals("Página web", String.valueOf(((Toolbar) oWeb.findViewById(R.id.tbHerramientas)).getTitle()));
        // The news arrives asynchronously. The test waits until a card title appears before
        // touching the cards.
        mEsperar("las noticias", () -> mVista(oWeb.getWindow().getDecorView(), "Taller de repostería") != null);

        mTarjeta(oWeb, "Nueva temporada de café").performClick();
        oIntent = mLanzado(oWeb);
        assertEquals(Detalle.class.getName(), oIntent.getComponent().getClassName());
        Detalle oDetalle = Robolectric.buildActivity(Detalle.class, oIntent).setup().get();
        assertEquals("Nueva temporada de café", String.valueOf(((Toolbar) oDetalle.findViewById(R.id.tbHerramientas)).getTitle()));
        // The news text is only looked for after btnOmitir is pressed.
        oDetalle.findViewById(R.id.btnOmitir).performClick();
        mEsperar("el texto de la noticia", () -> mVista(oDetalle.getWindow().getDecorView(), TEXTO) != null);
        mVista(oDetalle.getWindow().getDecorView(), mTextos(oDetalle).getsVer()).performClick();
        // The "see" button must open the news item's own link, not the channel's.
        assertEquals("android.intent.action.VIEW http://www.sitioapps.example/tienda-demo/noticias/1", mDestino(mLanzado(oDetalle)));
    }

    /**
     * Cada <item> es un contenido activo de la publicación 1 con id en orden; su <link> queda como
     * descripción y en una fila de tipo 16 (otra app) cuyo texto es content:encoded o, sin él, la
     * <description>. El título del canal queda como mensaje.
     */
    @Test
    public void elCanalSeConvierteEnContenidosConUnaFilaPorNoticia() throws Exception {
        mAbrirMain();
        // The channel's own title, link and description must not become a content. Only <item>
        // elements do.
        ObjRespuestaWS oRespuesta = mLeer("<title>Canal</title><link>http://a.example/</link><description>Todo</description>"
                + "<item><title>Uno</title><link>http://a.example/1</link><description>Resumen 1</description>"
                + "<content:encoded>&lt;p&gt;Texto 1&lt;/p&gt;</content:encoded></item>"
                + "<item><title>Dos &amp; tres</title><link>http://a.example/2</link><description>Resumen 2</description></item>");

        assertEquals("Canal", oRespuesta.getsMensaje());
        ArrayList<ObjContenido> lstNoticias = oRespuesta.getLstContenidos();
        assertEquals(2, lstNoticias.size());
        String[][] aEsperado = {{"1", "Uno", "http://a.example/1", "<p>Texto 1</p>"}, {"2", "Dos & tres", "http://a.example/2", "Resumen 2"}};
        for (int i = 0; i < 2; i++) {
            ObjContenido oNoticia = lstNoticias.get(i);
            ObjContenidoDetalle oFila = oNoticia.getLstDetalle().get(0);
            assertEquals(aEsperado[i][0] + " " + aEsperado[i][1] + " " + aEsperado[i][2] + " 1 1 true 1",
                    oNoticia.getiId() + " " + oNoticia.getsNombre() + " " + oNoticia.getsDescripcion() + " " + oNoticia.getiIdPer()
                            + " " + oNoticia.getoPublicacion().getiId() + " " + oNoticia.isbActivo() + " " + oNoticia.getLstDetalle().size());
            // Part 2 holds the text and part 4 repeats the link.
            assertEquals("16 " + aEsperado[i][3] + " " + aEsperado[i][2], oFila.getiIdTiA() + " " + oFila.getsParte2() + " " + oFila.getsParte4());
        }
    }

    /** Una noticia con content:encoded y sin <description>: su texto queda en la fila y el canal se lee completo. */
    @Test
    public void unaNoticiaSinDescripcionTomaSuTextoDeContentEncoded() throws Exception {
        mAbrirMain();
        // A missing <description> must neither drop the item nor stop the rest of the channel from
        // being read.
        ObjContenidoDetalle oFila = mLeer("<title>Canal</title>"
                + "<item><title>Uno</title><link>http://a.example/1</link><content:encoded>Texto 1</content:encoded></item>")
                .getLstContenidos().get(0).getLstDetalle().get(0);
        assertEquals("16 Texto 1 http://a.example/1", oFila.getiIdTiA() + " " + oFila.getsParte2() + " " + oFila.getsParte4());
    }

    /** Lee con la app un canal RSS con ese contenido en su <channel>. */
    private static ObjRespuestaWS mLeer(String sCanal) throws Exception {
        XmlPullParser oLector = Xml.newPullParser();
        // With namespaces processed, content:encoded is resolved through the prefix declared on
        // <rss>. Datos is tested with this setting.
        oLector.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        // The wrapper adds <rss>, <channel> and the content namespace, so tests pass only the
        // channel's children.
        oLector.setInput(new StringReader("<rss xmlns:content=\"http://purl.org/rss/1.0/modules/content/\"><channel>"
                + sCanal + "</channel></rss>"));
        return new Datos().parseXMLAndStoreIt(oLector);
    }
}
