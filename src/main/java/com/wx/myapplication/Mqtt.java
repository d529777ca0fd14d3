/*
 * Wraps a Paho MQTT client and reports to an Android Handler. The constructor builds the client,
 * then starts a background task that checks the link every 10 seconds and connects when it is
 * down. Incoming messages are posted as what 1 with the payload text in obj. A check that finds
 * the client connected posts what 2, and a failed check or connect posts what 3. publish and
 * subscribe use the shared mqttClient and pass any client error to the caller; destory stops the
 * timer and disconnects.
 */
package com.wx.myapplication;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;

public class Mqtt {

    /**
     * Broker address in Paho URI form, from the system property mqtt.broker when it is set;
     * clientId is fixed, so two instances against one broker share an identity.
     */
    String host = System.getProperty("mqtt.broker", "tcp://192.168.15.180:1883");
    private String startPile = "startPile";
    private String endPile = "endPile";
    private String clientId = "cy_client";
    private Handler handler;
    private ScheduledExecutorService scheduled;
    private MqttClient mqttClient;
    private MqttConnectOptions options;
    public Mqtt(Handler handler){
        this.handler = handler;
        init();
        startConnect();
    }

    public void init(){
        Log.e("init","初始化Mqtt相关信息");
        try {
            // Paho's default persistence folder is the working directory, which an Android app
            // cannot write; java.io.tmpdir is the app's cache folder there.
            mqttClient = new MqttClient(host,clientId,new MqttDefaultFilePersistence(System.getProperty("java.io.tmpdir")));
            options = new MqttConnectOptions();
            // With clean session off, the broker keeps this client's subscriptions and queued QoS
            // 1 and 2 messages across reconnects, since the reconnect task does not subscribe
            // again.
            options.setCleanSession(false);
            mqttClient.setCallback(new MqttCallback() {
                // Left empty: the scheduled task sees the lost connection on its next tick and
                // reconnects.
                @Override
                public void connectionLost(Throwable throwable) {

                }

                @Override
                public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception {
                    String subscribe = new String(mqttMessage.getPayload());
                    Log.e("订阅的消息：",subscribe);
                    // Runs on Paho's callback thread, so the payload is passed to the Handler,
                    // which delivers it on its own thread.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = subscribe;
                    handler.sendMessage(msg);
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
                    Log.e("订阅结束了：","订阅结束走的方法。。");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startConnect(){
        Log.e("开启连接：","开启连接的方法，使用线程开启，startConnect。。。");
        try {
            // A single thread runs the ticks one after another, so a slow connect delays the next
            // check instead of overlapping it; the first tick runs at once, with delay 0.
            scheduled = Executors.newSingleThreadScheduledExecutor();
            scheduled.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    try {
                        if (mqttClient.isConnected()){
                            Log.e("cy:","已连接。无需再连接。");
                            message.what = 2;
                            handler.sendMessage(message);
                        }else {
                            Log.e("startConnect：","未连接，正在连接中。。。");
                            mqttClient.connect(options);
                        }

                    } catch (Exception e) {
                        // Also reached when init failed and mqttClient is null, so the Handler
                        // then gets what 3 every 10 seconds.
                        message.what = 3;
                        e.printStackTrace();
                        handler.sendMessage(message);
                    }
                }
            },0,10000,TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void publish(String message,String topic) throws Exception {
        MqttMessage mmsg = new MqttMessage();
        // getBytes uses the platform default charset, UTF-8 on Android, and the message keeps
        // MqttMessage's default QoS.
        mmsg.setPayload(message.getBytes());
        mqttClient.publish(topic,mmsg);
    }

    public void subscribe(String topic) throws Exception {
        // QoS 2 asks for exactly-once delivery of messages on this topic.
        mqttClient.subscribe(topic,2);
    }

    public void destory(){
        try {
            // The executor is shut down first, so no later tick connects again after the
            // disconnect; if disconnect throws, the client stays connected.
            scheduled.shutdown();
            mqttClient.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



}
