// Stand-in for the catalogue and ads-config servers, which can't be reached here: serves the
// files under stubs/catalogue/ by URL path (any host) to the app's own Volley and Glide code,
// through a URLStreamHandlerFactory that the start and the tests install.
package catalogue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class CatalogueStub {

    // Kept in a system property, so the handler sees it from every class loader (Robolectric's too).
    private static final String ROOT = "catalogue.stub.root";
    private static final String INSTALLED = "catalogue.stub.installed";
    /** A URL path that the stub answers late, so a test can make one server the slower one. */
    public static final String SLOW = "catalogue.stub.slow";

    /** Serves the files of {@code root}; a JVM takes one URL factory, so later calls only move the root. */
    public static synchronized void install(File root) {
        System.setProperty(ROOT, root.getAbsolutePath());
        if (System.getProperty(INSTALLED) == null) {
            URL.setURLStreamHandlerFactory(protocol -> protocol.startsWith("http") ? new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) {
                    return new FileConnection(url);
                }
            } : null);
            System.setProperty(INSTALLED, "true");
        }
    }

    /** The server goes away: every connection is refused until the next install. */
    public static void stop() {
        System.clearProperty(ROOT);
    }

    private static final class FileConnection extends HttpURLConnection {
        private File file;

        FileConnection(URL url) {
            super(url);
        }

        @Override
        public void connect() throws IOException {
            String root = System.getProperty(ROOT);
            if (root == null) {
                throw new ConnectException("connection refused: " + url.getHost());
            }
            file = new File(root, url.getPath().replaceAll("/+", "/"));
            // The path named in the catalogue.stub.slow property answers half a second late, as a slow server would.
            if (!connected && url.getPath().equals(System.getProperty(SLOW))) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            connected = true;
        }

        @Override
        public int getResponseCode() throws IOException {
            connect();
            return file.isFile() ? HTTP_OK : HTTP_NOT_FOUND;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            if (getResponseCode() != HTTP_OK) {
                throw new FileNotFoundException(url.toString());
            }
            return new FileInputStream(file);
        }

        @Override
        public Map<String, List<String>> getHeaderFields() {
            // Every response reports only a JSON content type, whether or not the file exists and
            // whatever it holds, where a real HTTP connection returns the headers the server sent.
            return Collections.singletonMap("Content-Type", Collections.singletonList("application/json; charset=utf-8"));
        }

        @Override
        public String getHeaderField(String name) {
            return "Content-Type".equalsIgnoreCase(name) ? "application/json; charset=utf-8" : null;
        }

        /**
         * Does nothing here, where a real connection may close its socket.
         */
        @Override
        public void disconnect() {
        }

        @Override
        public boolean usingProxy() {
            return false;
        }
    }
}
