/*
 * Downloads one GlideUrl with OkHttp and hands Glide the response body stream. loadStream runs the
 * call synchronously and keeps the body and stream in fields, so that cleanup, which Glide calls
 * after decoding, can close them. getId gives Glide the URL's cache key.
 */
package com.Brirovo.DaMiYinApp.http;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class OkHttpStreamFetcher implements DataFetcher<InputStream>
{
	private final OkHttpClient client;
	private final GlideUrl  glideUrl;
	private InputStream                 stream;
	private ResponseBody responseBody;
	@Override
	public InputStream loadData(Priority priority) throws Exception {
		return   loadStream(priority);
	}
	public OkHttpStreamFetcher(OkHttpClient client, GlideUrl  glideUrl) {
		this.client = client;
		this.glideUrl = glideUrl;
	}

	public InputStream loadStream(Priority priority) throws Exception {

        Request.Builder builder=new Request.Builder().url(glideUrl.toStringUrl());
		// Headers set on the GlideUrl are copied onto the request, so they reach the server with
		// each image fetch.
		for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet())
		{
			builder.addHeader(headerEntry.getKey(), headerEntry.getValue());
		}
		Request request = builder.build();
		Response response=client.newCall(request).execute();
		// The body is stored before the status check, so even a failed response gets closed by
		// cleanup.
		responseBody=response.body();
		if (!response.isSuccessful()){

			// Any status outside the 2xx range becomes an IOException, which Glide treats as a
			// failed load.
			throw new IOException("Request failed with code: " + response.code());
		}

		long 	contentLength = responseBody.contentLength();
		// ContentLengthInputStream wraps the body stream with the declared length, which lets
		// Glide detect a body that ends before that many bytes.
		stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
		return stream;
	}

	@Override
	public void cleanup() {
		// Each close is attempted on its own and its IOException is ignored, so a failure closing
		// the stream does not stop the body from being closed.
		try{
			if (stream != null){
				stream.close();
			}
		}catch (IOException e){

		}
		if (responseBody != null){
			try{
				responseBody.close();
			}catch (IOException e){

			}
		}
	}

	@Override
	public String getId() {
		return glideUrl.getCacheKey();
	}

	@Override
	public void cancel() {
	}


}
