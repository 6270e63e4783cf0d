import javax.swing.JFrame;

/**
 * Test-only double of the program's main class: the public statics that CurrentUtilStable and
 * SuperCurrentBean read from it by reflection. CurrentUtilStable keeps the first class it is given,
 * so every test that needs one passes this class.
 */
public class TestHome {
	public static String product_id = "88889999", product_name = "Energy Test", client_name = "Test Client";
	public static JFrame frame;
	/** Meter numbers (the day-file folders) and, different from them, the meters' Modbus ids. */
	public static int[] feederlist = { 101, 102 }, meterids = { 1, 2 }, metertype = { 0, 0 };
	public static String[] feedernames = { "Incomer", "Plant" }, pnames = new String[100];
	public static int plen = pnames.length, fdrlen = feederlist.length, PIE_BAR_SETTING = 3;
	/** One meter type (version 9.2) with every parameter, kept in the data row at its own index. */
	public static double[] instrumentsSupported = { 9.2 };
	public static boolean[][] datas = new boolean[1][plen];
	public static int[][] fullindex = new int[1][plen];
	/** The live values (as the poller keeps them), whether each meter answered, the graphed feeder. */
	public static double[][] data = new double[fdrlen][plen];
	public static boolean[] meterstatus = { true, true };
	public static int monitorint = 0;

	static {
		for (int i = 0; i < plen; i++) {
			pnames[i] = "P" + i;
			datas[0][i] = true;
			fullindex[0][i] = i;
		}
		pnames[35] = "Tot Wh-Imp";
	}
}
