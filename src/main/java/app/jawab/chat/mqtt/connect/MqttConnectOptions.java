/*
 * Holds the settings for opening an MQTT connection (broker URL, reconnect and clean-session
 * switches, in-flight limit, credentials, keep-alive) and carries them through Android Parcels.
 * The flag constructor swaps in defaults and then delegates to the main constructor, so its null
 * checks run on the final values. writeToParcel and the nested creator share one field order, so
 * adding a field means changing both.
 */
package app.jawab.chat.mqtt.connect;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class MqttConnectOptions implements Parcelable {
    /**
     * Android looks up this public static field by name when rebuilding the object from a Parcel,
     * so it must keep the name CREATOR.
     */
    public static final Creator<MqttConnectOptions> CREATOR = new MqttConnectOptionsCreator();
    public String brokerUrl;
    public boolean automaticReconnect;
    public boolean cleanSession;
    public String maxInflight;
    public String userName;
    public String password;
    /**
     * Set to 360 when bit 64 of the flag constructor is set.
     */
    public int keepAliveSeconds;

    public MqttConnectOptions(
            String brokerUrl,
            boolean automaticReconnect,
            boolean cleanSession,
            String maxInflight,
            String userName,
            String password,
            int keepAliveSeconds) {
        // These checks see values after any defaults are applied, so the flag constructor may pass
        // null for a field whose bit is set.
        Intrinsics.checkNotNullParameter(brokerUrl, "urlBroker");
        Intrinsics.checkNotNullParameter(maxInflight, "maxInflight");
        Intrinsics.checkNotNullParameter(userName, "userName");
        Intrinsics.checkNotNullParameter(password, "password");
        this.brokerUrl = brokerUrl;
        this.automaticReconnect = automaticReconnect;
        this.cleanSession = cleanSession;
        this.maxInflight = maxInflight;
        this.userName = userName;
        this.password = password;
        this.keepAliveSeconds = keepAliveSeconds;
    }

    // Each set bit in flags replaces the matching argument with its default value.
    public MqttConnectOptions(String brokerUrl, boolean automaticReconnect, boolean cleanSession, String maxInflight, String userName, String password, int keepAliveSeconds, int flags) {
        // Example: flags 127 sets all seven bits (1 through 64), so every argument is ignored and
        // each field takes its default.
        this((flags & 1) != 0 ? app.jawab.chat.utils.Constant.getBROKER_URL() : brokerUrl, (flags & 2) != 0 ? false : automaticReconnect, (flags & 4) != 0 ? true : cleanSession, (flags & 8) != 0 ? "1000" : maxInflight, (flags & 16) != 0 ? "" : userName, (flags & 32) != 0 ? "" : password, (flags & 64) != 0 ? 360 : keepAliveSeconds);
    }

    /**
     * Returns 0 because the parcel holds only strings and ints, with no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans are written as int 1 or 0, and the order here must match the reads in
     * createFromParcel.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.brokerUrl);
        parcel.writeInt(this.automaticReconnect ? 1 : 0);
        parcel.writeInt(this.cleanSession ? 1 : 0);
        parcel.writeString(this.maxInflight);
        parcel.writeString(this.userName);
        parcel.writeString(this.password);
        parcel.writeInt(this.keepAliveSeconds);
    }

    public static final class MqttConnectOptionsCreator implements Creator {
        public Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Reads in write order, and any nonzero int becomes true; a null string read back
            // fails the constructor's null checks.
            return new MqttConnectOptions(
                    in.readString(),
                    in.readInt() != 0,
                    in.readInt() != 0,
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readInt());
        }

        /**
         * Backs Parcelable array reads; every slot starts as null.
         */
        public Object[] newArray(int size) {
            return new MqttConnectOptions[size];
        }
    }
}
