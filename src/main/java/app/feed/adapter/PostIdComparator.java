/*
 * Orders posts by ascending id, treating a null post or a null id as id 0.
 */
package app.feed.adapter;

import app.jawab.chat.model.PostData;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class PostIdComparator implements Comparator<PostData> {
    @Override
    public int compare(PostData postData, PostData postData2) {
        int i;
        Integer id;
        int i2 = 0;
        if (postData == null || (id = postData.getId()) == null) {
            i = 0;
        } else {
            i = id.intValue();
        }
        if (postData2 != null) {
            Integer id2 = postData2.getId();
            if (id2 != null) {
                i2 = id2;
            }
        }
        // Intrinsics.compare gives -1, 0 or 1; for example, a null post against one with id 3
        // compares 0 with 3 and gives -1.
        return Intrinsics.compare(i, i2);
    }
}
