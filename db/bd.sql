-- Script que genera la base SQLite de assets (src/main/assets/bd) que ConeccionSQLite copia
-- en el primer arranque. Uso: sqlite3 src/main/assets/bd < db/bd.sql
-- Las columnas van en el orden en que los Dat* las leen por posicion y en el de sus mValores().
-- Solo lleva las filas que el servidor nunca envia (catalogo RedSocial).
-- PerfilPedido, PerfilPedidoDetalle y PerfilNotificacion van sin llave: la app los numera con sus
-- datos locales, y el servidor devuelve numeros repetidos (de otros telefonos y envios).

PRAGMA user_version = 0;

CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE Perfil (
  Id_Per INTEGER NOT NULL PRIMARY KEY, Per_Nombre TEXT, Per_Descripcion TEXT, Per_Telefono TEXT,
  Per_Direccion TEXT, Per_Imagen TEXT, Per_URLDonar TEXT, Per_UbicacionGoogle TEXT,
  Per_WhatsApp TEXT, Per_Correo TEXT, Per_Servicio INTEGER, Id_Cat INTEGER, Id_Usu INTEGER,
  Per_CostoServicio REAL);

CREATE TABLE PerfilConfiguracion (
  Id_Per INTEGER NOT NULL, Id_PCo INTEGER NOT NULL, PCo_Nombre TEXT, PCo_ColorPrimario TEXT,
  PCo_ColorAcento TEXT, PCo_ColorIcono TEXT, PCo_Diseno INTEGER, PCo_Publicidad INTEGER,
  PCo_Columnas INTEGER, PCo_Activo INTEGER, PCo_ClicPublicidad INTEGER, PCo_Sesion INTEGER,
  PCo_Adornos INTEGER, PRIMARY KEY (Id_Per, Id_PCo));

CREATE TABLE RedSocial (
  Id_Red INTEGER NOT NULL PRIMARY KEY, Red_Nombre TEXT, Red_Descripcion TEXT);

CREATE TABLE PerfilRedSocial (
  Id_Per INTEGER NOT NULL, Id_Red INTEGER NOT NULL, PRe_URL TEXT, PRe_RSS TEXT,
  PRIMARY KEY (Id_Per, Id_Red));

CREATE TABLE PerfilPublicacion (
  Id_Per INTEGER NOT NULL, Id_Pub INTEGER NOT NULL, Pub_Nombre TEXT, Pub_Imagen TEXT,
  Pub_Apartado INTEGER, PRIMARY KEY (Id_Per, Id_Pub));

CREATE TABLE Contenido (
  Id_Per INTEGER NOT NULL, Id_Pub INTEGER, Id_Con INTEGER NOT NULL, Con_Nombre TEXT,
  Con_Descripcion TEXT, Con_FechaInicial TEXT, Con_FechaFinal TEXT, Id_Mar INTEGER,
  Id_Dec INTEGER, Con_Logo INTEGER, Id_TCo INTEGER, Con_Imagen TEXT,
  PRIMARY KEY (Id_Per, Id_Con));

CREATE TABLE ContenidoDetalle (
  Id_Per INTEGER NOT NULL, Id_Con INTEGER NOT NULL, Id_CDe INTEGER NOT NULL, Id_TiA INTEGER,
  CDe_Parte1 TEXT, CDe_Parte2 TEXT, CDe_Parte3 TEXT, CDe_Parte4 TEXT, CDe_Parte5 TEXT,
  PRIMARY KEY (Id_Per, Id_Con, Id_CDe));

CREATE TABLE ContenidoRecurrente (
  Id_Per INTEGER NOT NULL, Id_Con INTEGER NOT NULL, Id_Rec INTEGER, CR_Domingo INTEGER,
  CR_Lunes INTEGER, CR_Martes INTEGER, CR_Miercoles INTEGER, CR_Jueves INTEGER,
  CR_Viernes INTEGER, CR_Sabado INTEGER, CR_Semanas INTEGER, CR_MesDia INTEGER,
  PRIMARY KEY (Id_Per, Id_Con));

