// Stand-in for RecordView's OnRecordListener (com.devlomi.record_view, not served by any registry):
// the hold-to-record gesture's events.
package com.devlomi.record_view;

public interface OnRecordListener {

    void onStart();

    void onCancel();

    void onFinish(long recordTime);

    void onLessThanSecond();
}
