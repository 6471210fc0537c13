/*
 * Plugs OkHttp into Glide so that GlideUrl images are downloaded as InputStreams. Glide asks the
 * Factory to build a loader, the loader creates one OkHttpStreamFetcher per request, and all of
 * them share the same OkHttpClient.
 */
package com.Brirovo.DaMiYinApp.http;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.squareup.okhttp.OkHttpClient;

import java.io.InputStream;

public class OkHttpModelLoader implements ModelLoader<GlideUrl, InputStream> {
	private final OkHttpClient client;
	@Override
	public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
		return buildFetcher(model,   width,  height);
	}
	public OkHttpModelLoader(OkHttpClient client) {
		this.client = client;
	}
	/**
	 * width and height are ignored, so the fetcher always downloads the full image from the URL.
	 */
	public DataFetcher<InputStream> buildFetcher(GlideUrl url, int width, int height) {
		return new OkHttpStreamFetcher(client, url);
	}

	public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
		/**
		 * volatile so that the double-checked locking in getSharedClient publishes a fully built
		 * client; without it, another thread could see a non-null but incompletely constructed
		 * instance.
		 */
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

		/**
		 * The no-argument form uses the lazily created shared client, so every factory built this
		 * way reuses one connection pool.
		 */
		public Factory() {
			this(getSharedClient());
		}

		public Factory(OkHttpClient client) {
			this.client = client;
		}

		@Override
		public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory multiFactory) {
			return new OkHttpModelLoader(client);
		}

		@Override
		public void teardown() {

		}
	}
}
