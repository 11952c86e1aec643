/*
 * One success callback carrying a value, a deleted message id and a sender uuid.
 */
package app.receivers.injection;

public interface TripleStringCallback {
    void onSuccess(String value,String deleted_msg_id,String fromUUID);
}
