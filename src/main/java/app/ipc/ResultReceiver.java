/*
 * Parcelable wrapper that carries a result callback between processes as a binder. Writing it to a
 * parcel lazily creates a ResultReceiverStub and writes that stub's binder, and reading it back
 * through CREATOR turns the binder into an IResultReceiver. Incoming results reach the protected
 * onReceiveResult hook, either through the handler or directly.
 */
package app.ipc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public class ResultReceiver implements Parcelable {
    public static final Creator<ResultReceiver> CREATOR = new Creator<ResultReceiver>() {
        @Override
        public ResultReceiver createFromParcel(Parcel source) {
            return new ResultReceiver(source);
        }

        @Override
        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };
    final boolean cancelled = false;
    final Handler handler = null;
    IResultReceiver receiver;

    ResultReceiver(Parcel source) {
        receiver = IResultReceiver.Stub.asInterface(source.readStrongBinder());
    }

    protected void onReceiveResult(int resultCode, Bundle resultData) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Locked so that concurrent writes create at most one stub and all of them write the same
        // binder.
        synchronized (this) {
            if (receiver == null)
                receiver = new ResultReceiverStub();
            dest.writeStrongBinder(receiver.asBinder());
        }
    }

    class ResultReceiverStub extends IResultReceiver.Stub {
        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            // With a handler the result is queued as a ResultRunnable and runs on that handler's
            // thread; otherwise it is delivered at once on the thread running the binder call.
            if (handler != null) {
                handler.post(new ResultRunnable(resultCode, resultData));
            } else
                ResultReceiver.this.onReceiveResult(resultCode, resultData);
        }
    }

    class ResultRunnable implements Runnable {
        final int resultCode;
        final Bundle resultData;

        ResultRunnable(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void run() {
            // Resolves to the enclosing ResultReceiver's onReceiveResult, since this Runnable
            // declares no such method.
            onReceiveResult(resultCode, resultData);
        }
    }
}
