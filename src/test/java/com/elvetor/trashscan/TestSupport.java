package com.elvetor.trashscan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.elvetor.trashscan.rest.APIClient;
import com.elvetor.trashscan.rest.ApiInterface;
import com.elvetor.trashscan.ui.login.model.LoginRequest;
import com.elvetor.trashscan.ui.login.model.LoginResponse;
import com.elvetor.trashscan.utils.CommonUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the tests and the start command: backend stand-in, waiting for calls, sign-in, screenshots. */
public final class TestSupport {
    public static final String PORTER = "porter@example.com";
    public static final String PASSWORD = "porter123";

    private TestSupport() {
    }

    /**
     * Starts the backend stand-in afresh from its seed, on the port the app's base_url names. Waits while another
     * run on this machine holds the port.
     */
    public static void startBackend() throws Exception {
        if (failing != null) failing.stop(0);
        failing = null;
        backend.Backend.stop();
        long end = System.currentTimeMillis() + 120000;
        while (true) {
            try {
                backend.Backend.start(backend.Backend.DEFAULT_PORT);
                return;
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(200);
            }
        }
    }

    private static HttpServer failing;

    /**
     * Puts a failing server on the stand-in's port in its place, until startBackend: it answers every call with the
     * HTTP status and no body, or with 0 closes each connection unanswered (a network failure other than a refused
     * connection).
     */
    public static void backendFails(int status) throws Exception {
        backend.Backend.stop();
        failing = HttpServer.create(new InetSocketAddress("localhost", backend.Backend.DEFAULT_PORT), 0);
        failing.createContext("/", exchange -> {
            if (status > 0) exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        failing.start();
    }

    /** Runs the main looper (where Retrofit delivers its callbacks) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in through the app's login endpoint and stores the session as LoginActivityVM does. */
    public static void signIn(String email, String password) throws Exception {
        LoginRequest request = new LoginRequest();
        request.setEmail(email);
        request.setPassword(password);
        LoginResponse body = APIClient.getClient().create(ApiInterface.class).callLogin(request).execute().body();
        CommonUtils commonUtils = new CommonUtils(RuntimeEnvironment.getApplication());
        commonUtils.setToken(body.getData().getAuthtoken());
        commonUtils.setLoggedInUserId(body.getData().getUserId());
        commonUtils.setUserId(email);
        commonUtils.setSubcriber(body.getData().getIsSubscriber());
        commonUtils.setUserType(body.getData().getUserType());
    }

    /** Builds the activity that an intent names, as Android would start it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Draws the activity's window into target/screenshots/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A GoogleMap as Play services would give it, whose markers land in the list. */
    public static GoogleMap playServicesMap(List<MarkerOptions> markers) throws Exception {
        for (Class<?> factory : new Class<?>[]{CameraUpdateFactory.class, BitmapDescriptorFactory.class}) {
            for (Method init : factory.getDeclaredMethods()) {
                if (Modifier.isStatic(init.getModifiers()) && init.getParameterCount() == 1 && init.getParameterTypes()[0].isInterface()) {
                    init.invoke(null, stub(init.getParameterTypes()[0], null));
                }
            }
        }
        return new GoogleMap((IGoogleMapDelegate) stub(IGoogleMapDelegate.class, markers));
    }

    private static Object stub(Class<?> type, List<MarkerOptions> markers) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Class<?> r = method.getReturnType();
            if (method.getName().equals("addMarker")) {
                MarkerOptions options = (MarkerOptions) args[0];
                markers.add(options);
                return Proxy.newProxyInstance(r.getClassLoader(), new Class<?>[]{r}, (p, m, a) ->
                        m.getName().equals("getPosition") ? options.getPosition() : m.getName().equals("getId") ? "m" + markers.indexOf(options) : null);
            }
            if (r.isInterface()) return stub(r, markers);
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == float.class) return 0f;
            return null;
        });
    }
}
