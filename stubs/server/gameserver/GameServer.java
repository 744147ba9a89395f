/*
 * Stand-in for the game's server (a game's server is not rebuilt): one small in-process HTTPS
 * server on 127.0.0.1. The code's own https hosts reach it because it runs as the JVM's HTTPS
 * proxy (https.proxyHost/https.proxyPort) and the JVM trusts its certificate
 * (javax.net.ssl.trustStore), as a device's proxy setting would. Replies are computed per request:
 * /version.php returns the content of the version file it was given (404 when there is none);
 * every POST returns {"status":"200", ...} with the fields it received, a file part as its file
 * name and size.
 */
package gameserver;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class GameServer {
    private static final String[] HOSTS = {"api.gamestudio.example", "api.game.example", "gameserver.example"};
    private static final char[] STORE_PASSWORD = "changeit".toCharArray();

    public final MockWebServer server = new MockWebServer();
    private final File versionFile;

    /**
     * @param versionFile the version reply's file, or null for none
     */
    public GameServer(String versionFile) {
        this.versionFile = versionFile == null ? null : new File(versionFile);
    }

    public void start() throws Exception {
        HeldCertificate.Builder certificate = new HeldCertificate.Builder();
        for (String host : HOSTS) {
            certificate.addSubjectAlternativeName(host);
        }
        HeldCertificate held = certificate.build();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(held).build().sslSocketFactory(), true);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return reply(request);
            }

            @Override
            public MockResponse peek() {
                return tunnel();
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);

        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("game-server", held.certificate());
        File store = File.createTempFile("game-server", ".p12");
        store.deleteOnExit();
        try (OutputStream out = new FileOutputStream(store)) {
            trust.store(out, STORE_PASSWORD);
        }
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(STORE_PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
    }

    public void shutdown() throws IOException {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        server.shutdown();
    }

    private static MockResponse tunnel() {
        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END).clearHeaders();
    }

    private MockResponse reply(RecordedRequest request) {
        try {
            if ("CONNECT".equals(request.getMethod())) {
                return tunnel();
            }
            if ("/version.php".equals(request.getPath())) {
                if (versionFile == null || !versionFile.isFile()) {
                    return new MockResponse().setResponseCode(404);
                }
                return new MockResponse().setBody(new String(Files.readAllBytes(versionFile.toPath()), StandardCharsets.UTF_8));
            }
            if ("POST".equals(request.getMethod())) {
                return new MockResponse().setBody(fields(request).toString());
            }
            return new MockResponse().setResponseCode(404);
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    private static JsonObject fields(RecordedRequest request) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "200");
        MediaType type = MediaType.parse(request.getHeader("Content-Type"));
        if ("multipart".equals(type.type())) {
            MultipartReader reader = new MultipartReader(request.getBody(), type.parameter("boundary"));
            for (MultipartReader.Part part; (part = reader.nextPart()) != null; ) {
                String disposition = part.headers().get("Content-Disposition");
                String name = param(disposition, "name");
                String fileName = param(disposition, "filename");
                if (fileName == null) {
                    reply.addProperty(name, part.body().readUtf8());
                } else {
                    reply.addProperty(name, fileName);
                    reply.addProperty(name + "_size", part.body().readByteString().size());
                }
            }
        } else {
            for (String pair : request.getBody().readUtf8().split("&")) {
                String[] field = pair.split("=", 2);
                reply.addProperty(URLDecoder.decode(field[0], "UTF-8"), field.length > 1 ? URLDecoder.decode(field[1], "UTF-8") : "");
            }
        }
        return reply;
    }

    private static String param(String disposition, String key) {
        Matcher matcher = Pattern.compile("(?:^|;)\\s*" + key + "=\"([^\"]*)\"").matcher(disposition);
        return matcher.find() ? matcher.group(1) : null;
    }
}
