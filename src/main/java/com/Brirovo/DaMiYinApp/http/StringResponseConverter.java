/*
 * Base OkGo callback that turns the response body into a String with StringConvert and then closes
 * the response, leaving the handling of the result to subclasses.
 */
package com.Brirovo.DaMiYinApp.http;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;

import okhttp3.Response;

public abstract class StringResponseConverter extends AbsCallback<String> {
    private StringConvert converter = new StringConvert();

    @Override
    public  String convertResponse(Response response) throws Throwable {
        String s = converter.convertResponse(response);
        // Closing after reading releases the connection. The string has already been fully read,
        // so the close does not affect the returned value.
        response.close();
        return s;
    }


}
