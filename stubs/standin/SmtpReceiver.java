// Stand-in for an SMTP server (a mail host) for com.iss.kam.mail.SendMail and JOutLook: a small
// SMTP receiver on a loopback port. It answers EHLO/HELO, MAIL, RCPT, DATA and QUIT (anything else
// with 250), takes every sender and recipient, does no AUTH and relays nothing; it keeps and prints
// each message with its recipients. Point the mail code at it with -Dmail.smtp.port=PORT.
// Alone: java -cp target/energy-monitor-1.0.jar standin.SmtpReceiver [port] (default 2525).
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SmtpReceiver extends Thread {

    private final ServerSocket server;

    /** One {recipients separated by ',', message text} per mail received. */
    private final List<String[]> mails = new CopyOnWriteArrayList<>();

    public SmtpReceiver(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        setDaemon(true);
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public List<String[]> getMails() {
        return mails;
    }

    public void run() {
        while (true) {
            try {
                Socket s = server.accept();
                new Thread(() -> session(s)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void session(Socket s) {
        try (s; BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1))) {
            Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.ISO_8859_1);
            reply(out, "220 localhost SMTP stand-in");
            StringBuilder rcpt = new StringBuilder();
            for (String line; (line = in.readLine()) != null;) {
                String cmd = line.length() < 4 ? line.toUpperCase() : line.substring(0, 4).toUpperCase();
                if (cmd.equals("MAIL")) {
                    rcpt.setLength(0);
                } else if (cmd.equals("RCPT")) {
                    rcpt.append(rcpt.length() == 0 ? "" : ",").append(line.substring(line.indexOf('<') + 1, line.lastIndexOf('>')));
                } else if (cmd.equals("DATA")) {
                    reply(out, "354 End data with <CR><LF>.<CR><LF>");
                    StringBuilder data = new StringBuilder();
                    for (String l; (l = in.readLine()) != null && !l.equals(".");) {
                        data.append(l.startsWith(".") ? l.substring(1) : l).append("\r\n");
                    }
                    mails.add(new String[] {rcpt.toString(), data.toString()});
                    System.out.println("SMTP stand-in received a mail for " + rcpt + ":\n" + data);
                } else if (cmd.equals("QUIT")) {
                    reply(out, "221 Bye");
                    return;
                }
                reply(out, cmd.equals("EHLO") || cmd.equals("HELO") ? "250 localhost" : "250 OK");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void reply(Writer out, String line) throws IOException {
        out.write(line + "\r\n");
        out.flush();
    }

    public static void main(String[] args) throws IOException {
        new SmtpReceiver(args.length > 0 ? Integer.parseInt(args[0]) : 2525).run();
    }
}
