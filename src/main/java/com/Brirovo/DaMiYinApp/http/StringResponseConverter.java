package com.Brirovo.DaMiYinApp.http;

import com.lzy.okgo.b.a;

import okhttp3.ab;

public abstract class StringResponseConverter extends a<String> {
    private com.lzy.okgo.c.c converter = new com.lzy.okgo.c.c();

    @Override
    public String a(ab response) throws Throwable {
        return convertResponse(response);
    }

    public  String convertResponse(ab response) throws Throwable {
        String s = converter.b(response);
        response.close();
        return s;
    }


}
