package com.lorritia.longan.reflection;

import android.content.Context;
import android.net.Uri;

import com.lorritia.longan.photoreflection2jn.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Serves stubs/promotion on loopback at the port that promotion_url names. */
public final class PromotionServer {
	private final HttpServer server;
	/** When set, served instead of promotion.json. */
	public volatile String promotionJson;

	public PromotionServer(Context context) throws Exception {
		int port = Uri.parse(context.getString(R.string.promotion_url)).getPort();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			Path file = Paths.get("stubs/promotion", exchange.getRequestURI().getPath());
			byte[] body = promotionJson != null && file.endsWith("promotion.json")
					? promotionJson.getBytes(StandardCharsets.UTF_8)
					: Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
			// A missing file gets 404 with length -1, which means no body; a found one gets 200
			// with its exact length.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (body != null) {
					out.write(body);
				}
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}
}
