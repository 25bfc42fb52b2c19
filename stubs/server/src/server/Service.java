/*
 * Stand-in server: the base of each service family. A service answers the requests of the host
 * names that stubs/server/hosts lists for it, keeping its state in memory; state() shows that state
 * to a run (through ControlService) as JSON.
 */
package server;

public abstract class Service {

    /** Set by a run (ControlService POST /down|/up/<Service>) for a service that acts out an outage. */
    protected volatile boolean down;

    /** The answer, or null for "not found". */
    public abstract Reply handle(Request request) throws Exception;

    /** What this service holds, as a value that serialises to JSON. */
    public Object state() {
        return null;
    }

    protected static void log(String message) {
        Main.log(message);
    }
}
