/*
 * Stand-in server: the Amazon Cognito identity service (cognito-identity.us-east-1.amazonaws.com)
 * behind AwsUtil's CognitoCachingCredentialsProvider, a sign-in service. It answers GetId and
 * GetCredentialsForIdentity (the SDK's enhanced flow, JSON 1.1) plainly with a made-up identity and
 * made-up temporary keys, so that S3 transfers run; it checks nothing.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CognitoService extends Service {

    private final List<String> identities = new ArrayList<>();

    @Override
    public Reply handle(Request request) throws Exception {
        String target = request.header("X-Amz-Target");
        if (!request.method.equals("POST") || target == null) {
            return null;
        }
        JSONObject body = request.json();
        JSONObject answer = new JSONObject(true);
        if (target.endsWith(".GetId")) {
            String id = "us-east-1:" + UUID.randomUUID();
            synchronized (this) {
                identities.add(id);
            }
            answer.put("IdentityId", id);
        } else if (target.endsWith(".GetCredentialsForIdentity")) {
            JSONObject credentials = new JSONObject(true);
            credentials.put("AccessKeyId", "ASIASTANDIN" + Long.toString(System.nanoTime(), 36).toUpperCase());
            credentials.put("SecretKey", UUID.randomUUID().toString().replace("-", ""));
            credentials.put("SessionToken", UUID.randomUUID().toString());
            credentials.put("Expiration", System.currentTimeMillis() / 1000 + 3600);
            // Any IdentityId in the request is echoed back with fresh keys, even one that GetId
            // never issued, whereas Cognito rejects an unknown identity with an error.
            answer.put("IdentityId", body.getString("IdentityId"));
            answer.put("Credentials", credentials);
        } else {
            return null;
        }
        return new Reply(200, "application/x-amz-json-1.1", Main.utf8(answer.toJSONString()));
    }

    @Override
    public synchronized Object state() {
        return new ArrayList<>(identities);
    }
}
