/*
 * Stand-in server: the run's own window on the server (host stub.server.test), not a service of
 * the app. GET /state/<Service> shows what that service holds, as JSON.
 */
package server;

public final class ControlService extends Service {

    @Override
    public Reply handle(Request request) throws Exception {
        if (request.method.equals("GET") && request.path.startsWith("/state/")) {
            Class<?> type = Class.forName("server." + request.path.substring(7));
            return Reply.json(Main.service(type.asSubclass(Service.class)).state());
        }
        return null;
    }
}
