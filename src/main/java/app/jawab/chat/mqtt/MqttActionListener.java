/*
 * Reacts to the outcome of asynchronous Paho MQTT actions for an MqttManager. Each listener
 * carries the ConnectionAction it was attached for, and onSuccess branches on that action. A
 * connect or reconnect publishes online status, flushes queued messages and subscribes the user's
 * topics, while a disconnect publishes offline status. onFailure records the failure in logs and
 * in Crashlytics custom keys. subscribeTopics switches the manager's shared pendingAction to
 * SUBSCRIBE and then attaches it to the new subscribe tokens.
 */
package app.jawab.chat.mqtt;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.android.service.MqttAndroidClient;

import android.content.Context;
import android.util.Log;

import app.jawab.chat.mqtt.connect.MqttSession;
import app.jawab.chat.utils.JawabUtilsKt;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class MqttActionListener implements IMqttActionListener {
	/**
	 * The action this listener's token belongs to. onSuccess and onFailure branch on its ordinal,
	 * and a null state makes onSuccess do nothing.
	 */
	public ConnectionAction state;
	public MqttManager connection;
	/**
	 * When true, the online and offline status publishes in onSuccess and subscribeTopics are
	 * skipped.
	 */
	public boolean connected;
	public boolean forced;

	/**
	 * Only state and connection are kept. A null connection or additionalArgs makes the Kotlin
	 * checks throw.
	 */
	public MqttActionListener(Context context, ConnectionAction state, MqttManager connection, ArrayList<String>... additionalArgs) {
		Intrinsics.checkNotNullParameter(connection, "connection");
		Intrinsics.checkNotNullParameter(additionalArgs, "additionalArgs");
		this.state = state;
		this.connection = connection;
	}

	@Override
	public void onSuccess(IMqttToken asyncActionToken) {
		Log.d("Notif-Mqtt", "onSuccess " + this.state);
		ConnectionAction connectionAction = this.state;
		if (connectionAction != null) {
			// The branches below match on ordinal, so they depend on the declaration order of
			// ConnectionAction (CONNECT 0, DISCONNECT 1, SUBSCRIBE 2, PUBLISH 3, RECONNECT 4).
			// Reordering the enum would rewire them. PUBLISH has no branch.
			int i = connectionAction.ordinal();
			if (i == 0) {
				subscribeTopics();
			} else if (i == 1) {
				Log.d("Notif-Mqtt", "disconnect");
				if (!connected) {
					MqttManager mqttManager = connection;
					if (mqttManager != null) {
						JawabUtilsKt.publishOnlineStatus(mqttManager, "offline");
					}
				}
			} else if (i == 2) {
				Log.d("Notif-Mqtt", "subscribe");
			} else if (i == 4) {
				subscribeTopics();
				MqttManager mqttManager = connection;
				if (mqttManager != null) mqttManager.enqueueUnsentMessages();
			}
		}
	}

	/**
	 * Shared by the CONNECT and RECONNECT success paths. It subscribes only when the manager has a
	 * session with both a client and a userId. Otherwise it still publishes status, flushes unsent
	 * messages and calls subscribeAllTopic.
	 */
	public final void subscribeTopics() {
		Log.d("Notif-Mqtt", "connect");
		MqttManager mqttManager = this.connection;
		if (!connected && mqttManager != null) {
			JawabUtilsKt.publishOnlineStatus(mqttManager, "online");
		}

		if (mqttManager != null) {
			mqttManager.enqueueUnsentMessages();
		}

		if (mqttManager != null) {
			// Set to SUBSCRIBE before the subscribe calls because pendingAction becomes the
			// callback of both tokens below, so their outcomes are handled as subscribe results.
			mqttManager.pendingAction.state = ConnectionAction.SUBSCRIBE;
			MqttSession session = mqttManager.mqttClient;

			if (session != null) {
				MqttAndroidClient client = session.client;

				if (client != null && session.userId != null) {

					// An MqttException from either subscribe is caught below and dropped, so
					// subscribeAllTopic is still reached. A failure on the first subscribe skips
					// the second.
					try {
						if (client != null) {

							StringBuilder sb = new StringBuilder();
							sb.append("usr/");

							MqttSession session2 = mqttManager.mqttClient;
							sb.append(session2 != null ? session2.userId : null);

							// The personal topic, at QoS 1. For userId 42 the topic is usr/42.
							IMqttToken subscribeToken = client.subscribe(sb.toString(), 1);
							subscribeToken.setActionCallback(mqttManager.pendingAction);

						}

						MqttSession session2 = mqttManager.mqttClient;

						if (session2 != null) {
							MqttAndroidClient client2 = session2.client;

							if (client2 != null) {
								StringBuilder communityTopic = new StringBuilder();
								communityTopic.append("usr/community/");

								MqttSession session3 = mqttManager.mqttClient;
								communityTopic.append(session3 != null ? session3.userId : null);

								// The community topic, at QoS 0. For userId 42 it is
								// usr/community/42.
								IMqttToken subscribeToken = client2.subscribe(communityTopic.toString(), 0);
								subscribeToken.setActionCallback(mqttManager.pendingAction);

							}
						}
					} catch (MqttException e) {
					}
				}
			}
		}

		if (mqttManager != null) {
			mqttManager.subscribeAllTopic();
		}
	}

	@Override
	public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
		if (exception == null) exception = new Exception(); // Paho's service reports some failures (a subscribe while not connected) with none
		Intrinsics.checkNotNullParameter(exception, "exception");
		Log.d("Notif-Mqtt", "onFailure");
		Log.d("Notif-Mqtt",
				"onFailure token: " + (asyncActionToken != null ? asyncActionToken : "Null Token")
						+ ", cause: " + (exception.getCause() == null ? "Null Reason" : exception.getCause())
						+ ", message: " + (exception.getMessage() == null ? "Null Message" : exception.getMessage()));
		FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		StringBuilder tokenDetails = new StringBuilder("token: ");
		// Crashlytics keeps one value per custom key, so each failure overwrites the previous one.
		// A null token or message is written as placeholder text.
		crashlytics.setCustomKey("mqtt_onFailure_exception",
				tokenDetails.append(asyncActionToken == null ? "Null Token" : asyncActionToken).append(", cause: ")
						.append(exception.getCause()).append(", message: ")
						.append(exception.getMessage() == null ? "Null Message" : exception.getMessage()).toString());
		ConnectionAction connectionAction = this.state;
		if (connectionAction != null) {
			int ordinal = connectionAction.ordinal();
			// Failures of CONNECT, DISCONNECT, SUBSCRIBE and PUBLISH stop here. Only RECONNECT or
			// a null state also writes mqtt_else_exception.
			if (ordinal == 0 || ordinal == 1 || ordinal == 2 || ordinal == 3) {
				return;
			}
		}
		FirebaseCrashlytics elseCrashlytics = FirebaseCrashlytics.getInstance();
		StringBuilder sb = new StringBuilder("cause: ");
		Object cause = exception.getCause();
		elseCrashlytics.setCustomKey("mqtt_else_exception",
				sb.append(cause == null ? "Null" : cause).append(", message: ")
						.append(exception.getMessage() == null ? "Null Message" : exception.getMessage()).toString());
	}

	public enum ConnectionAction {
		CONNECT, DISCONNECT, SUBSCRIBE, PUBLISH, RECONNECT
	}
}
