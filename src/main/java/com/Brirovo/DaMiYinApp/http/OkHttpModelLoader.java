package com.Brirovo.DaMiYinApp.http;

import android.content.Context;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.b.m;
import com.squareup.okhttp.OkHttpClient;

import java.io.InputStream;

public class OkHttpModelLoader implements l<com.bumptech.glide.load.b.d, InputStream> {
	private final OkHttpClient client;
	@Override
	public com.bumptech.glide.load.a.c c(com.bumptech.glide.load.b.d model, int width, int height) {
		return buildFetcher(model,   width,  height);
	}
	public OkHttpModelLoader(OkHttpClient client) {
		this.client = client;
	}
	public com.bumptech.glide.load.a.c<InputStream> buildFetcher(com.bumptech.glide.load.b.d url, int width, int height) {
		return new OkHttpStreamFetcher(client, url);
	}

	public static class Factory implements m<com.bumptech.glide.load.b.d, InputStream> {
		private static volatile OkHttpClient sharedClient;
		private OkHttpClient client;

		private static OkHttpClient getSharedClient() {
			if (sharedClient == null) {
				synchronized (OkHttpModelLoader.Factory.class) {
					if (sharedClient == null) {
						sharedClient = new OkHttpClient();
					}
				}
			}
			return sharedClient;
		}

		public Factory() {
			this(getSharedClient());
		}

		public Factory(OkHttpClient client) {
			this.client = client;
		}

		@Override
		public l<com.bumptech.glide.load.b.d, InputStream> a(Context context, com.bumptech.glide.load.b.c multiFactory) {
			return new OkHttpModelLoader(client);
		}

		@Override
		public void qK() {

		}
	}
}
