-- Datos del servidor sustituto (stand-in) del servicio web de la app: lo carga ServidorWS en una
-- base H2 en memoria. Las tablas se llaman como las de la app; Aplicacion, Cliente, Noticia e
-- Imagen solo existen en el servidor. Las vistas Ws* dan a cada columna la llave JSON que lee Gson
-- (campos de las clases Obj*); sus columnas sin comillas (MAYÚSCULAS) solo sirven para filtrar.
-- PerfilPedido, PerfilPedidoDetalle y PerfilNotificacion no tienen llave: la app numera sus pedidos,
-- líneas y notificaciones con sus datos locales, y esos números se repiten entre teléfonos y envíos.

CREATE TABLE Aplicacion (Id_Apl INT NOT NULL, Id_Per INT NOT NULL, PRIMARY KEY (Id_Apl, Id_Per));
CREATE TABLE Perfil (Id_Per INT PRIMARY KEY, Per_Nombre VARCHAR, Per_Descripcion VARCHAR,
  Per_Telefono VARCHAR, Per_Direccion VARCHAR, Per_Imagen VARCHAR, Per_URLDonar VARCHAR,
  Per_UbicacionGoogle VARCHAR, Per_WhatsApp VARCHAR, Per_Correo VARCHAR, Per_Servicio INT,
  Id_Cat INT, Id_Usu INT, Per_CostoServicio REAL);
CREATE TABLE PerfilConfiguracion (Id_Per INT NOT NULL, Id_PCo INT NOT NULL, PCo_Nombre VARCHAR,
  PCo_ColorPrimario VARCHAR, PCo_ColorAcento VARCHAR, PCo_ColorIcono VARCHAR, PCo_Diseno INT,
  PCo_Publicidad INT, PCo_Columnas INT, PCo_Activo INT, PCo_ClicPublicidad INT, PCo_Sesion INT,
  PCo_Adornos INT, PRIMARY KEY (Id_Per, Id_PCo));
CREATE TABLE RedSocial (Id_Red INT PRIMARY KEY, Red_Nombre VARCHAR, Red_Descripcion VARCHAR);
CREATE TABLE PerfilRedSocial (Id_Per INT NOT NULL, Id_Red INT NOT NULL, PRe_URL VARCHAR,
  PRe_RSS VARCHAR, PRIMARY KEY (Id_Per, Id_Red));
CREATE TABLE PerfilPublicacion (Id_Per INT NOT NULL, Id_Pub INT NOT NULL, Pub_Nombre VARCHAR,
  Pub_Imagen VARCHAR, Pub_Apartado INT, PRIMARY KEY (Id_Per, Id_Pub));
CREATE TABLE Contenido (Id_Per INT NOT NULL, Id_Pub INT, Id_Con INT NOT NULL, Con_Nombre VARCHAR,
  Con_Descripcion VARCHAR, Con_FechaInicial VARCHAR, Con_FechaFinal VARCHAR, Id_Mar INT,
  Id_Dec INT, Con_Logo INT, Id_TCo INT, Con_Imagen VARCHAR, PRIMARY KEY (Id_Per, Id_Con));
CREATE TABLE ContenidoDetalle (Id_Per INT NOT NULL, Id_Con INT NOT NULL, Id_CDe INT NOT NULL,
  Id_TiA INT, CDe_Parte1 VARCHAR, CDe_Parte2 VARCHAR, CDe_Parte3 VARCHAR, CDe_Parte4 VARCHAR,
  CDe_Parte5 VARCHAR, PRIMARY KEY (Id_Per, Id_Con, Id_CDe));
CREATE TABLE Publicidad (Id_Per INT NOT NULL, Id_Pbl INT NOT NULL, Pbl_Nombre VARCHAR,
  Pbl_Descripcion VARCHAR, Pbl_Imagen VARCHAR, Pbl_Link VARCHAR, Pbl_Tipo INT,
  PRIMARY KEY (Id_Per, Id_Pbl));
CREATE TABLE Marco (Id_Mar INT PRIMARY KEY, Mar_Nombre VARCHAR, Mar_Descripcion VARCHAR, Mar_Imagen VARCHAR);
CREATE TABLE Decoracion (Id_Dec INT PRIMARY KEY, Dec_Nombre VARCHAR, Dec_Descripcion VARCHAR, Dec_Imagen VARCHAR);
CREATE TABLE PerfilPedido (Id_Per INT NOT NULL, Id_PeC INT NOT NULL, Id_PeP INT NOT NULL,
  PeP_Comentarios VARCHAR, PeP_Estatus INT, PeP_Actualizado VARCHAR, Id_FPa INT,
  PeP_CostoEnvio REAL);
