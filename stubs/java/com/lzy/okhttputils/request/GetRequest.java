// Stand-in for okhttp-utils' GetRequest (not served by a registry).
package com.lzy.okhttputils.request;

import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    Request generateRequest() {
        return new Request.Builder().url(url).headers(headerBuilder.build()).get().build();
    }
}
