// Stand-in for the vendor's registration and update server (a host, not available here), for
// com.iss.ketan.gui.register.WebRegister and com.iss.ketan.util.update.FileDownLoad: a small HTTP
// server on a loopback port.
//   /register/register.asp  answers "sorry" to every registration: a licence server always refuses
//   /register/update.asp    answers "no#date#url" for the update file it was given ("Sorry", no
//                           update, without one), and that url serves the file
// Point the program at it with -Dregister.host=127.0.0.1:PORT and -Dupdate.host=127.0.0.1:PORT.
// Alone: java -cp target/energy-monitor-1.0.jar standin.RegistrationServer [port [updatefile [no]]]
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RegistrationServer {

    private final HttpServer server;

    /** The path and query of each request, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public RegistrationServer(int port, File update, String updateNo) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/register/register.asp", x -> answer(x, "sorry".getBytes()));
        server.createContext("/register/update.asp", x -> answer(x, (update == null ? "Sorry" : updateNo + "#"
            + LocalDate.now() + "#http://" + x.getRequestHeaders().getFirst("Host") + "/update/" + update.getName())
            .getBytes()));
        if (update != null)
            server.createContext("/update/" + update.getName(), x -> answer(x, Files.readAllBytes(update.toPath())));
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange x, byte[] body) throws IOException {
        requests.add(x.getRequestURI().toString());
        System.out.println("RegistrationServer: " + x.getRequestURI());
        x.sendResponseHeaders(200, body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        RegistrationServer s = new RegistrationServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
            args.length > 1 ? new File(args[1]) : null, args.length > 2 ? args[2] : "1.1");
        System.out.println("RegistrationServer on 127.0.0.1:" + s.getPort());
    }
}