CREATE TABLE PerfilPedidoDetalle (Id_Per INT NOT NULL, Id_PeC INT NOT NULL, Id_PeP INT NOT NULL,
  Id_PPD INT NOT NULL, Id_Con INT, PPD_Nombre VARCHAR, PPD_Descripcion VARCHAR,
  PPD_Comentarios VARCHAR, PPD_Cantidad REAL, PPD_Surtido REAL, PPD_Precio REAL,
  PPD_Descuento REAL, PPD_Estatus INT, PPD_Actualizado VARCHAR);
CREATE TABLE Perfil_FormaPago (Id_Per INT NOT NULL, Id_FPa INT NOT NULL, PRIMARY KEY (Id_Per, Id_FPa));
CREATE TABLE PerfilNotificacion (Id_Per INT NOT NULL, Id_PeN INT NOT NULL, Id_PeC INT NOT NULL,
  Id_TiN INT, PeN_Nombre VARCHAR, PeN_Descripcion VARCHAR, PeN_Estatus INT,
  PeN_Actualizado VARCHAR);
CREATE TABLE UsuarioPerfil (Id_Usu INT NOT NULL, Id_Per INT NOT NULL, Id_GTU INT,
  GTU_Activo INT DEFAULT 1, PRIMARY KEY (Id_Usu, Id_Per));
CREATE TABLE Cliente (Id_Usu INT PRIMARY KEY, Id_Per INT NOT NULL, Cli_Usuario VARCHAR NOT NULL,
  Cli_Clave VARCHAR NOT NULL, Cli_Nombre VARCHAR DEFAULT '', Cli_Apellido VARCHAR DEFAULT '',
  Cli_Telefono VARCHAR DEFAULT '', Cli_Correo VARCHAR DEFAULT '', Cli_Direccion VARCHAR DEFAULT '',
  Cli_Imagen VARCHAR DEFAULT '', Cli_Activo INT DEFAULT 1, Cli_Version VARCHAR DEFAULT '',
  UNIQUE (Id_Per, Cli_Usuario));
CREATE TABLE Noticia (Id_Per INT NOT NULL, Id_Not INT NOT NULL, Not_Titulo VARCHAR, Not_Link VARCHAR,
  Not_Resumen VARCHAR, Not_Texto VARCHAR, PRIMARY KEY (Id_Per, Id_Not));
CREATE TABLE Imagen (Ima_Ruta VARCHAR PRIMARY KEY, Ima_Datos VARBINARY);

CREATE VIEW WsPerfil AS SELECT Id_Per, Id_Per AS "iId", Per_Nombre AS "sNombre",
  Per_Descripcion AS "sDescripcion", Per_Telefono AS "sTelefono", Per_Direccion AS "sDireccion",
  Per_Imagen AS "sImagen", Per_URLDonar AS "sURLDonar", Per_UbicacionGoogle AS "sUbicacionGoogle",
  Per_WhatsApp AS "sWhatsApp", Per_Correo AS "sCorreo", Per_Servicio AS "iServicio",
  Id_Cat AS "iIdCat", Id_Usu AS "iIdUsu", Per_CostoServicio AS "fCostoServicio" FROM Perfil;
CREATE VIEW WsPerfilConfiguracion AS SELECT Id_Per, Id_Per AS "iIdPer", Id_PCo AS "iId",
  PCo_Nombre AS "sNombre", PCo_ColorPrimario AS "sColorPrimario", PCo_ColorAcento AS "sColorAcento",
  PCo_ColorIcono AS "sColorIcono", PCo_Diseno AS "iDiseno", PCo_Publicidad AS "iPublicidad",
  PCo_Columnas AS "iColumnas", PCo_Activo AS "iActivo", PCo_ClicPublicidad AS "iClicPublicidad",
  PCo_Sesion AS "iSesion", PCo_Adornos AS "iAdornos" FROM PerfilConfiguracion;
CREATE VIEW WsPerfilRedSocial AS SELECT pr.Id_Per, pr.Id_Per AS "iIdPer", pr.PRe_URL AS "sURL",
  pr.PRe_RSS AS "sRSS", rs.Id_Red AS "oRedSocial.iId", rs.Red_Nombre AS "oRedSocial.sNombre",
  rs.Red_Descripcion AS "oRedSocial.sDescripcion"
  FROM PerfilRedSocial pr JOIN RedSocial rs ON rs.Id_Red = pr.Id_Red;
