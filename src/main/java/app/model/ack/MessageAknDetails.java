/*
 * Holds one recipient's acknowledgement details: a username, a photo, and delivery and read dates.
 * Instances are compared as values across all four fields.
 */
package app.model.ack;

import kotlin.jvm.internal.Intrinsics;

public final class MessageAknDetails {
    public Long delivery_date;
    public String photo;
    public Long read_date;
    public String username;

    /**
     * Defaults to empty strings and 0 dates, so an instance made this way has no null fields.
     */
    public MessageAknDetails() {
        this.username = "";
        this.photo = "";
        this.delivery_date = 0L;
        this.read_date = 0L;
    }

    @Override
    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof MessageAknDetails) {
                MessageAknDetails messageAknDetails = (MessageAknDetails) object;
                // Each field uses a null-safe equals, so two nulls count as equal.
                return Intrinsics.areEqual(this.username, messageAknDetails.username) && Intrinsics.areEqual(this.photo, messageAknDetails.photo) && Intrinsics.areEqual(this.delivery_date, messageAknDetails.delivery_date) && Intrinsics.areEqual(this.read_date, messageAknDetails.read_date);
            }
            return false;
        }
        return true;
    }

    /**
     * Combines the four fields in order with multiplier 31 and counts null as 0. A no-argument
     * instance hashes to 0, since the empty strings and 0L all hash to 0: ((0*31+0)*31+0)*31+0.
     */
    @Override
    public int hashCode() {
        String str = this.username;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.photo;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        Long l = this.delivery_date;
        int hashCode3 = (hashCode2 + (l != null ? l.hashCode() : 0)) * 31;
        Long l2 = this.read_date;
        if (l2 != null) {
            i = l2.hashCode();
        }
        return hashCode3 + i;
    }

    @Override
    public String toString() {
        return "MessageAknDetails(username=" + this.username + ", photo=" + this.photo + ", delivery_date=" + this.delivery_date + ", read_date=" + this.read_date + ")";
    }

    /**
     * Unlike the no-argument constructor, this one stores nulls as given.
     */
    public MessageAknDetails(String username, String photo, Long delivery_date, Long read_date) {
        this.username = username;
        this.photo = photo;
        this.delivery_date = delivery_date;
        this.read_date = read_date;
    }
}
