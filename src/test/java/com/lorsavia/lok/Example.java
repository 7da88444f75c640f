/*
 * Sends one request to the first argument's URL, taking later arguments as headers or form
 * parameters, and prints the response body.
 */
package com.lorsavia.lok;

import java.util.LinkedHashMap;
import java.util.Map;

public class Example {

    public static void main(String[] args) {
        if (args.length == 0) {
            System.out.println("usage: Example URL [Name:value]... [key=value]...");
            return;
        }

        Map<String, String> headers = new LinkedHashMap<>();
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 1; i < args.length; i++) {
            // The char just after the key, ':' or '=', picks the map; an argument lacking both
            // throws.
            String[] kv = args[i].split("[:=]", 2);
            (args[i].charAt(kv[0].length()) == ':' ? headers : params).put(kv[0], kv[1]);
        }

        RequestUtils request = LHttp.newHttp().setUrl(args[0]).header(headers);
        if (!params.isEmpty()) {
            request.params(params);
        }
        System.out.println(request.build().execute());
    }
}
