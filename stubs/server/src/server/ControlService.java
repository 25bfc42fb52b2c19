/*
 * Stand-in server: the run's own window on the server (host stub.server.test), not a service of
 * the app. GET /state/<Service> shows what that service holds, as JSON; POST /down/<Service> and
 * /up/<Service> start and end an outage for a service that acts one out.
 */
package server;

public final class ControlService extends Service {

    @Override
    public Reply handle(Request request) throws Exception {
        if (request.method.equals("GET") && request.path.startsWith("/state/")) {
            Service service = Main.service(Class.forName("server." + request.path.substring(7)).asSubclass(Service.class));
            synchronized (service) { // written out under the lock that the service's own calls hold
                return Reply.json(service.state());
            }
        }
        if (request.method.equals("POST") && request.path.matches("/(down|up)/\\w+")) {
            String[] p = request.path.split("/");
            Main.service(Class.forName("server." + p[2]).asSubclass(Service.class)).down = p[1].equals("down");
            return Reply.json("{}");
        }
        return null;
    }
}
