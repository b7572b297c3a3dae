/*
 * Replacement for the RenderScript support library's Element (not served): the pixel type of an
 * Allocation, here always 8-bit ARGB.
 */
package android.support.v8.renderscript;

public class Element {
}
