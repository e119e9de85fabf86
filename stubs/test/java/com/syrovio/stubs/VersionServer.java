/*
 * 替身：版本服务器（原服务器属于开发商，无法取得）。JDK 的 com.sun.net.httpserver，一个文件。
 * POST /version.ashx 回答 VersionHandler 解析的 JSON 数组，/newSyroVio.apk 提供安装包文件。
 * 单独运行：java VersionServer.java 端口 VersionCode VersionName 安装包文件
 * 程序经 http.proxyHost=127.0.0.1 / http.proxyPort=端口 把请求发到这里。
 */
package com.syrovio.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class VersionServer {
	private final HttpServer server;

	public VersionServer(int port, int versionCode, String versionName, String apkFile) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		String apkUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/newSyroVio.apk";
		String json = "[{\"VersionName\":\"" + versionName + "\",\"VersionCode\":\"" + versionCode
				+ "\",\"Note\":\"新版本\",\"UpdateUrl\":\"" + apkUrl + "\"}]";
		server.createContext("/version.ashx", exchange -> reply(exchange, json.getBytes(StandardCharsets.UTF_8)));
		server.createContext("/newSyroVio.apk", exchange -> reply(exchange, Files.readAllBytes(Paths.get(apkFile))));
		server.start();
	}

	private static void reply(HttpExchange exchange, byte[] body) throws IOException {
		exchange.getRequestBody().readAllBytes();
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		VersionServer server = new VersionServer(Integer.parseInt(args[0]), Integer.parseInt(args[1]), args[2], args[3]);
		System.out.println("版本服务器替身在 127.0.0.1:" + server.port());
	}
}
