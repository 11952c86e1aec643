package app.jawab.chat.mqtt;

import a1.b.a.b.a.g;
import a1.b.a.b.a.m;

import android.util.Log;

import app.jawab.chat.model.User;
import app.jawab.chat.mqtt.connect.MqttSession;
import app.jawab.chat.mqtt.connect.SessionConfig;
import app.jawab.chat.mqtt.models.MessagesAkn;
import app.jawab.chat.mqtt.models.MessagesModel;
import app.jawab.chat.service.base.FcmNotificationHandler;
import app.jawab.chat.service.notification.models.MqttMessageModel;
import app.jawab.chat.utils.JawabUtilsKt;
import app.jawab.chat.workmanager.AckWorker;

import g0.y.c.k;

import h0.i0.e;
import h0.i0.n;
import h0.i0.t;
import h0.i0.w.l;

import java.nio.charset.Charset;
import java.util.HashMap;

import p0.k.e.j;

public final class MqttMessageHandler implements g {
	public final MqttManager mqttManager;
	public final FcmNotificationHandler fcmHandler;

	public MqttMessageHandler(MqttManager mqttManager, FcmNotificationHandler fcmHandler) {
		k.e(mqttManager, "mqttManager");
		k.e(fcmHandler, "fcmNotificationHandler");
		this.mqttManager = mqttManager;
		this.fcmHandler = fcmHandler;
	}

	@Override
	public void b(Throwable throwable) {
		Log.d("Notif-MQTT", "connectionLost");
	}

	@Override
	public void c(a1.b.a.b.a.c token) {
		Log.d("Notif-MQTT-type", "deliveryComplete");
		Log.d("Notif-MQTT", "deliveryComplete " + token);

		// token must not be null here. The payload is decoded here for the log and again inside
		// the try.
		k.c(token);
		m message = token.a();
		k.d(message, "token!!.message");
		byte[] bytes = message.b;
		k.d(bytes, "token!!.message.payload");
		k.e(bytes, "array");
		Charset charset = Charset.forName("UTF-8");
		k.d(charset, "Charset.forName(\"UTF-8\")");

		String deliveredText = new String(bytes, charset);
		Log.d("Notif-MQTT", "deliveryComplete= " + deliveredText);

		try {
			m sentMessage = token.a();
			k.d(sentMessage, "token.message");
			byte[] payloadBytes = sentMessage.b;
			k.d(payloadBytes, "token.message.payload");
			k.e(payloadBytes, "array");
			Charset payloadCharset = Charset.forName("UTF-8");
			k.d(payloadCharset, "Charset.forName(\"UTF-8\")");
			String payloadJson = new String(payloadBytes, payloadCharset);

			MessagesModel messagesModel = new j().b(payloadJson, MessagesModel.class);
			Log.d("Notif-MQTT-type", "deliveryComplete, type=" + messagesModel.getType() + ", content_type=" + messagesModel.getContent_type());
			Log.d("MQTT-resend_deliv", "type = " + messagesModel.getType());
			Log.d("MQTT-resend_deliv", "content_type= " + messagesModel.getContent_type());

			// Ack messages stop here, so the delivery of an ack never queues another ack.
			if (k.a(messagesModel.getType(), "ack")) return;

			// AckWorker runs once, with a connected network as its constraint, gets the sent JSON
			// under PAYLOAD and carries ACK_MANAGER_TAG.
			t.a oneTimeWorkRequest = new n.a(AckWorker.class);
			h0.i0.c.a constraintsBuilder = new h0.i0.c.a();
			constraintsBuilder.a = h0.i0.m.CONNECTED;
			h0.i0.c constraints = new h0.i0.c(constraintsBuilder);
			oneTimeWorkRequest.b.j = constraints;

			k.d(oneTimeWorkRequest, "OneTimeWorkRequest.Build\u2026d()\n                    )");

			HashMap<String, Object> map = new HashMap<>();
			map.put("PAYLOAD", payloadJson);
			e inputData = new e(map);
			e.f(inputData);

			oneTimeWorkRequest.b.e_3 = inputData;
			oneTimeWorkRequest.c.add("ACK_MANAGER_TAG");

			l.d(this.mqttManager.context).a(oneTimeWorkRequest.b());

		} catch (Exception e) {
		}
	}

	/**
	 * Every incoming message goes to the notification handler first. Only those of type "message"
	 * are then acknowledged as delivered.
	 */
	@Override
	public void a(String topic, m message) {
		Log.d("Notif-MQTT", String.valueOf(message));
		HashMap<String, String> map = new HashMap<>();
		// The map is set on the handler before handleNotification is called, so it must stay ahead
		// of that call.
		map.put("payload", String.valueOf(message));
		fcmHandler.payloadMap = map;

		User user;
		// userId stays null when there are no connection params or no user.
		Integer userId = null;
		SessionConfig connectionParams = mqttManager.connectionParams;
		if (connectionParams != null && (user = connectionParams.user) != null) {
			userId = user.getId();
		}

		fcmHandler.handleNotification("MQTT", topic, userId);

		j gson = new j();

		MqttMessageModel mqttMessageModel = gson.b(String.valueOf(message), MqttMessageModel.class);

		if (k.a(mqttMessageModel.getType(), "message")) {

			MessagesAkn ack = mqttMessageModel.toMessageAkn();
			Log.d("Notif-MQTT-type", "messageArrived " + ack.getContent_type());

			// The received model is turned into a "delivered" ack stamped with the local time.
			// chat_id must be present.
			ack.setContent_type("delivered");
			String chat_id = mqttMessageModel.getChat_id();
			k.c(chat_id);

			ack.setChat_id(chat_id);

			ack.setCreated_at(System.currentTimeMillis());

			// A null topic never takes this branch. For "grp/" topics both sender fields are set
			// to this session's user id; for other topics the ack keeps the values it already
			// holds.
			if (topic != null ? g0.d0.g.E(topic, "grp/", false, 2) : false) {
				MqttSession session = mqttManager.mqttClient;
				ack.setAccount_sender_id(session != null ? session.userId : null);
				MqttSession senderSession = mqttManager.mqttClient;
				ack.setSender_id(senderSession != null ? senderSession.userId : null);
			}

			JawabUtilsKt.publishAcknowledgement(this.mqttManager, ack);
		}
	}
}
