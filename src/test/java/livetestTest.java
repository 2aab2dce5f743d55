/*
 * Checks a `livetest` program two ways. One test listens on port 8000, calls its main in-process,
 * and expects exactly 100 lines of an index and a value in [0, 1). The other launches it in a
 * separate JVM and checks error messages and exit code 1.
 */
import static org.junit.Assert.*;

import java.io.*;
import java.net.*;
import java.util.*;
import org.junit.Test;

public class livetestTest {
    @Test
    public void sendsHundredLinesToPort8000() throws IOException {
        // Binding before main runs lets the program's connection wait in the backlog until accept
        // is called.
        try (ServerSocket listener = new ServerSocket(8000)) {
            livetest.main(new String[0]);
            try (Socket client = listener.accept();
                 BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()))) {
                for (int i = 0; i < 100; i++) {
                    // Two spaces separate the fields, so "3.0  0.42" splits into "3.0" and "0.42".
                    String[] parts = in.readLine().split("  ");
                    assertEquals(2, parts.length);
                    assertEquals(i + ".0", parts[0]);
                    double value = Double.parseDouble(parts[1]);
                    assertTrue(value >= 0 && value < 1);
                }
                assertNull(in.readLine());
            }
        }
    }

    private static String run(String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "livetest"));
        command.addAll(List.of(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Output is read to end of stream before waitFor.
        String output = new String(process.getInputStream().readAllBytes());
        assertEquals(1, process.waitFor());
        return output;
    }

    @Test
    public void errorPathsExitOne() throws Exception {
        assertTrue(run("1", "2").contains("Too many arguments on command-line."));
        int port;
        // Port 0 gets a free port, and closing it leaves nothing listening there, so the
        // connection fails.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        String output = run(String.valueOf(port));
        assertTrue(output.contains("Client waiting for socket" + port));
        assertTrue(output.contains("Client socket failed."));
    }
}