CREATE VIEW WsPerfilPublicacion AS SELECT Id_Per, Id_Per AS "iIdPer", Id_Pub AS "iId",
  Pub_Nombre AS "sNombre", Pub_Imagen AS "sImagen", Pub_Apartado AS "iApartado" FROM PerfilPublicacion;
CREATE VIEW WsContenido AS SELECT Id_Per, Id_Per AS "iIdPer", Id_Con AS "iId", Con_Nombre AS "sNombre",
  Con_Descripcion AS "sDescripcion", Con_FechaInicial AS "sFechaInicial",
  Con_FechaFinal AS "sFechaFinal", Id_Mar AS "iIdMar", Id_Dec AS "iIdDec", Con_Logo AS "iLogo",
  Id_TCo AS "iIdTCo", Con_Imagen AS "sImagen", Id_Pub AS "oPublicacion.iId" FROM Contenido;
CREATE VIEW WsContenidoDetalle AS SELECT Id_Per, Id_Per AS "iIdPer", Id_Con AS "iIdCon",
  Id_CDe AS "iId", Id_TiA AS "iIdTiA", CDe_Parte1 AS "sParte1", CDe_Parte2 AS "sParte2",
  CDe_Parte3 AS "sParte3", CDe_Parte4 AS "sParte4", CDe_Parte5 AS "sParte5" FROM ContenidoDetalle;
CREATE VIEW WsPublicidad AS SELECT Id_Per, Id_Per AS "iIdPer", Id_Pbl AS "iId", Pbl_Nombre AS "sNombre",
  Pbl_Descripcion AS "sDescripcion", Pbl_Imagen AS "sImagen", Pbl_Link AS "sLink",
  Pbl_Tipo AS "iTipo" FROM Publicidad;
CREATE VIEW WsMarco AS SELECT 0 AS Id_Per, Id_Mar AS "iId", Mar_Nombre AS "sNombre",
  Mar_Descripcion AS "sDescripcion", Mar_Imagen AS "sImagen" FROM Marco;
CREATE VIEW WsDecoracion AS SELECT 0 AS Id_Per, Id_Dec AS "iId", Dec_Nombre AS "sNombre",
  Dec_Descripcion AS "sDescripcion", Dec_Imagen AS "sImagen" FROM Decoracion;
CREATE VIEW WsPerfilPedido AS SELECT Id_Per, Id_PeC, Id_Per AS "iIdPer", Id_PeC AS "iIdPeC",
  Id_PeP AS "iId", PeP_Comentarios AS "sComentarios", PeP_Estatus AS "iEstatus",
  PeP_Actualizado AS "sActualizado", Id_FPa AS "iIdFPa", PeP_CostoEnvio AS "fCostoEnvio" FROM PerfilPedido;
CREATE VIEW WsPerfilPedidoDetalle AS SELECT Id_Per, Id_PeC, Id_Per AS "iIdPer", Id_PeC AS "iIdPeC",
  Id_PeP AS "iIdPeP", Id_PPD AS "iId", Id_Con AS "iIdCon", PPD_Nombre AS "sNombre",
  PPD_Descripcion AS "sDescripcion", PPD_Comentarios AS "sComentarios", PPD_Cantidad AS "fCantidad",
  PPD_Surtido AS "fSurtido", PPD_Precio AS "fPrecio", PPD_Descuento AS "fDescuento",
  PPD_Estatus AS "iEstatus", PPD_Actualizado AS "sActualizado" FROM PerfilPedidoDetalle;
CREATE VIEW WsPerfilFormaPago AS SELECT Id_Per, Id_Per AS "iIdPer", Id_FPa AS "iIdFPa" FROM Perfil_FormaPago;
CREATE VIEW WsPerfilNotificacion AS SELECT Id_Per, Id_PeC, Id_Per AS "iIdPer", Id_PeN AS "iId",
  Id_PeC AS "iIdPeC", Id_TiN AS "iIdTiN", PeN_Nombre AS "sNombre", PeN_Descripcion AS "sDescripcion",
  PeN_Estatus AS "iEstatus", PeN_Actualizado AS "sActualizado" FROM PerfilNotificacion;
CREATE VIEW WsUsuario AS SELECT Id_Per, Cli_Usuario, Cli_Clave, Id_Usu AS "iId", Cli_Nombre AS "sNombre",
  Cli_Apellido AS "sApellido", Cli_Telefono AS "sTelefono", Cli_Correo AS "sCorreo",
  Cli_Direccion AS "sDireccion", Cli_Imagen AS "sImagen", Cli_Activo AS "iActivo" FROM Cliente;
