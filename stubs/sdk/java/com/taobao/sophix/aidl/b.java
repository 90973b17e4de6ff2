// Stand-in for the Alibaba Sophix hot-fix SDK's internal status callback (obfuscated name aidl.b).
package com.taobao.sophix.aidl;

public interface b {
    void a(int type, int code, String msg, int newVersion);
}
