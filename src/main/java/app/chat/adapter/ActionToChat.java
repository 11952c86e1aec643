/*
 * Holds the values needed to open a chat. Name and id are required; avatar, default message and
 * topic are optional. It packs them into a Bundle under keys equal to the field names. Equality,
 * hashing and string form cover all five fields, so two instances with the same values behave as
 * equal in comparisons and as map keys.
 */
package app.chat.adapter;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class ActionToChat {
    public final String chatAvatar;
    public final String chatId;
    public final String chatName;
    public final String defaultMessage;
    public final String jawabTopic;


    /**
     * The Kotlin checks throw when chatName or chatId is null. The other three values may be null
     * and are stored as given.
     */
    public ActionToChat( String chatName, String chatId,  String chatAvatar, String defaultMessage, String jawabTopic) {
        Intrinsics.checkNotNullParameter(chatName, "chatName");
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        this.chatName = chatName;
        this.chatId = chatId;
        this.chatAvatar = chatAvatar;
        this.defaultMessage = defaultMessage;
        this.jawabTopic = jawabTopic;
    }

    /**
     * Null optional fields are still written, so the receiving side finds every key present,
     * possibly with a null value.
     */
    public Bundle toBundle() {
        Bundle result = new Bundle();
        result.putString("chatName", this.chatName);
        result.putString("chatId", this.chatId);
        result.putString("chatAvatar", this.chatAvatar);
        result.putString("defaultMessage", this.defaultMessage);
        result.putString("jawabTopic", this.jawabTopic);

        return result;
    }

    /**
     * The same reference returns true at once, and a non-ActionToChat returns false. Otherwise
     * every field must match, with null matching only null.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ActionToChat) {
                ActionToChat actionToChat = (ActionToChat) other;
                if (!Intrinsics.areEqual(this.chatName, actionToChat.chatName) || !Intrinsics.areEqual(this.chatId, actionToChat.chatId) || !Intrinsics.areEqual(this.chatAvatar, actionToChat.chatAvatar) || !Intrinsics.areEqual(this.defaultMessage, actionToChat.defaultMessage) || !Intrinsics.areEqual(this.jawabTopic, actionToChat.jawabTopic)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("ActionToChat(chatName=");
        builder.append(this.chatName);
        builder.append(", chatId=");
        builder.append(this.chatId);
        builder.append(", chatAvatar=");
        builder.append(this.chatAvatar);
        builder.append(", defaultMessage=");
        builder.append(this.defaultMessage);
        builder.append(", jawabTopic=");
        builder.append(this.jawabTopic);
        builder.append(")");
        return builder.toString();
    }

    /**
     * Folds the five field hashes in order, multiplying by 31 after each one and using 0 for null.
     * Example: if chatName and chatId hash to 1 and 2 and the rest are null, the steps are 31,
     * then 1023, then 31713, then 983103, and 983103 is returned.
     */
    public int hashCode() {
        int i = 0;
        int hashCode = (this.chatName != null ? this.chatName.hashCode() : 0) * 31;
        String str = this.chatId;
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.chatAvatar;
        int hashCode3 = (hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.defaultMessage;
        int hashCode4 = (hashCode3 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.jawabTopic;
        if (str4 != null) {
            i = str4.hashCode();
        }
        return hashCode4 + i;
    }
}
