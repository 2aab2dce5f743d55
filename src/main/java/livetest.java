/*
 * Connects to a TCP server on localhost, at port 8000 or the port given as the only argument,
 * writes 100 lines of the form "counter  random", then closes the socket. A socket failure prints
 * a message and exits with status 1.
 */
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;

public class livetest {
    private PrintWriter out;
    public  static void main(String[] args){

        int portNumber = 8000;
        int count =0;

        try {
            if(args.length == 1)
                portNumber = Integer.parseInt(args[0]);
            else if (args.length > 1) {
                System.out.println("Too many arguments on command-line.");
                System.exit(1);
            }

            System.out.println("Client waiting for socket" + portNumber);
            Socket	server = new Socket("localhost", portNumber);
            // Autoflush is on, so each println is sent at once rather than held in a buffer.
            PrintWriter serverWriter = new PrintWriter(server.getOutputStream(), true);

            System.out.println("Client got socket, now sending data ...");

            // Send 100 lines to server then close socket.
            double	max = 100,
                    increment = 1,
                    val1 = 0;

            // val1 steps 0.0, 1.0 … 99.0, so the loop runs 100 times and count ends at 100.
            while(val1 < max) {
                double	val2 = Math.random();
                serverWriter.println( val1 + "  " + val2 );
                val1 += increment;
                ++count;
            }

            System.out.println("Client closing socket. Sent " + count + " lines.");
            server.close();
        }
        catch (IOException e) {
            System.out.println("Client socket failed.");
            System.exit(1);
        }}
}