CREATE TABLE Publicidad (
  Id_Per INTEGER NOT NULL, Id_Pbl INTEGER NOT NULL, Pbl_Nombre TEXT, Pbl_Descripcion TEXT,
  Pbl_Imagen TEXT, Pbl_Link TEXT, Pbl_Tipo INTEGER, PRIMARY KEY (Id_Per, Id_Pbl));

CREATE TABLE Marco (
  Id_Mar INTEGER NOT NULL PRIMARY KEY, Mar_Nombre TEXT, Mar_Descripcion TEXT, Mar_Imagen TEXT);

CREATE TABLE Decoracion (
  Id_Dec INTEGER NOT NULL PRIMARY KEY, Dec_Nombre TEXT, Dec_Descripcion TEXT, Dec_Imagen TEXT);

CREATE TABLE PerfilPedido (
  Id_Per INTEGER NOT NULL, Id_PeC INTEGER NOT NULL, Id_PeP INTEGER NOT NULL,
  PeP_Comentarios TEXT, PeP_Estatus INTEGER, PeP_Actualizado TEXT, Id_FPa INTEGER,
  PeP_CostoEnvio REAL);

CREATE TABLE PerfilPedidoDetalle (
  Id_Per INTEGER NOT NULL, Id_PeC INTEGER NOT NULL, Id_PeP INTEGER NOT NULL,
  Id_PPD INTEGER NOT NULL, Id_Con INTEGER, PPD_Nombre TEXT, PPD_Descripcion TEXT,
  PPD_Comentarios TEXT, PPD_Cantidad REAL, PPD_Surtido REAL, PPD_Precio REAL,
  PPD_Descuento REAL, PPD_Estatus INTEGER, PPD_Actualizado TEXT);

CREATE TABLE Perfil_FormaPago (
  Id_Per INTEGER NOT NULL, Id_FPa INTEGER NOT NULL, PRIMARY KEY (Id_Per, Id_FPa));

CREATE TABLE PerfilNotificacion (
  Id_Per INTEGER NOT NULL, Id_PeN INTEGER NOT NULL, Id_PeC INTEGER NOT NULL, Id_TiN INTEGER,
  PeN_Nombre TEXT, PeN_Descripcion TEXT, PeN_Estatus INTEGER, PeN_Actualizado TEXT);

CREATE TABLE UsuarioPerfil (
  Id_Usu INTEGER NOT NULL, Id_Per INTEGER NOT NULL, Id_GTU INTEGER,
  PRIMARY KEY (Id_Usu, Id_Per));

-- Catalogo de redes sociales (ids de ObjConstante.RED_*); la sincronizacion no lo llena.
INSERT INTO RedSocial VALUES (1, 'Página web', '');
INSERT INTO RedSocial VALUES (2, 'Facebook', '');
INSERT INTO RedSocial VALUES (3, 'YouTube', '');
INSERT INTO RedSocial VALUES (4, 'Twitter', '');
INSERT INTO RedSocial VALUES (5, 'Instagram', '');
INSERT INTO RedSocial VALUES (6, 'LinkedIn', '');
INSERT INTO RedSocial VALUES (7, 'TikTok', '');
INSERT INTO RedSocial VALUES (8, 'SoundCloud', '');
INSERT INTO RedSocial VALUES (9, 'Spotify', '');
INSERT INTO RedSocial VALUES (10, 'Mercado Libre', '');
INSERT INTO RedSocial VALUES (11, 'Google', '');
INSERT INTO RedSocial VALUES (12, 'Amazon', '');
INSERT INTO RedSocial VALUES (13, 'Rappi', '');
INSERT INTO RedSocial VALUES (14, 'DiDi Food', '');
INSERT INTO RedSocial VALUES (15, 'Uber Eats', '');
INSERT INTO RedSocial VALUES (98, 'Tienda', '');
INSERT INTO RedSocial VALUES (99, 'Otra red social', '');
INSERT INTO RedSocial VALUES (100, 'Otro', '');
