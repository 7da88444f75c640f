/*
 * Chainable calls that add headers or a form body to requests.
 */
package com.lorsavia.lok;

import java.util.Map;

public interface RequestImpl<T extends RequestUtils> {

    T header(String key, String val);

    T header(Map<String, String> keys);

    T params(Map<String, String> params);
}
