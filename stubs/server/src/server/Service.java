/*
 * Stand-in server: the base of each service family. A service answers the requests of the host
 * names that stubs/server/hosts lists for it, keeping its state in memory; state() shows that state
 * to a run (through ControlService) as JSON.
 */
package server;

import java.math.BigInteger;
import java.security.MessageDigest;

public abstract class Service {

    /** Set by a run (ControlService POST /down|/up/<Service>) for a service that acts out an outage. */
    protected volatile boolean down;

    /** The answer, or null for "not found". */
    public abstract Reply handle(Request request) throws Exception;

    /** What this service holds, as a value that serialises to JSON. */
    public Object state() {
        return null;
    }

    /** The md5 of the bytes in lower-case hex, as uploads, ETags and the game zips give it. */
    protected static String md5(byte[] data) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }

    protected static void log(String message) {
        Main.log(message);
    }
}