CREATE VIEW WsNoticia AS SELECT Id_Per, Id_Not, Not_Titulo AS "sTitulo", Not_Link AS "sLink",
  Not_Resumen AS "sResumen", Not_Texto AS "sTexto" FROM Noticia;

-- Un solo perfil (Id_Per 1) de la aplicación 1.
INSERT INTO Aplicacion VALUES (1, 1);
INSERT INTO Perfil VALUES (1, 'Tienda Demo', 'Café, repostería y servicios para eventos',
  '5512345678', 'Av. Central 100, Centro', 'http://www.sitioapps.example/imagenes/perfil/1.png',
  'http://www.sitioapps.example/donar/1', 'http://www.sitioapps.example/mapa/1', '5512345678',
  'contacto@tienda.example', 0, 1, 1, 10.0);
-- Diseño 1, publicidad 5 (anuncios propios y globales), 1 columna, anuncio cada 3 aperturas, sin sesión.
INSERT INTO PerfilConfiguracion VALUES (1, 1, 'Principal', '#673AB7', '#00C853', '#FFFFFF', 1, 5, 1, 1, 3, 0, 0);
INSERT INTO RedSocial VALUES (1, 'Página', ''), (2, 'Facebook', ''), (3, 'YouTube', ''), (4, 'Twitter', ''),
  (5, 'Instagram', ''), (6, 'LinkedIn', ''), (7, 'TikTok', ''), (8, 'SoundCloud', ''), (9, 'Spotify', ''),
  (10, 'Mercado Libre', ''), (11, 'Google', ''), (12, 'Amazon', ''), (13, 'Rappi', ''),
  (14, 'DiDi Food', ''), (15, 'Uber Eats', ''), (98, 'Tienda', ''), (99, 'Red social', ''), (100, 'Otro', '');
INSERT INTO PerfilRedSocial VALUES
  (1, 1, 'http://www.sitioapps.example/tienda-demo/', 'http://www.sitioapps.example/rss.php?IdPer=1'),
  (1, 2, 'http://facebook.example/tiendademo', ''),
  (1, 3, 'http://youtube.example/tiendademo', ''),
  (1, 12, 'http://amazon.example/tiendademo', '');
-- Publicaciones 1-3 son pestañas; 4 y 5 son apartados de la 1.
INSERT INTO PerfilPublicacion VALUES (1, 1, 'Tienda', '', 0), (1, 2, 'Servicios', '', 0),
  (1, 3, 'Información', '', 0), (1, 4, 'Café', '', 1), (1, 5, 'Postres', '', 1);
-- Id_TCo: 0 normal, 1 venta, 2 formulario. Fechas yyyyMMdd; la 8 ya concluyó.
INSERT INTO Contenido VALUES
  (1, 3, 1, 'Bienvenidos', 'Conoce la tienda y cómo contactarnos', '', '', 0, 0, 1, 0, 'http://www.sitioapps.example/imagenes/contenido/1.png'),
  (1, 3, 2, 'Preguntas frecuentes', 'Envíos, pagos y combos', '', '', 0, 0, 0, 0, ''),
  (1, 4, 3, 'Café americano', 'Taza de 350 ml', '', '', 0, 0, 0, 1, 'http://www.sitioapps.example/imagenes/contenido/3.png'),
  (1, 4, 4, 'Capuchino', 'Con leche espumada', '', '', 0, 0, 0, 1, 'http://www.sitioapps.example/imagenes/contenido/4.png'),
  (1, 5, 5, 'Pastel de chocolate', 'Rebanada del día', '', '', 1, 1, 0, 1, ''),
  (1, 2, 6, 'Solicitud de presupuesto', 'Cuéntanos de tu evento', '', '', 0, 0, 0, 2, ''),
  (1, 2, 7, 'Sucursales', 'Elige una sucursal', '', '', 0, 0, 0, 0, ''),
  (1, 3, 8, 'Taller de barismo', 'Taller de enero 2020', '20200110', '20200131', 0, 0, 0, 0, '');
