/*
 * Bundles a status code, a multi-valued header map and a body string so they travel together as
 * one value.
 */
package app.crash;

import java.util.List;
import java.util.Map;

final class ResponseData {
    int statusCode;
    Map<String, List<String>> headers;
    String body;

    public ResponseData(int statusCode, Map<String, List<String>> headers, String body) {
        this.body = body;
        this.headers = headers;
        this.statusCode = statusCode;
    }
}
