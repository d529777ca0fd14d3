/*
 * Runs the Mqtt client against a real mosquitto broker on a free loopback port, passing the broker
 * address through the mqtt.broker property before each client is built. Every message the client
 * sends to the main-looper handler is copied into received, and has() lets a test wait for a given
 * what code and payload.
 */
package com.wx.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.example.administrator.dz.AppTestBase;

import org.junit.Test;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Job 11: the MQTT client against Debian's mosquitto on this machine. */
public class MqttTest extends AppTestBase {

    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The copy is needed because the looper recycles the message once handleMessage
            // returns, which would clear what and obj in the stored list.
            received.add(Message.obtain(msg));
        }
    };

    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * A null text matches any payload, so has(2, null) only asks whether any message with that
     * code has arrived.
     */
    private boolean has(int what, Object text) {
        return received.stream().anyMatch(m -> m.what == what && (text == null || text.equals(m.obj)));
    }

    /** Debian's mosquitto on the given port of 127.0.0.1, once it accepts connections. */
    private static Process startBroker(int port) throws Exception {
        File config = File.createTempFile("mosquitto", ".conf");
        Files.writeString(config.toPath(), "listener " + port + " 127.0.0.1\nallow_anonymous true\n");
        Process broker = new ProcessBuilder("/usr/sbin/mosquitto", "-c", config.getPath()).inheritIO().start();
        // Polls until a TCP connect to the port succeeds, so the client is not started before
        // mosquitto listens.
        await(() -> {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return true;
            } catch (Exception e) {
                return false;
            }
        });
        return broker;
    }

    @Test
    public void connectsThenDeliversEachMessageOfItsTopic() throws Exception {
        int port = freePort();
        Process broker = startBroker(port);
        try {
            System.setProperty("mqtt.broker", "tcp://127.0.0.1:" + port);
            // a working directory that the app cannot write, as "/" is on Android
            String workingDirectory = System.getProperty("user.dir");
            System.setProperty("user.dir", "/proc");
            Mqtt mqtt = new Mqtt(handler);
            // Restored right away, so only the Mqtt constructor sees /proc as its working
            // directory.
            System.setProperty("user.dir", workingDirectory);
            await(() -> has(2, null), 25);
            mqtt.subscribe("pile/state");
            mqtt.publish("startPile", "pile/state");
            mqtt.publish("endPile", "pile/state");
            await(() -> has(1, "startPile") && has(1, "endPile"));
            // Exactly two deliveries: each publish arrives once on the subscribed topic, not
            // twice.
            assertEquals(2, received.stream().filter(m -> m.what == 1).count());
            mqtt.destory();
            assertThrows(Exception.class, () -> mqtt.publish("afterwards", "pile/state"));
        } finally {
            broker.destroy();
        }
    }

    @Test
    public void reportsAnErrorWhenNoBrokerAnswersAndStopsTryingOnceDestroyed() throws Exception {
        int port = freePort();
        System.setProperty("mqtt.broker", "tcp://127.0.0.1:" + port);
        long start = System.nanoTime();
        Mqtt mqtt = new Mqtt(handler);
        await(() -> has(3, null));
        mqtt.destory();
        Process broker = startBroker(port);
        try {
            // A running schedule would connect on the 10 s tick and report what=2 on the 20 s one.
            await(() -> System.nanoTime() - start > 21_000_000_000L, 25);
            // Still no what=2 report means the destroyed client made no connection to the broker
            // that came up later on the same port.
            assertFalse(has(2, null));
        } finally {
            broker.destroy();
        }
    }
}