-- Id_TiA (tipo de detalle): 0 texto, 1 contacto, 4 imagen, 10 precio, 11 responsable, 12 lugar,
-- 14 enlace, 16 otra app, 17 existencia, 18 promoción, 19 pregunta de formulario, 22 contenidos
-- relacionados, 23 pregunta y respuesta, 24 web incrustada, 26 opción, 27 lista de verificación.
-- Promoción (18): Parte1 texto, Parte2 clase (1 porcentaje, 2 cantidad, 3 precio), Parte3 cantidad
-- mínima, Parte4 valor, Parte5 visibilidad ('' pública, 2 solo clientes). Pregunta (19): Parte1
-- pregunta, Parte2 opciones con #, Parte3 rango min-max, Parte4 obligatoria si no vacía, Parte5 control.
INSERT INTO ContenidoDetalle VALUES
  (1, 1, 1, 0, 'Quiénes somos', 'Somos una tienda de café y repostería.', '', '', ''),
  (1, 1, 2, 4, 'Nuestro local', 'Foto del local', '', 'http://www.sitioapps.example/imagenes/detalle/1_2.png', ''),
  (1, 1, 3, 1, 'Atención a clientes', 'Lunes a sábado', '5512345678', 'contacto@tienda.example', ''),
  (1, 1, 4, 14, 'Blog', 'Noticias y recetas', '', 'http://www.sitioapps.example/tienda-demo/blog', ''),
  (1, 1, 5, 16, 'App de pedidos', 'Pide desde nuestra otra app', 'com.example.pedidos', 'http://www.sitioapps.example/app/pedidos', ''),
  (1, 1, 6, 22, '1#3#Oferta#1', '1#5', '', '', ''),
  (1, 1, 7, 24, 'Cómo llegar', '', '<p>Estamos en <b>Av. Central 100</b>.</p>', '', ''),
  (1, 2, 1, 23, '¿Hacen envíos?', 'Sí, dentro de la ciudad.', 'El envío cuesta $10.', '', ''),
  (1, 2, 2, 23, '¿Aceptan tarjeta?', 'Sí, de débito y crédito.', '', '', ''),
  (1, 2, 3, 27, '1', '3', '', '', ''),
  (1, 2, 4, 27, '1', '5', '', '', ''),
  (1, 2, 5, 22, '', '1#5#Postre', '1#3#Café', '', ''),
  (1, 3, 1, 0, 'Café americano', 'Preparado con granos de altura.', '', '', ''),
  (1, 3, 2, 10, '25', 'Precio por taza', '', '', ''),
  (1, 3, 3, 18, '10% de descuento desde 3 tazas', '1', '3', '10', ''),
  (1, 3, 4, 17, '50', 'Tazas disponibles', '', '', ''),
  (1, 4, 1, 10, '35', 'Precio por taza', '', '', ''),
  (1, 4, 2, 19, '¿Tamaño?', 'Chico#Grande', '', '1', '1'),
  (1, 4, 3, 19, '¿Comentarios?', '', '', '', '3'),
  (1, 4, 4, 18, '$5 menos desde 2 tazas', '2', '2', '5', ''),
  (1, 5, 1, 4, 'Pastel de chocolate', 'Rebanada', '', 'http://www.sitioapps.example/imagenes/detalle/5_1.png', ''),
  (1, 5, 2, 10, '45', 'Por rebanada', '', '', ''),
  (1, 5, 3, 18, 'A $40 desde 4 rebanadas', '3', '4', '40', ''),
  (1, 5, 4, 18, '15% para clientes registrados', '1', '1', '15', '2'),
  (1, 6, 1, 0, 'Cuéntanos qué necesitas', 'Te respondemos en 24 horas.', '', '', ''),
  (1, 6, 2, 19, '¿Nombre?', '', '', '1', '3'),
  (1, 6, 3, 19, '¿Servicio?', 'Eventos#Cafetería#Repostería', '', '1', '2'),
  (1, 6, 4, 19, '¿Extras?', 'Música#Decoración', '', '', '4'),
  (1, 6, 5, 19, '¿Personas?', '', '0-100', '', '5'),
  (1, 6, 6, 19, '¿Qué tan urgente?', '', '0-5', '', '6'),
  (1, 7, 1, 26, 'Sucursal Centro', 'Av. Central 100', '', '', 'Centro'),
  (1, 7, 2, 26, 'Sucursal Norte', 'Calle Norte 20', '', '', 'Norte'),
  (1, 7, 3, 12, 'Plaza Norte', 'Planta baja', '', 'http://www.sitioapps.example/mapa/norte', ''),
  (1, 8, 1, 0, 'Taller', 'El taller ya concluyó.', '', '', ''),
  (1, 8, 2, 11, 'Ana López', 'Instructora', '5511110000', 'ana@tienda.example', '');
