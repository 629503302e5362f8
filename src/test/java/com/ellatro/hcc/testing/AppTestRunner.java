/*
 * The static block runs when JUnit loads the runner, before any sandbox exists, so the system
 * properties are in place by the time app classes read them.
 */
package com.ellatro.hcc.testing;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import server.StandInServer;

/**
 * Robolectric runner of the app's tests: starts the stand-in backend once per JVM on 127.0.0.1 and points the app's
 * address settings at it before any app class loads. The server's classes stay outside the sandbox, so every test
 * class talks to the one running server.
 */
public class AppTestRunner extends RobolectricTestRunner {
	public static final int PORT;

	static {
		// The port that StandInServer.start returns is written into every address below.
		PORT = StandInServer.start(0);
		System.setProperty("api.baseUrl", "http://127.0.0.1:" + PORT + "/app/api/mobile/");
		System.setProperty("chat.host", "127.0.0.1");
		System.setProperty("update.url", "http://127.0.0.1:" + PORT + "/11.apk");
	}

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// doNotAcquirePackage leaves the server package to the outer class loader, so each test
		// sees the one server the static block started, not a fresh copy per sandbox.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("server").build();
	}
}
