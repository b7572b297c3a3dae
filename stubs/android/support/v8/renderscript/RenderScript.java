/*
 * Replacement for the RenderScript support library (not served, and Robolectric has no
 * RenderScript): a context object; the blur itself runs in plain Java in ScriptIntrinsicBlur.
 */
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
    }
}
