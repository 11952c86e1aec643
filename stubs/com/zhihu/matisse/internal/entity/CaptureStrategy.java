// Stand-in for Matisse's CaptureStrategy (com.zhihu.matisse.internal.entity, not served by any
// registry): where captured photos would be stored; the system picker used here does not capture.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
