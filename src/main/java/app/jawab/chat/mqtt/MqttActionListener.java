package app.jawab.chat.mqtt;

import a1.b.a.a.a.k;
import a1.b.a.b.a.e;
import a1.b.a.b.a.l;

import android.content.Context;
import android.util.Log;

import app.jawab.chat.mqtt.connect.MqttSession;
import app.jawab.chat.utils.JawabUtilsKt;

import p0.k.d.l.i;

import java.util.ArrayList;

import x0.a.n0_2;

public final class MqttActionListener implements a1.b.a.b.a.a {
	public ConnectionAction state;
	public MqttManager connection;
	public boolean connected;

	public MqttActionListener(Context context, ConnectionAction state, MqttManager connection, ArrayList<String>... additionalArgs) {
		g0.y.c.k.e(connection, "connection");
		g0.y.c.k.e(additionalArgs, "additionalArgs");
		this.state = state;
		this.connection = connection;
	}

	@Override
	public void a(e asyncActionToken) {
		Log.d("Notif-Mqtt", "onSuccess " + this.state);
		ConnectionAction connectionAction = this.state;
		if (connectionAction != null) {
			// The ordinals follow ConnectionAction's declaration order: 0 CONNECT, 1 DISCONNECT, 2
			// SUBSCRIBE, 4 RECONNECT. PUBLISH (3) gets no success handling, and reordering the
			// enum changes this dispatch.
			int i = connectionAction.ordinal();
			if (i == 0) {
				subscribeTopics();
			} else if (i == 1) {
				Log.d("Notif-Mqtt", "disconnect");
				// The offline status is published only while connected is false.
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
			// State switches to SUBSCRIBE before subscribing. The manager's listener is attached
			// to both subscribe tokens, so their success takes the ordinal 2 branch and does not
			// subscribe again.
			mqttManager.actionListener.state = ConnectionAction.SUBSCRIBE;
			MqttSession session = mqttManager.mqttClient;

			if (session != null) {
				a1.b.a.a.a.e client = session.client;

				// Both subscriptions need a client and a user id, since the user id becomes the
				// last topic segment.
				if (client != null && session.userId != null) {

					try {
						if (client != null) {

							StringBuilder sb = new StringBuilder();
							sb.append("usr/");

							MqttSession session2 = mqttManager.mqttClient;
							sb.append(session2 != null ? session2.userId : null);

							// The personal topic is requested with 1 as the second argument and
							// the community topic with 0.
							a1.b.a.b.a.e subscribeToken = client.n(sb.toString(), 1);
							((k) subscribeToken).a = mqttManager.actionListener;

						}

						MqttSession session2 = mqttManager.mqttClient;

						if (session2 != null) {
							a1.b.a.a.a.e client2 = session2.client;

							if (client2 != null) {
								StringBuilder communityTopic = new StringBuilder();
								communityTopic.append("usr/community/");

								MqttSession session3 = mqttManager.mqttClient;
								communityTopic.append(session3 != null ? session3.userId : null);

								a1.b.a.b.a.e subscribeToken = client2.n(communityTopic.toString(), 0);
								((k) subscribeToken).a = mqttManager.actionListener;

							}
						}
					} catch (l e) {
					}
				}
			}
		}

		if (mqttManager != null) {
			// This is launched whenever a manager exists, even when the direct subscriptions above
			// were skipped or threw.
			g0.a.a.a.y0.m.k1.c.n0(g0.a.a.a.y0.m.k1.c.c(n0_2.b_4), null, null, new SubscribeAllTopicsCoroutine(mqttManager, null), 3, null);
		}
	}

	@Override
	public void b(e asyncActionToken, Throwable exception) {
		g0.y.c.k.e(exception, "exception");
		Log.d("Notif-Mqtt", "onFailure");
		Log.d("Notif-Mqtt",
				"onFailure token: " + (asyncActionToken != null ? asyncActionToken : "Null Token")
						+ ", cause: " + (exception.getCause() == null ? "Null Reason" : exception.getCause())
						+ ", message: " + (exception.getMessage() == null ? "Null Message" : exception.getMessage()));
		i crashlytics = i.a();
		StringBuilder tokenDetails = new StringBuilder("token: ");
		crashlytics.b("mqtt_onFailure_exception",
				tokenDetails.append(asyncActionToken == null ? "Null Token" : asyncActionToken).append(", cause: ")
						.append(exception.getCause()).append(", message: ")
						.append(exception.getMessage() == null ? "Null Message" : exception.getMessage()).toString());
		ConnectionAction connectionAction = this.state;
		if (connectionAction != null) {
			int ordinal = connectionAction.ordinal();
			// Failures in CONNECT, DISCONNECT, SUBSCRIBE and PUBLISH are reported once. RECONNECT
			// or a null state also reports mqtt_else_exception.
			if (ordinal == 0 || ordinal == 1 || ordinal == 2 || ordinal == 3) {
				return;
			}
		}
		i elseCrashlytics = i.a();
		StringBuilder sb = new StringBuilder("cause: ");
		Object cause = exception.getCause();
		elseCrashlytics.b("mqtt_else_exception",
				sb.append(cause == null ? "Null" : cause).append(", message: ")
						.append(exception.getMessage() == null ? "Null Message" : exception.getMessage()).toString());
	}

	public enum ConnectionAction {
		CONNECT, DISCONNECT, SUBSCRIBE, PUBLISH, RECONNECT
	}
}
