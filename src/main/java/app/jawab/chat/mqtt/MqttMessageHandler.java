/*
 * Receives Paho client callbacks for the MqttManager. Every incoming message goes to the FCM
 * notification handler with its topic and the current user id, and a chat message also gets a
 * delivered acknowledgement published back. Each completed delivery of an outgoing message that is
 * not an ack is passed to a one-time AckWorker job, which runs once the network is connected.
 * connectionLost only logs.
 */
package app.jawab.chat.mqtt;

import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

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

import kotlin.jvm.internal.Intrinsics;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Constraints;
import androidx.work.WorkManager;

import java.nio.charset.Charset;
import java.util.HashMap;

import com.google.gson.Gson;

public final class MqttMessageHandler implements MqttCallback {
	public final MqttManager mqttManager;
	public final FcmNotificationHandler fcmHandler;

	public MqttMessageHandler(MqttManager mqttManager, FcmNotificationHandler fcmHandler) {
		Intrinsics.checkNotNullParameter(mqttManager, "mqttManager");
		Intrinsics.checkNotNullParameter(fcmHandler, "fcmNotificationHandler");
		this.mqttManager = mqttManager;
		this.fcmHandler = fcmHandler;
	}

	@Override
	public void connectionLost(Throwable throwable) {
		Log.d("Notif-MQTT", "connectionLost");
	}

	@Override
	public void deliveryComplete(org.eclipse.paho.client.mqttv3.IMqttDeliveryToken token) {
		Log.d("Notif-MQTT-type", "deliveryComplete");
		Log.d("Notif-MQTT", "deliveryComplete " + token);

		// A null token throws here, before anything is decoded.
		Intrinsics.checkNotNull(token);
		MqttMessage message = messageOf(token);
		Intrinsics.checkNotNullExpressionValue(message, "token!!.message");
		byte[] bytes = message.getPayload();
		Intrinsics.checkNotNullExpressionValue(bytes, "token!!.message.payload");
		Intrinsics.checkNotNullParameter(bytes, "array");
		Charset charset = Charset.forName("UTF-8");
		Intrinsics.checkNotNullExpressionValue(charset, "Charset.forName(\"UTF-8\")");

		// Decoded only for this log line. The try block reads the payload again for parsing.
		String deliveredText = new String(bytes, charset);
		Log.d("Notif-MQTT", "deliveryComplete= " + deliveredText);

		try {
			MqttMessage sentMessage = token.getMessage();
			Intrinsics.checkNotNullExpressionValue(sentMessage, "token.message");
			byte[] payloadBytes = sentMessage.getPayload();
			Intrinsics.checkNotNullExpressionValue(payloadBytes, "token.message.payload");
			Intrinsics.checkNotNullParameter(payloadBytes, "array");
			Charset payloadCharset = Charset.forName("UTF-8");
			Intrinsics.checkNotNullExpressionValue(payloadCharset, "Charset.forName(\"UTF-8\")");
			String payloadJson = new String(payloadBytes, payloadCharset);

			// A malformed payload makes Gson throw, and the JSON null literal yields null so
			// getType throws. Both cases are caught at the end and only logged.
			MessagesModel messagesModel = new Gson().fromJson(payloadJson, MessagesModel.class);
			Log.d("Notif-MQTT-type", "deliveryComplete, type=" + messagesModel.getType() + ", content_type=" + messagesModel.getContent_type());
			Log.d("MQTT-resend_deliv", "type = " + messagesModel.getType());
			Log.d("MQTT-resend_deliv", "content_type= " + messagesModel.getContent_type());

			// Outgoing acks end here, so only non-ack deliveries queue an AckWorker job.
			if (Intrinsics.areEqual(messagesModel.getType(), "ack")) return;

			OneTimeWorkRequest.Builder oneTimeWorkRequest = new OneTimeWorkRequest.Builder(AckWorker.class);
			Constraints.Builder constraintsBuilder = new Constraints.Builder();
			// The job waits until a network connection is available before it runs.
			constraintsBuilder.setRequiredNetworkType(androidx.work.NetworkType.CONNECTED);
			Constraints constraints = constraintsBuilder.build();
			oneTimeWorkRequest.setConstraints(constraints);

			Intrinsics.checkNotNullExpressionValue(oneTimeWorkRequest, "OneTimeWorkRequest.Build\u2026d()\n                    )");

			HashMap<String, Object> map = new HashMap<>();
			map.put("PAYLOAD", payloadJson);
			// The whole outgoing JSON goes to the worker under the key PAYLOAD. Input Data over
			// WorkManager's size limit throws when built, which lands in the catch below.
			Data inputData = new Data.Builder().putAll(map).build();

			oneTimeWorkRequest.setInputData(inputData);
			// The tag groups all ack jobs so they can be queried or cancelled together.
			oneTimeWorkRequest.addTag("ACK_MANAGER_TAG");

			WorkManager.getInstance(this.mqttManager.context).enqueue(oneTimeWorkRequest.build());

		} catch (Exception e) {
			Log.e("Notif-MQTT", "deliveryComplete: ack not queued", e);
		}
	}

