/*
 * Replacement for the base activity of the runtime-permission helper library the app was written
 * against (not served): a(permission).a(callback).b(requestCode) calls the callback at once when
 * the permission is held, else asks the platform and calls it with the user's answer.
 */
package a.a.a.a;

import android.content.pm.PackageManager;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;

public class a_2 extends AppCompatActivity {

    private final SparseArray<b> pending = new SparseArray<b>();

    public Request a(String permission) {
        return new Request(permission);
    }

    public class Request {

        private final String permission;
        private b callback;

        Request(String permission) {
            this.permission = permission;
        }

        public Request a(b callback) {
            this.callback = callback;
            return this;
        }

        public void b(int requestCode) {
            if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                callback.a();
            } else {
                pending.put(requestCode, callback);
                requestPermissions(new String[]{permission}, requestCode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        b callback = pending.get(requestCode);
        if (callback == null) {
            return;
        }
        pending.remove(requestCode);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.a();
        } else {
            callback.b();
        }
    }
}
