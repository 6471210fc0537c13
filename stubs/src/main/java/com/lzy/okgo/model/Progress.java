// Stand-in for OkGo 3's Progress (com.lzy.okgo, served by no registry): how far a download has got.
package com.lzy.okgo.model;

public class Progress {
    /** 0..1 */
    public float fraction;
}