	// getMessage declares MqttException; the log line outside the try below passes it on unchecked.
	private static MqttMessage messageOf(org.eclipse.paho.client.mqttv3.IMqttDeliveryToken token) {
		try {
			return token.getMessage();
		} catch (org.eclipse.paho.client.mqttv3.MqttException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void messageArrived(String topic, MqttMessage message) {
		// String.valueOf uses MqttMessage.toString, which gives the payload text. That text is
		// both the notification payload and the JSON parsed below.
		Log.d("Notif-MQTT", String.valueOf(message));
		HashMap<String, String> map = new HashMap<>();
		map.put("payload", String.valueOf(message));
		fcmHandler.payloadMap = map;

		User user;
		Integer userId = null;
		SessionConfig connectionParams = mqttManager.connectionParams;
		// userId stays null when there are no connection params or no user, and handleNotification
		// then receives null.
		if (connectionParams != null && (user = connectionParams.user) != null) {
			userId = user.getId();
		}

		// The notification is handled before parsing, so a payload that fails to parse still
		// reaches the handler.
		fcmHandler.handleNotification("MQTT", topic, userId);

		Gson gson = new Gson();

		MqttMessageModel mqttMessageModel;
		try {
			mqttMessageModel = gson.fromJson(String.valueOf(message), MqttMessageModel.class);
		} catch (com.google.gson.JsonParseException e) {
			Log.e("Notif-MQTT", "messageArrived: unparsable payload", e);
			return;
		}

		// Only type message is acknowledged. Other types, or a null parse result, end here.
		if (mqttMessageModel != null && Intrinsics.areEqual(mqttMessageModel.getType(), "message")) {

			MessagesAkn ack = mqttMessageModel.toMessageAkn();
			Log.d("Notif-MQTT-type", "messageArrived " + ack.getContent_type());

			// The ack is turned into a delivered receipt and stamped with the current time in
			// milliseconds.
			ack.setContent_type("delivered");
			String chat_id = mqttMessageModel.getChat_id();
			// A message without chat_id throws a NullPointerException here, and no ack is sent.
			Intrinsics.checkNotNull(chat_id);

			ack.setChat_id(chat_id);

			ack.setCreated_at(System.currentTimeMillis());

			// For a group topic such as grp/7, both sender ids on the ack are set to this
			// session's userId. On other topics they keep the values from toMessageAkn.
			if (topic != null ? topic.startsWith("grp/") : false) {
				MqttSession session = mqttManager.mqttClient;
				ack.setAccount_sender_id(session != null ? session.userId : null);
				MqttSession senderSession = mqttManager.mqttClient;
				ack.setSender_id(senderSession != null ? senderSession.userId : null);
			}

			JawabUtilsKt.publishAcknowledgement(this.mqttManager, ack);
		}
	}
}
