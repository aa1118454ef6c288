package nativeutils;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Holds one shared client between init and destroy; post refuses to send while it is null.
 */
public class HTTPUtil {

    private static HttpClient client = null;

    public static void init() {
        client = new DefaultHttpClient();
    }

    public static void destroy() {
        if (client != null)
            client.getConnectionManager().shutdown();
        client = null;
    }

    /**
     * Returns false only when there is no client or on an I/O failure. An entity build error or a
     * protocol error still returns true. The response is only drained, which frees the client's
     * connection for the next post.
     */
    public static boolean post(String url, String json) {
        if (client == null)
            return false;
        HttpPost httpRequest = new HttpPost(url);
        //setting the httppost headers
        httpRequest.addHeader("Content-Type", "text/x-json");

        //add the JSON string as a string entity to the request
        try {
            StringEntity se = new StringEntity(json);
            se.setContentType("text/x-json");
            se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
                "text/x-json"));
            httpRequest.setEntity(se);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }

        //execute the request
        try {
            EntityUtils.consume(client.execute(httpRequest).getEntity());
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
