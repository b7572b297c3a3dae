/*
 * Replacement for the callback of the runtime-permission helper library the app was written
 * against (not served): a() runs when the permission is granted, b() when it is denied.
 */
package a.a.a.a;

public interface b {

    void a();

    void b();
}
