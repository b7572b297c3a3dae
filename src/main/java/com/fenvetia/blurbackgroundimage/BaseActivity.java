package com.fenvetia.blurbackgroundimage;

public class BaseActivity extends android.support.v7.a.u {

    /**
     * Image loader for subclasses, fetched when each activity instance is created.
     */
    protected com.a.a.b.g imageLoader = com.a.a.b.g.a();
}
