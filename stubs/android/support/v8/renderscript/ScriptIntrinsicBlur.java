/*
 * Replacement for the RenderScript support library's blur intrinsic (not served): a Gaussian blur
 * of the input allocation's pixels with the given radius, edges clamped, into the output.
 */
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {

    private float radius = 5;
    private Allocation input;

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation output) {
        int r = (int) Math.ceil(radius);
        float[] kernel = new float[2 * r + 1];
        // the same sigma for a radius as the intrinsic it replaces
        float sigma = 0.4f * radius + 0.6f;
        float sum = 0;
        for (int i = -r; i <= r; i++) {
            kernel[i + r] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            sum += kernel[i + r];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        int[] rows = new int[input.pixels.length];
        pass(input.pixels, rows, input.width, input.height, 1, input.width, kernel);
        pass(rows, output.pixels, input.height, input.width, input.width, 1, kernel);
    }

    // blurs each line of the image along one axis: step moves along a line, lineStep to the next
    private static void pass(int[] from, int[] to, int length, int lines, int step, int lineStep, float[] kernel) {
        int r = kernel.length / 2;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                float a = 0, red = 0, green = 0, blue = 0;
                for (int k = -r; k <= r; k++) {
                    int c = from[start + Math.min(length - 1, Math.max(0, i + k)) * step];
                    float w = kernel[k + r];
                    a += w * (c >>> 24);
                    red += w * ((c >> 16) & 0xFF);
                    green += w * ((c >> 8) & 0xFF);
                    blue += w * (c & 0xFF);
                }
                to[start + i * step] = Math.round(a) << 24 | Math.round(red) << 16
                        | Math.round(green) << 8 | Math.round(blue);
            }
        }
    }
}