-- Pbl_Tipo: 0 mensaje, 1 app, 2 web; Id_Per 0 es un anuncio global.
INSERT INTO Publicidad VALUES
  (0, 1, 'Crea tu app', 'Anuncio para todos los perfiles', 'http://www.sitioapps.example/imagenes/anuncio/0_1.png', 'http://www.sitioapps.example/alta', 2),
  (1, 1, 'Promoción de la semana', '2x1 en café los lunes', 'http://www.sitioapps.example/imagenes/anuncio/1_1.png', '', 0),
  (1, 2, 'Visita la tienda', 'Conoce todos los productos', 'http://www.sitioapps.example/imagenes/anuncio/1_2.png', 'http://www.sitioapps.example/tienda-demo/', 2);
INSERT INTO Marco VALUES (1, 'Marco dorado', 'Para destacados', 'http://www.sitioapps.example/imagenes/marco/1.png');
INSERT INTO Decoracion VALUES (1, 'Listón', 'Para novedades', 'http://www.sitioapps.example/imagenes/decoracion/1.png');
-- Formas de pago: 0 para llevar, 1 efectivo, 4 tarjeta.
INSERT INTO Perfil_FormaPago VALUES (1, 0), (1, 1), (1, 4);
-- Clientes del perfil 1: demo/demo (Id_Usu 7) y ana/ana123 (Id_Usu 8).
INSERT INTO Cliente VALUES
  (7, 1, 'demo', 'demo', 'Demo', 'Cliente', '5511112222', 'demo@tienda.example', 'Calle Uno 1', '', 1, '1.1.4'),
  (8, 1, 'ana', 'ana123', 'Ana', 'Pérez', '5533334444', 'ana@correo.example', 'Calle Dos 2', '', 1, '1.1.4');
-- Pedidos, numerados por cliente: estatus 12 entregado, 0 pendiente, 1 visto; Id_FPa 9 = formulario.
INSERT INTO PerfilPedido VALUES
  (1, 7, 1, 'Entregar por la mañana', 12, '20240105', 1, 20.0),
  (1, 7, 2, '', 0, '20240110', 4, 0.0),
  (1, 7, 3, 'Formulario', 0, '20240112', 9, 0.0),
  (1, 8, 1, '', 0, '20240111', 1, 0.0);
INSERT INTO PerfilPedidoDetalle VALUES
  (1, 7, 1, 1, 3, 'Café americano', 'Taza de 350 ml', '', 2.0, 2.0, 25.0, 0.0, 0, '20240105'),
  (1, 7, 1, 2, 5, 'Pastel de chocolate', 'Rebanada del día', '', 1.0, 1.0, 45.0, 0.0, 0, '20240105'),
  (1, 7, 2, 1, 4, 'Capuchino', 'Con leche espumada', 'Grande#Sin azúcar', 2.0, 0.0, 35.0, 5.0, 0, '20240110'),
  (1, 7, 3, 1, 6, 'Solicitud de presupuesto: Solicitud de presupuesto', 'Nombre#Servicio', 'Demo#Eventos', 1.0, 0.0, 0.0, 0.0, 0, '20240112'),
  (1, 8, 1, 1, 3, 'Café americano', 'Taza de 350 ml', '', 1.0, 0.0, 25.0, 0.0, 0, '20240111');
-- Id_TiN: 2 pedido, 8 formulario; estatus 0 sin leer, 1 leída, 2 aceptada.
INSERT INTO PerfilNotificacion VALUES
  (1, 1, 7, 2, 'Pedido', 'Demo pedido: 1', 2, '20240105'),
  (1, 2, 7, 2, 'Pedido', 'Demo pedido: 2', 0, '20240110'),
  (1, 3, 7, 8, 'Formulario', 'Demo lleno formulario: Solicitud de presupuesto', 1, '20240112'),
  (1, 11, 8, 2, 'Pedido', 'Ana pedido: 1', 0, '20240111');
-- Noticias del canal RSS del perfil 1.
INSERT INTO Noticia VALUES
  (1, 1, 'Nueva temporada de café', 'http://www.sitioapps.example/tienda-demo/noticias/1',
   '<p>Llegaron granos nuevos.</p>', '<p>Llegaron granos nuevos de tres regiones & con notas de cacao.</p>'),
  (1, 2, 'Taller de repostería', 'http://www.sitioapps.example/tienda-demo/noticias/2',
   '<p>Inscripciones abiertas.</p>', '<p>Inscripciones abiertas para el taller de febrero.</p>');
