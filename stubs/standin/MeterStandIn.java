// Stand-in for an energy meter (a device): a Modbus RTU slave on a loopback TCP port; see the class comment.
package standin;

import com.iss.kam.driver.CRC;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for an energy meter (a device): a Modbus RTU slave on a loopback TCP port, taking the
 * raw RTU frames an Ethernet-to-serial converter passes on. Function 3 and 4 are answered for any
 * register range from its register image, function 6 stores the register and echoes the request;
 * writing the ID register (0, as the meter ID tool does for Trinity meters) changes its slave id.
 * Each answer (slave id, function, byte count, registers, CRC) goes out in one write; frames for
 * another slave id, or with a wrong CRC, get no answer. The serial path reaches it through socat:
 *   socat pty,raw,echo=0,link=/tmp/ttyMETER tcp:127.0.0.1:PORT
 * Alone: java standin.MeterStandIn PORT SLAVEID [IMAGEFILE [IDREGISTER]], where each image line is
 * "REGISTER VALUE" (16 bits), "REGISTER f FLOAT" or "REGISTER i INT" (two registers, high word first).
 */
public class MeterStandIn extends Thread {

    private final ServerSocket server;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private final int[] image = new int[65536];
    private final int idRegister;
    private volatile int slaveId;

    public MeterStandIn(int port, int slaveId, int idRegister) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.slaveId = slaveId;
        this.idRegister = idRegister;
        setDaemon(true);
    }

    public int getPort() { return server.getLocalPort(); }

    public int getSlaveId() { return slaveId; }

    public void set(int register, int value) { image[register & 0xFFFF] = value & 0xFFFF; }

    public void setInt(int register, int value) { set(register, value >>> 16); set(register + 1, value); }

    public void setFloat(int register, float value) { setInt(register, Float.floatToIntBits(value)); }

    /** Reads image lines as described above. */
    public void load(String file) throws IOException {
        try (BufferedReader r = new BufferedReader(new FileReader(file))) {
            for (String line; (line = r.readLine()) != null; ) {
                StringTokenizer st = new StringTokenizer(line);
                if (st.countTokens() < 2) continue;
                int register = Integer.parseInt(st.nextToken());
                String v = st.nextToken();
                if (v.equals("f")) setFloat(register, Float.parseFloat(st.nextToken()));
                else if (v.equals("i")) setInt(register, Integer.parseInt(st.nextToken()));
                else set(register, Integer.parseInt(v));
            }
        }
    }

    public void run() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                clients.add(s);
                Thread t = new Thread(() -> serve(s));
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            byte[] request = new byte[8];
            while (true) {
                in.readFully(request);
                byte[] answer = answer(request);
                if (answer != null) s.getOutputStream().write(answer);
            }
        } catch (IOException e) {
            clients.remove(s);
        }
    }

    private byte[] answer(byte[] q) {
        byte[] crc = new CRC().getCRC(Arrays.copyOf(q, 6));
        if ((q[0] & 0xFF) != slaveId || crc[0] != q[6] || crc[1] != q[7]) return null;
        int register = (q[2] & 0xFF) << 8 | q[3] & 0xFF, value = (q[4] & 0xFF) << 8 | q[5] & 0xFF;
        if (q[1] == 6) {
            set(register, value);
            if (register == idRegister) slaveId = value;
            return q.clone();
        }
        if (q[1] != 3 && q[1] != 4) return null;
        byte[] a = new byte[5 + 2 * value];
        a[0] = q[0];
        a[1] = q[1];
        a[2] = (byte) (2 * value);
        for (int i = 0; i < value; i++) {
            int v = image[(register + i) & 0xFFFF];
            a[3 + 2 * i] = (byte) (v >> 8);
            a[4 + 2 * i] = (byte) v;
        }
        crc = new CRC().getCRC(Arrays.copyOf(a, a.length - 2));
        a[a.length - 2] = crc[0];
        a[a.length - 1] = crc[1];
        return a;
    }

    /** Stops listening and drops the connections. */
    public void close() throws IOException {
        server.close();
        for (Socket s : clients) s.close();
    }

    public static void main(String[] args) throws Exception {
        MeterStandIn meter = new MeterStandIn(Integer.parseInt(args[0]), Integer.parseInt(args[1]),
                args.length > 3 ? Integer.parseInt(args[3]) : 0);
        if (args.length > 2) meter.load(args[2]);
        System.out.println("Meter stand-in, slave id " + args[1] + ", on 127.0.0.1:" + meter.getPort());
        meter.run();
    }
}
